/*
 * Pairs a video grid item's root view with its thumbnail image. getRoot returns that root
 * unchanged.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a video grid item.
 */
public final class VideoItemBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final ImageView thumbnail;

  public VideoItemBinding(@NonNull View rootView, @NonNull ImageView thumbnail) {
    this.root = rootView;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
