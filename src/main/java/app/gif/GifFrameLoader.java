/*
 * Drives GIF playback one frame at a time. loadNextFrame advances the GifDecoder and asks Glide to
 * render the new frame into a DelayTarget. When the bitmap is ready, the target posts it to a
 * main-looper Handler at the frame's due time. The handler calls onFrameReady, which swaps in the
 * frame, notifies every FrameCallback, queues the replaced target for clearing and starts the next
 * load. The flags started, loading and cleared gate this loop, and message codes 1 and 2 carry
 * frames and targets through the handler.
 */
package app.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import java.util.ArrayList;

/**
 * A class for streaming and displaying the frames of an animated GIF.
 */
public final class GifFrameLoader {
    /**
     * Raw list of FrameCallback listeners; onFrameReady casts each element, so anything else added
     * fails there.
     */
    public final ArrayList callbacks;
    public final RequestManager requestManager;
    public final Handler handler;
    public final BitmapPool bitmapPool;
    /**
     * True while a frame request is in flight; loadNextFrame does nothing until onFrameReady
     * resets it.
     */
    public boolean loading;
    /**
     * Playback gate: while false, loadNextFrame returns at once, and a finished frame is parked in
     * next instead of being shown.
     */
    public boolean started;
    /**
     * When set, any frame that completes is handed straight to the handler for clearing instead of
     * being shown.
     */
    public boolean cleared;
    public RequestBuilder<Bitmap> requestBuilder;
    public Transformation<Bitmap> transformation;
    /**
     * current is the frame on display, next is a finished frame held while stopped, and
     * pendingTarget is the request now loading.
     */
    public DelayTarget current;
    public DelayTarget next;
    public DelayTarget pendingTarget;
    /**
     * Initial bitmap, returned to the pool as soon as the first decoded frame that has a bitmap
     * replaces it.
     */
    public Bitmap firstFrame;

    public final GifDecoder gifDecoder;

    /**
     * Byte size and dimensions are all taken from the first frame in setFrameTransformation.
     */
    public int bitmapSize;
    public int frameWidth;
    public int frameHeight;

    public interface FrameCallback {
        void onFrameReady();
    }

    public GifFrameLoader(Glide glide, StandardGifDecoder decoder, int width, int height, UnitTransformation frameTransformation, Bitmap firstFrame) {
        BitmapPool pool = glide.getBitmapPool();
        Context context = glide.getContext();
        RequestManager manager = Glide.with(context);
        // Frames are rendered only into memory: no disk cache, no memory-cache reuse, bitmaps from
        // the animation pool, and a fixed output size of width by height.
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).useAnimationPool(true).skipMemoryCache(true).override(width, height));
        this.callbacks = new ArrayList();
        this.requestManager = manager;
        // The handler is bound to the main looper, so frame delivery and target clearing both run
        // on the UI thread.
        Handler frameHandler = new Handler(Looper.getMainLooper(), new FrameHandlerCallback());
        this.bitmapPool = pool;
        this.handler = frameHandler;
        this.requestBuilder = builder;
        this.gifDecoder = decoder;
        // Must run after requestBuilder is assigned, since it applies the transformation to that
        // builder and records the first frame's size.
        setFrameTransformation(frameTransformation, firstFrame);
    }

    public final void loadNextFrame() {
        // Proceeds only when started is set and no load is pending.
        if (started) {
            if (loading) {
                return;
            }
        } else {
            return;
        }
        // A frame that finished while stopped is shown now, instead of a new one being decoded.
        DelayTarget next = this.next;
        if (next != null) {
            this.next = null;
            onFrameReady(next);
            return;
        }
        this.loading = true;
        int nextDelay = gifDecoder.getNextDelay();
        // The delay is read before advance, so it belongs to the frame now shown; with uptime 5000
        // and a 100 ms delay, the next frame is due at 5100 on the uptime clock that
        // sendMessageAtTime uses.
        long targetTime = SystemClock.uptimeMillis() + (long) nextDelay;
        gifDecoder.advance();
        this.pendingTarget = new DelayTarget(this.handler, gifDecoder.getCurrentFrameIndex(), targetTime);
        RequestBuilder<Bitmap> builder = this.requestBuilder;
        // A random signature gives each request a distinct cache key, so Glide does not hand back
        // a bitmap from an earlier frame of the same decoder.
        RequestOptions requestOptions = new RequestOptions().signature(new ObjectKey(Math.random()));
        RequestBuilder loadRequest = builder.apply(requestOptions).load(gifDecoder);
        DelayTarget pendingTarget = this.pendingTarget;
        loadRequest.into(pendingTarget);
    }

    /**
     * Runs from the handler when a frame's due time arrives, or directly from loadNextFrame for a
     * parked frame.
     */
    public final void onFrameReady(DelayTarget frame) {
        this.loading = false;
        // After clear, a finished target is only released through message 2, and no further load
        // starts.
        if (this.cleared) {
            this.handler.obtainMessage(2, frame).sendToTarget();
            return;
        }
        if (!this.started) {
            this.next = frame;
            return;
        }
        // A target whose load was cleared holds no bitmap; it is skipped, but the next load still
        // starts.
        if (frame.resource != null) {
            Bitmap firstBitmap = this.firstFrame;

            if (firstBitmap != null) {
                this.bitmapPool.put(firstBitmap);
                this.firstFrame = null;
            }
            DelayTarget previous = this.current;
            this.current = frame;
            ArrayList listeners = this.callbacks;
            int i = listeners.size();
            // Walks from last to first, so a callback that removes its own entry does not make the
            // loop skip another.
            while (true) {
                i += -1;
                if (i >= 0) {
                    Object listener = listeners.get(i);
                    FrameCallback frameCallback = (FrameCallback) listener;
                    frameCallback.onFrameReady();
                } else {
                    break;
                }
            }
            // The replaced frame is released through message 2 only after the listeners have
            // switched to the new one.
            if (previous != null) {
                this.handler.obtainMessage(2, previous).sendToTarget();
            }
        }
        this.loadNextFrame();
    }

    public final void setFrameTransformation(Transformation<Bitmap> newTransformation, Bitmap firstFrame) {
        // Both arguments must be non-null; Preconditions.checkNotNull throws otherwise.
        Preconditions.checkNotNull(newTransformation);
        this.transformation = newTransformation;
        Preconditions.checkNotNull(firstFrame);
        this.firstFrame = firstFrame;
        RequestBuilder<Bitmap> builder = this.requestBuilder;
        // Later frame requests pick up this transform because loadNextFrame builds from
        // requestBuilder.
        this.requestBuilder = builder.apply(new RequestOptions().transform(newTransformation));
        this.bitmapSize = Util.getBitmapByteSize(firstFrame);
        this.frameWidth = firstFrame.getWidth();
        this.frameHeight = firstFrame.getHeight();
    }

    /**
     * Code 1 passes a frame to onFrameReady and reports it handled. Code 2 clears the target
     * through the request manager, releasing its bitmap, yet returns false. Any other code returns
     * false.
     */
    public final class FrameHandlerCallback implements Handler.Callback {
        @Override
        public final boolean handleMessage(Message message) {
            // 1: a frame is ready to be shown, 2: a target is to be cleared
            int what = message.what;
            GifFrameLoader loader = GifFrameLoader.this;

            if (what != 1 && what != 2) {
                return false;
            } else {
                Object obj = message.obj;
                if (what == 1) {
                    loader.onFrameReady((DelayTarget) obj);
                    return true;
                } else {
                    DelayTarget target = (DelayTarget) obj;
                    loader.requestManager.clear(target);
                    return false;
                }
            }
        }
    }

    /**
     * Glide target for one frame; it keeps the decoded bitmap together with the frame index and
     * due time taken when the request was made.
     */
    public static final class DelayTarget extends CustomTarget<Bitmap> {
        public final Handler handler;
        public final int index;
        public final long targetTime;
        public Bitmap resource;

        public DelayTarget(Handler frameHandler, int frameIndex, long time) {
            this.handler = frameHandler;
            this.index = frameIndex;
            this.targetTime = time;
        }

        @Override
        public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
            resource = bitmap;
            // Delivery waits until targetTime; if that time has already passed, the message runs
            // as soon as the queue allows.
            handler.sendMessageAtTime(handler.obtainMessage(1, this), this.targetTime);
        }

        @Override
        public final void onLoadCleared(Drawable placeholder) {
            // After Glide clears the target the bitmap must not be used; onFrameReady then treats
            // the frame as empty.
            resource = null;
        }
    }
}
