package design;

import com.alvera.app.scaffold.http.data.ShareKeyData;
import com.alvera.app.scaffold.ui.design.DesignDetailActivity;
import com.alvera.app.scaffold.view.share.ShareActivity;
import com.alvera.capp.R;

import app.AppConfig;
import app.design.DesignDetailPresenter;
import app.download.ResourceUtils;
import functions.Consumer;

/**
 * The design detail's share key. 0: the key gives the share sheet its link; without a key, or 1 on
 * a failure, a toast says the link can't be had.
 */
public final class DesignShareCallback implements Consumer<Object> {
    public final DesignDetailPresenter presenter;
    public final int kind;

    public DesignShareCallback(DesignDetailPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 0 && ((ShareKeyData) value).getUncopyable() != null) {
            ShareActivity.sharedContent = String.format("%s/pub/saas/apps/share/%s", AppConfig.baseUrl,
                    ((ShareKeyData) value).getUncopyable().getKey());
            return;
        }
        ((DesignDetailActivity) presenter.view).showToast(ResourceUtils.resolveString(R.string.capp_951cc40da));
    }
}
