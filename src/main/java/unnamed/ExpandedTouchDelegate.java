/*
 * Forwards touches that start inside a given rectangle to a delegate view and keeps the gesture
 * while it stays within that rectangle grown by the touch slop. A down event decides ownership for
 * the whole gesture through delegateTouched; move and up follow that decision, and cancel is
 * passed through once before clearing it. Forwarded events are moved into the delegate's
 * coordinates, or pinned to its center when they are still in range but miss the delegate's own
 * bounds.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

public final class ExpandedTouchDelegate extends TouchDelegate {
    public final Rect delegateBounds;
    public final View delegateView;
    public final Rect expandedBounds;
    public final Rect innerBounds;
    public final int touchSlop;
    public boolean delegateTouched;

    public ExpandedTouchDelegate(Rect bounds, Rect delegateBounds, View delegateView) {
        super(bounds, delegateView);
        this.delegateView = delegateView;
        // The slop lets a finger drift slightly after down without the gesture being dropped.
        this.touchSlop = ViewConfiguration.get(delegateView.getContext()).getScaledTouchSlop();
        this.innerBounds = new Rect();
        this.expandedBounds = new Rect();
        this.delegateBounds = new Rect();
        this.innerBounds.set(bounds);
        this.expandedBounds.set(bounds);
        // A negative inset grows the rectangle outward on every side; e.g. bounds 10,10,50,50 with
        // slop 8 become 2,2,58,58.
        this.expandedBounds.inset(-this.touchSlop, -this.touchSlop);
        this.delegateBounds.set(delegateBounds);
    }

    @Override // android.view.TouchDelegate
    public final boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean sendToDelegate = true;
        boolean withinBounds = true;
        // Action codes 0 to 3 are down, up, move and cancel; any other action is not forwarded.
        switch (event.getAction()) {
            case 0:
                if (this.innerBounds.contains(x, y)) {
                    this.delegateTouched = true;
                } else {
                    this.delegateTouched = false;
                    sendToDelegate = false;
                }
                break;
            case 1:
            case 2:
                sendToDelegate = this.delegateTouched;
                // Leaving the expanded bounds still forwards the event, but with raw offset
                // coordinates that fall outside the delegate.
                if (sendToDelegate && !this.expandedBounds.contains(x, y)) {
                    withinBounds = false;
                }
                break;
            case 3:
                sendToDelegate = this.delegateTouched;
                this.delegateTouched = false;
                break;
            default:
                sendToDelegate = false;
                break;
        }
        if (!sendToDelegate) {
            return false;
        }
        Rect delegateBounds = this.delegateBounds;
        View view = this.delegateView;
        // An in-range point outside the delegate's bounds is sent as the delegate's center, so the
        // delegate still sees a hit.
        if (withinBounds && !delegateBounds.contains(x, y)) {
            event.setLocation(view.getWidth() / 2, view.getHeight() / 2);
        } else {
            event.setLocation(x - delegateBounds.left, y - delegateBounds.top);
        }
        return view.dispatchTouchEvent(event);
    }
}
