/*
 * Looks up the views of one detail row once, when the holder is created, and keeps them. Binding
 * can then set the title icon and text, the picture pager and the page indicator without repeated
 * findViewById calls.
 */
package app.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.alvera.capp.R;

import app.base.BaseViewHolder;

public final class DetailViewHolder extends BaseViewHolder {
    public final ImageView titleImage;
    public final TextView titleText;
    public final ViewPager2 viewPager;
    /**
     * DetailAdapter hides this container for entries with fewer than two pictures; its two text
     * views hold the current page number and the picture count.
     */
    public final LinearLayout indicator;
    public final TextView indicatorIndex;
    public final TextView indicatorMax;

    public DetailViewHolder(View itemView) {
        super(itemView);
        titleImage = itemView.findViewById(R.id.item_detail_normal_title_image);
        titleText = itemView.findViewById(R.id.item_detail_normal_title_text);
        viewPager = itemView.findViewById(R.id.item_detail_normal_viewpager);
        indicator = itemView.findViewById(R.id.item_detail_normal_indicator);
        indicatorIndex = itemView.findViewById(R.id.item_detail_normal_indicator_index);
        indicatorMax = itemView.findViewById(R.id.item_detail_normal_indicator_max);
    }
}
