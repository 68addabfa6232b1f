package app.request;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestCoordinator;

/**
 * Pairs a primary request with a thumb request and is itself a Request, so it can sit under a
 * parent coordinator. It always reports upward as this. Status codes as used here: 1 set by begin,
 * read by isRunning; 2 set by pause; 3 set at construction and by clear, read by isCleared; 4 set
 * by onRequestSuccess, read by isComplete; 5 set by onRequestFailed.
 */
public final class PairRequestCoordinator implements RequestCoordinator, Request {
    public boolean beginning;
    /**
     * Supplied by the caller. All methods but isEquivalentTo touch state only under it, and Java
     * monitors are reentrant, so nested calls on the same thread don't block.
     */
    public final Object lock;
    public final RequestCoordinator parent;
    /**
     * Both requests must be assigned before begin, clear, pause or isAnyResourceSet. Only
     * isEquivalentTo tolerates null.
     */
    public volatile Request primary;
    public int primaryStatus;
    public volatile Request thumb;
    public int thumbStatus;

    public PairRequestCoordinator(Object lock, RequestCoordinator parent) {
        this.primaryStatus = 3;
        this.thumbStatus = 3;
        this.lock = lock;
        this.parent = parent;
    }

    @Override
    public final boolean isAnyResourceSet() {
        boolean result;
        synchronized (this.lock) {
            result = true;
            if (!this.thumb.isAnyResourceSet()) {
                if (!this.primary.isAnyResourceSet()) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public final void onRequestFailed(Request request) {
        synchronized (this.lock) {
            // Any request other than the primary is treated as the thumb. Only the primary's
            // failure is passed to the parent.
            if (request.equals(this.primary)) {
                this.primaryStatus = 5;
                RequestCoordinator requestCoordinator = this.parent;
                if (requestCoordinator != null) {
                    requestCoordinator.onRequestFailed(this);
                }
            } else {
                this.thumbStatus = 5;
            }
        }
    }

    @Override
    public final boolean isEquivalentTo(Request request) {
        // Compares both halves pairwise without taking the lock. Two nulls count as equal.
        if (!(request instanceof PairRequestCoordinator)) {
            return false;
        }
        PairRequestCoordinator other = (PairRequestCoordinator) request;
        Request primaryRequest = this.primary;
        if (primaryRequest == null ? other.primary != null : !primaryRequest.isEquivalentTo(other.primary)) {
            return false;
        }
        Request thumbRequest = this.thumb;
        return thumbRequest == null ? other.thumb == null : thumbRequest.isEquivalentTo(other.thumb);
    }

    @Override
    public final void clear() {
        synchronized (this.lock) {
            // Clearing beginning stops a begin() already running on this thread from starting the
            // primary.
            this.beginning = false;
            this.primaryStatus = 3;
            this.thumbStatus = 3;
            this.thumb.clear();
            this.primary.clear();
        }
    }

    @Override
    public final boolean canSetImage(Request request) {
        boolean result;
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            result = true;
            // The primary may set an image unless the parent refuses. The thumb is refused once
            // primaryStatus is 4.
            if ((requestCoordinator != null && !requestCoordinator.canSetImage(this)) || (!request.equals(this.primary) && this.primaryStatus == 4)) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public final boolean canNotifyStatusChanged(Request request) {
        boolean result;
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            result = false;
            // Only the primary may notify, and only while neither request has a resource set.
            // isAnyResourceSet re-enters the same lock.
            if ((requestCoordinator == null || requestCoordinator.canNotifyStatusChanged(this)) && request.equals(this.primary) && !isAnyResourceSet()) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public final boolean canNotifyCleared(Request request) {
        boolean result;
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            result = true;
            // Refused for the thumb and while the primary is paused (status 2).
            if ((requestCoordinator != null && !requestCoordinator.canNotifyCleared(this)) || !request.equals(this.primary) || this.primaryStatus == 2) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public final boolean isCleared() {
        boolean result;
        synchronized (this.lock) {
            result = this.primaryStatus == 3;
        }
        return result;
    }

    @Override
    public final RequestCoordinator getRoot() {
        RequestCoordinator root;
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            // With no parent, this coordinator is the root.
            root = requestCoordinator != null ? requestCoordinator.getRoot() : this;
        }
        return root;
    }

    @Override
    public final void onRequestSuccess(Request request) {
        synchronized (this.lock) {
            // A thumb success is only recorded. Any other request counts as the primary: the
            // parent is told, then an unfinished thumb is cleared.
            if (request.equals(this.thumb)) {
                this.thumbStatus = 4;
                return;
            }
            this.primaryStatus = 4;
            RequestCoordinator requestCoordinator = this.parent;
            if (requestCoordinator != null) {
                requestCoordinator.onRequestSuccess(this);
            }
            if (!isDone(this.thumbStatus)) {
                this.thumb.clear();
            }
        }
    }

    @Override
    public final void begin() {
        synchronized (this.lock) {
            this.beginning = true;
            try {
                // The thumb is not started after a primary success (status 4) or while already
                // running.
                if (this.primaryStatus != 4 && this.thumbStatus != 1) {
                    this.thumbStatus = 1;
                    this.thumb.begin();
                }
                // Rechecked because a clear() reached from thumb.begin() on this thread resets
                // beginning, and then the primary is skipped.
                if (this.beginning && this.primaryStatus != 1) {
                    this.primaryStatus = 1;
                    this.primary.begin();
                }
            } finally {
                // Reset even when a child's begin throws.
                this.beginning = false;
            }
        }
    }

    @Override
    public final boolean isRunning() {
        boolean result;
        synchronized (this.lock) {
            result = this.primaryStatus == 1;
        }
        return result;
    }

    @Override
    public final boolean isComplete() {
        boolean result;
        synchronized (this.lock) {
            result = this.primaryStatus == 4;
        }
        return result;
    }

    @Override
    public final void pause() {
        synchronized (this.lock) {
            // Each request is paused only while its status is not done.
            if (!isDone(this.thumbStatus)) {
                this.thumbStatus = 2;
                this.thumb.pause();
            }
            if (!isDone(this.primaryStatus)) {
                this.primaryStatus = 2;
                this.primary.pause();
            }
        }
    }

    /** Success (4) and failure (5) are the done states. */
    public static boolean isDone(int status) {
        return status == 4 || status == 5;
    }
}
