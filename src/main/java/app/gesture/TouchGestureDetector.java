/*
 * Turns raw touch events into drags, flings and pinch zooms on a ZoomableView. onTouchEvent
 * follows one active pointer and measures each move against the touch slop. Once a drag starts, it
 * posts each move as a translation of the view's matrix and decides whether the parent may
 * intercept. On ACTION_UP with enough velocity, it sets up a FlingRunnable bounded by the
 * content's display rectangle. Pinch steps reported by scaleDetector go through a listener that
 * forwards the factor and focus point to zoomBy.
 */
package app.gesture;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public final class TouchGestureDetector {

    /**
     * Every use casts this to ZoomableView, so a listener of any other type fails with
     * ClassCastException.
     */
    public final ZoomListener listener;

    /**
     * Checked during drags: while a scale is in progress, moves are not applied as translations.
     */
    public final ScaleGestureDetector scaleDetector;

    /**
     * Minimum fling speed in pixels per second from ViewConfiguration; a release slower than this
     * on both axes ends without a fling.
     */
    public final float minimumVelocity;
    /**
     * Distance in pixels a pointer must travel from its last recorded position before a drag
     * starts.
     */
    public final float touchSlop;
    /**
     * Obtained on ACTION_DOWN, then recycled and set to null on ACTION_UP or ACTION_CANCEL.
     */
    public VelocityTracker velocityTracker;
    /**
     * Set once the slop is passed and stays true until the next ACTION_DOWN clears it.
     */
    public boolean isDragging;
    /**
     * Position from the last processed event; each move is measured as a delta from it.
     */
    public float lastTouchY;
    public float lastTouchX;
    /**
     * -1 means no pointer is tracked; ACTION_DOWN sets it, ACTION_POINTER_UP may switch it to
     * another pointer, and ACTION_UP and ACTION_CANCEL clear it.
     */
    public int activePointerId = -1;
    /**
     * Index of the active pointer, recomputed at the end of each onTouchEvent call and used by the
     * next event.
     */
    public int activePointerIndex = 0;

    /**
     * Forwards each pinch step to zoomBy with its focus point.
     */
    final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        ScaleListener() {
        }

        @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
        public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            float scaleFactor = scaleGestureDetector.getScaleFactor();
            // A NaN or infinite factor is dropped; returning false makes the detector keep
            // accumulating until it gets a usable step.
            if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                return false;
            }
            ((ZoomableView) TouchGestureDetector.this.listener).zoomBy(scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
            return true;
        }

        @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
        public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            return true;
        }

        @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
        public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        }
    }

    public TouchGestureDetector(Context context, ZoomListener listener) {
        this.minimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.listener = listener;
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    public final void onTouchEvent(MotionEvent motionEvent) {
        float x;
        float y;
        // Masking strips the pointer index bits, so ACTION_POINTER_UP is recognised whichever
        // pointer was lifted.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        // ACTION_DOWN starts a gesture: it follows the first pointer, starts a fresh tracker and
        // clears the drag flag.
        if (action == MotionEvent.ACTION_DOWN) {
            this.activePointerId = motionEvent.getPointerId(0);
            VelocityTracker tracker = VelocityTracker.obtain();
            this.velocityTracker = tracker;
            if (tracker != null) {
                tracker.addMovement(motionEvent);
            }
            // If reading at activePointerIndex throws, the primary pointer's coordinates are used
            // instead.
            try {
                x = motionEvent.getX(this.activePointerIndex);
            } catch (Exception unused) {
                x = motionEvent.getX();
            }
            this.lastTouchX = x;
            try {
                y = motionEvent.getY(this.activePointerIndex);
            } catch (Exception unused) {
                y = motionEvent.getY();
            }
            this.lastTouchY = y;
            this.isDragging = false;
        } else {
            // otherPointerIndex is the fallback pointer for ACTION_POINTER_UP. dragging starts as
            // true, so a move that passes the slop check sets isDragging.
            int otherPointerIndex = 1;
            boolean dragging = true;
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    try {
                        x = motionEvent.getX(this.activePointerIndex);
                    } catch (Exception unused) {
                        x = motionEvent.getX();
                    }
                    try {
                        y = motionEvent.getY(this.activePointerIndex);
                    } catch (Exception unused) {
                        y = motionEvent.getY();
                    }
                    // E.g. a move from (100,100) to (106,108) gives dx 6 and dy 8, a distance of
                    // 10, which starts a drag when touchSlop is at most 10.
                    float dx = x - this.lastTouchX;
                    float dy = y - this.lastTouchY;
                    if (!this.isDragging) {
                        if (Math.sqrt((dy * dy) + (dx * dx)) < this.touchSlop) {
                            dragging = false;
                        }
                        this.isDragging = dragging;
                    }
                    // While dragging, the delta is applied only if no pinch is running, but the
                    // last position and the tracker are updated either way.
                    if (this.isDragging) {
                        ZoomableView zoomableView = (ZoomableView) this.listener;
                        TouchGestureDetector touchGestureDetector = zoomableView.gestureDetector;
                        if (!touchGestureDetector.scaleDetector.isInProgress()) {
                            zoomableView.matrix.postTranslate(dx, dy);
                            zoomableView.applyMatrix();
                            ViewParent parent = zoomableView.view.getParent();
                            // The parent is kept from intercepting when edge handoff is off, a
                            // scale is running, or the view blocks interception.
                            if (!zoomableView.allowParentInterceptOnEdge || touchGestureDetector.scaleDetector.isInProgress() || zoomableView.blockParentIntercept) {
                                if (parent != null) {
                                    parent.requestDisallowInterceptTouchEvent(true);
                                }
                            } else {
                                // Let the parent take over once the content is dragged past its edge
                                int scrollEdge = zoomableView.scrollEdge;
                                // scrollEdge 2 releases the parent on any move, 0 only when dx is
                                // at least 1, and 1 only when dx is at most -1; other values never
                                // release it.
                                if (scrollEdge == 2 || ((scrollEdge == 0 && dx >= 1.0f) || (scrollEdge == 1 && dx <= -1.0f))) {
                                    if (parent != null) {
                                        parent.requestDisallowInterceptTouchEvent(false);
                                    }
                                }
                            }
                        }
                        this.lastTouchX = x;
                        this.lastTouchY = y;
                        VelocityTracker tracker = this.velocityTracker;
                        if (tracker != null) {
                            tracker.addMovement(motionEvent);
                        }
                    }
                } else if (action != MotionEvent.ACTION_CANCEL) {
                    if (action == MotionEvent.ACTION_POINTER_UP) {
                        // The lifted pointer's index sits in the action's index bits; e.g. index
                        // bits of 1 give pointerIndex 1.
                        int pointerIndex = (MotionEvent.ACTION_POINTER_INDEX_MASK & motionEvent.getAction())
                                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                        if (motionEvent.getPointerId(pointerIndex) == this.activePointerId) {
                            // If the lifted pointer was the active one, tracking moves to index 0,
                            // or to index 1 when index 0 was lifted. The last position is reset to
                            // that pointer so the next move has no sudden delta.
                            if (pointerIndex != 0) {
                                otherPointerIndex = 0;
                            }
                            this.activePointerId = motionEvent.getPointerId(otherPointerIndex);
                            this.lastTouchX = motionEvent.getX(otherPointerIndex);
                            this.lastTouchY = motionEvent.getY(otherPointerIndex);
                        }
                    }
                } else {
                    // ACTION_CANCEL drops tracking without any fling.
                    this.activePointerId = -1;
                    VelocityTracker tracker = this.velocityTracker;
                    if (tracker != null) {
                        tracker.recycle();
                        this.velocityTracker = null;
                    }
                }
            } else {
                // ACTION_UP ends tracking; a fling is only considered if a drag was in progress.
                this.activePointerId = -1;
                if (this.isDragging && this.velocityTracker != null) {
                    try {
                        x = motionEvent.getX(this.activePointerIndex);
                    } catch (Exception unused) {
                        x = motionEvent.getX();
                    }
                    this.lastTouchX = x;
                    try {
                        y = motionEvent.getY(this.activePointerIndex);
                    } catch (Exception unused) {
                        y = motionEvent.getY();
                    }
                    this.lastTouchY = y;
                    this.velocityTracker.addMovement(motionEvent);
                    // Velocities are in pixels per second; the faster axis is compared with the
                    // fling minimum.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float xVelocity = this.velocityTracker.getXVelocity();
                    float yVelocity = this.velocityTracker.getYVelocity();
                    if (Math.max(Math.abs(xVelocity), Math.abs(yVelocity)) >= this.minimumVelocity) {
                        // Negated because the scroller works in offsets of -left and -top, which
                        // grow opposite to the finger's movement.
                        int velocityX = (int) (-xVelocity);
                        int velocityY = (int) (-yVelocity);
                        ZoomableView zoomableView = (ZoomableView) this.listener;
                        View view = zoomableView.view;
                        // The new runnable is stored on the view and posted even when no display
                        // rectangle is found; in that case its scroller is never started.
                        ZoomableView.FlingRunnable flingRunnable = zoomableView.new FlingRunnable(view.getContext());
                        zoomableView.flingRunnable = flingRunnable;
                        int width = view.getWidth();
                        // The usable area excludes padding on each side.
                        int viewWidth = (width - view.getPaddingLeft()) - view.getPaddingRight();
                        int height = view.getHeight();
                        int viewHeight = (height - view.getPaddingTop()) - view.getPaddingBottom();
                        zoomableView.cancelFling();
                        RectF displayRect = zoomableView.getDisplayRect(zoomableView.getDrawMatrix());
                        if (displayRect != null) {
                            // An axis on which the content fits the view is pinned to its start position
                            int startX = Math.round(-displayRect.left);
                            float availableWidth = viewWidth;
                            // E.g. content 1500 wide with left at -200 in a 1000-wide view gives
                            // startX 200 and range 0 to 500; content 800 wide gives minX = maxX =
                            // startX.
                            int maxX = availableWidth < displayRect.width() ? Math.round(displayRect.width() - availableWidth) : startX;
                            int minX = availableWidth < displayRect.width() ? 0 : maxX;
                            int startY = Math.round(-displayRect.top);
                            float availableHeight = viewHeight;
                            int maxY = availableHeight < displayRect.height() ? Math.round(displayRect.height() - availableHeight) : startY;
                            int minY = availableHeight < displayRect.height() ? 0 : maxY;
                            flingRunnable.currentX = startX;
                            flingRunnable.currentY = startY;
                            // The fling is skipped only when both starts already equal their
                            // maxima, which includes content that fits on both axes.
                            if (startX != maxX || startY != maxY) {
                                flingRunnable.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
                            }
                        }
                        view.post(zoomableView.flingRunnable);
                    }
                }
                // Recycled whether or not a fling happened.
                VelocityTracker tracker = this.velocityTracker;
                if (tracker != null) {
                    tracker.recycle();
                    this.velocityTracker = null;
                }
            }
        }
        // Converts the id to an index for the next event, falling back to pointer id 0 when none
        // is tracked; findPointerIndex gives -1 if that id is absent.
        this.activePointerIndex = motionEvent.findPointerIndex(this.activePointerId != -1 ? this.activePointerId : 0);
    }
}
