package app.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvera.app.scaffold.http.data.TagData;
import com.alvera.app.scaffold.view.FilterSheet;
import com.alvera.app.scaffold.view.SelectTag;
import com.alvera.capp.R;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import app.dialog.FilterTagClickListener;
import app.download.FormatUtils;
import com.alvera.app.scaffold.http.data.CommunityListData;
import com.alvera.app.scaffold.ui.community.CommunityItem;
import com.alvera.app.scaffold.ui.community.detail.video.CommunityVideoActivity;

import java.util.ArrayList;

import app.community.video.ContentListPresenter;
import functions.Consumer;
import util.StringUtils;

/**
 * Handles a request's result by id; target is the presenter or screen, extra what the request was for.
 */
public final class ResultDispatcher implements Consumer<Object> {
    public final int id;
    public final Object target;
    public final Object extra;

    public ResultDispatcher(int id, Object target, Object extra) {
        this.id = id;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void accept(Object value) {
        switch (id) {
            case 11: {
                // The filter sheet's tag groups: a titled row of tags each, the sheet's current
                // filter tags shown selected.
                FilterSheet sheet = (FilterSheet) target;
                LinearLayout container = (LinearLayout) extra;
                for (TagData group : (List<TagData>) value) {
                    View itemView = LayoutInflater.from(sheet).inflate(R.layout.view_sheet_filter_item, container, false);
                    ((TextView) itemView.findViewById(R.id.view_sheet_filter_item_title)).setText(group.getName());
                    FlexboxLayout tags = itemView.findViewById(R.id.view_sheet_filter_item_container);
                    for (TagData.Tag tag : group.getTags()) {
                        SelectTag tagView = new SelectTag(sheet, null);
                        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(-2, -2);
                        params.setMargins(0, 0, FormatUtils.dpToPx(16), FormatUtils.dpToPx(12));
                        tagView.setLayoutParams(params);
                        tagView.setText(tag.getTagName());
                        tagView.setTag(tag);
                        tag.setSelect(sheet.filterTags.contains(tag.getTagId()));
                        if (tag.getSelect()) {
                            tagView.setSelect(true);
                            sheet.selectedTags.add(tagView);
                        }
                        tagView.setOnClickListener(new FilterTagClickListener(sheet, tag, tagView));
                        tags.addView(tagView);
                    }
                    container.addView(itemView);
                }
                break;
            }
            case 2: {
                // The first page of a video feed, without the video it was opened on (extra).
                ContentListPresenter presenter = (ContentListPresenter) target;
                CommunityListData data = (CommunityListData) value;
                ArrayList<CommunityItem> videos = new ArrayList<>();
                for (CommunityListData.ContentListItemData item : data.getContents()) {
                    if (!StringUtils.isEqual(item.getContentId(), (String) extra)) {
                        videos.add(ContentListPresenter.toUiItem(item));
                    }
                }
                ((CommunityVideoActivity) presenter.view).appendVideos(videos, Boolean.TRUE.equals(data.getHasMore()));
                break;
            }
            default:
                break;
        }
    }
}
