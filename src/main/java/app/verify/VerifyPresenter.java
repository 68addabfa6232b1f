/*
 * Login presenter for verification that keeps its own typed reference to the contract view, which
 * ResultConsumer casts to VerifyFragment.
 */
package app.verify;

import androidx.appcompat.app.AppCompatActivity;

import login.ui.BaseLoginPresenter;

public final class VerifyPresenter extends BaseLoginPresenter<VerifyContract> {

    public final VerifyContract view;

    public VerifyPresenter(AppCompatActivity activity, VerifyContract verifyContract) {
        super(activity, verifyContract);
        this.view = verifyContract;
    }
}
