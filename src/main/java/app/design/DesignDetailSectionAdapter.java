/*
 * List adapter for the design detail screen with two sections: a single header item bound from a
 * DesignInfo, and a room section handled by DetailAdapter. Each section is registered as the
 * binder for one DetailSection value. Position 0 maps to the header and every later position maps
 * to rooms. View type ints map back to sections by their index in the enum.
 */
package app.design;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseViewHolder;
import app.base.ItemBinder;
import app.base.MultiTypeAdapter;
import app.detail.DetailAdapter;
import app.download.ImageUtils;
import app.download.ResourceUtils;

import com.bumptech.glide.Glide;
import com.alvera.app.scaffold.common.App;
import com.alvera.capp.R;

public final class DesignDetailSectionAdapter extends MultiTypeAdapter {

    public final DesignDetailTopSection topSection;
    public final DetailAdapter roomSection;

    public DesignDetailSectionAdapter() {
        this.topSection = new DesignDetailTopSection(this);
        this.roomSection = new DetailAdapter(this);
        registerBinder(DetailSection.TOP, topSection);
        registerBinder(DetailSection.ROOM, roomSection);
    }

    @Override
    public Enum typeOfViewType(int i) {
        // The view type is used as an index into DetailSection, so 0 gives TOP and 1 gives ROOM;
        // an int outside the enum's range throws ArrayIndexOutOfBoundsException.
        return DetailSection.values()[i];
    }

    @Override
    public Enum typeOfPosition(int i) {
        // Only position 0 is the header, matching the header binder's count of 1; every other
        // position, negatives included, falls to ROOM.
        if (0 == i) {
            return DetailSection.TOP;
        }
        return DetailSection.ROOM;
    }

    public enum DetailSection {
        TOP, ROOM
    }

    public static final class TopViewHolder extends BaseViewHolder {
        public final TextView title;
        public final ImageView background;
        public final TextView text;

        public TopViewHolder(View view) {
            super(view);
            this.background = view.findViewById(R.id.item_detail_top_bg);
            this.title = view.findViewById(R.id.item_detail_top_title);
            this.text = view.findViewById(R.id.item_detail_top_text);
        }
    }

    public static final class DesignDetailTopSection extends ItemBinder {
        /**
         * Set from outside before binding; while it is null, bind loads no image and sets no text,
         * so the holder keeps whatever it already shows.
         */
        public DesignInfo design;

        public DesignDetailTopSection(MultiTypeAdapter multiTypeAdapter) {
            super(multiTypeAdapter);
        }

        @Override
        public BaseViewHolder createViewHolder(ViewGroup viewGroup) {
            return new TopViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_detail_top, viewGroup, false));
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public void bind(BaseViewHolder baseViewHolder, int i) {
            TopViewHolder viewHolder = (TopViewHolder) baseViewHolder;
            if (null != this.design) {
                // The design's image URL goes through ImageUtils.buildHalfWidthUrl, and Glide
                // loads the result with the application instance, center-cropped to fill the
                // background.
                String url = ImageUtils.buildHalfWidthUrl(this.design.imageUrl);
                Glide.with(App.instance).load(url).centerCrop().into(viewHolder.background);
                viewHolder.title.setText(this.design.title);
                // The info line fills a formatted string resource with four arguments in order: a
                // resolved label string, the area, a second resolved label string, and the style.
                viewHolder.text.setText(App.instance.getResources().getString(R.string.detail_design_info, ResourceUtils.resolveString(R.string.capp_ab78302d3), this.design.area, ResourceUtils.resolveString(R.string.capp_757a19a84), this.design.style));
            }
        }

    }
}
