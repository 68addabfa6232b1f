/*
 * Handles every click on the video detail screen through one listener class whose type code, fixed
 * at construction, picks the action. The codes drive the player, the comment input and panel, the
 * full-screen toggle, leaving the screen, sharing, and the like and collect requests, all by
 * reading and writing fields of the fragment. Any code not listed opens the comment panel.
 */
package app.community.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.AppConfig;
import app.download.ResourceUtils;
import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.http.EventRepository;
import com.alvera.app.scaffold.ui.community.detail.video.VideoDetailPlayFragment;
import com.alvera.app.scaffold.ui.render.video.VideoPlayLandscapeActivity;
import com.alvera.app.scaffold.view.share.ShareActivity;
import com.alvera.capp.R;

import model.ProjectInfo;

/**
 * Click listener for VideoDetailPlayFragment view bindings.
 */
public final class VideoDetailClickListener implements View.OnClickListener {
    public final int type;
    public final VideoDetailPlayFragment fragment;

    public VideoDetailClickListener(VideoDetailPlayFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                fragment.player.pause();
                return;
            case 1:
                fragment.player.play();
                return;
            case 2:
                // The send button is disabled right after the request starts, so a second tap
                // cannot send the same draft; it is not enabled again here.
                fragment.presenter.sendComment(fragment.commentDraft, fragment.replyId);
                fragment.setSendEnabled(false);
                return;
            case 3:
                // Landscape videos pause and open the
                // landscape player. Other videos toggle the header and bottom bars in place.
                if (fragment.isLandscape) {
                    fragment.player.pause();
                    Context context = view.getContext();
                    Intent intent = new Intent(context, VideoPlayLandscapeActivity.class);
                    intent.putExtra("videoUrl", fragment.videoUrl);
                    // This branch expects videoDetail to be loaded, since it reads the title from
                    // it.
                    intent.putExtra("title", fragment.videoDetail.info.title);
                    context.startActivity(intent);
                } else if (fragment.binding.topLayout.getVisibility() == View.VISIBLE) {
                    fragment.binding.topLayout.setVisibility(View.INVISIBLE);
                    fragment.binding.bottomLayout.setVisibility(View.INVISIBLE);
                    // Hidden bars show the unfullscreen icon, and visible bars show the fullscreen
                    // one.
                    fragment.binding.fullScreen.setImageDrawable(ResourceUtils.resolveDrawable(R.drawable.ic_unfullscreen));
                } else {
                    fragment.binding.topLayout.setVisibility(View.VISIBLE);
                    fragment.binding.bottomLayout.setVisibility(View.VISIBLE);
                    fragment.binding.fullScreen.setImageDrawable(ResourceUtils.resolveDrawable(R.drawable.ic_fullscreen));
                }
                return;
            case 4:
                fragment.showCommentInput(null);
                return;
            case 5:
                fragment.activity.finish();
                return;
            case 6:
                // Sharing needs the loaded detail for its title and cover, so taps before it loads
                // are ignored.
                if (fragment.videoDetail == null) return;
                // With a base URL B and content id 42, the link is B/project/42.
                String sharePageUrl = String.format("%s/project/%s", AppConfig.baseUrl, fragment.contentId);
                ProjectInfo item = fragment.videoDetail.info;
                String designCoverUrl = item.coverUrl;
                Activity activity = fragment.activity;
                Intent shareIntent = new Intent(activity, ShareActivity.class);
                Bundle shareBundle = new Bundle();
                shareBundle.putString("url", sharePageUrl);
                // The share screen gets null for the design id and the resolution type, and
                // isVideo is false even on this video page.
                shareBundle.putString("obsDesignId", null);
                shareBundle.putBoolean("isVideo", false);
                shareBundle.putString("title", item.title);
                shareBundle.putString("imageUrl", designCoverUrl);
                shareBundle.putString("resolutionType", null);
                shareBundle.putString("shareEventName", "post_video_detail_share");

                shareIntent.putExtras(shareBundle);
                activity.startActivity(shareIntent);
                // Called right after startActivity so the fade applies to this transition.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Analytics run after the share screen is launched: a click log and a share event.
                App.instance.logClick("share", null);
                App.instance.eventRepository.fireEvent(EventRepository.EventType.SHARE_PROJECT_APP);

                return;
            // Codes 7 and 8 both close the comment panel, and code 9 opens the input just as code
            // 4 does.
            case 7:
                fragment.toggleCommentPanel(false);
                return;
            case 8:
                fragment.toggleCommentPanel(false);
                return;
            case 9:
                fragment.showCommentInput(null);
                return;
            case 10:
                fragment.hideCommentInput();
                return;
            case 11:
                // isActionPending is shared by like, collect and follow, so while one request is
                // pending these buttons do nothing.
                if (!fragment.isActionPending) {
                    fragment.isActionPending = true;
                    fragment.presenter.likeContent(fragment.contentId);
                }
                return;
            case 12:
                if (!fragment.isActionPending) {
                    fragment.isActionPending = true;
                    fragment.presenter.collectContent(fragment.contentId);
                }
                return;
            case 13:
                // This case neither checks nor sets isActionPending.
                fragment.presenter.likeContent(fragment.contentId);
                return;
            // The default branch catches every other code, whether negative or above 13, and opens
            // the panel.
            default:
                fragment.toggleCommentPanel(true);
                return;
        }
    }
}
