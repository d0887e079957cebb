package dev.brimelor.agui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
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
    public fun Render(text: String, isStreaming: Boolean, modifier: Modifier)
}
