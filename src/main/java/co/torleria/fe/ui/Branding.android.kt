@file:JvmName("Branding_androidKt")

package co.torleria.fe.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.caverock.androidsvg.SVG
import java.util.Locale
import kotlin.math.min

// Maps app keys and dashboard tokens to drawable resources and builds an asset-backed header
// painter.

/**
 * Looks up a drawable by resource name in the app's own package. It returns 0 when no drawable
 * of that name exists, and callers that check for 0 use it to choose a fallback.
 */
@Composable
fun getDrawableId(context: Context, resourceName: String): Int =
    context.resources.getIdentifier(resourceName, "drawable", context.packageName)

/**
 * Returns the logo painter only for the key "YAZA", compared after upper-casing, so "yaza"
 * also matches. Any other key, or null, returns null, and callers must handle that.
 */
@Composable
fun appLogoPainter(appKey: String?): Painter? {
    // Locale.ROOT keeps upper-casing independent of the device language, so the comparison
    // against "YAZA" gives the same result on every locale.
    if (appKey?.uppercase(Locale.ROOT) != "YAZA") return null
    return painterResource(getDrawableId(LocalContext.current, "logo_yaza"))
}

/**
 * Same rules as appLogoPainter, but for the splash drawable. Only "YAZA" gives a painter; any
 * other key or null gives null.
 */
@Composable
fun appSplashPainter(appKey: String?): Painter? {
    if (appKey?.uppercase(Locale.ROOT) != "YAZA") return null
    return painterResource(getDrawableId(LocalContext.current, "splash_yaza"))
}

/**
 * Resolves a dashboard icon in a fixed order. First come three substring rules: patrol report
 * or UP3, then QR or guest, then calendar. Next is an exact match on the token, then an exact
 * match on the label, and finally icon_default. The first rule that produces a painter wins,
 * so changing the order changes which icon a tile gets.
 */
@Composable
fun dashboardIconPainter(iconToken: String, labelText: String, appKey: String?): Painter? {
    val context = LocalContext.current
    // The token and the label are both trimmed and upper-cased with Locale.ROOT. " qr_guest "
    // therefore becomes "QR_GUEST" and matches the QR rule below.
    val token = iconToken.trim().uppercase(Locale.ROOT)
    val label = labelText.trim().uppercase(Locale.ROOT)
    // This is a substring test on either string. A token such as "MENU_UP3_X", or any label
    // containing "UP3", takes the patrol report icon before any later rule is tried.
    if (token.contains("PCHECK_REPORT") || label.contains("PCHECK_REPORT") || token.contains("UP3") ||
        label.contains("UP3") || token == "PATROL_CHECK_UP3" || label == "PATROL_CHECK_UP3"
    ) {
        val drawable = getDrawableId(context, "pcheck_report")
        // A missing pcheck_report drawable does not end the search. Resolution falls through
        // to the QR, calendar and exact-match rules instead of returning a painter for id 0.
        if (drawable != 0) return painterResource(drawable)
    }
    // A label containing "QR" or "GUEST" also selects the QR icon. "BUKU_TAMU" is tested only
    // against the token, not the label.
    if (token.contains("QR") || token.contains("GUEST") || token.contains("BUKU_TAMU") ||
        label.contains("QR") || label.contains("GUEST")
    ) {
        val drawable = getDrawableId(context, "qr")
        if (drawable != 0) return painterResource(drawable)
    }
    // A substring rule checked after the QR rule, so a token containing both "QR" and
    // "CALENDAR" gets the QR icon when that drawable exists.
    if (token.contains("CALENDAR") || label.contains("CALENDAR") || token.contains("SHIFT_CALENDAR") ||
        label.contains("SHIFT_CALENDAR")
    ) {
        val drawable = getDrawableId(context, "calendarshift")
        if (drawable != 0) return painterResource(drawable)
    }
    // Fall back to the shift change icon when no dedicated shift receive drawable exists
    val shiftReceive = if (getDrawableId(context, "shift_receive") != 0) "shift_receive" else "shift_change"
    // An exact match on the trimmed, upper-cased token. Aliases in one case group share a
    // drawable. Here the id from getDrawableId goes to painterResource without a check for 0;
    // only the shift receive case tests it.
    val name = when (token) {
        "ADMINWEB", "ADMIN-WEB", "ADMIN_WEB", "RIZA_WEBVIEW" -> "admin_web"
        "LEAVE", "NEW_LEAVE", "ALL_LEAVE" -> "leave"
        "APP_LEAVE" -> "leave_approval"
        "PRESENCE_OUT", "ABSEN_OUT" -> "presence_out"
        "PRESENCE_IN", "ABSEN_IN", "ABSENGPS" -> "presence_in"
        "NFC_INFO" -> "nfc_info"
        "NFC_CARD", "ABSENNFC" -> "nfc_card"
        "OVERTIME_IN" -> "overtime_in"
        "OVERTIME_OUT" -> "overtime_out"
        "REPORT", "CREATE_REPORT" -> "create_report"
        "TERIMA_SHIFT", "SHIFTRECEIVE", "SHIFT_RECEIVE", "PENERIMAAN_SHIFT" -> shiftReceive
        "LAPORAN_CHECK_LIST", "CHECKLISTHISTORY", "CHECKLIST_HISTORY", "CHECKLIST_REPORT" -> "checklist_history"
        "PATROL_CHECK", "PATROLCHECK", "PATROLCHECK_PNG" -> "patrolcheck"
        "PRESENCE", "ABSEN_REPORT", "LAPORAN_ABSEN" -> "history"
        "HISTORY", "REP_ABS" -> "history"
        "SLIP", "SLIPGAJI", "SLIP_GAJI" -> "slip_gaji"
        "CLIST", "CHECKLIST", "CLIST_YAZA" -> "checklist"
        "RECORDFACE" -> "face_record_orange"
        "SHIFTCHANGE", "SHIFT_CHANGE", "SERAH_TERIMA_SHIFT" -> "shift_change"
        // Unknown token: try to resolve the icon from the label instead
        // The label switch accepts fewer aliases than the token switch. For example,
        // "PRESENCE_IN" or "APP_LEAVE" in the label alone falls to icon_default.
        else -> when (label) {
            "LAPORAN_CHECK_LIST", "CHECKLISTHISTORY", "CHECKLIST_HISTORY", "CHECKLIST_REPORT" -> "checklist_history"
            "NFC_CARD", "ABSENNFC" -> "nfc_card"
            "NFC_INFO" -> "nfc_info"
            "RIZA_WEBVIEW", "ADMIN_WEB", "ADMIN-WEB", "ADMINWEB" -> "admin_web"
            "CHECKLIST" -> "checklist"
            "SHIFTCHANGE", "SHIFT_CHANGE" -> "shift_change"
            "CREATE_REPORT" -> "create_report"
            "LEAVE" -> "leave"
            "SHIFTRECEIVE", "SHIFT_RECEIVE" -> shiftReceive
            "OVERTIME_IN" -> "overtime_in"
            "RECORDFACE" -> "face_record_orange"
            "PATROLCHECK" -> "patrolcheck"
            "HISTORY" -> "history"
            "OVERTIME_OUT" -> "overtime_out"
            "SLIP", "SLIPGAJI", "SLIP_GAJI" -> "slip_gaji"
            // Any token and label that match no rule above end here, so the method never
            // returns null.
            else -> "icon_default"
        }
    }
    return painterResource(getDrawableId(context, name))
}

@Composable
fun defaultIconPainter(): Painter = painterResource(getDrawableId(LocalContext.current, "icon_default"))

/**
 * Returns a header painter for a kind such as " Patrol ", which becomes the slug "patrol". It
 * tries the drawable "header_patrol" first, then the asset "header_patrol.svg". It returns
 * null for a null or blank kind, or when the SVG cannot be loaded.
 */
@Composable
fun headerPainter(kind: String?): Painter? {
    val context = LocalContext.current
    // A blank slug becomes null, so "   " skips both lookups and reaches the null return.
    // The slug is lower-cased because it becomes part of a resource and asset name, for example
    // "header_" + "patrol".
    val slug = kind?.trim()?.lowercase(Locale.ROOT)?.takeIf { it.isNotBlank() } ?: return null
    val resId = getDrawableId(context, "header_$slug")
    if (resId != 0) return painterResource(resId)
    // No drawable resource: fall back to an SVG header from the assets, remembered per slug.
    // A failed load remembers null, and that null stays cached for the slug instead of being
    // retried on every recomposition.
    return remember(slug) {
        runCatching {
            // An empty document throws here. runCatching turns that, like any parse or asset
            // error, into a null painter.
            val svg = SVG.getFromAsset(context.assets, "header_$slug.svg")
            // The document counts as unsized when its width or height is zero or negative. The
            // height is checked only after the width has passed.
            // An unsized root is given a fixed 1067 x 254 size before the picture is recorded.
            if (svg.documentWidth <= 0f || svg.documentHeight <= 0f) {
                svg.setDocumentWidth(1067f)
                svg.setDocumentHeight(254f)
            }
            val svgPicture = svg.renderToPicture()
            // The intrinsic size comes from the document size when it is positive, and falls
            // back to 1067 x 254 when it is missing or non-positive.
            val box = svg.documentViewBox
            val width = (box?.width() ?: 1067f).let { if (it > 0f) it else 1067f }
            val height = (box?.height() ?: 254f).let { if (it > 0f) it else 254f }
            val svgWidth = svgPicture.width.toFloat()
            val svgHeight = svgPicture.height.toFloat()
            object : Painter() {
                override val intrinsicSize = Size(width, height)

                override fun DrawScope.onDraw() {
                    // Scale the picture to fit and center it inside the draw area
                    val scale = min(size.width / svgWidth, size.height / svgHeight)
                    // The offsets come from the draw area and the scaled picture size along each
                    // axis. With the min scale, one axis fills exactly, and only the other axis
                    // can take a non-zero offset.
                    val xOffset = (size.width - svgWidth * scale) / 2f
                    val yOffset = (size.height - svgHeight * scale) / 2f
                    // Scaling pivots on the top-left corner. The translate below is the only
                    // source of the offset. withTransform restores the canvas and the draw
                    // size afterwards, even if drawPicture throws.
                    withTransform({ scale(scale, scale, Offset.Zero) }) {
                        // The translation is applied after the scale, so the canvas multiplies
                        // it by the scale. Dividing by the scale first keeps the offset in
                        // draw-area pixels. With an offset of 100 and a scale of 2, the
                        // translation is 50 units, which lands at 100 pixels.
                        drawContext.canvas.nativeCanvas.translate(xOffset / scale, yOffset / scale)
                        drawContext.canvas.nativeCanvas.drawPicture(svgPicture)
                    }
                }
            }
        }.getOrNull()
    }
}
