package dev.brimelor.agui.compose

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.Stable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier

/**
 * Pluggable renderer for assistant text. Override `LocalAguiTextRenderer` to swap in a
 * Markdown-capable renderer (e.g. a multiplatform Markdown library) without changing the
 * [AguiComponents] surface.
 *
 * The default is [PlainAguiTextRenderer].
 */
@Stable
public interface AguiTextRenderer {
    @Composable
    public fun Render(text: String, streaming: Boolean, modifier: Modifier)
}

/**
 * Draws the text as it is with foundation's [BasicText]; the streaming flag changes nothing.
 */
public object PlainAguiTextRenderer : AguiTextRenderer {
    @Composable
    override fun Render(text: String, streaming: Boolean, modifier: Modifier) {
        BasicText(text = text, modifier = modifier)
    }
}

/**
 * Uses PlainAguiTextRenderer unless overridden; being static, replacing it recomposes the whole
 * subtree.
 */
public val LocalAguiTextRenderer: ProvidableCompositionLocal<AguiTextRenderer> =
    staticCompositionLocalOf { PlainAguiTextRenderer }
