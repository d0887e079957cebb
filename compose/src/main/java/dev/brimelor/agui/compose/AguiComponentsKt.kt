@file:JvmName("AguiComponentsKt")

package dev.brimelor.agui.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Falls back to default slots when none is provided; changing the provided value recomposes
 * everything beneath the provider.
 */
public val LocalAguiComponents: ProvidableCompositionLocal<AguiComponents> =
    staticCompositionLocalOf { AguiComponents() }
