/*
 * Presenter for ForgetView that keeps its own typed view reference, which ForgetResultConsumer
 * reads to update the fragment.
 */
package app.forget;

import androidx.appcompat.app.AppCompatActivity;

import login.ui.BaseLoginPresenter;

public final class ForgetPresenter extends BaseLoginPresenter<ForgetView> {
    public final ForgetView view;

    public ForgetPresenter(AppCompatActivity activity, ForgetView view) {
        super(activity, view);
        this.view = view;
    }
}
