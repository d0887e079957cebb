// Stand-in for the A2UI renderer library, which can't be had here: only what this project calls,
// plus A2uiRenderer.setSurface, the one way a caller puts a surface in. No A2UI wire format.
package dev.brimelor.a2ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import dev.brimelor.a2ui.core.protocol.RendererToAgentMessage

/** One component of a surface: its type name and its properties. */
data class A2uiComponent(val type: String, val properties: Map<String, String> = emptyMap())

/** Holds each surface's components by surface id, as snapshot state. */
class A2uiRenderer {
    private val surfaces = mutableStateMapOf<String, List<A2uiComponent>>()

    fun setSurface(surfaceId: String, components: List<A2uiComponent>) {
        surfaces[surfaceId] = components
    }

    fun components(surfaceId: String): List<A2uiComponent> = surfaces[surfaceId].orEmpty()
}

/** Draws a component; `act` sends the name of an action the user took on it. */
typealias A2uiComponentContent = @Composable (component: A2uiComponent, act: (action: String) -> Unit) -> Unit

/** How each component type is drawn, by type name. */
class ComponentRegistry(private val entries: Map<String, A2uiComponentContent>) {
    operator fun get(type: String): A2uiComponentContent? = entries[type]
}

/** Drawn while a surface has no components, and for a type the registry lacks. */
typealias A2uiPlaceholder = @Composable () -> Unit

val noPlaceholder: A2uiPlaceholder = {}

@Composable
fun A2uiSurface(
    renderer: A2uiRenderer,
    surfaceId: String,
    registry: ComponentRegistry,
    placeholder: A2uiPlaceholder = noPlaceholder,
    onMessage: (RendererToAgentMessage) -> Unit = {},
) {
    val components = renderer.components(surfaceId)
    if (components.isEmpty()) {
        placeholder()
    } else {
        Column {
            for (component in components) {
                val content = registry[component.type]
                if (content == null) {
                    placeholder()
                } else {
                    content(component) { action -> onMessage(RendererToAgentMessage(surfaceId, action)) }
                }
            }
        }
    }
}
