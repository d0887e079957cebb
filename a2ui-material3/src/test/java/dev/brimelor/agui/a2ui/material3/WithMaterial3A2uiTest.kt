/*
 * Checks that withMaterial3A2ui wires both ends of a tool call. A result carrier with surfaces
 * draws through components that handle Text and Button, and its clicks reach onMessage. An
 * arguments carrier that is still being built draws Material3A2uiPending's spinner and word.
 */
package dev.brimelor.agui.a2ui.material3

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import dev.brimelor.a2ui.compose.A2uiComponent
import dev.brimelor.a2ui.compose.A2uiRenderer
import dev.brimelor.a2ui.core.protocol.RendererToAgentMessage
import dev.brimelor.agui.a2ui.A2uiCarrier
import dev.brimelor.agui.a2ui.A2uiPayload
import dev.brimelor.agui.a2ui.A2uiSlot
import dev.brimelor.agui.a2ui.compose.A2uiHost
import dev.brimelor.agui.compose.AguiComponents
import dev.brimelor.agui.compose.LocalAguiComponents
import dev.brimelor.agui.model.ToolCallPart
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class WithMaterial3A2uiTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun drawsSurfacesWithMaterial3AndPendingWithItsProgressIndicator() {
        // The surface is filled before the host is built. Its Button sends "refresh" as its
        // action.
        val renderer = A2uiRenderer()
        renderer.setSurface(
            "weather",
            listOf(
                A2uiComponent("Text", mapOf("text" to "Sunny")),
                A2uiComponent("Button", mapOf("label" to "Refresh", "action" to "refresh")),
            ),
        )
        val host = A2uiHost(renderer)
        // c1's result carries the weather surface, while c2's arguments are still being built.
        host.setSlot(A2uiCarrier.ToolResult("c1"), A2uiSlot.Surfaces(listOf("weather")))
        host.setSlot(A2uiCarrier.ToolArguments("c2"), A2uiSlot.Pending(A2uiPayload.Building))
        val messages = mutableListOf<RendererToAgentMessage>()
        // No component registry is passed here, yet the Text and Button below still draw, as the
        // assertions on Sunny and Refresh show.
        val components = AguiComponents().withMaterial3A2ui(host, onMessage = { messages += it })
        rule.setContent {
            MaterialTheme {
                CompositionLocalProvider(LocalAguiComponents provides components) {
                    val slots = LocalAguiComponents.current
                    Column {
                        // c1 has a result, so its result carrier is drawn. c2 is running without
                        // one, so only its arguments apply.
                        slots.toolCall(ToolCallPart("c1", "render_a2ui", "done", result = "ok"), Modifier)
                        slots.toolCall(ToolCallPart("c2", "render_a2ui", "running"), Modifier)
                    }
                }
            }
        }
        rule.onNodeWithText("Sunny").assertExists()
        rule.onNodeWithText("Refresh").performClick()
        assertEquals(listOf(RendererToAgentMessage("weather", "refresh")), messages)
        rule.onNodeWithText("building").assertExists()
        // The spinner reports indeterminate progress range info, which confirms the pending
        // renderer drew it.
        rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertExists()
    }
}
