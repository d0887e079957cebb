package dev.brimelor.agui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import dev.brimelor.agui.model.ActivityPart
import dev.brimelor.agui.model.FilePart
import dev.brimelor.agui.model.ReasoningPart
import dev.brimelor.agui.model.TextPart
import dev.brimelor.agui.model.ToolCallPart
import dev.brimelor.agui.model.UiInterrupt
import dev.brimelor.agui.model.UiMessage
import dev.brimelor.agui.model.UiResumeEntry

/**
 * Slot-based component table for rendering assistant chat content.
 *
 * Provide via `CompositionLocalProvider` using [LocalAguiComponents] near the top of your
 * component tree. Each slot can be replaced with a custom composable.
 *
 * The `interrupt` slot renders an interrupt and hands resume entries back through its
 * `onResume` callback.
 */
@Immutable
public data class AguiComponents(
    val text: @Composable (part: TextPart, modifier: Modifier) -> Unit = { part, modifier ->
        DefaultAguiText(part, modifier)
    },
    val reasoning: @Composable (part: ReasoningPart, modifier: Modifier) -> Unit = { part, modifier ->
        DefaultAguiReasoning(part, modifier)
    },
    val toolCall: @Composable (part: ToolCallPart, modifier: Modifier) -> Unit = { part, modifier ->
        DefaultAguiToolCall(part, modifier)
    },
    val activity: @Composable (part: ActivityPart, modifier: Modifier) -> Unit = { part, modifier ->
        DefaultAguiActivity(part, modifier)
    },
    val file: @Composable (part: FilePart, modifier: Modifier) -> Unit = { part, modifier ->
        DefaultAguiFile(part, modifier)
    },
    /**
     * Receives the interrupt payload and an `onResume` callback that takes a resume entry.
     *
     * The default composable renders nothing.
     */
    val interrupt: @Composable (interrupt: UiInterrupt, onResume: (UiResumeEntry) -> Unit, modifier: Modifier) -> Unit = { _, _, _ -> },
    /**
     * Message wrapper. Receives the message, modifier, and a [parts] slot that renders all
     * parts.
     */
    val message: @Composable (
        message: UiMessage,
        modifier: Modifier,
        parts: @Composable () -> Unit,
    ) -> Unit = { msg, modifier, parts -> DefaultAguiMessage(msg, modifier, parts) },
)
