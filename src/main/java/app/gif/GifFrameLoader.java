package app.gif;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

/**
 * A class for streaming and displaying the frames of an animated GIF.
 */
public final class GifFrameLoader {
    /**
     * Frame callbacks, notified on every newly shown frame; the list is walked from the last entry
     * to the first.
     */
    public final ArrayList callbacks;
    public final RequestManager requestManager;
    public final Handler handler;
    public final f5.d_2 bitmapPool;
    public boolean loading;
    public boolean started;
    public boolean cleared;
    public RequestBuilder<Bitmap> requestBuilder;
    public c5.l_2<Bitmap> transformation;
    /**
     * current is the frame on screen, next is a frame held back while stopped, and pendingTarget
     * is the frame being loaded.
     */
    public DelayTarget current;
    public DelayTarget next;
    public DelayTarget pendingTarget;
    public Bitmap firstFrame;

    public final b5.a_2 gifDecoder;

    public int bitmapSize;
    public int frameWidth;
    public int frameHeight;

    public interface FrameCallback {
        void onFrameReady();
    }

    public GifFrameLoader(Glide glide, b5.e_2 gifDecoder1, int i, int j, k5.c_2 transformation1, Bitmap firstFrame) {
        f5.d_2 bitmapPool1 = glide.a;
        ContextWrapper component1 = glide.c;
        RequestManager component2 = Glide.e(component1.getBaseContext());
        RequestBuilder<Bitmap> component4 = Glide.e(component1.getBaseContext()).e().B_2(((u5.h_2) ((u5.h_2) new u5.h_2().f(e5.l_2.a).z()).t()).n(i, j));
        this.callbacks = new ArrayList();
        this.requestManager = component2;
        // Handler on the main looper, so frame delivery and target clearing both run on the main
        // thread.
        Handler handler_ = new Handler(Looper.getMainLooper(), new FrameHandlerCallback());
        this.bitmapPool = bitmapPool1;
        this.handler = handler_;
        this.requestBuilder = component4;
        this.gifDecoder = gifDecoder1;
        setFrameTransformation(transformation1, firstFrame);
    }

    /**
     * Does nothing unless started and not already loading. A frame held in next is shown first,
     * before any new request is made.
     */
    public final void loadNextFrame() {
        if (started) {
            if (loading) {
                return;
            }
        } else {
            return;
        }
        DelayTarget next = this.next;
        if (next != null) {
            this.next = null;
            onFrameReady(next);
            return;
        }
        this.loading = true;
        b5.a_2 gifDecoder = this.gifDecoder;
        int nextDelay = gifDecoder.e();
        // The target time uses the uptimeMillis clock, which is the clock
        // Handler.sendMessageAtTime measures against.
        long time_ = SystemClock.uptimeMillis() + (long) nextDelay;
        gifDecoder.c();
        this.pendingTarget = new DelayTarget(this.handler, gifDecoder.f(), time_);
        RequestBuilder<Bitmap> builder = this.requestBuilder;
        u5.h_2 requestOptions = (u5.h_2) new u5.h_2().s(new x5.b_2(Math.random()));
        RequestBuilder loadRequest = builder.B_2(requestOptions).I(gifDecoder);
        DelayTarget pendingTarget = this.pendingTarget;
        RequestBuilder realRequest = loadRequest;
        loadRequest.F(pendingTarget, null, realRequest, y5.e_2.a);
    }

    /**
     * If cleared, the frame is sent back to be cleared. If not started, it is held in next. A
     * frame with a null resource is skipped, but loading still goes on.
     */
    public final void onFrameReady(DelayTarget frame) {
        this.loading = false;
        if (this.cleared) {
            this.handler.obtainMessage(2, frame).sendToTarget();
            return;
        }
        if (!this.started) {
            this.next = frame;
            return;
        }
        if (frame.resource != null) {
            Bitmap firstBitmap = this.firstFrame;

            // The first frame goes back to the bitmap pool once, when the first loaded frame
            // replaces it.
            if (firstBitmap != null) {
                this.bitmapPool.b(firstBitmap);
                this.firstFrame = null;
            }
            DelayTarget previous = this.current;
            this.current = frame;
            ArrayList listeners = this.callbacks;
            int i = listeners.size();
            // Walking backwards means a callback that removes its own entry does not make another
            // callback be skipped.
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
            // The previous frame is cleared only after the callbacks have moved to current. It is
            // posted to the handler rather than cleared inline.
            if (previous != null) {
                this.handler.obtainMessage(2, previous).sendToTarget();
            }
        }
        this.loadNextFrame();
    }

    /**
     * bitmapSize, frameWidth and frameHeight all come from firstFrame.
     */
    public final void setFrameTransformation(c5.l_2<Bitmap> transformation2, Bitmap firstFrame) {
        x9.b_2.G(transformation2);
        this.transformation = transformation2;
        x9.b_2.G(firstFrame);
        this.firstFrame = firstFrame;
        RequestBuilder<Bitmap> v = this.requestBuilder;
        this.requestBuilder = v.B_2(new u5.h_2().v(transformation2, true));
        this.bitmapSize = y5.l_2.c(firstFrame);
        this.frameWidth = firstFrame.getWidth();
        this.frameHeight = firstFrame.getHeight();
    }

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
                    // Message 2 returns false even though it was handled.
                    DelayTarget target = (DelayTarget) obj;
                    loader.requestManager.l(target);
                    return false;
                }
            }
        }
    }

    /**
     * Holds a loaded bitmap until targetTime and then posts message 1 carrying itself.
     */
    public static final class DelayTarget extends v5.c_2<Bitmap> {
        public final Handler handler;
        public final int index;
        public final long targetTime;
        public Bitmap resource;

        public DelayTarget(Handler handler_, int index_, long time) {
            this.handler = handler_;
            this.index = index_;
            this.targetTime = time;
        }

        @Override
        public final void f(Object resourceObj) {
            resource = (Bitmap) resourceObj;
            Handler handler = this.handler;
            handler.sendMessageAtTime(handler.obtainMessage(1, this), this.targetTime);
        }

        @Override
        public final void j(Drawable placeholder) {
            // A cleared target drops its bitmap, so onFrameReady will not show it.
            resource = null;
        }
    }
}
