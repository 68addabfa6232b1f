/*
 * Holds the already-found views of the post edit form and hands back the ConstraintLayout as the
 * root. The constructor only stores its arguments. Five fields are second names set from the same
 * argument as another field, so a change made through either name reaches the same view. Nothing
 * else is shared between fields.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvera.app.scaffold.view.SelectTag;

/**
 * Binding for fragment_post_edit. filterContainer is the name the tag loader uses for
 * postEditContainer; the toggles read the choice pairs as anonymousOn/Off (view only / can be
 * copied) and publishOn/Off (challenge yes / no).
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
  public final SelectTag challengeNo;

  @NonNull
  public final TextView challengeText;

  @NonNull
  public final LinearLayout challengeTip;

  @NonNull
  public final SelectTag challengeYes;

  @NonNull
  public final SelectTag postEditCanbe;

  @NonNull
  public final LinearLayout postEditContainer;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final EditText postEditDesc;

  @NonNull
  public final EditText postEditTitle;

  @NonNull
  public final SelectTag postEditViewonly;

  public final SelectTag anonymousOn;

  public final SelectTag anonymousOff;

  public final SelectTag publishOn;

  public final SelectTag publishOff;

  public PostEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout authorizationChoose, @NonNull TextView authorizationTitle,
      @NonNull LinearLayout challengeLayout, @NonNull SelectTag challengeNo,
      @NonNull TextView challengeText, @NonNull LinearLayout challengeTip,
      @NonNull SelectTag challengeYes, @NonNull SelectTag postEditCanbe,
      @NonNull LinearLayout postEditContainer, @NonNull EditText postEditDesc,
      @NonNull EditText postEditTitle, @NonNull SelectTag postEditViewonly) {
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
    // This is the same LinearLayout object as postEditContainer, not a copy, so views added under
    // either name appear in one container.
    this.filterContainer = postEditContainer;
    this.postEditDesc = postEditDesc;
    this.postEditTitle = postEditTitle;
    this.postEditViewonly = postEditViewonly;
    // These four lines pair up the view-only and can-be-copied tags, then the yes and no challenge
    // tags. Checking anonymousOn is the same as checking postEditViewonly.
    this.anonymousOn = postEditViewonly;
    this.anonymousOff = postEditCanbe;
    this.publishOn = challengeYes;
    this.publishOff = challengeNo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
