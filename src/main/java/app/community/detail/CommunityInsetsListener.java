package app.community.detail;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import ui.view.w0_2;
import ui.view.y0_2;
import u2.e_2;

import com.alvera.app.scaffold.ui.community.detail.CommunityDetailActivity;

/**
 * Lifts the comment bar above the keyboard.
 */
public final class CommunityInsetsListener extends w0_2.b_2 {
    public final CommunityDetailActivity activity;

    public CommunityInsetsListener(CommunityDetailActivity communityDetailActivity) {
        this.activity = communityDetailActivity;
    }

    @Override
    public final y0_2 a(y0_2 insets) {
        e_2 imeInsets = insets.a(8);
        e_2 navigationInsets = insets.a(2);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) this.activity.commentLayout.getLayoutParams();
        // The margin is the difference of the two insets, clamped at 0. For example, 900 and 120
        // give 780, while 0 and 120 give 0 rather than -120.
        int bottomMargin = imeInsets.d - navigationInsets.d;
        if (bottomMargin < 0) {
            bottomMargin = 0;
        }
        marginLayoutParams.setMargins(0, 0, 0, bottomMargin);
        this.activity.commentLayout.setLayoutParams(marginLayoutParams);
        return insets;
    }
}
