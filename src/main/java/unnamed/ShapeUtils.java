/*
 * Static helpers of three kinds, shared by drawing and formatting code. Path helpers append fixed
 * command sequences to a Compose PathBuilder. The create ones start a fresh builder with moveTo
 * and return it, the build ones finish with close() and return the builder's node list, and the
 * rest mutate the builder passed in. Hash helpers fold one value into a running hash as (seed +
 * hashCode) * multiplier, and string helpers append a value and a separator to a given or new
 * StringBuilder. addTwoPairs registers two stream configurations with the default use case, and
 * closeResource releases an object according to its type.
 */
package unnamed;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.text.TextStyle;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class ShapeUtils {

    /**
     * Closing first ends the current subpath, so moveTo(a, bx) opens a new one. The absolute lines
     * then run horizontally to x = by and vertically to y = cy.
     */
    public static void pathCornerLeft(PathBuilder b, float a, float bx, float by, float cy) {
        b.close();
        b.moveTo(a, bx);
        b.horizontalLineTo(by);
        b.verticalLineTo(cy);
    }

    /**
     * The arithmetic is int and wraps on overflow. Float.hashCode uses the float's bit pattern, so
     * 0.0f and -0.0f give different results.
     */
    public static int hashFloat(float value, int seed, int multiplier) {
        return (seed + Float.hashCode(value)) * multiplier;
    }

    /**
     * A null str throws NullPointerException from hashCode().
     */
    public static int hashString(int seed, int multiplier, String str) {
        return (seed + str.hashCode()) * multiplier;
    }

    /**
     * Worked example: seed 0, multiplier 31 and flag true give (0 + 1231) * 31 = 38161, since
     * Boolean.hashCode(true) is 1231 and false hashes to 1237.
     */
    public static int hashBoolean(int seed, int multiplier, boolean flag) {
        return (seed + Boolean.hashCode(flag)) * multiplier;
    }

    public static int hashTextStyle(TextStyle style, int seed, int multiplier) {
        return (seed + style.hashCode()) * multiplier;
    }

    /**
     * All three commands are absolute: the path goes from (a, b) straight to (c, d), then
     * vertically to y = e, and is left open.
     */
    public static PathBuilder createLinePath(float a, float b, float c, float d, float e) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(a, b);
        builder.lineTo(c, d);
        builder.verticalLineTo(e);
        return builder;
    }

    public static String concatStringIntChar(String str, int val, char ch) {
        return (new StringBuilder(str)).append(val).append(ch).toString();
    }

    /**
     * Output order differs from parameter order: a, c, b, d, so ("x=", ",y=", 3, 4) gives
     * "x=3,y=4".
     */
    public static String concatStringIntString(String a, String b, int c, int d) {
        return (new StringBuilder(a)).append(c).append(b).append(d).toString();
    }

    /**
     * These append helpers mutate the caller's builder and return its whole contents, not just the
     * appended part. Two calls on one builder therefore return both pieces the second time.
     */
    public static String appendFloatChar(StringBuilder sb, float val, char ch) {
        sb.append(val);
        sb.append(ch);
        return sb.toString();
    }

    public static String appendIntChar(StringBuilder sb, int val, char ch) {
        sb.append(val);
        sb.append(ch);
        return sb.toString();
    }

    public static String appendBooleanChar(StringBuilder sb, boolean b, char ch) {
        sb.append(b);
        sb.append(ch);
        return sb.toString();
    }

    /**
     * Returns the builder rather than a String so the caller can keep appending. (5, "[", "]")
     * yields a builder holding "[5]".
     */
    public static StringBuilder concatIntStrings(int val, String a, String b) {
        return (new StringBuilder(a)).append(val).append(b);
    }

    /**
     * The returned list is the builder's full node list, including commands added before this
     * call.
     */
    public static List buildShapeNodes(PathBuilder builder, float a, float b, float c, float d) {
        builder.verticalLineTo(a);
        builder.lineTo(b, c);
        builder.horizontalLineTo(d);
        builder.close();
        return builder.getNodes();
    }

    /**
     * Both configs use StreamConfigs.DEFAULT_STREAM_USE_CASE and are added in argument order,
     * a1/b1 before a2/b2.
     */
    public static void addTwoPairs(ConfigType a1, ConfigSize b1, StreamConfigList c, ConfigType a2, ConfigSize b2) {
        UseCaseOption t = StreamConfigs.DEFAULT_STREAM_USE_CASE;

        c.add(StreamConfigFactory.create(a1, b1, t));
        c.add(StreamConfigFactory.create(a2, b2, t));
    }

    /**
     * Relative steps start from the current point. From (0, 0) with x1 = 2 and y1 = 3 the pen goes
     * to (2, 0), then (2, 3), then horizontally to absolute x = x2 before closing.
     */
    public static void pathStepUp(PathBuilder builder, float x1, float y1, float x2) {
        builder.horizontalLineToRelative(x1);
        builder.verticalLineToRelative(y1);
        builder.horizontalLineTo(x2);
        builder.close();
    }

    public static void pathRelativeQuad(PathBuilder builder, float a, float b, float c, float d) {
        builder.lineTo(a, b);
        builder.verticalLineToRelative(c);
        builder.horizontalLineToRelative(d);
        builder.close();
    }

    /**
     * A null argument matches none of the instanceof tests and falls through to
     * CloseFallback.handle().
     */
    public static void closeResource(AutoCloseable obj) throws Exception {
        if (obj instanceof AutoCloseable) { obj.close(); return; }
        if (obj instanceof ExecutorService) {
            ExecutorService exec = (ExecutorService) obj;
            // The common pool is not shut down here, and an executor that has already terminated
            // is left as is.
            if (exec == ForkJoinPool.commonPool()) return;
            if (exec.isTerminated()) return;
            exec.shutdown();
            boolean interrupted = false;
            boolean done = false;
            // Waits in one-day slices until the executor terminates. The first interrupt escalates
            // to shutdownNow, later ones are absorbed, and the thread's interrupt status is
            // restored once waiting ends.
            while (!done) {
                try {
                    done = exec.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    if (!interrupted) exec.shutdownNow();
                    interrupted = true;
                }
            }
            if (interrupted) Thread.currentThread().interrupt();
        } else if (obj instanceof TypedArray) { ((TypedArray) obj).recycle(); }
        else if (obj instanceof MediaMetadataRetriever) { ((MediaMetadataRetriever) obj).release(); }
        else if (obj instanceof MediaDrm) { ((MediaDrm) obj).release(); }
        else CloseFallback.handle();
    }

    public static PathBuilder createRelativePath(float a, float b, float c, float d, float e) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(a, b);
        builder.verticalLineToRelative(c);
        builder.horizontalLineToRelative(d);
        builder.verticalLineTo(e);
        return builder;
    }

    /**
     * Absolute and relative commands alternate: horizontal to x = a, vertical by b, horizontal by
     * c, then to absolute y = d before closing. The returned nodes include any added earlier.
     */
    public static List buildNodesRelative(PathBuilder builder, float a, float b, float c, float d) {
        builder.horizontalLineTo(a);
        builder.verticalLineToRelative(b);
        builder.horizontalLineToRelative(c);
        builder.verticalLineTo(d);
        builder.close();
        return builder.getNodes();
    }

    public static void pathTriangle(PathBuilder builder, float x1, float y1, float x2) {
        builder.horizontalLineTo(x1);
        builder.verticalLineTo(y1);
        builder.horizontalLineTo(x2);
        builder.close();
    }

    /**
     * Closing before moveTo ends the first subpath, so the stroke from (b, c) starts a separate
     * one, left open for the caller.
     */
    public static void pathVerticalBars(PathBuilder builder, float a, float b, float c, float d) {
        builder.verticalLineToRelative(a);
        builder.close();
        builder.moveTo(b, c);
        builder.verticalLineToRelative(d);
    }

    public static PathBuilder createMixedPath(float a, float b, float c, float d, float e) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(a, b);
        builder.verticalLineToRelative(c);
        builder.horizontalLineTo(d);
        builder.verticalLineTo(e);
        return builder;
    }

    public static void pathZigzag(PathBuilder builder, float x1, float y1, float x2) {
        builder.verticalLineTo(x1);
        builder.horizontalLineToRelative(y1);
        builder.verticalLineTo(x2);
        builder.close();
    }

    public static void pathHorizontalBars(PathBuilder builder, float a, float b, float c, float d) {
        builder.horizontalLineToRelative(a);
        builder.close();
        builder.moveTo(b, c);
        builder.horizontalLineToRelative(d);
    }

    public static void pathHorizontalPair(PathBuilder builder, float x1, float y1, float x2, float x3) {
        builder.horizontalLineTo(x1);
        builder.close();
        builder.moveTo(y1, x2);
        builder.horizontalLineTo(x3);
    }

    /**
     * Nothing is closed before or after, so moveTo leaves any current subpath open and the new
     * L-shaped one open too.
     */
    public static void pathLJoin(PathBuilder builder, float a, float b, float c, float d) {
        builder.moveTo(a, b);
        builder.verticalLineTo(c);
        builder.horizontalLineTo(d);
    }

    public static void pathHorizontalNotch(PathBuilder builder, float a, float bx, float by, float cy) {
        builder.horizontalLineTo(a);
        builder.close();
        builder.moveTo(bx, by);
        builder.horizontalLineToRelative(cy);
    }

    public static void pathMixedBars(PathBuilder builder, float a, float b, float c, float d) {
        builder.horizontalLineTo(a);
        builder.close();
        builder.moveTo(b, c);
        builder.verticalLineToRelative(d);
    }
}
