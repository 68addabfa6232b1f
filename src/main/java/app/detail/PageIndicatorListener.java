/*
 * Keeps a detail row's page indicator in step with its picture pager.
 */
package app.detail;

import androidx.viewpager2.widget.ViewPager2;

public final class PageIndicatorListener extends ViewPager2.OnPageChangeCallback {
    public final DetailViewHolder holder;

    public PageIndicatorListener(DetailViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        // Pages are zero-based, so page 0 shows 1 and the last of 3 pages shows 3.
        holder.indicatorIndex.setText(String.valueOf(position + 1));
    }
}
