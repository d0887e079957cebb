package dev.brimelor.agui.a2ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier

import dev.brimelor.a2ui.compose.A2uiPlaceholder
import dev.brimelor.a2ui.compose.A2uiSurface
import dev.brimelor.a2ui.compose.ComponentRegistry
import dev.brimelor.a2ui.compose.noPlaceholder
import dev.brimelor.a2ui.core.protocol.RendererToAgentMessage
import dev.brimelor.agui.a2ui.A2uiCarrier
import dev.brimelor.agui.a2ui.A2uiPayload
import dev.brimelor.agui.a2ui.A2uiSlot
import dev.brimelor.agui.compose.AguiComponents
import dev.brimelor.agui.model.ActivityPart
import dev.brimelor.agui.model.ToolCallPart

import kotlinx.serialization.json.JsonNull

/** Default [A2uiPendingRenderer]: basic text-only feedback. */
public val BasicPending: A2uiPendingRenderer = object : A2uiPendingRenderer {
    @Composable
    override fun Render(payload: A2uiPayload, modifier: Modifier) {
        // The when must cover every A2uiPayload case, so a new payload kind will not compile until
        // this text is added. Surfaces maps to an empty string because surfaces are drawn by
        // A2uiSurface and never reach this renderer.
        val text = when (payload) {
            is A2uiPayload.Building -> "building"
            is A2uiPayload.Retrying -> "retrying"
            is A2uiPayload.Failed -> "failed: ${payload.error}"
            is A2uiPayload.Malformed -> "malformed: ${payload.reason}"
            is A2uiPayload.Surfaces -> ""
        }
        BasicText(text = text, modifier = modifier)
    }
}

/**
 * Returns a copy of `this` whose [AguiComponents.toolCall]/[AguiComponents.activity]
 * first divert A2UI into [host]'s surface renderer. If neither the call nor the result
 * has an A2UI slot that applies to this part, the original [AguiComponents.toolCall] /
 * [AguiComponents.activity] lambda runs unchanged, so a non-A2UI part renders exactly
 * as before.
 *
 * When the tool-call arguments slot resolves to [A2uiSlot.Shadowed] and the call's name
 * is one of [toolNames], the component renders **nothing** rather than calling
 * [AguiComponents.toolCall], so malformed A2UI never shows the default card.
 *
 * Pass an immutable [registry] object (not a fresh literal per recomposition) to
 * keep the composable skippable.
 */
// A tool call can carry two slots: one keyed to its arguments and one keyed to its
// result. When both carry surface ids, both are drawn — result first, then
// arguments. When only one end carries surfaces, that one is drawn alone.
public fun AguiComponents.withA2ui(
    host: A2uiHost,
    registry: ComponentRegistry,
    onMessage: (RendererToAgentMessage) -> Unit = {},
    pending: A2uiPendingRenderer = BasicPending,
    placeholder: A2uiPlaceholder = noPlaceholder,
    // Names of the A2UI tools. A call with one of these names whose arguments slot is
    // Shadowed renders nothing instead of falling through to the default `toolCall`.
    toolNames: Set<String> = setOf("render_a2ui"),
): AguiComponents {
    // Captured before copy so each fallback calls the receiver's original lambdas, never the
    // wrapped ones being built.
    val previous = this
    return previous.copy(
        toolCall = { part, modifier ->
            // Drive the surfaces from the call-id-correlated slots, so the card
            // recomposes off the host state whenever those slots change.
            val argsCarrier = A2uiCarrier.ToolArguments(part.toolCallId)
            val argsSlot = host.slot(argsCarrier)
            val resultCarrier = A2uiCarrier.ToolResult(part.toolCallId)
            val resultSlot = host.slot(resultCarrier)
            // `pairedArgs`/`pairedResult` are non-null ONLY when a carrier resolved to
            // a Surfaces slot with at least one surface id. A Pending/Shadowed slot
            // leaves these null, so the call is routed by the branches below.
            val pairedResult = resultSlot?.takeIf { it.drawsSurfaces }
            val pairedArgs = argsSlot?.takeIf { it.drawsSurfaces }
            if (pairedResult != null && pairedArgs != null) {
                // Result tree first, then the arguments carrier.
                Column(modifier) {
                    // Inner slots get a bare Modifier because the caller's modifier is already
                    // applied once to the enclosing Column. Passing it to both would apply it
                    // three times in total.
                    A2uiSlotContent(
                        host,
                        resultCarrier,
                        pairedResult,
                        registry,
                        onMessage,
                        pending,
                        placeholder,
                        Modifier,
                    )
                    A2uiSlotContent(
                        host,
                        argsCarrier,
                        pairedArgs,
                        registry,
                        onMessage,
                        pending,
                        placeholder,
                        Modifier,
                    )
                }
            } else if (pairedResult != null) {
                // With only one side drawing, the caller's modifier goes straight to that slot and
                // no wrapping Column is added.
                A2uiSlotContent(
                    host,
                    resultCarrier,
                    pairedResult,
                    registry,
                    onMessage,
                    pending,
                    placeholder,
                    modifier,
                )
            } else if (pairedArgs != null) {
                A2uiSlotContent(
                    host,
                    argsCarrier,
                    pairedArgs,
                    registry,
                    onMessage,
                    pending,
                    placeholder,
                    modifier,
                )
            } else if (argsSlot is A2uiSlot.Pending) {
                // The arguments are still pending: show the pending renderer.
                A2uiSlotContent(
                    host,
                    argsCarrier,
                    argsSlot,
                    registry,
                    onMessage,
                    pending,
                    placeholder,
                    modifier,
                )
            } else if (argsSlot is A2uiSlot.Shadowed && part.name in toolNames) {
                // Shadowed arguments of a declared A2UI tool: render nothing instead of
                // the default toolCall card. Gated on part.name in toolNames so a
                // non-A2UI tool still falls through to toolCall.
                Unit
            } else if (resultSlot is A2uiSlot.Pending && part.isDone) {
                // The call is done and its result slot is still pending: show the
                // pending renderer rather than the default toolCall slot.
                A2uiSlotContent(
                    host,
                    resultCarrier,
                    resultSlot,
                    registry,
                    onMessage,
                    pending,
                    placeholder,
                    modifier,
                )
            } else {
                // Not A2UI -> previous toolCall rendering unchanged.
                previous.toolCall(part, modifier)
            }
        },
        activity = { part, modifier ->
            val slot = host.slot(A2uiCarrier.Activity(part.messageId))
            if (slot == null) {
                // A null slot means no A2UI is tied to this message id. Unlike toolCall, any
                // non-null slot goes to A2uiSlotContent, so here a Shadowed slot renders nothing
                // and an empty Surfaces slot renders an empty Column.
                previous.activity(part, modifier)
            } else {
                A2uiSlotContent(
                    host,
                    A2uiCarrier.Activity(part.messageId),
                    slot,
                    registry,
                    onMessage,
                    pending,
                    placeholder,
                    modifier,
                )
            }
        },
    )
}

/** Whether the tool call has produced a result. */
private val ToolCallPart.isDone: Boolean
    get() = result != null

/**
 * Whether this slot draws surfaces: a [A2uiSlot.Surfaces] slot with at least one
 * surface id. An empty Surfaces slot does not, and neither does Pending/Shadowed.
 */
private val A2uiSlot.drawsSurfaces: Boolean
    get() = this is A2uiSlot.Surfaces && surfaceIds.isNotEmpty()

/**
 * Renders one carrier's slot. The given modifier is applied to the outermost node only: the Column
 * for surfaces, or the pending renderer.
 */
@Composable
private fun A2uiSlotContent(
    host: A2uiHost,
    carrier: A2uiCarrier,
    slot: A2uiSlot,
    registry: ComponentRegistry,
    onMessage: (RendererToAgentMessage) -> Unit,
    pending: A2uiPendingRenderer,
    placeholder: A2uiPlaceholder,
    modifier: Modifier,
) {
    // A carrier rejected by the host shows its reason as a Malformed payload through
    // the pending renderer. Checked first, so the rejection supersedes any slot.
    val rejectedReason = host.rejected[carrier]
    if (rejectedReason != null) {
        // A host rejection carries only a reason and no JSON, so JsonNull fills the second
        // argument. The early return keeps the slot's own content from drawing under the rejection
        // message.
        pending.Render(A2uiPayload.Malformed(rejectedReason, JsonNull), modifier)
        return
    }
    // An empty Surfaces slot still emits an empty Column. Callers in toolCall filter that case out
    // with drawsSurfaces first.
    when (slot) {
        is A2uiSlot.Surfaces ->
            Column(modifier = modifier) {
                // `key(surfaceId)` keeps each surface's slot identity stable when the
                // id list changes.
                for (surfaceId in slot.surfaceIds) {
                    // Without key, surfaces are matched by position. Inserting or removing an id
                    // would then hand one surface's remembered state to its neighbour.
                    key(surfaceId) {
                        // Every surface reads from the same host.renderer; only surfaceId selects
                        // which tree is drawn.
                        A2uiSurface(
                            host.renderer,
                            surfaceId,
                            registry,
                            placeholder = placeholder,
                            onMessage = onMessage,
                        )
                    }
                }
            }
        is A2uiSlot.Pending -> pending.Render(slot.payload, modifier)
        // A Shadowed slot renders nothing.
        is A2uiSlot.Shadowed -> Unit
    }
}
