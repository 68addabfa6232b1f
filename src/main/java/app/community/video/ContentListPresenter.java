/*
 * Fetches one page of community content at a time and maps server items into CommunityItem rows.
 * loadContentList reads page, orderType and tagIds when it is called, so callers set them before
 * each call, and the page size is fixed at 10. The result arrives on the main thread at a
 * dispatcher that gets this presenter and the action string. The observer is kept in the base
 * class's disposer.
 */
package app.community.video;

import android.content.Context;

import app.base.BasePresenter;
import app.callback.ResultDispatcher;
import mapper.ResultMapper;
import com.alvera.app.scaffold.http.CommunityRepository;
import com.alvera.app.scaffold.http.data.CommunityListData;
import com.alvera.app.scaffold.ui.community.CommunityItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import observer.CallbackObserver;
import reactive.Call;
import scheduler.AndroidScheduler;

public final class ContentListPresenter extends BasePresenter {

    public final CommunityRepository repository;

    public int page;
    /**
     * Both filters go to the repository unchanged and stay null until a caller sets them.
     */
    public CommunityRepository.OrderType orderType;
    public List<Integer> tagIds;
    public boolean loading;
    public final ArrayList<CommunityItem> items;

    public final CommunityListView view;

    public ContentListPresenter(Context context, CommunityListView view) {
        super(context, view);
        this.repository = new CommunityRepository();
        this.loading = false;
        this.items = new ArrayList<>();
        this.view = view;
        // The server counts pages from 1, and takes 0 as 1 too.
        this.page = 1;
    }

    /**
     * Needs a non-null creator, because its fields are read without a check, while the video
     * fields fall back to null when there is no video.
     */
    public static CommunityItem toUiItem(CommunityListData.ContentListItemData item) {
        // Opts counts as set only when it is present and equal to 1, and this order also avoids
        // unboxing a null. A duration of 125000 ms gives 125 s, which shows as 02’05’’, and a null
        // duration shows as 00’00’’.
        return new CommunityItem(
                item.getContentId(),
                item.getCollect(),
                item.getLike(),
                item.getCollectCount(),
                item.getContentCover(),
                item.getContentName(),
                item.getCreator().getAvatar(),
                item.getCreator().getKid(),
                item.getCreator().getName(),
                item.getOpts() != null && item.getOpts() == 1,
                item.getDeleted(),
                item.getVideo() != null,
                // Duration is in milliseconds, shown as minutes and seconds
                item.getVideo() != null ? String.format(Locale.getDefault(), "%02d’%02d’’",
                        Optional.ofNullable(item.getVideo().getDuration()).orElse(0L) / 1000 / 60,
                        Optional.ofNullable(item.getVideo().getDuration()).orElse(0L) / 1000 % 60) : null,
                item.getVideo() != null ? item.getVideo().getUrl() : null,
                false
        );
    }

    public final void loadContentList(String action) {
        Call call = repository.getContentList(page, 10, orderType, tagIds)
                .observeOn(AndroidScheduler.mainThread());
        ResultDispatcher onResult = new ResultDispatcher(2, this, action);
        ResultMapper onError = new ResultMapper(12);
        CallbackObserver observer = new CallbackObserver<>(onResult, onError);
        call.subscribe(observer);
        disposer.add(observer);
    }
}
