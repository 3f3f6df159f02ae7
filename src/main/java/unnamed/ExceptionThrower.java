/*
 * Gathers static helpers that each throw one exception, most building the message by appending a
 * prefix and one or two values with no separator. The same class also implements several
 * single-method interfaces. The constructor's kind matters only to invoke, which picks a
 * ColorSpaces function by kind, while the other overrides forward to a library call or to the
 * argument. configureSurface gives the request a Surface over a newly created, detached
 * SurfaceTexture of the requested size.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.CancellationHandle;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.unit.LayoutDirection;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.messaging.FcmBroadcastProcessor;

import java.io.IOException;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.RejectedExecutionException;

public final class ExceptionThrower implements Arrangement.SpacingAlignmentCalculator,
        ReleasableHandle, CancellationHandle, DoubleFunction, ComponentRegistrarProcessor,
        ServiceRegistrar {

    public ExceptionThrower(int kind) {
        this.kind = kind;
    }

    /**
     * Throws with no message; like every static helper in this class, it never returns normally.
     */
    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    /**
     * The node's string follows the weight directly, so weight -1.0 gives a message starting
     * "invalid weight -1.0" with the node text right after it.
     */
    public static void throwInvalidWeight(float weight, Object node) {
        throw new IllegalArgumentException("invalid weight " + weight + node);
    }

    /**
     * The index goes after the prefix with no separator: prefix "channel " and 3 give "channel 3".
     */
    public static void throwIllegalStateIndexed(int channelIdx, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(channelIdx);
        throw new IllegalStateException(sb.toString());
    }

    /**
     * The message is the object's string plus " is shutting down"; a null object appends "null",
     * as StringBuilder does.
     */
    public static void throwRejectedShutdown(Object th) {
        StringBuilder sb = new StringBuilder();
        sb.append(th);
        sb.append(" is shutting down");
        throw new RejectedExecutionException(sb.toString());
    }

    public static void throwIllegalStateWithValue(Object value, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIndexOutOfBounds(String msg) {
        throw new IndexOutOfBoundsException(msg);
    }

    public static void throwIllegalArgumentLong(String prefix, long value) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * suffix is cast to char before appending, so 41 adds ')' rather than the digits "41".
     */
    public static void throwIllegalStateChar(String prefix, Object value, int suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append((char) suffix);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIllegalStateTwoValues(String prefix, Object first, Object second) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(first);
        sb.append(second);
        throw new IllegalStateException(sb.toString());
    }

    /**
     * Appends into the caller's builder, so its earlier content starts the message and the builder
     * stays modified after the throw.
     */
    public static void throwIllegalStateBuilder(StringBuilder sb, Object first, Object second) {
        sb.append(first);
        sb.append(second);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIllegalStateDefault() {
        throw new IllegalStateFactory(0);
    }

    public static void throwIllegalStateSuffix(Object value, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalArgumentTwoValues(String prefix, Object first, Object second) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(first);
        sb.append(second);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * A closing quote is added after the value, so prefix "name '" and x give "name 'x'".
     */
    public static void throwIllegalStateQuoted(Object value, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append('\'');
        throw new IllegalStateException(sb.toString());
    }

    public static void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

    public static void throwIllegalStatePrefixed(Object value, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    /**
     * The only helper here that throws a checked exception, so callers must catch or declare
     * IOException.
     */
    public static void throwIOFailure(Object value, String prefix) throws IOException {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        throw new IOException(sb.toString());
    }

    @Override
    public void configureSurface(ug2 request) {
        // Texture name 0 is used and the texture is then detached from the GL context, leaving it
        // free to be attached to a consumer's context later.
        SurfaceTexture texture = new SurfaceTexture(0);
        // The default buffer size copies the width and height of request.b, so produced frames
        // match the requested size.
        texture.setDefaultBufferSize(request.b.getWidth(), request.b.getHeight());
        texture.detachFromGLContext();
        Surface surface = new Surface(texture);
        request.a(surface, cw2.h(), new SurfaceCallback(0, surface, texture));
    }

    @Override
    public int align(int totalSize, LayoutDirection direction) {
        return Arrangement.e(totalSize, direction);
    }

    @Override
    public Object processMessage(CompletionResult result) {
        return FcmBroadcastProcessor.d(result);
    }

    @Override
    public void cancel() {
        CancellationHandle.Companion.a();
    }

    @Override
    public double invoke(double value) {
        // Kinds 12 to 16 pick ColorSpaces a, e, f, c and b in that order; any other kind, such as
        // 0 or 17, uses ColorSpaces.d.
        switch (kind) {
            case 12:
                return ColorSpaces.a(value);
            case 13:
                return ColorSpaces.e(value);
            case 14:
                return ColorSpaces.f(value);
            case 15:
                return ColorSpaces.c(value);
            case 16:
                return ColorSpaces.b(value);
            default:
                return ColorSpaces.d(value);
        }
    }

    @Override
    public List processRegistrar(ComponentRegistrar reg) {
        return reg.getComponents();
    }

    /**
     * Set once in the constructor and read only by invoke.
     */
    public final int kind;
}
