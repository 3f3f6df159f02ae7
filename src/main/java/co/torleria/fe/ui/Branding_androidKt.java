/*
 * Maps branding keys, dashboard menu tokens and header kinds to Compose Painters backed by the
 * app's drawable resources, with an SVG asset fallback for headers. Every painter function reads
 * the Context from LocalContext and resolves a resource name through getDrawableId, which looks
 * the name up at runtime among the drawables of the running package, so a missing resource shows
 * up as id 0 rather than as a build error. dashboardIconPainter tries substring rules first, then
 * an exact match on the token, then an exact match on the label, and ends at icon_default.
 * headerPainter prefers a header_ drawable and otherwise builds a Painter from an SVG asset, kept
 * in the composer's remembered slot per slug. Every function wraps its branches in
 * startReplaceGroup/endReplaceGroup pairs and optional trace events, and these must stay balanced
 * on each return path.
 */
package co.torleria.fe.ui;

import android.content.Context;
import android.graphics.Picture;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.AndroidCanvas_androidKt;
import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.graphics.drawscope.DrawContext;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;

import java.util.Locale;

import unnamed.CanvasUtils;
import unnamed.DrawMath;
import unnamed.Failure;
import unnamed.NullSafe;
import unnamed.StringUtilsKt;
import unnamed.SvgDocument;
import unnamed.SvgLength;
import unnamed.SvgRoot;

/**
 * Holds only static composable helpers; none keeps state of its own, and headerPainter is the only
 * one that stores a value in the composer's remembered slots.
 */
public final class Branding_androidKt {

    @Composable
    public static final int getDrawableId(Context context, String resourceName, Composer composer, int changed) {
        context.getClass();
        resourceName.getClass();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(296771480, changed, -1, "co.torleria.fe.ui.getDrawableId (Branding.android.kt:152)");
        }
        int identifier = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return identifier;
    }

    @Composable
    public static final Painter appLogoPainter(String appKey, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-165303893, changed, -1, "co.torleria.fe.ui.appLogoPainter (Branding.android.kt:93)");
        }
        Painter painter = null;
        String upperCase = appKey != null ? appKey.toUpperCase(Locale.ROOT) : null;
        String key = upperCase;
        if (!NullSafe.equal(key, "YAZA")) {
            // The empty group on the non-matching branch gives each branch its own group key, so
            // when the key changes between recompositions the composer replaces the right group
            // instead of misreading slots.
            composer.startReplaceGroup(1759400754);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(56752300);
            // LocalContext is consumed only inside this branch's group, so it is read only when a
            // logo is actually needed.
            painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId((Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext()), "logo_yaza", composer, 48), composer, 0);
            composer.endReplaceGroup();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return painter;
    }

    @Composable
    public static final Painter appSplashPainter(String appKey, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1071431591, changed, -1, "co.torleria.fe.ui.appSplashPainter (Branding.android.kt:101)");
        }
        Painter painter = null;
        String upperCase = appKey != null ? appKey.toUpperCase(Locale.ROOT) : null;
        String key = upperCase;
        if (!NullSafe.equal(key, "YAZA")) {
            composer.startReplaceGroup(-1178223818);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-1146388502);
            painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId((Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext()), "splash_yaza", composer, 48), composer, 0);
            composer.endReplaceGroup();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return painter;
    }

    @Composable
    public static final Painter dashboardIconPainter(String iconToken, String labelText, String appKey, Composer composer, int changed) {
        iconToken.getClass();
        labelText.getClass();
        // This outer group must be closed on every exit, including the three early returns, and
        // each of those first closes its own nested groups.
        composer.startReplaceGroup(-1282882548);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1282882548, changed, -1, "co.torleria.fe.ui.dashboardIconPainter (Branding.android.kt:17)");
        }
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        // Trimming comes before upper-casing, so whitespace around a token cannot defeat the exact
        // switch matches further down.
        String rawIcon = StringUtilsKt.trim(iconToken).toString();
        String token = rawIcon.toUpperCase(Locale.ROOT);
        token.getClass();
        String rawLabel = StringUtilsKt.trim(labelText).toString();
        String label = rawLabel.toUpperCase(Locale.ROOT);
        label.getClass();
        // The substring rules run before the switch in a fixed priority: report, then QR/guest,
        // then calendar. For example, a token "UP3_QR" gets pcheck_report, and a label "SCAN QR"
        // with an unknown token gets qr. Both strings are upper-case, so the upper-case literals
        // line up with them.
        if (StringUtilsKt.contains(token, "PCHECK_REPORT", false) || StringUtilsKt.contains(label, "PCHECK_REPORT", false) || StringUtilsKt.contains(token, "UP3", false) || StringUtilsKt.contains(label, "UP3", false) || token.equals("PATROL_CHECK_UP3") || label.equals("PATROL_CHECK_UP3")) {
            composer.startReplaceGroup(-1734488186);
            int drawable = Branding_androidKt.getDrawableId(context, "pcheck_report", composer, 48);
            // When pcheck_report is absent (id 0), the method does not stop; it closes this rule's
            // group and moves on to the QR test, so the input can still reach a later rule or the
            // switch.
            if (drawable != 0) {
                composer.startReplaceGroup(-1734411492);
                Painter painter = PainterResources_androidKt.painterResource(drawable, composer, 0);
                composer.endReplaceGroup();
                // Three groups close before the return: the painter group, then this rule's group,
                // then, after the trace ends, the outer group opened at the top of the method.
                composer.endReplaceGroup();
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                composer.endReplaceGroup();
                return painter;
            } else {
                composer.startReplaceGroup(-1734386506);
                composer.endReplaceGroup();
                composer.endReplaceGroup();
            }
        } else {
            composer.startReplaceGroup(-1734380554);
            composer.endReplaceGroup();
        }
        // "QR" and "GUEST" are tested on both strings, but "BUKU_TAMU" only on the token, so a
        // label of "BUKU_TAMU" by itself does not select qr here.
        if (StringUtilsKt.contains(token, "QR", false) || StringUtilsKt.contains(token, "GUEST", false) || StringUtilsKt.contains(token, "BUKU_TAMU", false) || StringUtilsKt.contains(label, "QR", false) || StringUtilsKt.contains(label, "GUEST", false)) {
            composer.startReplaceGroup(-1734218703);
            int drawable2 = Branding_androidKt.getDrawableId(context, "qr", composer, 48);
            if (drawable2 != 0) {
                composer.startReplaceGroup(-1734152580);
                Painter painter2 = PainterResources_androidKt.painterResource(drawable2, composer, 0);
                composer.endReplaceGroup();
                composer.endReplaceGroup();
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                composer.endReplaceGroup();
                return painter2;
            } else {
                composer.startReplaceGroup(-1734127594);
                composer.endReplaceGroup();
                composer.endReplaceGroup();
            }
        } else {
            composer.startReplaceGroup(-1734121642);
            composer.endReplaceGroup();
        }
        // A token such as "MY_CALENDAR" ends here with calendarshift if that drawable exists; if
        // it does not, evaluation falls through to the exact matches below.
        if (StringUtilsKt.contains(token, "CALENDAR", false) || StringUtilsKt.contains(label, "CALENDAR", false) || StringUtilsKt.contains(token, "SHIFT_CALENDAR", false) || StringUtilsKt.contains(label, "SHIFT_CALENDAR", false)) {
            composer.startReplaceGroup(-1733958458);
            int drawable3 = Branding_androidKt.getDrawableId(context, "calendarshift", composer, 48);
            if (drawable3 != 0) {
                composer.startReplaceGroup(-1733881764);
                Painter painter3 = PainterResources_androidKt.painterResource(drawable3, composer, 0);
                composer.endReplaceGroup();
                composer.endReplaceGroup();
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                composer.endReplaceGroup();
                return painter3;
            } else {
                composer.startReplaceGroup(-1733856778);
                composer.endReplaceGroup();
                composer.endReplaceGroup();
            }
        } else {
            composer.startReplaceGroup(-1733850826);
            composer.endReplaceGroup();
        }
        Painter painter;
        // This is an exact match on the trimmed, upper-cased token. Several aliases share one
        // case, so different spellings of the same menu item reach the same drawable.
        switch (token) {
            case "ADMINWEB":
            case "ADMIN-WEB":
            case "ADMIN_WEB":
            case "RIZA_WEBVIEW":
                composer.startReplaceGroup(-194462976);
                painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "admin_web", composer, 48), composer, 0);
                composer.endReplaceGroup();
                break;
            case "LEAVE":
            case "NEW_LEAVE":
            case "ALL_LEAVE":
                composer.startReplaceGroup(-194450788);
                painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "leave", composer, 48), composer, 0);
                composer.endReplaceGroup();
                break;
            case "APP_LEAVE":
                composer.startReplaceGroup(-194448475);
                painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "leave_approval", composer, 48), composer, 0);
                composer.endReplaceGroup();
                break;
            case "PRESENCE_OUT":
            case "ABSEN_OUT":
                composer.startReplaceGroup(-194433949);
                painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "presence_out", composer, 48), composer, 0);
                composer.endReplaceGroup();
                break;
            case "PRESENCE_IN":
            case "ABSEN_IN":
            case "ABSENGPS":
                composer.startReplaceGroup(-194436958);
                painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "presence_in", composer, 48), composer, 0);
                composer.endReplaceGroup();
                break;
            case "NFC_INFO":
                composer.startReplaceGroup(-194419841);
                painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "nfc_info", composer, 48), composer, 0);
                composer.endReplaceGroup();
                break;
            case "NFC_CARD":
            case "ABSENNFC":
                composer.startReplaceGroup(-194417089);
                painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "nfc_card", composer, 48), composer, 0);
                composer.endReplaceGroup();
                break;
            case "OVERTIME_IN":
                composer.startReplaceGroup(-194427678);
                painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "overtime_in", composer, 48), composer, 0);
                composer.endReplaceGroup();
                break;
            case "OVERTIME_OUT":
                composer.startReplaceGroup(-194425085);
                painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "overtime_out", composer, 48), composer, 0);
                composer.endReplaceGroup();
                break;
            case "REPORT":
            case "CREATE_REPORT":
                composer.startReplaceGroup(-194460092);
                painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "create_report", composer, 48), composer, 0);
                composer.endReplaceGroup();
                break;
            case "TERIMA_SHIFT":
            case "SHIFTRECEIVE":
            case "SHIFT_RECEIVE":
            case "PENERIMAAN_SHIFT":
                // The two inner branches each open their own group and share the first
                // endReplaceGroup below; the second endReplaceGroup closes this outer group.
                composer.startReplaceGroup(-1733740156);
                int drawable4 = Branding_androidKt.getDrawableId(context, "shift_receive", composer, 48);
                // Fall back to the shift change icon when no dedicated shift receive drawable exists
                if (drawable4 != 0) {
                    composer.startReplaceGroup(-194471777);
                    painter = PainterResources_androidKt.painterResource(drawable4, composer, 0);
                } else {
                    composer.startReplaceGroup(-194470941);
                    painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "shift_change", composer, 48), composer, 0);
                }
                composer.endReplaceGroup();
                composer.endReplaceGroup();
                break;
            case "LAPORAN_CHECK_LIST":
            case "CHECKLISTHISTORY":
            case "CHECKLIST_HISTORY":
            case "CHECKLIST_REPORT":
                composer.startReplaceGroup(-194440472);
                painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "checklist_history", composer, 48), composer, 0);
                composer.endReplaceGroup();
                break;
            case "PATROL_CHECK":
            case "PATROLCHECK":
            case "PATROLCHECK_PNG":
                composer.startReplaceGroup(-194430238);
                painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "patrolcheck", composer, 48), composer, 0);
                composer.endReplaceGroup();
                break;
            // The PRESENCE and HISTORY aliases both resolve to the history drawable, but through
            // separate groups with different keys.
            case "PRESENCE":
            case "ABSEN_REPORT":
            case "LAPORAN_ABSEN":
                composer.startReplaceGroup(-194453858);
                painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "history", composer, 48), composer, 0);
                composer.endReplaceGroup();
                break;
            case "HISTORY":
            case "REP_ABS":
                composer.startReplaceGroup(-194457250);
                painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "history", composer, 48), composer, 0);
                composer.endReplaceGroup();
                break;
            case "SLIP":
            case "SLIPGAJI":
            case "SLIP_GAJI":
                composer.startReplaceGroup(-194414048);
                painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "slip_gaji", composer, 48), composer, 0);
                composer.endReplaceGroup();
                break;
            case "CLIST":
            case "CHECKLIST":
            case "CLIST_YAZA":
                composer.startReplaceGroup(-194445152);
                painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "checklist", composer, 48), composer, 0);
                composer.endReplaceGroup();
                break;
            case "RECORDFACE":
                composer.startReplaceGroup(-194422519);
                painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "face_record_orange", composer, 48), composer, 0);
                composer.endReplaceGroup();
                break;
            case "SHIFTCHANGE":
            case "SHIFT_CHANGE":
            case "SERAH_TERIMA_SHIFT":
                composer.startReplaceGroup(-194466813);
                painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "shift_change", composer, 48), composer, 0);
                composer.endReplaceGroup();
                break;
            default:
                // Unknown token: try to resolve the icon from the label instead
                composer.startReplaceGroup(-1731750328);
                // The label switch accepts fewer aliases than the token switch. For example, a
                // label "ABSEN_IN" finds no match here and falls to icon_default, and
                // "PATROLCHECK" matches but "PATROL_CHECK" does not.
                switch (label) {
                    case "LAPORAN_CHECK_LIST":
                    case "CHECKLISTHISTORY":
                    case "CHECKLIST_HISTORY":
                    case "CHECKLIST_REPORT":
                        composer.startReplaceGroup(-194383416);
                        painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "checklist_history", composer, 48), composer, 0);
                        composer.endReplaceGroup();
                        break;
                    case "NFC_CARD":
                    case "ABSENNFC":
                        composer.startReplaceGroup(-194369633);
                        painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "nfc_card", composer, 48), composer, 0);
                        composer.endReplaceGroup();
                        break;
                    case "NFC_INFO":
                        composer.startReplaceGroup(-194372513);
                        painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "nfc_info", composer, 48), composer, 0);
                        composer.endReplaceGroup();
                        break;
                    case "RIZA_WEBVIEW":
                    case "ADMIN_WEB":
                    case "ADMIN-WEB":
                    case "ADMINWEB":
                        composer.startReplaceGroup(-194398336);
                        painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "admin_web", composer, 48), composer, 0);
                        composer.endReplaceGroup();
                        break;
                    case "CHECKLIST":
                        composer.startReplaceGroup(-194388224);
                        painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "checklist", composer, 48), composer, 0);
                        composer.endReplaceGroup();
                        break;
                    case "SHIFTCHANGE":
                    case "SHIFT_CHANGE":
                        composer.startReplaceGroup(-194402301);
                        painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "shift_change", composer, 48), composer, 0);
                        composer.endReplaceGroup();
                        break;
                    case "CREATE_REPORT":
                        composer.startReplaceGroup(-194395644);
                        painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "create_report", composer, 48), composer, 0);
                        composer.endReplaceGroup();
                        break;
                    case "LEAVE":
                        composer.startReplaceGroup(-194390660);
                        painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "leave", composer, 48), composer, 0);
                        composer.endReplaceGroup();
                        break;
                    case "SHIFTRECEIVE":
                    case "SHIFT_RECEIVE":
                        // Uses the same shift_receive-then-shift_change fallback as the token
                        // switch, inside the same two-level group structure.
                        composer.startReplaceGroup(-1731733960);
                        int drawable5 = Branding_androidKt.getDrawableId(context, "shift_receive", composer, 48);
                        if (drawable5 != 0) {
                            composer.startReplaceGroup(-194406817);
                            painter = PainterResources_androidKt.painterResource(drawable5, composer, 0);
                        } else {
                            composer.startReplaceGroup(-194405981);
                            painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "shift_change", composer, 48), composer, 0);
                        }
                        composer.endReplaceGroup();
                        composer.endReplaceGroup();
                        break;
                    case "OVERTIME_IN":
                        composer.startReplaceGroup(-194377854);
                        painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "overtime_in", composer, 48), composer, 0);
                        composer.endReplaceGroup();
                        break;
                    case "RECORDFACE":
                        composer.startReplaceGroup(-194367063);
                        painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "face_record_orange", composer, 48), composer, 0);
                        composer.endReplaceGroup();
                        break;
                    case "PATROLCHECK":
                        composer.startReplaceGroup(-194380542);
                        painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "patrolcheck", composer, 48), composer, 0);
                        composer.endReplaceGroup();
                        break;
                    case "HISTORY":
                        composer.startReplaceGroup(-194393026);
                        painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "history", composer, 48), composer, 0);
                        composer.endReplaceGroup();
                        break;
                    case "OVERTIME_OUT":
                        composer.startReplaceGroup(-194375133);
                        painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "overtime_out", composer, 48), composer, 0);
                        composer.endReplaceGroup();
                        break;
                    case "SLIP":
                    case "SLIPGAJI":
                    case "SLIP_GAJI":
                        composer.startReplaceGroup(-194363584);
                        painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "slip_gaji", composer, 48), composer, 0);
                        composer.endReplaceGroup();
                        break;
                    default:
                        // Any token and label that match none of the substring rules and neither
                        // switch end here.
                        composer.startReplaceGroup(-194361245);
                        painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId(context, "icon_default", composer, 48), composer, 0);
                        composer.endReplaceGroup();
                        break;
                }
                // Closes the group opened for the label switch in the token switch's default
                // branch.
                composer.endReplaceGroup();
                break;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Closes the outer group opened at the top of the method; this is the normal, non-early
        // return path.
        composer.endReplaceGroup();
        return painter;
    }

    @Composable
    public static final Painter defaultIconPainter(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-462700056, changed, -1, "co.torleria.fe.ui.defaultIconPainter (Branding.android.kt:87)");
        }
        Painter painter = PainterResources_androidKt.painterResource(Branding_androidKt.getDrawableId((Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext()), "icon_default", composer, 48), composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return painter;
    }

    @Composable
    public static final Painter headerPainter(String kind, Composer composer, int changed) {
        composer.startReplaceGroup(-514301784);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-514301784, changed, -1, "co.torleria.fe.ui.headerPainter (Branding.android.kt:109)");
        }
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        if (kind != null) {
            String it = StringUtilsKt.trim(kind).toString();
            if (it != null) {
                String slug = it.toLowerCase(Locale.ROOT);
                slug.getClass();
                // A blank slug becomes null, which skips both lookups and leads to the null return
                // at the end.
                String slug2 = StringUtilsKt.isBlank(slug) ? null : slug;
                if (slug2 != null) {
                    int resId = Branding_androidKt.getDrawableId(context, "header_" + slug2, composer, 0);
                    // A drawable takes priority over an SVG asset with the same slug, and this
                    // path skips the remembered slot entirely.
                    if (resId != 0) {
                        composer.startReplaceGroup(-1415842344);
                        Painter painter = PainterResources_androidKt.painterResource(resId, composer, 0);
                        composer.endReplaceGroup();
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                        composer.endReplaceGroup();
                        return painter;
                    }
                    // This empty group marks the no-drawable path, so the composer sees different
                    // group keys for the two paths.
                    composer.startReplaceGroup(-1415809670);
                    composer.endReplaceGroup();
                    // No drawable resource: fall back to an SVG header from the assets, remembered per slug
                    boolean invalid = composer.changed(slug2);
                    Object remembered = composer.rememberedValue();
                    // The SVG is parsed again only when slug2 differs from the previous
                    // composition or nothing has been stored yet. A failed parse stores null,
                    // which is not the Empty marker, so a missing or broken asset is not retried
                    // until the slug changes.
                    if (invalid || remembered == Composer.Companion.getEmpty()) {
                        Object result;
                        try {
                            String assetName = "header_" + slug2 + ".svg";
                            SvgDocument svg = SvgDocument.parse(context.getAssets(), assetName);
                            // Each access to the root rechecks it, so an empty parse ends in the
                            // catch below and becomes a null result.
                            if ((SvgRoot) svg.document == null) {
                                throw new IllegalArgumentException("SVG document is empty");
                            }
                            // A viewBox with zero or negative width or height counts as unsized;
                            // the height is checked only after the width has passed.
                            boolean unsized = svg.getViewBox().width <= 0.0f;
                            if (!unsized) {
                                if ((SvgRoot) svg.document == null) {
                                    throw new IllegalArgumentException("SVG document is empty");
                                }
                                unsized = svg.getViewBox().height <= 0.0f;
                            }
                            if (unsized) {
                                SvgRoot root = (SvgRoot) svg.document;
                                if (root == null) {
                                    throw new IllegalArgumentException("SVG document is empty");
                                }
                                // Giving the root an explicit 1067 by 254 size lets toPicture
                                // render at a fixed size when the viewBox has no positive extent.
                                root.width = new SvgLength(1067.0f);
                                root.height = new SvgLength(254.0f);
                            }
                            final Picture svgPicture = svg.toPicture();
                            // The intrinsic size comes from the document size when one is present.
                            // Any non-positive value, or NaN, is replaced by the same 1067 by 254
                            // fallback, so layout always receives a positive size.
                            final float intrinsicWidth = svg.getDocumentSize() != null ? svg.getDocumentSize().width() : 1067.0f;
                            final float intrinsicHeight = svg.getDocumentSize() != null ? svg.getDocumentSize().height() : 254.0f;
                            final float width = intrinsicWidth > 0.0f ? intrinsicWidth : 1067.0f;
                            final float height = intrinsicHeight > 0.0f ? intrinsicHeight : 254.0f;
                            // The draw scale uses the recorded picture's own size, which can
                            // differ from the intrinsic size reported to layout.
                            final float svgWidth = svgPicture.getWidth();
                            final float svgHeight = svgPicture.getHeight();
                            result = new Painter() {
                                private final long intrinsicSize;

                                {
                                    long widthBits = Float.floatToRawIntBits(width);
                                    // Packs the size the way Compose Size stores it: width's float
                                    // bits in the high 32 bits and height's in the low 32. The
                                    // mask stops the int's sign extension from overwriting the
                                    // width half.
                                    this.intrinsicSize = Size.constructor_impl(Float.floatToRawIntBits(height) & 4294967295L | (widthBits << 32));
                                }

                                @Override
                                public long getIntrinsicSize_NH_jbRc() {
                                    return this.intrinsicSize;
                                }

                                @Override
                                public void onDraw(DrawScope scope) {
                                    scope.getClass();
                                    // Scale the picture to fit and center it inside the draw area
                                    float scale = Math.min(Float.intBitsToFloat((int) (scope.getSize_NH_jbRc() >> 32)) / svgWidth, Float.intBitsToFloat((int) (scope.getSize_NH_jbRc() & 4294967295L)) / svgHeight);
                                    // Example: a 400 by 200 draw area with a 1067 by 254 picture
                                    // gives ratios of about 0.375 and 0.787, so scale is 0.375 and
                                    // the picture spans the full width at about 95 px tall. The
                                    // offsets come from DrawMath.lerp, using the picture size,
                                    // that scale, the area size and 2.
                                    float xOffset = DrawMath.lerp(svgWidth, scale, Float.intBitsToFloat((int) (scope.getSize_NH_jbRc() >> 32)), 2.0f);
                                    float yOffset = DrawMath.lerp(svgHeight, scale, Float.intBitsToFloat((int) (scope.getSize_NH_jbRc() & 4294967295L)), 2.0f);
                                    // The scale pivots on the top-left corner, so only the later
                                    // translate moves the picture within the area.
                                    long pivot = Offset.Companion.getZero_F1C5BW0();
                                    Picture picture = svgPicture;
                                    DrawContext drawContext = scope.getDrawContext();
                                    long savedSize = drawContext.getSize_NH_jbRc();
                                    // Saving before the scale and restoring in finally keeps the
                                    // transform from leaking into later draws, even if drawPicture
                                    // throws. restoreSize is given the size that was read before
                                    // the transform was applied.
                                    drawContext.getCanvas().save();
                                    try {
                                        drawContext.getTransform().scale_0AR0LA0(scale, scale, pivot);
                                        Canvas canvas = scope.getDrawContext().getCanvas();
                                        // The translate runs on the already scaled canvas, so the
                                        // offsets are divided by scale to move the picture by
                                        // xOffset and yOffset in draw-area units.
                                        AndroidCanvas_androidKt.getNativeCanvas(canvas).translate(xOffset / scale, yOffset / scale);
                                        AndroidCanvas_androidKt.getNativeCanvas(canvas).drawPicture(picture);
                                    } finally {
                                        drawContext.getCanvas().restore();
                                        CanvasUtils.restoreSize(drawContext, savedSize);
                                    }
                                }
                            };
                        } catch (Throwable th) {
                            // Any throwable from reading the asset, parsing it or building the
                            // picture is wrapped here and then mapped to null, so a bad SVG yields
                            // no header rather than a crash in composition.
                            result = new Failure(th);
                        }
                        if (result instanceof Failure) {
                            result = null;
                        }
                        remembered = result;
                        composer.updateRememberedValue(remembered);
                    }
                    // The remembered value is either a Painter or null at this point, so the cast
                    // succeeds and null passes through to the caller.
                    Painter holder = (Painter) remembered;
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    composer.endReplaceGroup();
                    return holder;
                }
            }
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        // Only a null or blank kind reaches this point; the outer group is still closed before
        // returning null.
        return null;
    }
}
