// Stand-in for the A2UI renderer library, which can't be had here: only what this project calls.
package dev.brimelor.a2ui.material3

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import dev.brimelor.a2ui.compose.A2uiComponentContent
import dev.brimelor.a2ui.compose.ComponentRegistry

object Material3Components {
    private val text: A2uiComponentContent = { component, _ -> Text(component.properties["text"].orEmpty()) }

    /** A `Button` sends its `action` property when clicked. */
    private val button: A2uiComponentContent = { component, act ->
        Button(onClick = { act(component.properties["action"].orEmpty()) }) {
            Text(component.properties["label"].orEmpty())
        }
    }

    /** `Text` (property `text`) and `Button` (properties `label` and `action`), drawn with material3. */
    val basic: ComponentRegistry = ComponentRegistry(mapOf("Text" to text, "Button" to button))
}
