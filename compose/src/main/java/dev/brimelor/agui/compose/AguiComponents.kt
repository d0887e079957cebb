package dev.brimelor.agui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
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
    val text: @Composable (part: TextPart, modifier: Modifier) -> Unit =
        ComposableSingletons.textPartLambda,
    val reasoning: @Composable (part: ReasoningPart, modifier: Modifier) -> Unit =
        ComposableSingletons.reasoningPartLambda,
    val toolCall: @Composable (part: ToolCallPart, modifier: Modifier) -> Unit =
        ComposableSingletons.toolCallPartLambda,
    val activity: @Composable (part: ActivityPart, modifier: Modifier) -> Unit =
        ComposableSingletons.activityPartLambda,
    val file: @Composable (part: FilePart, modifier: Modifier) -> Unit =
        ComposableSingletons.filePartLambda,
    /**
     * Receives the interrupt payload and an `onResume` callback that takes a resume entry.
     *
     * The default shows the message, or the reason when there is none, and never resumes.
     */
    val interrupt: @Composable (interrupt: UiInterrupt, onResume: (UiResumeEntry) -> Unit, modifier: Modifier) -> Unit =
        ComposableSingletons.uiInterruptLambda,
    /**
     * Message wrapper. Receives the message, modifier, and a [parts] slot that renders all
     * parts.
     */
    val message: @Composable (
        message: UiMessage,
        modifier: Modifier,
        parts: @Composable () -> Unit,
    ) -> Unit = ComposableSingletons.uiMessageLambda,
    /** Surface that wraps a message's content. */
    val messageBubble: @Composable (modifier: Modifier, content: @Composable () -> Unit) -> Unit =
        ComposableSingletons.messageBubbleLambda,
    /** Card that wraps a tool call's content. */
    val toolCallCard: @Composable (modifier: Modifier, content: @Composable () -> Unit) -> Unit =
        ComposableSingletons.toolCallCardLambda,
    /** Shown while the agent is working. */
    val loadingIndicator: @Composable (modifier: Modifier) -> Unit = ComposableSingletons.loadingIndicatorLambda,
    /** Shows an error message. */
    val errorMessage: @Composable (message: String, modifier: Modifier) -> Unit =
        ComposableSingletons.errorMessageLambda,
    /** Send button: calls `onClick` when tapped, and only while `enabled`. */
    val sendButton: @Composable (onClick: () -> Unit, enabled: Boolean, modifier: Modifier) -> Unit =
        ComposableSingletons.sendButtonLambda,
    /** Line that separates content. */
    val divider: @Composable (modifier: Modifier) -> Unit = ComposableSingletons.dividerLambda,
)

/**
 * Falls back to default slots when none is provided; changing the provided value recomposes
 * everything beneath the provider.
 */
public val LocalAguiComponents: ProvidableCompositionLocal<AguiComponents> =
    staticCompositionLocalOf { AguiComponents() }
