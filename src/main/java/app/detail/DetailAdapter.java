/*
 * Binds detail entries into rows of a multi-type list; each entry is a titled group of pictures.
 * Each row shows an icon chosen by entry type, the title, and a horizontal pager of pictures with
 * a page indicator. bind builds a fresh PictureAdapter over a copy of the entry's pictures. It
 * also registers a PageIndicatorListener, which updates the index text as pages change.
 * PictureAdapter loads each picture through Glide and shows a tag label for pictures whose kind is
 * not 1.
 */
package app.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvera.app.scaffold.common.App;
import com.alvera.capp.R;

import app.base.BaseViewHolder;
import app.base.ItemBinder;
import app.base.MultiTypeAdapter;
import app.detail.DetailItem.Picture;
import app.download.FormatUtils;
import app.download.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public final class DetailAdapter extends ItemBinder {
    /**
     * This is the backing data: getCount reports its size, and bind reads it with the position
     * offset by one.
     */
    public final ArrayList<DetailItem> items = new ArrayList<>();

    public DetailAdapter(MultiTypeAdapter adapter) {
        super(adapter);
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_detail_normal, parent, false);
        return new DetailViewHolder(view);
    }

    @Override
    public final void bind(BaseViewHolder baseViewHolder, int position) {
        DetailViewHolder viewHolder = (DetailViewHolder) baseViewHolder;
        // The position passed in is one past the item index, so position 1 binds items.get(0), and
        // position 0 would throw IndexOutOfBoundsException.
        DetailItem detailItem = items.get(position - 1);
        // Types 2 and 1 each get their own icon; every other type value falls back to the same
        // default icon.
        if (detailItem.type == 2) {
            viewHolder.titleImage.setImageResource(R.drawable.ic_home_plan);
        } else if (detailItem.type == 1) {
            viewHolder.titleImage.setImageResource(R.drawable.ic_720_tour);
        } else {
            viewHolder.titleImage.setImageResource(R.drawable.ic_pano);
        }
        viewHolder.titleText.setText(detailItem.title);
        List<Picture> pics = detailItem.pictures;
        // The indicator appears only for two or more pictures and starts at index 1; three
        // pictures show index 1 and maximum 3. A null or single-picture list hides it.
        if (pics != null && pics.size() > 1) {
            viewHolder.indicatorIndex.setText(String.valueOf(1));
            viewHolder.indicator.setVisibility(View.VISIBLE);
            viewHolder.indicatorMax.setText(String.valueOf(pics.size()));
        } else {
            viewHolder.indicator.setVisibility(View.GONE);
        }
        // A null picture list gives an empty pager, because PictureAdapter skips copying it.
        viewHolder.viewPager.setAdapter(new PictureAdapter(pics));
        // The listener rewrites the index text whenever the user moves the pager to another page.
        viewHolder.viewPager.registerOnPageChangeCallback(new PageIndicatorListener(viewHolder));
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    public final static class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHolder> {
        /**
         * The adapter holds its own list, so later adds or removals on the entry's list do not
         * reach it.
         */
        public final ArrayList<Picture> pictures = new ArrayList<>();
        public Context context;

        public PictureAdapter(List<Picture> pictures) {
            if (pictures != null) {
                this.pictures.addAll(pictures);
            }
        }

        @Override
        public PictureViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            context = viewGroup.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View itemView = inflater.inflate(R.layout.item_pic, viewGroup, false);

            return new PictureViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PictureViewHolder pictureViewHolder, int i) {
            Picture pic = pictures.get(i);
            // Each image loads with the application instance, from the URL returned by
            // ImageUtils.buildHalfWidthUrl. It is center-cropped and given corners rounded by 4
            // dp, converted to pixels.
            Glide.with(App.instance)
                    .load(ImageUtils.buildHalfWidthUrl(pic.url))
                    .transform(new CenterCrop(),
                            new RoundedCorners(FormatUtils.dpToPx(4)))
                    .into(pictureViewHolder.image);
            // Kind 1 hides the tag, kind 2 shows one label, and every other kind shows a second
            // label. Because a recycled holder may carry the previous state, visibility is set on
            // every branch.
            if (pic.kind == 1) {
                pictureViewHolder.tagView.setVisibility(View.GONE);
            } else {
                pictureViewHolder.tagView.setVisibility(View.VISIBLE);
                if (pic.kind == 2) {
                    pictureViewHolder.tagView.setText(R.string.capp_3006a2c8f);
                } else {
                    pictureViewHolder.tagView.setText(R.string.capp_82ddeaffd);
                }
            }
            // A click passes this adapter and the picture to a TitleClickListener under action
            // code 0.
            pictureViewHolder.itemView.setOnClickListener(new TitleClickListener(0, this, pic));
        }

        @Override
        public int getItemCount() {
            return pictures.size();
        }

        public final static class PictureViewHolder extends RecyclerView.ViewHolder {
            public final ImageView image;
            public final TextView tagView;

            public PictureViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.item_pic_image);
                tagView = itemView.findViewById(R.id.item_pic_tag);
            }
        }
    }

}
