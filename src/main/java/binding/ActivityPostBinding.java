package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_post: resolvers the first button, chain the root again, handlers the sliding
 * panel, frame the page frame, label the second button.
 */
public final class ActivityPostBinding implements ViewBinding {
   public final Object root;
   public final Object resolvers;
   public final Object chain;
   public final Object handlers;
   public final Object frame;
   public final Object label;

   public ActivityPostBinding(ConstraintLayout rootLayout, TextView firstText, ConstraintLayout innerLayout, LinearLayout linearLayout, FrameLayout frameLayout, TextView secondText) {
      this.root = rootLayout;
      this.resolvers = firstText;
      this.chain = innerLayout;
      this.handlers = linearLayout;
      this.frame = frameLayout;
      this.label = secondText;
   }

   @Override
   public final View getRoot() {
      return (ConstraintLayout)this.root;
   }
}
