/*
 * Sends a report through OtherRepository and, once the server answers, calls the activity's
 * submit; the view passed in must be a ReportActivity for that cast to work.
 */
package report;

import androidx.appcompat.app.AppCompatActivity;
import app.base.BasePresenter;

import com.alvera.app.scaffold.http.OtherRepository;
import com.alvera.app.scaffold.ui.report.ReportActivity;

import app.log.AppUtils;
import observer.CallbackObserver;

public final class ReportPresenter extends BasePresenter {
    public final ReportView view;
    public final OtherRepository repository = new OtherRepository();

    public ReportPresenter(AppCompatActivity activity, ReportView view) {
        super(activity, view);
        this.view = view;
    }

    /** Sends the report; once the server took it, the screen hides the item and closes. */
    public void report(String obsId, OtherRepository.ReportType type, String text) {
        // The Integer result is not read, and an error is only logged, so the screen stays open.
        CallbackObserver<Integer> observer = new CallbackObserver<>(done -> ((ReportActivity) view).submit(), AppUtils::logException);
        repository.requestReport(obsId, type, text).subscribe(observer);
        disposer.add(observer);
    }
}
