/*
 * Holds one attachment as raw bytes, a required name and an optional ImageBitmap. equals and
 * hashCode compare the byte array by content, not by reference. So two attachments built from
 * separate arrays holding the same bytes, with equal names and bitmaps, are equal and hash alike.
 */
package co.torleria.fe.ui;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.ImageBitmap;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class LeaveAttachment {
    public static final int $stable = 8;
    private final byte[] bytes;
    private final String name;
    private final ImageBitmap bitmap;

    public LeaveAttachment(byte[] bytes, String name, ImageBitmap bitmap) {
        bytes.getClass();
        name.getClass();

        this.bytes = bytes;
        this.name = name;
        this.bitmap = bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LeaveAttachment)) return false;
        
        byte[] bytes = this.bytes;
        LeaveAttachment attachment = (LeaveAttachment) o;

        // Arrays.equals compares element by element, so equality holds across distinct array
        // objects. Name and bitmap go through Intrinsics.areEqual, which accepts a null bitmap on
        // either side.
        return Arrays.equals(bytes, attachment.bytes) && 
               Intrinsics.areEqual(name, attachment.name) && 
               Intrinsics.areEqual(bitmap, attachment.bitmap);
    }

    public final ImageBitmap getBitmap() {
        return bitmap;
    }

    /**
     * Returns the stored array itself, so writing into it changes later equals and hashCode
     * results for this instance.
     */
    public final byte[] getBytes() {
        return bytes;
    }

    public final String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        int hash = (Arrays.hashCode(bytes) * 31 + name.hashCode()) * 31;
        ImageBitmap bitmap = this.bitmap;
        return hash + (bitmap != null ? bitmap.hashCode() : 0);
    }

    public LeaveAttachment(byte[] bytes, String name, ImageBitmap bitmap, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is never tested, so bytes is always required. Bit 2 replaces the name with
        // "Lampiran" and bit 4 drops the bitmap to null.
        this(bytes, (mask & 2) != 0 ? "Lampiran" : name, (mask & 4) != 0 ? null : bitmap);
    }
}
