/*
 * Fans camera capture frames out to pending frame listeners and settles each listener's result
 * once a frame meets or breaks its limits. A playback start stamps each listener with the player
 * position. Later metadata or format events hand a frame and position to dispatchFrame, which
 * checks the listener's start, timestamp gap, frame count and filter in that order. dispatchFrame
 * drops a listener once its result is completed or cancelled, and the three lifecycle callbacks
 * call release on every listener still registered.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CaptureListenerHub implements MediaEventListener, CaptureLifecycle {
    /**
     * Shared by every callback; the copy-on-write list lets dispatchFrame remove entries while
     * iterating, since each iterator walks a fixed snapshot.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    @Override
    public final void onStart() {
        Iterator iterator = listeners.iterator();

        iterator.getClass();

        while (iterator.hasNext()) {
            ((FrameListener) iterator.next()).release();
        }
    }

    @Override
    public final void onStop() {
        Iterator iterator = listeners.iterator();

        iterator.getClass();

        while (iterator.hasNext()) {
            ((FrameListener) iterator.next()).release();
        }
    }

    @Override
    public final void onRelease() {
        Iterator iterator = listeners.iterator();

        iterator.getClass();

        while (iterator.hasNext()) {
            ((FrameListener) iterator.next()).release();
        }
    }

    /**
     * Per frame, each listener is skipped and kept (not started, starting later, or rejected by
     * its filter), completed with event code 2, 1 or 0, or removed because its result was already
     * completed or cancelled.
     */
    public final void dispatchFrame(long currentPositionMs, CaptureFrame frame) {
        FrameMark frameMark;
        Integer maxFrames;
        Iterator iterator = listeners.iterator();

        iterator.getClass();

        while (iterator.hasNext()) {
            FrameListener listener = ((FrameListener) iterator.next());

            listener.getClass();
            frame.getClass();

            if (!listener.result.isCompleted() && !listener.result.isCancelled()) {
                synchronized (listener) {
                    FrameStart start = listener.start;

                    // Listeners that have not started yet, or start after this frame, are kept for later
                    if (start == null || currentPositionMs < start.currentPositionMs) {
                        continue;
                    }
                }

                Object object = frame.captureResult.get((CaptureResult.Key) CaptureResult.SENSOR_TIMESTAMP);
                long frameNumber = frame.captureResult.getFrameNumber();

                // Only the first non-null sensor timestamp is stored, so the gap is measured from
                // the listener's first frame: a stored 1000, maxGap 500 and a new timestamp 1600
                // give 600 > 500, and the result completes with code 2.
                if (object != null && listener.lastTimestamp == null) listener.lastTimestamp = (Long) object;
                Long lastTimestamp = listener.lastTimestamp;

                if (listener.maxGap != null && lastTimestamp != null && object != null && (((Number) object).longValue() - lastTimestamp > listener.maxGap)) {
                    listener.result.complete((new FrameEvent(2, frame)));
                } else {
                    // The first frame number seen is the baseline; with baseline 10 and maxFrames
                    // 5, frame 16 gives 16 - 10 = 6 > 5 and completes with code 1.
                    if (listener.firstFrame == null) listener.firstFrame = (new FrameMark(frameNumber));

                    frameMark = listener.firstFrame;

                    if (frameMark != null && (maxFrames = listener.maxFrames) != null && frameNumber - frameMark.frame > maxFrames) {
                        listener.result.complete((new FrameEvent(1, frame)));
                    } else {
                        // A rejected frame leaves the listener registered for later frames.
                        if (!(Boolean) listener.filter.invoke(frame)) {
                            continue;
                        }

                        listener.result.complete((new FrameEvent(0, frame)));
                    }
                }
            }

            // Reached after completing the result here, or when it was already completed or
            // cancelled.
            listeners.remove(listener);
        }
    }

    @Override
    public final void onPlaybackStarted(PlaybackSession player) {
        Iterator iterator;
        player.getClass();
        iterator = listeners.iterator();

        iterator.getClass();

        while (iterator.hasNext()) {
            FrameListener listener = (FrameListener) iterator.next();
            long positionUs = player.positionUs();

            synchronized (listener) {
                // Only the first start per listener counts; later playback starts leave an
                // existing start untouched.
                if (listener.start == null) {
                    listener.start = (new FrameStart(positionUs));
                }
            }
        }
    }

    @Override
    public final void onAudioInputFormatChanged(PlaybackSession player, long eventTime, InputFormatEvent decoderReleased) {

        dispatchFrame(player.positionUs(), decoderReleased.frame);
    }

    @Override
    public final void onMetadataChanged(PlaybackSession player, long eventTime, CaptureFrame metadata) {
        player.getClass();

        dispatchFrame(player.positionUs(), metadata);
    }
}
