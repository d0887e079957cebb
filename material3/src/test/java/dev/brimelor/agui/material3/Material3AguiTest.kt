/*
 * Checks ProvideMaterial3Agui. The Material 3 preset reaches composables nested below it, an inner
 * call given its own components wins over it, and its text follows the theme typography. Caller
 * reads the slots from LocalAguiComponents, as app code does.
 */
package dev.brimelor.agui.material3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import dev.brimelor.agui.compose.AguiComponents
import dev.brimelor.agui.compose.LocalAguiComponents
import dev.brimelor.agui.model.TextPart
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class Material3AguiTest {
    @get:Rule
    val rule = createComposeRule()

    @Composable
    private fun Caller(text: String, enabled: Boolean, onSend: () -> Unit) {
        val slots = LocalAguiComponents.current
        slots.text(TextPart(text, streaming = false), Modifier)
        slots.sendButton(onSend, enabled, Modifier)
    }

    @Test
    fun presetReachesNestedCallersAndAnExplicitArgumentWins() {
        var sent = 0
        // This is snapshot state, so changing it after setContent recomposes Caller and updates
        // the send button's enabled flag.
        var enabled by mutableStateOf(true)
        // Only sendButton is given. The inner Caller's button therefore reads "custom send", with
        // no click handling.
        val custom = AguiComponents(sendButton = { _, _, modifier -> BasicText("custom send", modifier) })
        rule.setContent {
            // bodyLarge is set to 31 sp. Finding that size on the drawn text shows that the text
            // slot takes its style from the theme's bodyLarge.
            MaterialTheme(typography = Typography(bodyLarge = TextStyle(fontSize = 31.sp))) {
                ProvideMaterial3Agui {
                    Column {
                        Caller("agent text", enabled) { sent++ }
                        ProvideMaterial3Agui(components = custom) { Caller("inner text", true) {} }
                    }
                }
            }
        }
        // Only the outer Caller's button reads "Send", because the inner one shows "custom send".
        // This click therefore reaches the outer onSend exactly once.
        rule.onNodeWithText("Send").performClick()
        assertEquals(1, sent)
        rule.onNodeWithText("custom send").assertExists()
        // Material 3 text takes the theme's typography; plain text would not.
        val layouts = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult adds the text's layout to the list. single fails unless exactly one
        // layout came back.
        rule.onNodeWithText("agent text").performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        assertEquals(31.sp, layouts.single().layoutInput.style.fontSize)

        // The state flip recomposes the outer Caller, and the test rule waits for idle before the
        // assertion, so the button now reports disabled.
        enabled = false
        rule.onNodeWithText("Send").assertIsNotEnabled()
    }
}
