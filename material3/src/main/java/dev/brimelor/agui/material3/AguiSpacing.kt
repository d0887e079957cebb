package dev.brimelor.agui.material3

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spacing of the Material 3 components. */
public object AguiSpacing {
    /** Between the parts of a message, and around a header. */
    public val betweenParts: Dp = 8.dp

    /** Between the items of a row. */
    public val insideRow: Dp = 4.dp
}
