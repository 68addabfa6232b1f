package app.callback;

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
