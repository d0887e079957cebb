package dev.brimelor.agui.a2ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import dev.brimelor.agui.a2ui.A2uiPayload

/** Draws a carrier's A2UI while it can't show surfaces. The default is [BasicPending]. */
@Stable
public interface A2uiPendingRenderer {
    @Composable
    public fun Render(payload: A2uiPayload, modifier: Modifier)
}
