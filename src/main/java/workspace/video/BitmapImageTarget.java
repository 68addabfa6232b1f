/*
 * Glide target that puts a loaded bitmap straight into the video item's thumbnail view. Clearing
 * the load does nothing, so the thumbnail keeps showing the last bitmap it was given.
 */
package workspace.video;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.binding.VideoItemBinding;

public final class BitmapImageTarget extends CustomTarget<Bitmap> {
    public final VideoItemBinding binding;

    public BitmapImageTarget(VideoItemBinding videoItemBinding) {
        this.binding = videoItemBinding;
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        this.binding.thumbnail.setImageBitmap(bitmap);
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}
