package dev.brimelor.agui.a2ui

import kotlinx.serialization.json.JsonElement

/** Where A2UI arrives: a tool call's arguments or result, or an activity's message. */
public sealed interface A2uiCarrier {
    public data class ToolArguments(val toolCallId: String) : A2uiCarrier

    public data class ToolResult(val toolCallId: String) : A2uiCarrier

    public data class Activity(val messageId: String) : A2uiCarrier
}

/** The state of a carrier's A2UI. */
public sealed interface A2uiPayload {
    public data object Building : A2uiPayload

    public data object Retrying : A2uiPayload

    public data class Failed(val error: String) : A2uiPayload

    /** The A2UI can't be used: [reason] says why, [json] is what arrived. */
    public data class Malformed(val reason: String, val json: JsonElement) : A2uiPayload

    public data object Surfaces : A2uiPayload
}

/** What a carrier shows. */
public sealed interface A2uiSlot {
    public data class Surfaces(val surfaceIds: List<String>) : A2uiSlot

    public data class Pending(val payload: A2uiPayload) : A2uiSlot

    /** The carrier's A2UI is drawn elsewhere, so the carrier itself shows nothing. */
    public data object Shadowed : A2uiSlot
}
