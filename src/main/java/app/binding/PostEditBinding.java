package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for fragment_post_edit. filterContainer is the name the tag loader uses for
 * postEditContainer.
 */
public final class PostEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout authorizationChoose;

  @NonNull
  public final TextView authorizationTitle;

  @NonNull
  public final LinearLayout challengeLayout;

  @NonNull
  public final TextView challengeNo;

  @NonNull
  public final TextView challengeText;

  @NonNull
  public final LinearLayout challengeTip;

  @NonNull
  public final TextView challengeYes;

  @NonNull
  public final TextView postEditCanbe;

  @NonNull
  public final LinearLayout postEditContainer;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final EditText postEditDesc;

  @NonNull
  public final EditText postEditTitle;

  @NonNull
  public final TextView postEditViewonly;

  public PostEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout authorizationChoose, @NonNull TextView authorizationTitle,
      @NonNull LinearLayout challengeLayout, @NonNull TextView challengeNo,
      @NonNull TextView challengeText, @NonNull LinearLayout challengeTip,
      @NonNull TextView challengeYes, @NonNull TextView postEditCanbe,
      @NonNull LinearLayout postEditContainer, @NonNull EditText postEditDesc,
      @NonNull EditText postEditTitle, @NonNull TextView postEditViewonly) {
    this.root = rootView;
    this.authorizationChoose = authorizationChoose;
    this.authorizationTitle = authorizationTitle;
    this.challengeLayout = challengeLayout;
    this.challengeNo = challengeNo;
    this.challengeText = challengeText;
    this.challengeTip = challengeTip;
    this.challengeYes = challengeYes;
    this.postEditCanbe = postEditCanbe;
    this.postEditContainer = postEditContainer;
    this.filterContainer = postEditContainer;
    this.postEditDesc = postEditDesc;
    this.postEditTitle = postEditTitle;
    this.postEditViewonly = postEditViewonly;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
