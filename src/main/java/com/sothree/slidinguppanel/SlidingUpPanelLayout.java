/*
 * Lays out two children, a main view at the top and a panel whose top edge moves between a
 * collapsed strip of panelHeight pixels and full expansion, and lets the user drag that panel
 * vertically through a ViewDragHelper. Position is held as slideOffset, a fraction of slideRange
 * where 0 is collapsed and 1 is expanded; topFor and offsetOf convert between this fraction and a
 * pixel top. A state set from code either snaps on the next layout through the snap flag or
 * animates through smoothSlideViewTo and computeScroll. Drags and settles report through
 * DragCallback, which updates slideOffset, notifies listeners and fixes the state when the helper
 * goes idle, while dispatchTouchEvent decides per move whether a vertical gesture over the
 * scrollable view scrolls it or moves the panel.
 */
package com.sothree.slidinguppanel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

import com.ralvinor.okumaarabic.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Panel (second child) that slides up over the main view (first child); a reduced form of the
 * umano sliding up panel with the members the reader calls (ANCHORED2, jumps without scrolling).
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * Order matters: the constructor indexes values() with the umanoInitialState attribute, so
     * reordering changes which state an attribute value selects.
     */
    public enum PanelState {EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING, ANCHORED2}

    /**
     * Both callbacks run synchronously from the drag callbacks and setPanelStateInternal;
     * onPanelSlide fires on every position change, including each frame of a settle animation.
     */
    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    // Not set by the panel itself; callers clear it when it is set.
    public Handler handler;

    /**
     * Copy-on-write, so a listener can add listeners while being notified without a
     * ConcurrentModificationException.
     */
    private final List<PanelSlideListener> listeners = new CopyOnWriteArrayList<>();
    private final ViewDragHelper dragHelper;
    private final ScrollableViewHelper scrollableViewHelper = new ScrollableViewHelper();
    private final Paint fadePaint = new Paint();
    /**
     * The gradient runs from its first colour at the bottom to transparent at the top, so it is
     * darkest against the panel's edge.
     */
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0x40000000, 0});
    /**
     * Read once from XML attributes; panelHeight is the strip of the collapsed panel left visible,
     * 68dp by default.
     */
    private final int panelHeight, shadowHeight, fadeColor, dragViewId, scrollableViewId;
    private final boolean overlay;
    // anchor no 1 is ANCHORED, no 2 is ANCHORED2
    private final float[] anchorPoints = {1f, 1f};
    /**
     * DRAGGING whenever the helper moves the panel, by finger or by settling; a final state is set
     * only when the helper goes idle or a change is applied directly.
     */
    private PanelState state;
    private View dragView, scrollableView;
    /**
     * slideOffset goes below 0 when hidden; initialX and initialY hold the gesture's down point
     * for slop tests, prevX and prevY the last dispatched point for per-event steps.
     */
    private float slideOffset, initialX, initialY, prevX, prevY;
    private int slideRange;
    /**
     * snap asks the next onLayout to place the panel at its state's offset instead of the last
     * dragged one; unableToDrag marks a gesture begun off the drag view;
     * scrollableViewHandlingTouch marks moves passed on to the scrollable child.
     */
    private boolean snap = true, unableToDrag, scrollableViewHandlingTouch;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingUpPanelLayout);
        panelHeight = a.getDimensionPixelSize(R.styleable.SlidingUpPanelLayout_umanoPanelHeight, (int) (68 * density));
        shadowHeight = a.getDimensionPixelSize(R.styleable.SlidingUpPanelLayout_umanoShadowHeight, 0);
        dragViewId = a.getResourceId(R.styleable.SlidingUpPanelLayout_umanoDragView, 0);
        scrollableViewId = a.getResourceId(R.styleable.SlidingUpPanelLayout_umanoScrollableView, 0);
        overlay = a.getBoolean(R.styleable.SlidingUpPanelLayout_umanoOverlay, false);
        anchorPoints[0] = a.getFloat(R.styleable.SlidingUpPanelLayout_umanoAnchorPoint, 1f);
        // Default 1 selects COLLAPSED.
        state = PanelState.values()[a.getInt(R.styleable.SlidingUpPanelLayout_umanoInitialState, 1)];
        fadeColor = a.getColor(R.styleable.SlidingUpPanelLayout_umanoFadeColor, 0x99000000);
        a.recycle();
        // A sensitivity of 0.5 doubles the helper's touch slop, and flings below 400dp per second
        // count as no fling.
        dragHelper = ViewDragHelper.create(this, 0.5f, new DragCallback());
        dragHelper.setMinVelocity(400 * density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Without a drag view id the whole panel is the handle; without a scrollable view id the
        // field stays null, and isViewUnder returns false for null, which turns off the scroll
        // hand-off in dispatchTouchEvent.
        dragView = dragViewId != 0 ? findViewById(dragViewId) : getChildAt(1);
        scrollableView = scrollableViewId != 0 ? findViewById(scrollableViewId) : null;
        // A tap on the drag view is a click on the layout (its OnClickListener toggles the menu).
        dragView.setOnClickListener(v -> performClick());
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    public PanelState getPanelState() {
        return state;
    }

    /**
     * no is 1 for ANCHORED and 2 for ANCHORED2; other values throw ArrayIndexOutOfBoundsException.
     * The snap flag makes the next layout jump the panel to its state's offset, so a changed
     * anchor moves an anchored panel without animation.
     */
    public void setAnchorPoint(float anchorPoint, int no) {
        anchorPoints[no - 1] = anchorPoint;
        snap = true;
        requestLayout();
    }

    /** Slides to the state; ignored while the user drags the panel. */
    public void setPanelState(PanelState s) {
        // Ending a settle fires the helper's idle callback, which sets state from where the panel
        // stands, so the checks below see a settled state instead of DRAGGING.
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_SETTLING) dragHelper.abort();
        // After the abort above, DRAGGING can only mean a finger is moving the panel, and that
        // gesture wins.
        if (s == state || state == PanelState.DRAGGING) return;
        View panel = getChildAt(1);
        // Before the first layout there are no sizes to animate between, so the state is stored
        // and the next layout applies it through snap.
        if (!isLaidOut()) {
            setPanelStateWithoutScroll(s);
        } else if (dragHelper.smoothSlideViewTo(panel, panel.getLeft(), topFor(stateOffset(s)))) {
            postInvalidateOnAnimation();
        } else {
            setPanelStateInternal(s);
        }
    }

    /** Like setPanelState, but also from a drag in progress (used to hide and show the panel). */
    public void setPanelStateManually(PanelState s) {
        // Aborting ends a finger drag as well as a settle, and its idle callback replaces
        // DRAGGING, so setPanelState's guard no longer blocks.
        dragHelper.abort();
        setPanelState(s);
    }

    /**
     * The state changes now and the requested layout jumps the panel to that state's offset.
     */
    public void setPanelStateWithoutScroll(PanelState s) {
        dragHelper.abort();
        setPanelStateInternal(s);
        snap = true;
        requestLayout();
    }

    /**
     * The single place the state changes; listeners hear each real transition once and never a
     * repeat of the current state.
     */
    private void setPanelStateInternal(PanelState s) {
        PanelState old = state;
        if (old == s) return;
        state = s;
        // the main view takes the collapsed panel's height back while hidden
        if (old == PanelState.HIDDEN || s == PanelState.HIDDEN) requestLayout();
        for (PanelSlideListener l : listeners) l.onPanelStateChanged(this, old, s);
    }

    /**
     * Offset 0 leaves panelHeight visible above the bottom padding and 1 raises the top by
     * slideRange. Example: height 800, no padding, panelHeight 68, slideRange 500: offset 0 gives
     * top 732, 1 gives 232, 0.4 gives 532.
     */
    private int topFor(float offset) {
        return getMeasuredHeight() - getPaddingBottom() - panelHeight - Math.round(offset * slideRange);
    }

    /**
     * Inverse of topFor; a top below the collapsed one gives a negative fraction. With the numbers
     * above, top 532 gives (732 - 532) / 500 = 0.4.
     */
    private float offsetOf(int top) {
        return (float) (topFor(0) - top) / slideRange;
    }

    private float stateOffset(PanelState s) {
        switch (s) {
            case EXPANDED: return 1f;
            case COLLAPSED: return 0f;
            case ANCHORED: return anchorPoints[0];
            case ANCHORED2: return anchorPoints[1];
            // HIDDEN puts the top panelHeight below the collapsed top, at the bottom padding edge,
            // so the strip is off screen; with the example numbers that is -68 / 500 = -0.136.
            case HIDDEN: return offsetOf(topFor(0) + panelHeight);
        }
        // DRAGGING keeps the current position.
        return slideOffset;
    }

    /**
     * WRAP_CONTENT becomes AT_MOST max, MATCH_PARENT exactly max, and a fixed size exactly that
     * size even when it exceeds max.
     */
    private static int spec(int size, int max) {
        return size == LayoutParams.WRAP_CONTENT ? MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(size == LayoutParams.MATCH_PARENT ? max : size, MeasureSpec.EXACTLY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout always takes the full size it is offered, whatever the spec modes.
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        w -= getPaddingLeft() + getPaddingRight();
        h -= getPaddingTop() + getPaddingBottom();
        View main = getChildAt(0), panel = getChildAt(1);
        // Unless overlaying or hidden, the main view ends panelHeight above the bottom so the
        // collapsed strip never covers it; its height is always exact and only its width follows
        // its layout params.
        main.measure(spec(main.getLayoutParams().width, w), spec(overlay || state == PanelState.HIDDEN ? h : h - panelHeight, h));
        panel.measure(spec(panel.getLayoutParams().width, w), spec(panel.getLayoutParams().height, h));
        // Both children must exist, since getChildAt(0) and getChildAt(1) are used without checks
        // here and in layout and drawing.
        slideRange = panel.getMeasuredHeight() - panelHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only a state set from code snaps; after a drag slideOffset already matches the panel, so
        // laying out at it keeps the panel where the finger left it.
        if (snap) {
            slideOffset = stateOffset(state);
            snap = false;
        }
        View main = getChildAt(0), panel = getChildAt(1);
        int left = getPaddingLeft(), top = topFor(slideOffset);
        main.layout(left, getPaddingTop(), left + main.getMeasuredWidth(), getPaddingTop() + main.getMeasuredHeight());
        panel.layout(left, top, left + panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        // Darkens the main view above the panel's top by scaling the fade colour's alpha byte with
        // slideOffset, keeping its RGB; nothing is drawn when collapsed or hidden. Example: the
        // default alpha 0x99 (153) at offset 0.5 gives alpha 76.
        if (child == getChildAt(0) && slideOffset > 0) {
            fadePaint.setColor((int) ((fadeColor >>> 24) * slideOffset) << 24 | fadeColor & 0xffffff);
            canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), getChildAt(1).getTop(), fadePaint);
        }
        return result;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View panel = getChildAt(1);
        if (shadowHeight > 0 && panel.getVisibility() == VISIBLE) {
            // Occupies the shadowHeight pixels just above the panel and is drawn after the
            // children, so it lies over the main view.
            shadow.setBounds(panel.getLeft(), panel.getTop() - shadowHeight, panel.getRight(), panel.getTop());
            shadow.draw(canvas);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame advances a settle started by setPanelState or onViewReleased and asks for
        // another frame until the helper reports it finished.
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation();
    }

    /**
     * Adds this layout's screen position to a point in its own coordinates and tests it against
     * the view's on-screen rectangle, so the view may be nested at any depth.
     */
    private boolean isViewUnder(View view, int x, int y) {
        if (view == null) return false;
        int[] v = new int[2], p = new int[2];
        view.getLocationOnScreen(v);
        getLocationOnScreen(p);
        x += p[0];
        y += p[1];
        return x >= v[0] && x < v[0] + view.getWidth() && y >= v[1] && y < v[1] + view.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the scrollable child owns the gesture the panel neither intercepts nor keeps any
        // helper gesture.
        if (scrollableViewHandlingTouch) {
            dragHelper.abort();
            return false;
        }
        // adx and ady are distances from the down point; on ACTION_DOWN they are stale, and no
        // branch reads them there.
        float x = ev.getX(), y = ev.getY(), adx = Math.abs(x - initialX), ady = Math.abs(y - initialY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = x;
                initialY = y;
                // A gesture that starts outside the drag view is never captured; unableToDrag
                // stays set until the next down.
                unableToDrag = !isViewUnder(dragView, (int) x, (int) y);
                if (unableToDrag) {
                    dragHelper.cancel();
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // a sideways move belongs to the children
                if (ady > dragHelper.getTouchSlop() && adx > ady) {
                    dragHelper.cancel();
                    unableToDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A release during a drag goes to the helper, so onViewReleased settles the panel,
                // and the event is consumed.
                if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
                    dragHelper.processTouchEvent(ev);
                    return true;
                }
                break;
        }
        if (dragHelper.shouldInterceptTouchEvent(ev)) return true;
        // ViewDragHelper looks under the current point: a drag begun on the panel may leave it first
        if (!unableToDrag && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ady > dragHelper.getTouchSlop()) {
            // Capturing by the first pointer's id starts the drag wherever the finger now is.
            dragHelper.captureChildView(getChildAt(1), ev.getPointerId(0));
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event reaching here goes to the helper and is consumed, so it never falls through
        // to views behind the layout.
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (unableToDrag && action != MotionEvent.ACTION_DOWN) {
            // cancel, not abort: a touch on the main view must not stop a slide the reader started
            dragHelper.cancel();
            return super.dispatchTouchEvent(ev);
        }
        // prevX and prevY follow every dispatched event, so dx and dy are the step since the last
        // event, not since the down.
        float x = ev.getX(), y = ev.getY(), dx = x - prevX, dy = y - prevY;
        prevX = x;
        prevY = y;
        if (action == MotionEvent.ACTION_DOWN) {
            scrollableViewHandlingTouch = false;
        } else if (action == MotionEvent.ACTION_MOVE && Math.abs(dx) <= Math.abs(dy)
                && isViewUnder(scrollableView, (int) initialX, (int) initialY)) {
            if (dy > 0) {
                // Downward: the scrollable child scrolls back to its top before the panel follows.
                if (scrollableViewHelper.getScrollableViewScrollPosition(scrollableView, true) > 0) {
                    scrollableViewHandlingTouch = true;
                    return super.dispatchTouchEvent(ev);
                }
                // When the child stops scrolling mid-gesture it is sent a cancel, and this event
                // is turned into a down so the helper starts a fresh drag from here.
                if (scrollableViewHandlingTouch) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    ev.setAction(MotionEvent.ACTION_DOWN);
                }
                scrollableViewHandlingTouch = false;
                return onTouchEvent(ev);
            } else if (dy < 0) {
                // Upward: the panel expands fully before the child scrolls.
                if (slideOffset < 1f) {
                    scrollableViewHandlingTouch = false;
                    return onTouchEvent(ev);
                }
                // At full expansion a running panel drag is cancelled and the event becomes a
                // down, so the child begins its scroll cleanly from this point.
                if (!scrollableViewHandlingTouch && dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
                    dragHelper.cancel();
                    ev.setAction(MotionEvent.ACTION_DOWN);
                }
                scrollableViewHandlingTouch = true;
                return super.dispatchTouchEvent(ev);
            }
        } else if (action == MotionEvent.ACTION_UP && scrollableViewHandlingTouch) {
            // Clears helper state after a gesture the child scrolled; the flag itself is reset on
            // the next down.
            dragHelper.abort();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only the panel is captured, it moves only vertically between the collapsed and expanded
     * tops, and a release settles it at collapsed, the first anchor or expanded.
     */
    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return !unableToDrag && child == getChildAt(1);
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState != ViewDragHelper.STATE_IDLE) return;
            // Exact 1 or 0 give EXPANDED or COLLAPSED and below 0 gives HIDDEN; any other top is
            // ANCHORED2 only when it is the second anchor's top and differs from the first's,
            // otherwise ANCHORED, even between named positions. Example with anchors 0.4 and 0.7
            // and the topFor numbers: a stop at top 382 gives ANCHORED2.
            slideOffset = offsetOf(getChildAt(1).getTop());
            setPanelStateInternal(slideOffset == 1f ? PanelState.EXPANDED : slideOffset == 0f ? PanelState.COLLAPSED
                    : slideOffset < 0f ? PanelState.HIDDEN : getChildAt(1).getTop() == topFor(anchorPoints[1])
                    && getChildAt(1).getTop() != topFor(anchorPoints[0]) ? PanelState.ANCHORED2 : PanelState.ANCHORED);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Each move marks the state DRAGGING, which notifies listeners only at the first move,
            // then reports the new fraction; invalidate redraws the fade.
            slideOffset = offsetOf(top);
            setPanelStateInternal(PanelState.DRAGGING);
            for (PanelSlideListener l : listeners) l.onPanelSlide(changedView, slideOffset);
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Only the first anchor is used. An upward fling goes to the anchor from at or below
            // it, else to expanded; a downward fling to the anchor from at or above it, else to
            // collapsed; with no speed the nearest by midpoints wins. Example, anchor 0.4: offset
            // 0.75 goes to 1 (midpoint 0.7), 0.5 to 0.4, 0.15 to 0 (midpoint 0.2).
            float anchor = anchorPoints[0], target;
            if (yvel < 0) target = slideOffset <= anchor ? anchor : 1f;
            else if (yvel > 0) target = slideOffset >= anchor ? anchor : 0f;
            else target = slideOffset >= (1f + anchor) / 2 ? 1f : slideOffset >= anchor / 2 ? anchor : 0f;
            // Keeps the panel's left; computeScroll drives the rest of the settle.
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), topFor(target));
            invalidate();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A nonzero range lets the helper count vertical motion toward its slop and scales
            // settle durations.
            return slideRange;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return child.getLeft();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Drags stay between the expanded and collapsed tops, so HIDDEN is reached only from
            // code.
            return Math.min(Math.max(top, topFor(1f)), topFor(0f));
        }
    }
}
