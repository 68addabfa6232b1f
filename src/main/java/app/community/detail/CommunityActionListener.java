/*
 * Reacts to a choice in the community detail action sheet by comparing the tapped label with three
 * string resources. One copies the content through the presenter, one opens a confirmation dialog
 * that removes it, and one opens the report screen. The index argument is ignored, and a label
 * that matches none does nothing.
 */
package app.community.detail;

import app.dialog.NormalDialog;
import app.download.ResourceUtils;
import community.CommunityDetailPresenter;
import disposable.Disposable;
import observer.CallbackObserver;
import reactive.Call;

import com.alvera.app.scaffold.http.OtherRepository;
import com.alvera.app.scaffold.ui.community.detail.CommunityDetailActivity;
import com.alvera.app.scaffold.ui.report.ReportActivity;
import com.alvera.app.scaffold.view.ActionSheet;
import com.alvera.capp.R;

public final class CommunityActionListener extends ActionSheet.ActionSheetListener {
    public final CommunityDetailActivity activity;

    public CommunityActionListener(CommunityDetailActivity communityDetailActivity) {
        this.activity = communityDetailActivity;
    }

    @Override
    public final void onItemClick(int index, String str) {
        // Matching is by text, so the sheet's labels must be built from these same resources in
        // the current locale.
        if (str.equals(this.activity.getString(R.string.capp_copy))) {
            CommunityDetailActivity communityDetailActivity = this.activity;
            CommunityDetailPresenter presenter = (CommunityDetailPresenter) communityDetailActivity.presenter;
            String contentId = communityDetailActivity.contentId;
            Disposable pendingTask = presenter.pendingTask;
            // A copy that is still running is not started again
            if (pendingTask != null && !pendingTask.isDisposed()) {
                String message = ResourceUtils.resolveString(R.string.capp_a31a2fd0f);
                presenter.view.showToast(message);
            } else {
                // Codes 11 and 12 route the copy's success and error back to the presenter. The
                // observer is kept in the presenter's disposables, and is the pending task until
                // it has its result.
                Call call = presenter.repository.copyContent(contentId);
                ContentActionConsumer onSuccess = new ContentActionConsumer(presenter, 11);
                ContentActionConsumer onError = new ContentActionConsumer(presenter, 12);
                CallbackObserver observer = new CallbackObserver<>(onSuccess, onError);
                presenter.pendingTask = observer;
                call.subscribe(observer);
                presenter.disposer.add(observer);
            }
        } else if (str.equals(this.activity.getString(R.string.capp_0d8933888))) {
            CommunityDetailActivity communityDetailActivity2 = this.activity;
            String contentId = communityDetailActivity2.contentId;
            // The dialog's confirm button is wired to RemoveContentCallback, so removal runs only
            // after the user confirms. The same resource labels both the button and the sheet
            // item.
            NormalDialog dialog = new NormalDialog(communityDetailActivity2);
            dialog.show();
            dialog.setMessage(communityDetailActivity2.getString(R.string.capp_749575fbc));
            dialog.setButtons(communityDetailActivity2.getString(R.string.capp_0d8933888), "#DF2A40", new RemoveContentCallback(communityDetailActivity2, contentId));
        } else if (str.equals(this.activity.getString(R.string.capp_b6246172a))) {
            // Starts the report screen through the activity's result launcher, with the CONTENT
            // report type and this content id.
            ReportActivity.start(this.activity.resultLauncher, this.activity, OtherRepository.ReportType.CONTENT, this.activity.contentId);
        }
    }
}
