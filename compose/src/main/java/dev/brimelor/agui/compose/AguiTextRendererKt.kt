@file:JvmName("AguiTextRendererKt")

package dev.brimelor.agui.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Uses PlainAguiTextRenderer unless overridden; being static, replacing it recomposes the whole
 * subtree.
 */
public val LocalAguiTextRenderer: ProvidableCompositionLocal<AguiTextRenderer> =
    staticCompositionLocalOf { PlainAguiTextRenderer }
