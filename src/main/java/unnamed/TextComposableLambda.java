/*
 * Stores every argument of a Compose Text call so it can run later as a two-argument composable
 * function taking a Composer and an int. The constructor picks the kind from the text type. A
 * String with a TextAutoSize gives kind 0 and goes to TextKt.o, and an AnnotatedString with an
 * inline-content Map gives kind 1 and goes to TextKt.g. Two fields are shared between the kinds,
 * so invoke casts them back according to kind.
 */
package unnamed;

import androidx.compose.foundation.text.TextAutoSize;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;

import java.util.Map;

public final class TextComposableLambda implements ComposableFunction2 {
    // 0: plain String text with auto-size, 1: AnnotatedString text with inline content
    public final int kind;
    /**
     * Holds a String for kind 0 and an AnnotatedString for kind 1. Only the constructor pairing
     * keeps the cast in invoke valid.
     */
    public final CharSequence text;
    public final Modifier modifier;
    public final long color;
    public final long fontSize;
    public final FontStyle fontStyle;
    public final FontWeight fontWeight;
    public final FontFamily fontFamily;
    public final long letterSpacing;
    public final TextDecoration textDecoration;
    public final TextAlign textAlign;
    public final long lineHeight;
    public final int overflow;
    public final boolean softWrap;
    public final int maxLines;
    public final int minLines;
    /**
     * Holds the TextAutoSize for kind 0 and the inline-content Map for kind 1, typed Object so one
     * field serves both.
     */
    public final Object inlineContent;
    public final ComposableFunction1 onTextLayout;
    public final TextStyle style;
    /**
     * changedFlags, changedFlags2 and defaultFlags are fixed at construction and forwarded as they
     * are, separate from the int that invoke receives as p2.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int defaultFlags;

    /**
     * Kind 1 constructor: the Map comes after minLines and is stored in inlineContent; this
     * overload takes no TextAutoSize.
     */
    public TextComposableLambda(AnnotatedString text, Modifier modifier, long color, long fontSize, FontStyle fontStyle, FontWeight fontWeight, FontFamily fontFamily, long letterSpacing, TextDecoration textDecoration, TextAlign textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Map inlineContent, ComposableFunction1 onTextLayout, TextStyle style, int changedFlags, int changedFlags2, int defaultFlags) {
        kind = 1;
        this.text = text;
        this.modifier = modifier;
        this.color = color;
        this.fontSize = fontSize;
        this.fontStyle = fontStyle;
        this.fontWeight = fontWeight;
        this.fontFamily = fontFamily;
        this.letterSpacing = letterSpacing;
        this.textDecoration = textDecoration;
        this.textAlign = textAlign;
        this.lineHeight = lineHeight;
        this.overflow = overflow;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.inlineContent = inlineContent;
        this.onTextLayout = onTextLayout;
        this.style = style;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Kind 0 constructor: the TextAutoSize comes right after color and is stored in inlineContent;
     * this overload takes no inline-content Map.
     */
    public TextComposableLambda(String text, Modifier modifier, long color, TextAutoSize textAutoSize, long fontSize, FontStyle fontStyle, FontWeight fontWeight, FontFamily fontFamily, long letterSpacing, TextDecoration textDecoration, TextAlign textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, ComposableFunction1 onTextLayout, TextStyle style, int changedFlags, int changedFlags2, int defaultFlags) {
        kind = 0;
        this.text = text;
        this.modifier = modifier;
        this.color = color;
        this.inlineContent = textAutoSize;
        this.fontSize = fontSize;
        this.fontStyle = fontStyle;
        this.fontWeight = fontWeight;
        this.fontFamily = fontFamily;
        this.letterSpacing = letterSpacing;
        this.textDecoration = textDecoration;
        this.textAlign = textAlign;
        this.lineHeight = lineHeight;
        this.overflow = overflow;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.onTextLayout = onTextLayout;
        this.style = style;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    /**
     * p1 must be a Composer and p2 a non-null Integer. p2 is unboxed and passed as the final
     * argument, after the stored flags and the Composer.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                String text = (String) this.text;
                TextAutoSize inlineContent = (TextAutoSize) this.inlineContent;
                Composer p01 = (Composer) p1;
                // The auto-size value goes fourth, right after color, whereas the kind 1 call
                // passes its Map after minLines. Keep each argument list in its target's order
                // when editing.
                return TextKt.o(text, modifier, color, inlineContent, fontSize, fontStyle,
                        fontWeight, fontFamily, letterSpacing, textDecoration, textAlign,
                        lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout,
                        style, changedFlags, changedFlags2, defaultFlags, p01, ((Integer) p2).intValue());
            default:
                AnnotatedString text2 = (AnnotatedString) this.text;
                Map inlineContent2 = (Map) this.inlineContent;
                Composer p02 = (Composer) p1;
                return TextKt.g(text2, modifier, color, fontSize, fontStyle,
                        fontWeight, fontFamily, letterSpacing, textDecoration, textAlign,
                        lineHeight, overflow, softWrap, maxLines, minLines, inlineContent2,
                        onTextLayout, style, changedFlags, changedFlags2, defaultFlags, p02, ((Integer) p2).intValue());
        }
    }
}
