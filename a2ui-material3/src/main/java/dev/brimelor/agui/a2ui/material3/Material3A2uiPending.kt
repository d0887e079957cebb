/*
 * Draws the Material 3 look for A2UI that is not yet surfaces. Render picks a branch by payload
 * type. Building and retrying share the private Progress row. Failed and malformed show their
 * detail after a prefix, in the theme's error colour.
 */
package dev.brimelor.agui.a2ui.material3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.brimelor.agui.a2ui.A2uiPayload
import dev.brimelor.agui.a2ui.compose.A2uiPendingRenderer

/**
 * Material 3 pending renderer: a small progress indicator beside the word while building or
 * retrying, the error colour for failed and malformed A2UI.
 */
object Material3A2uiPending : A2uiPendingRenderer {
    @Composable
    override fun Render(payload: A2uiPayload, modifier: Modifier) {
        // This when covers the sealed A2uiPayload exhaustively, so a new payload type won't
        // compile until it gets a branch. For example, Failed("timeout") reads "failed: timeout".
        when (payload) {
            is A2uiPayload.Building -> Progress("building", modifier)
            is A2uiPayload.Retrying -> Progress("retrying", modifier)
            is A2uiPayload.Failed ->
                Text(text = "failed: ${payload.error}", modifier = modifier, color = MaterialTheme.colorScheme.error)
            is A2uiPayload.Malformed ->
                Text(text = "malformed: ${payload.reason}", modifier = modifier, color = MaterialTheme.colorScheme.error)
            // Surfaces are drawn by A2uiSurface and never reach this renderer.
            is A2uiPayload.Surfaces -> Unit
        }
    }
}

/**
 * Shows a 16 dp indeterminate spinner with the word 8 dp to its right, both centred vertically.
 * The given modifier applies to the row, not to the spinner.
 */
@Composable
private fun Progress(word: String, modifier: Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
        Text(text = word)
    }
}
