/*
 * Checks Material3Reasoning's collapsible body. The body stays open while the part streams and
 * closes when streaming stops, until a tap on the header takes over. The header shows the title,
 * or "Reasoning" when the title is null, beside a Hide or Show toggle.
 */
package dev.brimelor.agui.material3

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import dev.brimelor.agui.model.ReasoningPart
import org.junit.Rule
import org.junit.Test

class Material3ReasoningTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * This snapshot state is read inside setContent, so flipping it recomposes the part with the
     * new streaming flag.
     */
    private var streaming by mutableStateOf(true)

    private fun show(title: String?) {
        rule.setContent {
            MaterialTheme { Material3Reasoning(ReasoningPart("the body", streaming, title), Modifier) }
        }
    }

    @Test
    fun bodyFollowsStreamingUntilTapped() {
        show(title = null)
        rule.onNodeWithText("Reasoning").assertExists()
        rule.onNodeWithText("the body").assertExists()
        rule.onNodeWithText("Hide").assertExists()

        streaming = false
        rule.onNodeWithText("the body").assertDoesNotExist()
        rule.onNodeWithText("Show").assertExists()
    }

    @Test
    fun tapFlipsTheBodyAndTheChoiceHoldsWhateverStreamingDoes() {
        show(title = "Plan")
        rule.onNodeWithText("Plan").performClick()
        rule.onNodeWithText("the body").assertDoesNotExist()

        rule.onNodeWithText("Show").performClick()
        rule.onNodeWithText("the body").assertExists()
        streaming = false
        rule.onNodeWithText("the body").assertExists()
    }
}
