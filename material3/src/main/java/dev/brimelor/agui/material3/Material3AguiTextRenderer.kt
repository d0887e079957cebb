package dev.brimelor.agui.material3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import dev.brimelor.agui.compose.AguiTextRenderer

/**
 * Material 3 text renderer that delegates to the [MaterialTheme]-aware material3 [Text],
 * so agent responses render with the appropriate [androidx.compose.material3.Typography].
 */
object Material3AguiTextRenderer : AguiTextRenderer {
    @Composable
    override fun Render(text: String, streaming: Boolean, modifier: Modifier) {
        // The streaming flag changes nothing here: partial and finished text use the same Text and
        // the current LocalTextStyle.
        Text(text = text, modifier = modifier)
    }
}
