/*
 * Holds the video setting screen's ratio row, music picker row and music name, all passed in by
 * the caller.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Binding for fragment_video_setting.
 */
public final class FragmentVideoSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FlexboxLayout ratioLayout;

  @NonNull
  public final FlexboxLayout selectMusic;

  @NonNull
  public final TextView musicName;

  /**
   * ratioLayout and selectMusic are both FlexboxLayouts, so only the argument order tells them
   * apart. Swapping them compiles and binds the wrong row.
   */
  public FragmentVideoSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout ratioLayout, @NonNull FlexboxLayout selectMusic,
      @NonNull TextView musicName) {
    this.root = rootView;
    this.ratioLayout = ratioLayout;
    this.selectMusic = selectMusic;
    this.musicName = musicName;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the ConstraintLayout stored in root, typed as View.
    return root;
  }
}
