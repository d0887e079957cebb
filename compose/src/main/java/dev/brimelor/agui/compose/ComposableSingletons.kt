/*
 * Default composable renderers for chat message parts and chat chrome, each held as a lambda value
 * that takes its data first and a Modifier applied to the outermost node it draws. Text and
 * reasoning parts are handed to the current LocalAguiTextRenderer together with their streaming
 * flag. The other lambdas draw plain BasicText or wrap caller-supplied content in a Box or Column.
 * No state is kept, so each lambda depends only on its arguments and that renderer.
 */
package dev.brimelor.agui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import dev.brimelor.agui.model.ActivityPart
import dev.brimelor.agui.model.FilePart
import dev.brimelor.agui.model.ReasoningPart
import dev.brimelor.agui.model.TextPart
import dev.brimelor.agui.model.ToolCallPart
import dev.brimelor.agui.model.UiInterrupt
import dev.brimelor.agui.model.UiMessage
import dev.brimelor.agui.model.UiResumeEntry

internal object ComposableSingletons {
    /**
     * Reasoning uses the same renderer call, so both part kinds look alike unless the provided
     * renderer tells them apart.
     */
    val textPartLambda: @Composable (TextPart, Modifier) -> Unit = { part, modifier ->
        LocalAguiTextRenderer.current.Render(text = part.text, streaming = part.streaming, modifier = modifier)
    }

    val reasoningPartLambda: @Composable (ReasoningPart, Modifier) -> Unit = { part, modifier ->
        LocalAguiTextRenderer.current.Render(text = part.text, streaming = part.streaming, modifier = modifier)
    }

    /**
     * Status goes through string interpolation, so its toString form appears inside the
     * parentheses after the name.
     */
    val toolCallPartLambda: @Composable (ToolCallPart, Modifier) -> Unit = { part, modifier ->
        BasicText(text = "${part.name} (${part.status})", modifier = modifier)
    }

    val activityPartLambda: @Composable (ActivityPart, Modifier) -> Unit = { part, modifier ->
        BasicText(text = part.activityType, modifier = modifier)
    }

    /**
     * When filename is null the MIME type is shown instead.
     */
    val filePartLambda: @Composable (FilePart, Modifier) -> Unit = { part, modifier ->
        BasicText(text = part.filename ?: part.mimeType, modifier = modifier)
    }

    /**
     * The resume callback is ignored, so this default offers no way to answer the interrupt;
     * reason is shown only when message is null.
     */
    val uiInterruptLambda: @Composable (UiInterrupt, (UiResumeEntry) -> Unit, Modifier) -> Unit =
        { interrupt, _, modifier ->
            BasicText(text = interrupt.message ?: interrupt.reason, modifier = modifier)
        }

    /**
     * The message itself is unused; content is stacked from the top-start corner.
     */
    val uiMessageLambda: @Composable (UiMessage, Modifier, @Composable () -> Unit) -> Unit =
        { _, modifier, content ->
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                content()
            }
        }

    val messageBubbleLambda: @Composable (Modifier, @Composable () -> Unit) -> Unit = { modifier, content ->
        Box(modifier = modifier) { content() }
    }

    val toolCallCardLambda: @Composable (Modifier, @Composable () -> Unit) -> Unit = { modifier, content ->
        Box(modifier = modifier) { content() }
    }

    val loadingIndicatorLambda: @Composable (Modifier) -> Unit = { modifier ->
        BasicText(text = "Loading", modifier = modifier)
    }

    val errorMessageLambda: @Composable (String, Modifier) -> Unit = { message, modifier ->
        BasicText(text = message, modifier = modifier)
    }

    /**
     * With enabled false the label still shows but clicks are not handled; Role.Button exposes it
     * to accessibility services as a button.
     */
    val sendButtonLambda: @Composable (() -> Unit, Boolean, Modifier) -> Unit = { onClick, enabled, modifier ->
        BasicText(
            text = "Send",
            modifier = modifier.clickable(enabled = enabled, role = Role.Button, onClick = onClick),
        )
    }

    /**
     * Draws a full-width, 1dp-high gray rule.
     */
    val dividerLambda: @Composable (Modifier) -> Unit = { modifier ->
        Box(modifier = modifier.fillMaxWidth().height(1.dp).background(Color.Gray))
    }
}
