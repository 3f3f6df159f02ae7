/*
 * Turns GestureDetector callbacks into map actions on one TileMapView: each callback first walks
 * the view's overlay list from last to first, then acts on the view. The walk reads a snapshot of
 * the CopyOnWriteArrayList held by the LayeredOverlayManager, so overlays added or removed during
 * the walk do not disturb it. Only long press lets an overlay end the walk by taking the event.
 * Fling state is shared with the view through its flinging, flingPending, skipFling and
 * flingEnabled flags and its Scroller: onFling starts an animation and sets flinging, and the next
 * onDown aborts it and clears the flag.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

// Listens for gesture events on the map and delegates to overlays and scroller
public final class MapGestureListener implements GestureDetector.OnGestureListener {

    public final TileMapView mapView;

    public MapGestureListener(TileMapView mapView) {
        this.mapView = mapView;
    }

    // Called when a touch begins, stops ongoing fling animations
    @Override
    public final boolean onDown(MotionEvent e) {
        // Aborting here halts a scroll that onFling started, so a touch stops a moving map.
        // flinging is cleared even when the scroller is null.
        if (mapView.flinging) {
            Scroller scroller = mapView.scroller;
            if (null != scroller) {
                scroller.abortAnimation();
            }
            mapView.flinging = false;
        }
        var overlayManager = (LayeredOverlayManager) mapView.getOverlayManager();
        ListIterator iterator;
        while (true) {
            try {
                CopyOnWriteArrayList overlays = overlayManager.overlays;
                // Starting at size() puts the iterator past the last element, so the backwards
                // walk reaches the last-added overlay first. On an empty list listIterator(0) has
                // no previous element and the loop body never runs.
                iterator = overlays.listIterator(overlays.size());
                break;
            } catch (IndexOutOfBoundsException ex) {
                // the list shrank between size() and listIterator(); retry
            }
        }
        var reversed = new ReversedIterator(iterator);
        // visit overlays from top to bottom; none of them consumes this event
        while (reversed.delegate.hasPrevious()) {
            ((MapLayer) reversed.next()).getClass();
        }
        // The tap callback hears of the touch only after the overlay walk, and only when one is
        // set.
        var callback = mapView.tapCallback;
        if (null != callback) {
            callback.onTouchDown();
        }
        // Returning true reports the down event as handled to the GestureDetector.
        return true;
    }

    // Handles fling gestures, starts scroller-based animation
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A set flingPending swallows exactly one fling: the else branch clears it and returns
        // false without touching the scroller. With fling disabled the same branch runs, also
        // clearing the flag.
        if (mapView.flingEnabled && !mapView.flingPending) {
            var overlayManager = (LayeredOverlayManager) mapView.getOverlayManager();
            ListIterator iterator;
            while (true) {
                try {
                    CopyOnWriteArrayList overlays = overlayManager.overlays;
                    iterator = overlays.listIterator(overlays.size());
                    break;
                } catch (IndexOutOfBoundsException ex) {
                    // the list shrank between size() and listIterator(); retry
                }
            }
            var reversed = new ReversedIterator(iterator);
            while (reversed.delegate.hasPrevious()) {
                ((MapLayer) reversed.next()).getClass();
            }

            // skipFling is one-shot as well: it is cleared and the fling refused, but only after
            // the overlays have been walked.
            if (mapView.skipFling) {
                mapView.skipFling = false;
                return false;
            }

            // flinging is set before the animation starts so the next onDown knows to abort it.
            mapView.flinging = true;
            Scroller scroller = mapView.scroller;
            if (null != scroller) {
                // The fling starts at the current map scroll position with velocities truncated to
                // int and negated, so the scroll offset moves against the finger. For velocityX =
                // 850.6 the scroller gets -850; the MIN/MAX bounds leave both axes unclamped.
                scroller.fling(
                        (int) mapView.getMapScrollX(),
                        (int) mapView.getMapScrollY(),
                        -(int) velocityX, -(int) velocityY,
                        Integer.MIN_VALUE, Integer.MAX_VALUE,
                        Integer.MIN_VALUE, Integer.MAX_VALUE
                );
            }
            return true;
        } else {
            mapView.flingPending = false;
            return false;
        }
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        var gestureState = mapView.gestureState;
        // A gestureState in mode 2 suppresses long presses entirely, while a null gestureState
        // lets them through.
        if (null == gestureState || gestureState.mode != 2) {
            var overlayManager = (LayeredOverlayManager) mapView.getOverlayManager();
            ListIterator iterator;
            while (true) {
                try {
                    CopyOnWriteArrayList overlays = overlayManager.overlays;
                    iterator = overlays.listIterator(overlays.size());
                    break;
                } catch (IndexOutOfBoundsException ex) {
                    // the list shrank between size() and listIterator(); retry
                }
            }
            // If no overlay returns true from handleLongPress, the walk ends and the long press is
            // dropped.
            var reversed = new ReversedIterator(iterator);
            // stop at the first overlay, from the top, that handles the long press
            while (reversed.delegate.hasPrevious() && !((MapLayer) reversed.next()).handleLongPress(event, mapView)) {
            }
        }
    }

    // Handles scroll gestures by scrolling the map
    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        var overlayManager = (LayeredOverlayManager) mapView.getOverlayManager();
        ListIterator iterator;
        while (true) {
            try {
                CopyOnWriteArrayList overlays = overlayManager.overlays;
                iterator = overlays.listIterator(overlays.size());
                break;
            } catch (IndexOutOfBoundsException ex) {
                // the list shrank between size() and listIterator(); retry
            }
        }
        var reversed = new ReversedIterator(iterator);
        while (reversed.delegate.hasPrevious()) {
            ((MapLayer) reversed.next()).getClass();
        }
        // Distances are truncated to int and the fraction is not carried over: a distanceX of 3.9
        // scrolls by 3, and the 0.9 is lost.
        mapView.scrollBy((int) distanceX, (int) distanceY);
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
        var overlayManager = (LayeredOverlayManager) mapView.getOverlayManager();
        ListIterator iterator;
        while (true) {
            try {
                CopyOnWriteArrayList overlays = overlayManager.overlays;
                iterator = overlays.listIterator(overlays.size());
                break;
            } catch (IndexOutOfBoundsException ex) {
                // the list shrank between size() and listIterator(); retry
            }
        }
        var reversed = new ReversedIterator(iterator);
        while (reversed.delegate.hasPrevious()) {
            ((MapLayer) reversed.next()).getClass();
        }
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        var overlayManager = (LayeredOverlayManager) mapView.getOverlayManager();
        ListIterator iterator;
        while (true) {
            try {
                CopyOnWriteArrayList overlays = overlayManager.overlays;
                iterator = overlays.listIterator(overlays.size());
                break;
            } catch (IndexOutOfBoundsException ex) {
                // the list shrank between size() and listIterator(); retry
            }
        }
        var reversed = new ReversedIterator(iterator);
        while (reversed.delegate.hasPrevious()) {
            ((MapLayer) reversed.next()).getClass();
        }
        // Returning false reports the tap as not consumed, whatever the overlays did.
        return false;
    }
}
