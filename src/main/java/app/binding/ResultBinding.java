/*
 * Serves two unrelated layouts with one class. The constructor chosen decides which set of fields
 * holds views, and it sets every field of the other set to null. Callers must read only the fields
 * of the layout they built it for. getRoot returns the ConstraintLayout root in both cases.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.login.widget.LoginButton;

/**
 * One name for two layouts: the login landing page (activity_new_login) and the render result
 * panel of RenderProcessActivity. Each constructor fills its own views; the other layout's fields
 * stay null. fragment is also named fragmentContainer.
 */
public final class ResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  public final ImageView email;
  public final FrameLayout facebook;
  public final LoginButton facebookButton;
  public final FrameLayout fragment;
  public final FrameLayout fragmentContainer;
  public final TextView goLogin;
  public final ImageView google;
  public final TextView privacyText;
  public final Toolbar toolbar;
  public final ImageView twitter;

  /**
   * The result-panel fields. The login constructor sets each of these to null.
   */
  public final TextView back;
  public final LinearLayout content;
  public final View cover;
  public final LinearLayout failDesignList;
  public final TextView failText;
  public final ConstraintLayout panel;
  public final TextView next;
  public final LinearLayout success;
  public final TextView successText;

  /**
   * Builds the login landing binding. Every result-panel field ends up null, so reading back or
   * success on this instance gives null.
   */
  public ResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView email,
      @NonNull FrameLayout facebook, @NonNull LoginButton facebookButton,
      @NonNull FrameLayout fragment, @NonNull TextView goLogin, @NonNull ImageView google,
      @NonNull TextView privacyText, @NonNull Toolbar toolbar, @NonNull ImageView twitter) {
    this.rootView = rootView;
    this.email = email;
    this.facebook = facebook;
    this.facebookButton = facebookButton;
    this.fragment = fragment;
    // The same FrameLayout as fragment, so the alias is null exactly when fragment is.
    this.fragmentContainer = fragment;
    this.goLogin = goLogin;
    this.google = google;
    this.privacyText = privacyText;
    this.toolbar = toolbar;
    this.twitter = twitter;
    this.back = null;
    this.content = null;
    this.cover = null;
    this.failDesignList = null;
    this.failText = null;
    this.panel = null;
    this.next = null;
    this.success = null;
    this.successText = null;
  }

  /**
   * Builds the render result binding. Every login field, fragmentContainer included, ends up null.
   */
  public ResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView back,
      @NonNull LinearLayout content, @NonNull View cover, @NonNull LinearLayout failDesignList,
      @NonNull TextView failText, @NonNull ConstraintLayout panel, @NonNull TextView next,
      @NonNull LinearLayout success, @NonNull TextView successText) {
    this.rootView = rootView;
    this.back = back;
    this.content = content;
    this.cover = cover;
    this.failDesignList = failDesignList;
    this.failText = failText;
    this.panel = panel;
    this.next = next;
    this.success = success;
    this.successText = successText;
    this.email = null;
    this.facebook = null;
    this.facebookButton = null;
    this.fragment = null;
    this.fragmentContainer = null;
    this.goLogin = null;
    this.google = null;
    this.privacyText = null;
    this.toolbar = null;
    this.twitter = null;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
