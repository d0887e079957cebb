package dev.brimelor.agui.a2ui.compose

import androidx.compose.runtime.mutableStateMapOf
import dev.brimelor.a2ui.compose.A2uiRenderer
import dev.brimelor.agui.a2ui.A2uiCarrier
import dev.brimelor.agui.a2ui.A2uiSlot

/**
 * Holds each carrier's [A2uiSlot] and rejection beside the [renderer] that draws the surfaces.
 * Set them as the agent's events arrive; both are snapshot state, so the cards that read them
 * recompose.
 */
public class A2uiHost(public val renderer: A2uiRenderer) {
    private val slots = mutableStateMapOf<A2uiCarrier, A2uiSlot>()
    private val rejections = mutableStateMapOf<A2uiCarrier, String>()

    /** The reason each rejected carrier was rejected for. */
    public val rejected: Map<A2uiCarrier, String> get() = rejections

    public fun slot(carrier: A2uiCarrier): A2uiSlot? = slots[carrier]

    public fun setSlot(carrier: A2uiCarrier, slot: A2uiSlot) {
        slots[carrier] = slot
    }

    public fun reject(carrier: A2uiCarrier, reason: String) {
        rejections[carrier] = reason
    }
}
