/*
 * Handles one callback by the integer id fixed at construction, so each branch serves a different
 * screen. target and extra are cast to the types that id's branch expects, and a mismatched
 * pairing throws ClassCastException. accept does the work for data results, and onActivityResult
 * passes straight to it. onClick handles link taps for id 6 only and reports any other id as
 * unhandled. Ids without a branch do nothing.
 */
package app.callback;

import android.view.View;

import com.alvera.app.scaffold.http.data.CheckDesignData;
import com.alvera.app.scaffold.ui.render.process.RenderProcessActivity;
import com.alvera.app.scaffold.ui.render.process.RenderProcessPresenter;
import com.alvera.app.scaffold.ui.render.process.render.VideoCouponEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.NetworkConfig;
import app.render.ui.RenderProcessClickListener;
import binding.PanelBinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvera.app.scaffold.http.data.TagData;
import com.alvera.app.scaffold.view.FilterSheet;
import com.alvera.app.scaffold.view.SelectTag;
import com.alvera.capp.R;
import com.google.android.flexbox.FlexboxLayout;


import app.dialog.FilterTagClickListener;
import app.download.FormatUtils;
import com.alvera.app.scaffold.http.data.CommunityListData;
import com.alvera.app.scaffold.ui.community.CommunityItem;
import com.alvera.app.scaffold.ui.community.detail.video.CommunityVideoActivity;


import app.community.video.ContentListPresenter;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.alvera.app.scaffold.http.data.ConfigData;
import com.alvera.app.scaffold.ui.message.system.MessageSystemAdapter;
import com.alvera.app.scaffold.ui.settings.AboutActivity;
import com.alvera.app.scaffold.ui.settings.ProfileEditActivity;
import com.alvera.app.scaffold.view.htmltextview.OnClickATagListener;

import app.event.EventRecord;
import app.log.AppLog;
import app.message.MessageItem;
import app.message.SystemItemClickListener;
import binding.AboutBinding;
import functions.Consumer;
import util.StringUtils;

/**
 * Handles a request's result by id; target is the presenter or screen, extra what the request was for.
 */
public final class ResultDispatcher implements Consumer<Object>, OnClickATagListener, ActivityResultCallback<Object> {
    /**
     * Chooses the branch in accept and onClick. An instance never changes branch.
     */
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
            case 7: {
                // A design check's status: poll again while any design is being checked (0); when
                // all are done, list the failed ones (2) or count down to the next step.
                RenderProcessPresenter presenter = (RenderProcessPresenter) target;
                // A result that arrives after loaded was cleared is ignored. This includes any
                // result that comes in once this branch has finished a run.
                if (!presenter.loaded) {
                    break;
                }
                RenderProcessActivity activity = (RenderProcessActivity) presenter.view;
                HashSet<RenderProcessPresenter.DesignItem> failed = new HashSet<>();
                ArrayList<VideoCouponEntity> videos = new ArrayList<>();
                for (CheckDesignData design : (List<CheckDesignData>) value) {
                    // One design still pending stops the whole pass. It polls again with the same
                    // extra and drops the failures and coupons gathered so far, so they are
                    // rebuilt from scratch on the next result.
                    if (design.getStatus() == null || design.getStatus() == 0) {
                        presenter.pollStatus((String) extra);
                        return;
                    }
                    if (design.getStatus() == 2) {
                        failed.add(new RenderProcessPresenter.DesignItem(design.getObsDesignId(), design.getErrorMsg()));
                    } else if (design.getDesignVideoUseCouponInfoList() != null) {
                        for (CheckDesignData.CouponInfo video : design.getDesignVideoUseCouponInfoList()) {
                            double seconds = video.getRenderClipPeriodTime() == null ? 0 : video.getRenderClipPeriodTime();
                            // The coupons a clip needs are the clip's seconds divided by
                            // durationPerCoupon, rounded up, then multiplied by the template's
                            // couponCount. Example: 25 s with a per-coupon duration of 10 gives
                            // ceil(2.5) = 3, and couponCount 2 gives 6. A couponCount of 0 or
                            // below counts as 1, and a null period counts as 0 seconds, which
                            // needs 0 coupons.
                            int need = (int) Math.ceil(seconds / NetworkConfig.durationPerCoupon) * Math.max(1, activity.template.couponCount);
                            videos.add(new VideoCouponEntity(need, video.getVideoRequestId(), new ArrayList<>()));
                        }
                    }
                }
                // Cleared before the result is shown, so a later status result for this run hits
                // the guard above and is dropped.
                presenter.loaded = false;
                activity.binding.renderingDialog.panel.setVisibility(View.GONE);
                // The last flag is true when at least one design failed. The success panel below
                // opens only when none did.
                activity.showResult((String) extra, failed, videos, !failed.isEmpty());
                if (failed.isEmpty()) {
                    PanelBinding success = activity.binding.renderingSuccess;
                    success.content.setVisibility(View.VISIBLE);
                    // Confirm and cancel report ids 8 and 9 to the activity.
                    success.confirm.setOnClickListener(new RenderProcessClickListener(activity, 8));
                    success.cancel.setOnClickListener(new RenderProcessClickListener(activity, 9));
                    // The countdown starts one second later, run through the confirm view's
                    // message queue.
                    success.confirm.postDelayed(activity.countdownTask, 1000);
                }
                break;
            }
            case 11: {
                // The filter sheet's tag groups: a titled row of tags each, the sheet's current
                // filter tags shown selected.
                FilterSheet sheet = (FilterSheet) target;
                LinearLayout container = (LinearLayout) extra;
                for (TagData group : (List<TagData>) value) {
                    // Inflated without attaching, so the row takes its layout params from
                    // container. It is added only after all its tags are filled in.
                    View itemView = LayoutInflater.from(sheet).inflate(R.layout.view_sheet_filter_item, container, false);
                    ((TextView) itemView.findViewById(R.id.view_sheet_filter_item_title)).setText(group.getName());
                    FlexboxLayout tags = itemView.findViewById(R.id.view_sheet_filter_item_container);
                    for (TagData.Tag tag : group.getTags()) {
                        SelectTag tagView = new SelectTag(sheet, null);
                        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // 16 dp to the right and 12 dp below each tag, so tags in a wrapping row
                        // stay apart.
                        params.setMargins(0, 0, FormatUtils.dpToPx(16), FormatUtils.dpToPx(12));
                        tagView.setLayoutParams(params);
                        tagView.setText(tag.getTagName());
                        tagView.setTag(tag);
                        // The tag's selected state is reset from the sheet's filterTags by tag id.
                        // Selected views go into sheet.selectedTags so the sheet can later clear
                        // or read them.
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
                    // Drops the video whose contentId equals extra, so the video the screen was
                    // opened on is not added a second time.
                    if (!StringUtils.isEqual(item.getContentId(), (String) extra)) {
                        videos.add(ContentListPresenter.toUiItem(item));
                    }
                }
                ((CommunityVideoActivity) presenter.view).appendVideos(videos, Boolean.TRUE.equals(data.getHasMore()));
                break;
            }
            case 5:
                // A session (extra) was marked read: the tab bar's unread dot reloads.
                AppLog.post(new EventRecord(0, (String) extra, true));
                break;
            case 8: {
                // About: a config version above this build's 415 shows the red dot.
                ConfigData.Version version = ((ConfigData) value).getVersion();
                AboutActivity about = (AboutActivity) target;
                // A missing version or version code leaves the dot hidden. Example: a code of 416
                // shows it, and 415 hides it.
                about.versionChecked = version != null && version.getVersionCode() != null && version.getVersionCode() > 415;
                ((AboutBinding) extra).redDot.setVisibility(about.versionChecked ? View.VISIBLE : View.GONE);
                break;
            }
            case 9:
                // The camera saved the avatar photo to the Uri in extra.
                if (Boolean.TRUE.equals(value)) {
                    ProfileEditActivity activity = (ProfileEditActivity) target;
                    activity.updateAvatar(activity.avatarView, (Uri) extra);
                }
                break;
            default:
                break;
        }
    }

    /** An activity result (id 9) is handled as a result. */
    @Override
    public void onActivityResult(Object result) {
        // Any id can be routed here, but the value only acts for ids whose branch accepts it.
        accept(result);
    }

    /** A link in a system notice (id 6): the notice is marked read and the link followed. */
    @Override
    public boolean onClick(View widget, String spannedText, String href) {
        switch (id) {
            case 6:
                // Returning true reports the tap as handled. Every other id returns false.
                SystemItemClickListener.markRead((MessageSystemAdapter.SystemItemDelegate) target, (MessageItem) extra, href);
                return true;
            default:
                return false;
        }
    }
}
