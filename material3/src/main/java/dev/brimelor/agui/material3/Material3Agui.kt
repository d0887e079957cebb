package dev.brimelor.agui.material3

import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import dev.brimelor.agui.compose.AguiComponents
import dev.brimelor.agui.compose.AguiTextRenderer
import dev.brimelor.agui.compose.LocalAguiComponents
import dev.brimelor.agui.compose.LocalAguiTextRenderer

// The part slots keep their defaults; the Material 3 blocks replace the six building blocks.
private val Material3Components = AguiComponents(
    messageBubble = { modifier, content ->
        Surface(
            modifier = modifier,
            shape = MaterialTheme.shapes.large,
            color = MaterialTheme.colorScheme.surfaceVariant,
            content = content,
        )
    },
    toolCallCard = { modifier, content ->
        OutlinedCard(modifier = modifier) { content() }
    },
    loadingIndicator = { modifier ->
        CircularProgressIndicator(modifier = modifier)
    },
    errorMessage = { message, modifier ->
        Text(text = message, modifier = modifier, color = MaterialTheme.colorScheme.error)
    },
    sendButton = { onClick, enabled, modifier ->
        Button(onClick = onClick, enabled = enabled, modifier = modifier) { Text("Send") }
    },
    divider = { modifier ->
        HorizontalDivider(modifier = modifier)
    },
)

/**
 * Material 3 preset for the AG-UI building blocks.
 */
fun Material3AguiComponents(): AguiComponents = Material3Components

/**
 * Provides the Material 3 text renderer and building blocks to all nested AG-UI components.
 *
 * Any argument can be passed explicitly to override the Material 3 default without losing the rest
 * of the preset.
 */
@Composable
fun ProvideMaterial3Agui(
    textRenderer: AguiTextRenderer = Material3AguiTextRenderer,
    components: AguiComponents = Material3AguiComponents(),
    content: @Composable () -> Unit,
) {
    // Both locals are provided together, so everything inside content gets this renderer and these
    // building blocks, and a nested call overrides them only for its own subtree.
    // Material3AguiComponents() returns one shared instance, so the default argument supplies the
    // same object on every recomposition. Passing a custom components value replaces the whole
    // table at once, the part slots and all six blocks, not a single one.
    CompositionLocalProvider(
        LocalAguiTextRenderer provides textRenderer,
        LocalAguiComponents provides components,
        content = content,
    )
}
