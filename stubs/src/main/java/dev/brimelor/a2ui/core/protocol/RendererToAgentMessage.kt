// Stand-in for the A2UI renderer library, which can't be had here: only what this project calls.
package dev.brimelor.a2ui.core.protocol

/** Sent to the agent when the user acts on a component of surface [surfaceId]. */
data class RendererToAgentMessage(val surfaceId: String, val action: String)
