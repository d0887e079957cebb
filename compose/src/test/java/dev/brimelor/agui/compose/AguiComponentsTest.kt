/*
 * Checks the default AguiComponents slots and the text renderer local they read. Conversation
 * draws one message with a part of every kind, plus two interrupts, through the slots read from
 * LocalAguiComponents. One test shows it with the defaults, and the other with a replaced text
 * renderer.
 */
package dev.brimelor.agui.compose

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import dev.brimelor.agui.model.ActivityPart
import dev.brimelor.agui.model.FilePart
import dev.brimelor.agui.model.ReasoningPart
import dev.brimelor.agui.model.TextPart
import dev.brimelor.agui.model.ToolCallPart
import dev.brimelor.agui.model.UiInterrupt
import dev.brimelor.agui.model.UiMessage
import org.junit.Rule
import org.junit.Test

class AguiComponentsTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Holds one part of every UiPart kind. The second FilePart has no filename, so the default
     * file slot shows its mime type instead.
     */
    private val message = UiMessage(
        "m1",
        listOf(
            TextPart("hello", streaming = true),
            ReasoningPart("thinking", streaming = false),
            ToolCallPart("c1", "search", "running"),
            ActivityPart("m1", "browsing"),
            FilePart("image/png", filename = "cat.png"),
            FilePart("application/pdf"),
        ),
    )

    /** Renders the message's parts and two interrupts through the provided slots, as a caller does. */
    @Composable
    private fun Conversation() {
        // No components are provided in either test, so this reads the local's default value.
        val slots = LocalAguiComponents.current
        slots.message(message, Modifier) {
            for (part in message.parts) {
                // This when has no else branch, so adding a UiPart kind stops it compiling until
                // that kind gets a branch here.
                when (part) {
                    is TextPart -> slots.text(part, Modifier)
                    is ReasoningPart -> slots.reasoning(part, Modifier)
                    is ToolCallPart -> slots.toolCall(part, Modifier)
                    is ActivityPart -> slots.activity(part, Modifier)
                    is FilePart -> slots.file(part, Modifier)
                }
            }
            // i1 has a message and i2 has none. The expected texts show that the default interrupt
            // slot draws the message when there is one, and the reason otherwise.
            slots.interrupt(UiInterrupt("i1", "needs approval", message = "Approve?"), {}, Modifier)
            slots.interrupt(UiInterrupt("i2", "needs input"), {}, Modifier)
        }
    }

    @Test
    fun defaultSlotsRenderEveryPart() {
        rule.setContent { Conversation() }
        // "search (running)" is the default tool-call label: the name, then the status in
        // parentheses.
        for (text in listOf(
            "hello", "thinking", "search (running)", "browsing", "cat.png", "application/pdf", "Approve?", "needs input",
        )) {
            rule.onNodeWithText(text).assertExists()
        }
    }

    @Test
    fun providedTextRendererDrawsTextAndReasoning() {
        // Tags each text with its streaming flag, so the test can tell which part it came from and
        // confirm the flag was passed through.
        val tagged = object : AguiTextRenderer {
            @Composable
            override fun Render(text: String, streaming: Boolean, modifier: Modifier) {
                BasicText("[$text, streaming=$streaming]", modifier)
            }
        }
        rule.setContent {
            // Only the text renderer is replaced, and both the text and reasoning slots draw
            // through it. Each part therefore comes out tagged with its own streaming flag.
            CompositionLocalProvider(LocalAguiTextRenderer provides tagged) { Conversation() }
        }
        rule.onNodeWithText("[hello, streaming=true]").assertExists()
        rule.onNodeWithText("[thinking, streaming=false]").assertExists()
    }
}
