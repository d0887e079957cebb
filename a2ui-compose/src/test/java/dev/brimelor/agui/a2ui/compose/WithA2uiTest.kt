/*
 * Checks how the slots that `withA2ui` adds to `AguiComponents` draw tool calls and activities
 * from the carriers set on an [A2uiHost]. Each test first sets slots and rejections on the host
 * and then calls show. show builds the components once and draws the given parts top to bottom in
 * a Column, so their vertical order matches argument order. Every button action reaches messages
 * through onMessage as a surface id and action pair, which the tests compare directly.
 */
package dev.brimelor.agui.a2ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import dev.brimelor.a2ui.compose.A2uiComponent
import dev.brimelor.a2ui.compose.A2uiRenderer
import dev.brimelor.a2ui.core.protocol.RendererToAgentMessage
import dev.brimelor.a2ui.material3.Material3Components
import dev.brimelor.agui.a2ui.A2uiCarrier
import dev.brimelor.agui.a2ui.A2uiPayload
import dev.brimelor.agui.a2ui.A2uiSlot
import dev.brimelor.agui.compose.AguiComponents
import dev.brimelor.agui.compose.LocalAguiComponents
import dev.brimelor.agui.model.ActivityPart
import dev.brimelor.agui.model.ToolCallPart
import dev.brimelor.agui.model.UiPart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class WithA2uiTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Two surfaces that several tests share. Each holds one Text, so a test can tell which end of
     * a call was drawn from the visible text alone.
     */
    private val renderer = A2uiRenderer().apply {
        setSurface("result", listOf(A2uiComponent("Text", mapOf("text" to "result surface"))))
        setSurface("args", listOf(A2uiComponent("Text", mapOf("text" to "args surface"))))
    }
    /**
     * JUnit 4 builds a new instance for each test method, so each test gets a fresh host and
     * renderer, and slots set in one test never reach another.
     */
    private val host = A2uiHost(renderer)
    /**
     * Collects each RendererToAgentMessage that the drawn buttons send, in click order.
     */
    private val messages = mutableListOf<RendererToAgentMessage>()

    /**
     * A Surfaces slot that names a single surface id.
     */
    private fun surfaces(id: String) = A2uiSlot.Surfaces(listOf(id))

    /** Draws the parts through the slots of `withA2ui`, provided as a caller provides them. */
    private fun show(vararg parts: UiPart) {
        // Draws A2UI components with the basic registry, which knows only Text and Button.
        val components = AguiComponents().withA2ui(host, Material3Components.basic, onMessage = { messages += it })
        rule.setContent {
            CompositionLocalProvider(LocalAguiComponents provides components) {
                // The parts go through the slots read back from the local, just as a caller's code
                // does, rather than through the local variable.
                val slots = LocalAguiComponents.current
                Column {
                    for (part in parts) {
                        // Only tool calls and activities are drawn. Any other UiPart draws
                        // nothing.
                        when (part) {
                            is ToolCallPart -> slots.toolCall(part, Modifier)
                            is ActivityPart -> slots.activity(part, Modifier)
                            else -> Unit
                        }
                    }
                }
            }
        }
    }

    @Test
    fun surfaceOnAToolResultDrawsAndItsButtonReachesOnMessage() {
        renderer.setSurface(
            "weather",
            listOf(
                A2uiComponent("Text", mapOf("text" to "Sunny")),
                A2uiComponent("Button", mapOf("label" to "Refresh", "action" to "refresh")),
            ),
        )
        host.setSlot(A2uiCarrier.ToolResult("c1"), surfaces("weather"))
        show(ToolCallPart("c1", "render_a2ui", "done", result = "ok"))
        rule.onNodeWithText("Sunny").assertExists()
        // The default label reads the name followed by the status in parentheses. Its absence
        // shows that the surface replaced the label.
        rule.onNodeWithText("render_a2ui (done)").assertDoesNotExist()
        rule.onNodeWithText("Refresh").performClick()
        assertEquals(listOf(RendererToAgentMessage("weather", "refresh")), messages)
    }

    @Test
    fun basicPendingNamesEachState() {
        host.setSlot(A2uiCarrier.ToolArguments("c1"), A2uiSlot.Pending(A2uiPayload.Building))
        host.setSlot(A2uiCarrier.ToolArguments("c2"), A2uiSlot.Pending(A2uiPayload.Retrying))
        host.setSlot(A2uiCarrier.ToolArguments("c3"), A2uiSlot.Pending(A2uiPayload.Failed("timeout")))
        host.setSlot(A2uiCarrier.ToolArguments("c4"), surfaces("args"))
        host.reject(A2uiCarrier.ToolArguments("c4"), "bad json")
        // Builds four running calls, c1 to c4, none with a result, so only their argument carriers
        // apply.
        show(*(1..4).map { ToolCallPart("c$it", "render_a2ui", "running") }.toTypedArray())
        for (text in listOf("building", "retrying", "failed: timeout", "malformed: bad json")) {
            rule.onNodeWithText(text).assertExists()
        }
        // The rejection stands above the carrier's own surfaces.
        rule.onNodeWithText("args surface").assertDoesNotExist()
    }

    @Test
    fun bothEndsDrawTheResultAboveTheArguments() {
        host.setSlot(A2uiCarrier.ToolArguments("c1"), surfaces("args"))
        host.setSlot(A2uiCarrier.ToolResult("c1"), surfaces("result"))
        show(ToolCallPart("c1", "render_a2ui", "done", result = "ok"))
        val result = rule.onNodeWithText("result surface").getBoundsInRoot()
        val args = rule.onNodeWithText("args surface").getBoundsInRoot()
        assertTrue(result.bottom <= args.top)
    }

    @Test
    fun eitherEndDrawsAloneWhenTheOtherHasNoSurfaces() {
        host.setSlot(A2uiCarrier.ToolArguments("c1"), A2uiSlot.Surfaces(emptyList()))
        host.setSlot(A2uiCarrier.ToolResult("c1"), surfaces("result"))
        host.setSlot(A2uiCarrier.ToolArguments("c2"), surfaces("args"))
        show(ToolCallPart("c1", "one", "done", result = "ok"), ToolCallPart("c2", "two", "running"))
        rule.onNodeWithText("result surface").assertExists()
        rule.onNodeWithText("args surface").assertExists()
        rule.onNodeWithText("one (done)").assertDoesNotExist()
        rule.onNodeWithText("two (running)").assertDoesNotExist()
    }

    @Test
    fun shadowedArgumentsHideOnlyTheNamedA2uiTools() {
        host.setSlot(A2uiCarrier.ToolArguments("c1"), A2uiSlot.Shadowed)
        host.setSlot(A2uiCarrier.ToolArguments("c2"), A2uiSlot.Shadowed)
        show(ToolCallPart("c1", "render_a2ui", "done"), ToolCallPart("c2", "search", "done"))
        rule.onNodeWithText("render_a2ui (done)").assertDoesNotExist()
        rule.onNodeWithText("search (done)").assertExists()
    }

    @Test
    fun pendingResultShowsOnlyOnceTheCallHasAResult() {
        host.setSlot(A2uiCarrier.ToolResult("c1"), A2uiSlot.Pending(A2uiPayload.Retrying))
        host.setSlot(A2uiCarrier.ToolResult("c2"), A2uiSlot.Pending(A2uiPayload.Building))
        show(ToolCallPart("c1", "one", "done", result = "ok"), ToolCallPart("c2", "two", "running"))
        rule.onNodeWithText("retrying").assertExists()
        rule.onNodeWithText("one (done)").assertDoesNotExist()
        rule.onNodeWithText("building").assertDoesNotExist()
        rule.onNodeWithText("two (running)").assertExists()
    }

    @Test
    fun activityDrawsItsSlotOrElseThePreviousActivity() {
        host.setSlot(A2uiCarrier.Activity("m1"), surfaces("args"))
        show(ActivityPart("m1", "first"), ActivityPart("m2", "second"))
        rule.onNodeWithText("args surface").assertExists()
        rule.onNodeWithText("first").assertDoesNotExist()
        rule.onNodeWithText("second").assertExists()
    }
}
