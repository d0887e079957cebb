/*
 * Opens a desktop window that shows one assistant message with every UiPart kind, an interrupt, a
 * divider and a send button, all drawn through Material 3 components. It fills an A2uiRenderer
 * with a weather surface, points call-1's result at it and marks call-2's arguments as building.
 * It then layers withMaterial3A2ui and a Material3Reasoning slot onto Material3AguiComponents.
 * Every user action, whether an A2UI button click, the interrupt answer or Send, only prints to
 * standard output.
 */
package dev.brimelor.agui.example

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import dev.brimelor.a2ui.compose.A2uiComponent
import dev.brimelor.a2ui.compose.A2uiRenderer
import dev.brimelor.agui.a2ui.A2uiCarrier
import dev.brimelor.agui.a2ui.A2uiPayload
import dev.brimelor.agui.a2ui.A2uiSlot
import dev.brimelor.agui.a2ui.compose.A2uiHost
import dev.brimelor.agui.a2ui.material3.withMaterial3A2ui
import dev.brimelor.agui.compose.LocalAguiComponents
import dev.brimelor.agui.material3.Material3AguiComponents
import dev.brimelor.agui.material3.Material3Reasoning
import dev.brimelor.agui.material3.ProvideMaterial3Agui
import dev.brimelor.agui.model.ActivityPart
import dev.brimelor.agui.model.FilePart
import dev.brimelor.agui.model.ReasoningPart
import dev.brimelor.agui.model.TextPart
import dev.brimelor.agui.model.ToolCallPart
import dev.brimelor.agui.model.UiInterrupt
import dev.brimelor.agui.model.UiMessage

/** One assistant message drawn through every part of the library. */
fun main() {
    // The surface exists before the host is built, so it can appear on the first frame. Its
    // Refresh button sends the action "refresh".
    val renderer = A2uiRenderer()
    renderer.setSurface(
        "weather",
        listOf(
            A2uiComponent("Text", mapOf("text" to "Sunny, 21 °C in Lisbon")),
            A2uiComponent("Button", mapOf("label" to "Refresh", "action" to "refresh")),
        ),
    )
    val host = A2uiHost(renderer)
    // call-1 is done with a result, so its result surface takes the tool call's place. call-2 is
    // running, so its arguments' Building state shows as a spinner.
    host.setSlot(A2uiCarrier.ToolResult("call-1"), A2uiSlot.Surfaces(listOf("weather")))
    host.setSlot(A2uiCarrier.ToolArguments("call-2"), A2uiSlot.Pending(A2uiPayload.Building))
    // copy is applied last, so its reasoning slot replaces whatever reasoning slot the earlier
    // steps set.
    val components = Material3AguiComponents()
        .withMaterial3A2ui(host, onMessage = { println(it) })
        .copy(reasoning = { part, modifier -> Material3Reasoning(part, modifier) })
    // call-3 has no carrier on the host, so it keeps the ordinary tool-call look. The second part
    // streams, which affects how Material3Reasoning opens its body.
    val message = UiMessage(
        "msg-1",
        listOf(
            TextPart("Here is the weather you asked for.", streaming = false),
            ReasoningPart("The user wants today's weather, so I call the weather tool.", streaming = true),
            ToolCallPart("call-1", "render_a2ui", "done", result = "weather"),
            ToolCallPart("call-2", "render_a2ui", "running"),
            ToolCallPart("call-3", "search", "done", result = "3 results"),
            ActivityPart("msg-1", "searching the web"),
            FilePart("application/pdf"),
        ),
    )
    // This interrupt has no message, only a reason.
    val interrupt = UiInterrupt("interrupt-1", reason = "the agent waits for your approval")

    // application blocks until exitApplication runs, which closing the window triggers.
    application {
        Window(onCloseRequest = ::exitApplication, title = "AG-UI example") {
            MaterialTheme {
                // Provides the composed components, so the slots read back from
                // LocalAguiComponents below include the A2UI and reasoning overrides.
                ProvideMaterial3Agui(components = components) {
                    val slots = LocalAguiComponents.current
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        slots.messageBubble(Modifier.fillMaxWidth()) {
                            slots.message(message, Modifier.padding(12.dp)) {
                                // Each part goes to the slot for its kind, in message order. The
                                // when must cover every UiPart kind.
                                for (part in message.parts) {
                                    when (part) {
                                        is TextPart -> slots.text(part, Modifier)
                                        is ReasoningPart -> slots.reasoning(part, Modifier)
                                        is ToolCallPart -> slots.toolCall(part, Modifier)
                                        is ActivityPart -> slots.activity(part, Modifier)
                                        is FilePart -> slots.file(part, Modifier)
                                    }
                                }
                                slots.interrupt(interrupt, { println(it) }, Modifier)
                            }
                        }
                        slots.divider(Modifier)
                        // Send is always enabled here, and clicking it only prints.
                        slots.sendButton({ println("Send clicked") }, true, Modifier)
                    }
                }
            }
        }
    }
}
