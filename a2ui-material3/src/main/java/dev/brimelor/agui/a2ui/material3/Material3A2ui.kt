package dev.brimelor.agui.a2ui.material3

import dev.brimelor.a2ui.compose.A2uiPlaceholder
import dev.brimelor.a2ui.compose.ComponentRegistry
import dev.brimelor.a2ui.compose.noPlaceholder
import dev.brimelor.a2ui.core.protocol.RendererToAgentMessage
import dev.brimelor.a2ui.material3.Material3Components
import dev.brimelor.agui.a2ui.compose.A2uiHost
import dev.brimelor.agui.a2ui.compose.withA2ui
import dev.brimelor.agui.compose.AguiComponents

/**
 * Registers A2UI-over-AG-UI on [AguiComponents] with Material 3 built-in
 * components and the default pending renderer — a one-call shortcut for the
 * common case. Equivalent to
 * [withA2ui][dev.brimelor.agui.a2ui.compose.withA2ui] with
 * [Material3Components.basic] and [Material3A2uiPending]; use the core `withA2ui`
 * directly to customize the pending renderer.
 *
 * ```
 * val components = AguiComponents().withMaterial3A2ui(host = a2uiHost)
 * ```
 */
fun AguiComponents.withMaterial3A2ui(
    host: A2uiHost,
    registry: ComponentRegistry = Material3Components.basic,
    onMessage: (RendererToAgentMessage) -> Unit = {},
    placeholder: A2uiPlaceholder = noPlaceholder,
    toolNames: Set<String> = setOf("render_a2ui"),
): AguiComponents = withA2ui(host, registry, onMessage, Material3A2uiPending, placeholder, toolNames)
