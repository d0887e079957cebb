package dev.brimelor.agui.model

/** One message of the conversation: its id and the parts it renders, in order. */
public data class UiMessage(val id: String, val parts: List<UiPart>)

/** A part of a [UiMessage]; each kind has a slot of its own in `AguiComponents`. */
public sealed interface UiPart

public data class TextPart(val text: String, val streaming: Boolean) : UiPart

public data class ReasoningPart(val text: String, val streaming: Boolean, val title: String? = null) : UiPart

/** A tool call; [result] stays null until the call has produced one. */
public data class ToolCallPart(
    val toolCallId: String,
    val name: String,
    val status: String,
    val result: String? = null,
) : UiPart

/** An activity of the agent, tied to the message it arrived in. */
public data class ActivityPart(val messageId: String, val activityType: String) : UiPart

public data class FilePart(val mimeType: String, val filename: String? = null) : UiPart

/** The agent waits for an answer: [reason] says why, [message] is what the user is shown, if any. */
public data class UiInterrupt(val id: String, val reason: String, val message: String? = null)

/** The answer to the interrupt with id [interruptId]. */
public data class UiResumeEntry(val interruptId: String, val answer: String)
