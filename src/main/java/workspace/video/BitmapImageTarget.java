package workspace.video;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.binding.VideoItemBinding;

public final class BitmapImageTarget extends target.BaseImageTarget<Bitmap> {
    public final VideoItemBinding binding;

    public BitmapImageTarget(VideoItemBinding videoItemBinding) {
        this.binding = videoItemBinding;
    }

    @Override
    public final void onResourceReady(Object obj) {
        // Shows the loaded bitmap as the item thumbnail.
        this.binding.thumbnail.setImageBitmap((Bitmap) obj);
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}
