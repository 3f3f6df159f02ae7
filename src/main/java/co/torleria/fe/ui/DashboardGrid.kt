/*
 * Renders a dashboard as a fixed-column lazy grid of colored cards, each showing an icon and
 * label, with a red count badge on leave-approval or leave-request entries. DashboardGrid passes
 * the shared counts and appCode to every DashboardCard and reports the tapped item's dashLink
 * through onItemClick. Card and text colors come from getColor, which parses hex strings through
 * javaLongParse and falls back to fixed defaults on blank or malformed input. Icons come from
 * dashboardIconPainter, with defaultIconPainter used when it returns null.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.torleria.fe.api.DashboardItem

/**
 * Used as the card background whenever the item's dashColor cannot be parsed.
 */
private val FALLBACK_DASH_COLOR = Color(0xFF800000)
private val FALLBACK_TEXT_COLOR = Color.White

@Composable
private fun DashboardCard(
    item: DashboardItem,
    appCode: String,
    cardMode: Boolean,
    approvalCount: Int,
    leaveApprovedCount: Int = 0,
    onClick: () -> Unit
) {
    val bg = getColor(item.dashColor, FALLBACK_DASH_COLOR)
    val fg = getColor(item.textColor, FALLBACK_TEXT_COLOR)
    
    // Prefers dashIcon, then dashLink, and gives an empty string when both are blank.
    val iconName = when {
        item.dashIcon.isNotBlank() -> item.dashIcon
        item.dashLink.isNotBlank() -> item.dashLink
        else -> ""
    }
    
    // Prefers dashCode over dashLink for the icon lookup, again ending at an empty string.
    val iconCode = when {
        item.dashCode.isNotBlank() -> item.dashCode
        item.dashLink.isNotBlank() -> item.dashLink
        else -> ""
    }

    val painter = dashboardIconPainter(iconName, iconCode, appCode) ?: defaultIconPainter()
    // Badges are only shown on the leave approval / leave request entries
    val isApproval = approvalCount > 0 && (
        item.dashLink.equals("LeaveApproval", ignoreCase = true) ||
        item.dashLink.equals("ApprovalCuti", ignoreCase = true) ||
        item.dashLink.equals("PersetujuanCuti", ignoreCase = true)
    )
    // Matching is case-insensitive, so "cuti" and "CUTI" both count, and a zero or negative
    // leaveApprovedCount hides the badge.
    val isLeave = leaveApprovedCount > 0 && (
        item.dashLink.equals("Leave", ignoreCase = true) ||
        item.dashLink.equals("PermohonanCuti", ignoreCase = true) ||
        item.dashLink.equals("Cuti", ignoreCase = true) ||
        item.dashLink.equals("PengajuanCuti", ignoreCase = true)
    )
    // The approval count is chosen first; an item that matches neither list gets 0.
    val badgeCount = if (isApproval) approvalCount else if (isLeave) leaveApprovedCount else 0

    // The whole card is the click target, and it is 110dp tall in card mode or 90dp otherwise.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(if (cardMode) 110.dp else 90.dp)
            .combinedClickable(onClick = onClick),
        colors = CardDefaults.cardColors(containerColor = bg),
        shape = RoundedCornerShape(8.dp)
    ) {
        Box(modifier = Modifier.fillMaxSize().padding(12.dp)) {
            Row(
                modifier = Modifier.align(Alignment.Center),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                if (painter != null) {
                    Image(
                        painter = painter,
                        contentDescription = item.dashLabel,
                        modifier = Modifier.size(40.dp)
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                }
                Text(
                    text = item.dashLabel,
                    color = fg,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }
            // The badge sits in the bottom-end corner, and the 9dp corner radius on an 18dp box
            // makes it a circle.
            if (isApproval || isLeave) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .width(18.dp)
                        .height(18.dp)
                        .clip(RoundedCornerShape(9.dp))
                        .background(Color(0xFFFF3B30)),
                    contentAlignment = Alignment.Center
                ) {
                    // Counts above 99 are capped for the small badge, so 150 shows "99+" while 42
                    // shows "42".
                    Text(
                        text = if (badgeCount > 99) "99+" else "$badgeCount",
                        color = Color.White,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}

@Composable
fun DashboardGrid(
    items: List<DashboardItem>,
    appCode: String,
    cardMode: Boolean,
    approvalCount: Int,
    leaveApprovedCount: Int = 0,
    columns: Int = 2,
    onItemClick: (String) -> Unit
) {
    // A columns value of 0 or less is raised to 1, because GridCells.Fixed needs a positive count.
    LazyVerticalGrid(
        columns = GridCells.Fixed(if (columns < 1) 1 else columns),
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Each card reports its dashLink rather than its label, so the caller routes on that
        // value.
        items(items) { item ->
            DashboardCard(
                item = item,
                appCode = appCode,
                cardMode = cardMode,
                approvalCount = approvalCount,
                leaveApprovedCount = leaveApprovedCount,
                onClick = { onItemClick(item.dashLink) }
            )
        }
    }
}

// Parses "#RRGGBB", "0xAARRGGBB" style hex strings; anything else falls back to the default color
internal fun getColor(colorStr: String, default: Color): Color {
    // The string is trimmed first, so " #FF0000 " parses the same as "#FF0000".
    val clean = colorStr.trim()
    if (clean.isNotEmpty()) {
        try {
            val hex = when {
                clean.startsWith("#") -> clean.substring(1)
                clean.startsWith("0x", ignoreCase = true) -> clean.substring(2)
                else -> clean
            }
            // A "#" or "0x" prefix is stripped before parsing, e.g. "#1A2B3C" becomes "1A2B3C",
            // which is read as the opaque color 0xFF1A2B3C.
            val intColor = javaLongParse(hex)
            return Color(intColor)
        } catch (e: Exception) {
        }
    }
    // This is reached for a blank string, a wrong digit count or non-hex characters, since the
    // exception is caught above.
    return default
}

private fun javaLongParse(hex: String): Int {
    // Six digits get an "FF" alpha prefix, while seven or eight are parsed as they are, so
    // "80FF0000" gives half-transparent red. Any other length throws, and toLong throws on non-hex
    // characters; getColor handles both by returning the default.
    val long = when(hex.length) {
        6 -> ("FF$hex").toLong(16)
        7, 8 -> hex.toLong(16)
        else -> throw Exception()
    }
    // toInt keeps the low 32 bits, which turns an 8-digit value above Int.MAX_VALUE into the
    // matching ARGB int for Color.
    return long.toInt()
}
