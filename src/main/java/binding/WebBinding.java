/*
 * Holds the web page fragment's progress bar and HybridWebView under a RelativeLayout root.
 */
package binding;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvera.lib.bridge.ui.web.HybridWebView;

/**
 * Views of fragment_web.
 */
public final class WebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final HybridWebView webContent;

  public WebBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull HybridWebView webContent) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webContent = webContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns RelativeLayout rather than View, so callers get the narrower type; rootView is
    // private and reached only through here.
    return rootView;
  }
}
