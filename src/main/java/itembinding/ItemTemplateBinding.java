package itembinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvera.capp.R;

/**
 * A binding for small layouts of a root and three views: item_template (image, select frame,
 * text), item_music (name, select icon, time), the empty layout of fragment_video_list (root,
 * start-render text, tip), the name block of activity_user_intent, and the next button bound by
 * {@link #bind} (button, progress, label). The other field names are the ones those callers use
 * for the same three views.
 */
public final class ItemTemplateBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public final Object firstView;

  public final Object secondView;

  public final Object thirdView;

  public final Object image;

  public final Object primaryText;

  public final Object confirmButton;

  public final Object selectFrame;

  public final Object iconView;

  public final Object text;

  public final Object secondaryText;

  public final Object tip;

  public final Object title;

  public ItemTemplateBinding(@NonNull View rootView, Object firstView, Object secondView,
      Object thirdView, int kind) {
    this.rootView = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.image = firstView;
    this.primaryText = firstView;
    this.confirmButton = firstView;
    this.selectFrame = secondView;
    this.iconView = secondView;
    this.text = thirdView;
    this.secondaryText = thirdView;
    this.tip = thirdView;
    this.title = thirdView;
  }

  /** Binds the next-button layout: the root is the button, with next_progress and next_text. */
  @NonNull
  public static ItemTemplateBinding bind(@NonNull View view) {
    int id = R.id.next_progress;
    View progress = ViewBindings.findChildViewById(view, id);
    if (progress != null) {
      id = R.id.next_text;
      View label = ViewBindings.findChildViewById(view, id);
      if (label != null) {
        return new ItemTemplateBinding(view, view, progress, label, 0);
      }
    }
    String missing = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missing));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public View root() {
    return rootView;
  }
}
