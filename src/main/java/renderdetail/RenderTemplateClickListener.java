/*
 * Handles the render detail screen by a fixed action code. Submitting first spreads the
 * presenter's selected coupons over the fragment's videos, writing each video's usage list, and
 * then sends the batch render request with those lists. On success the flow moves on through the
 * activity's listener; on failure the button is re-enabled and the error goes to the shared error
 * handler.
 */
package renderdetail;

import android.animation.ObjectAnimator;
import android.view.View;

import com.alvera.app.scaffold.http.data.CouponData;
import com.alvera.app.scaffold.ui.render.process.render.RenderDetailFragment;
import com.alvera.app.scaffold.ui.render.process.render.VideoCouponEntity;
import com.alvera.app.scaffold.ui.render.process.render.VideoCouponPresenter;

import app.render.ui.RenderProcessClickListener;
import com.alvera.app.scaffold.ui.render.process.RenderProcessActivity;
import java.util.List;

import observer.CallbackObserver;
import reactive.Call;
import util.ObservableUtils;

/**
 * Render detail clicks. 0: submit the render with the chosen coupons, then open the task list.
 * 1: show the coupon dialog. 2: hide it.
 */
public final class RenderTemplateClickListener implements View.OnClickListener {
    public final RenderDetailFragment fragment;
    public final int action;

    public RenderTemplateClickListener(RenderDetailFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                VideoCouponPresenter presenter = fragment.presenter;
                // The need of each video is paid from the matching coupons in list order.
                List<?> coupons = presenter.selectedItems;
                int next = 0;
                // left is what remains of the current coupon; like next, it carries over from one
                // video to the next.
                int left = 0;
                CouponData current = null;
                for (VideoCouponEntity video : fragment.videoCoupons) {
                    // Cleared first so that a second submit rebuilds the lists instead of adding
                    // to them.
                    video.getCouponUsageList().clear();
                    // Example: needs of 3 and 2, with coupon A at 2 uses and coupon B at 4. The
                    // first video takes A×2 then B×1, and the second takes B×2, leaving B with one
                    // use.
                    for (int need = video.getNeedTotalCoupon(); need > 0; ) {
                        if (left == 0) {
                            if (next == coupons.size()) {
                                // Out of coupons: the rest of this video's need stays unpaid, and
                                // later videos get nothing.
                                break;
                            }
                            current = (CouponData) coupons.get(next++);
                            // A null usage count gives 0, so the loop moves straight on to the
                            // next coupon.
                            left = current.getUsageCount() == null ? 0 : current.getUsageCount();
                            continue;
                        }
                        int used = Math.min(need, left);
                        video.getCouponUsageList().add(new VideoCouponEntity.CouponUsage(current.getCouponId(), used));
                        need -= used;
                        left -= used;
                    }
                }
                view.setEnabled(false);
                Call<String> call = presenter.repository.requestBatchRender(fragment.taskId, presenter.snapshotType,
                        fragment.failedIds, fragment.videoCoupons, fragment.musicUrl);
                // On success the activity's listener runs with action 1 on this same view;
                // fragment.listener must be a RenderProcessActivity.
                CallbackObserver<String> observer = new CallbackObserver<>(
                        result -> new RenderProcessClickListener((RenderProcessActivity) fragment.listener, 1).onClick(view),
                        error -> {
                            view.setEnabled(true);
                            ObservableUtils.createErrorHandler(49, call).accept(error);
                        });
                call.subscribe(observer);
                presenter.disposer.add(observer);
                return;
            case 1:
                fragment.binding.couponDialog.cover.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(fragment.binding.couponDialog.root, "translationY", 0f).start();
                return;
            default:
                fragment.hideRenderTip();
        }
    }
}
