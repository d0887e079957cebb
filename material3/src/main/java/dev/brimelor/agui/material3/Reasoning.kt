package dev.brimelor.agui.material3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import dev.brimelor.agui.compose.LocalAguiTextRenderer
import dev.brimelor.agui.model.ReasoningPart

/**
 * Default [ReasoningPart] rendering: a labeled toggle header ("Show"/"Hide" in
 * the Material3 primary color) followed by an onSurfaceVariant, body-small
 * transcript when expanded.
 *
 * Expansion follows [ReasoningPart.streaming] while the user has never tapped
 * the header (`null`); once the user taps, the last chosen expansion wins.
 */
@Composable
public fun Material3Reasoning(
    part: ReasoningPart,
    modifier: Modifier,
) {
    // null = the user has not toggled; streaming drives expansion. A user
    // tap flips this and it wins from then on.
    var userPreference by remember { mutableStateOf<Boolean?>(null) }
    // Example: with no tap, the body shows while streaming is true and collapses by itself once
    // streaming turns false. A tap stores the opposite of what is shown, so a later streaming
    // change no longer moves it. The remember is not keyed on part, so a new part at this position
    // keeps the choice.
    val showDetail = userPreference ?: part.streaming

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AguiSpacing.betweenParts),
        horizontalAlignment = Alignment.Start,
    ) {
        // Header doubles as the Show/Hide toggle: the word names the action that
        // tapping performs (not the current state).
        Row(
            modifier = Modifier
                .clickable(
                    // Click label and button role for accessibility services.
                    onClickLabel = if (showDetail) "Hide" else "Show",
                    role = Role.Button,
                ) { userPreference = !showDetail }
                .padding(vertical = AguiSpacing.betweenParts),
            horizontalArrangement = Arrangement.spacedBy(AguiSpacing.insideRow),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight without fill lets a long title shrink and ellipsize so the Show/Hide word
            // stays visible, while a short title does not push that word to the far edge.
            Text(
                text = part.title ?: "Reasoning",
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f, fill = false),
            )
            Text(
                text = if (showDetail) "Hide" else "Show",
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.primary,
            )
        }
        // When hidden, the renderer leaves composition, so any state it remembered is dropped and
        // rebuilt on reopening.
        if (showDetail) {
            // The renderer picks up this color and the body-small style from composition locals,
            // not parameters.
            CompositionLocalProvider(
                LocalContentColor provides MaterialTheme.colorScheme.onSurfaceVariant,
            ) {
                ProvideTextStyle(MaterialTheme.typography.bodySmall) {
                    LocalAguiTextRenderer.current.Render(
                        text = part.text, streaming = part.streaming, modifier = Modifier,
                    )
                }
            }
        }
    }
}
