package app.callback;

import android.view.View;

import com.alvera.app.scaffold.http.data.CheckDesignData;
import com.alvera.app.scaffold.ui.render.process.RenderProcessActivity;
import com.alvera.app.scaffold.ui.render.process.RenderProcessAdapter;
import com.alvera.app.scaffold.ui.render.process.render.VideoCouponEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.NetworkConfig;
import app.render.ui.RenderProcessClickListener;
import binding.PanelBinding;
import holder.LayoutHolder;

import functions.Consumer;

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
            case 7: {
                // A design check's status: poll again while any design is being checked (0); when
                // all are done, list the failed ones (2) or count down to the next step.
                RenderProcessAdapter presenter = (RenderProcessAdapter) target;
                if (!presenter.loaded) {
                    break;
                }
                RenderProcessActivity activity = (RenderProcessActivity) presenter.view;
                HashSet<RenderProcessAdapter.DesignItem> failed = new HashSet<>();
                ArrayList<VideoCouponEntity> videos = new ArrayList<>();
                for (CheckDesignData design : (List<CheckDesignData>) value) {
                    if (design.getStatus() == null || design.getStatus() == 0) {
                        presenter.pollStatus((String) extra);
                        return;
                    }
                    if (design.getStatus() == 2) {
                        failed.add(new RenderProcessAdapter.DesignItem(design.getObsDesignId(), design.getErrorMsg()));
                    } else if (design.getDesignVideoUseCouponInfoList() != null) {
                        for (CheckDesignData.CouponInfo video : design.getDesignVideoUseCouponInfoList()) {
                            double seconds = video.getRenderClipPeriodTime() == null ? 0 : video.getRenderClipPeriodTime();
                            int need = (int) Math.ceil(seconds / NetworkConfig.tipValue) * Math.max(1, activity.template.couponCount);
                            videos.add(new VideoCouponEntity(need, video.getVideoRequestId(), new ArrayList<>()));
                        }
                    }
                }
                presenter.loaded = false;
                ((LayoutHolder) activity.binding.renderingDialog).panel.setVisibility(View.GONE);
                activity.showResult((String) extra, failed, videos, !failed.isEmpty());
                if (failed.isEmpty()) {
                    PanelBinding success = (PanelBinding) activity.binding.renderingSuccess;
                    success.content.setVisibility(View.VISIBLE);
                    success.confirm.setOnClickListener(new RenderProcessClickListener(activity, 8));
                    success.cancel.setOnClickListener(new RenderProcessClickListener(activity, 9));
                    success.confirm.postDelayed(activity.countdownTask, 1000);
                }
                break;
            }
            default:
                break;
        }
    }
}
