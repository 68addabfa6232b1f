/*
 * Keeps the post screen's views in fields typed Object, so each caller must cast a field back to
 * its layout class before using it; getRoot is the one place that casts for them.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_post: the first button, the root again, the sliding panel, the page frame
 * and the second button.
 */
public final class ActivityPostBinding implements ViewBinding {
   public final Object root;
   public final Object firstButton;
   public final Object innerLayout;
   public final Object postContent;
   public final Object postFrame;
   public final Object secondButton;

   public ActivityPostBinding(ConstraintLayout rootLayout, TextView firstText, ConstraintLayout innerLayout, LinearLayout linearLayout, FrameLayout frameLayout, TextView secondText) {
      this.root = rootLayout;
      this.firstButton = firstText;
      this.innerLayout = innerLayout;
      // The LinearLayout is stored as postContent and the FrameLayout as postFrame, so the field
      // names differ from the parameter names.
      this.postContent = linearLayout;
      this.postFrame = frameLayout;
      this.secondButton = secondText;
   }

   @Override
   public final View getRoot() {
      // The cast holds because the constructor only ever stores a ConstraintLayout in root.
      return (ConstraintLayout)this.root;
   }
}
