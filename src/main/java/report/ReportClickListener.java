package report;

import android.view.View;

import com.alvera.app.scaffold.ui.report.ReportActivity;
import com.alvera.app.scaffold.ui.web.WebActivity;

import util.StringUtils;

/**
 * Report screen: 0 the background and 1 cancel close it, 2 the guidelines text opens the user
 * agreement, 3 submit sends the report (nothing is sent without a reason).
 */
public final class ReportClickListener implements View.OnClickListener {
    public final ReportActivity activity;
    public final int id;

    public ReportClickListener(ReportActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 2:
                WebActivity.openUrl(activity, "/pub/mobile/h5/user-agreement");
                break;
            case 3:
                if (!StringUtils.isEmpty(activity.reportText)) {
                    ((ReportPresenter) activity.presenter).report(activity.obsId, activity.reportType, activity.reportText);
                }
                break;
            default:
                activity.finish();
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }
}
