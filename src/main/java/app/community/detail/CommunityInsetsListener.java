/*
 * Keeps the comment bar above the keyboard while the keyboard animates, by resetting its bottom
 * margin on each animation progress step.
 */
package app.community.detail;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

import com.alvera.app.scaffold.ui.community.detail.CommunityDetailActivity;

public final class CommunityInsetsListener extends WindowInsetsAnimationCompat.Callback {
    public final CommunityDetailActivity activity;

    public CommunityInsetsListener(CommunityDetailActivity communityDetailActivity) {
        // DISPATCH_MODE_STOP keeps this animation from being dispatched on to the children of the
        // view it is set on.
        super(DISPATCH_MODE_STOP);
        this.activity = communityDetailActivity;
    }

    @Override
    public final WindowInsetsCompat onProgress(WindowInsetsCompat insets, List<WindowInsetsAnimationCompat> runningAnimations) {
        Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
        Insets navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) this.activity.commentLayout.getLayoutParams();
        // Subtracting the navigation bar inset makes the margin cover only the keyboard's height
        // above the navigation bar; e.g. keyboard 900 and nav 120 give 780, and a hidden keyboard
        // (0) gives -120, which is clamped to 0.
        int bottomMargin = imeInsets.bottom - navigationInsets.bottom;
        if (bottomMargin < 0) {
            bottomMargin = 0;
        }
        marginLayoutParams.setMargins(0, 0, 0, bottomMargin);
        this.activity.commentLayout.setLayoutParams(marginLayoutParams);
        return insets;
    }
}
