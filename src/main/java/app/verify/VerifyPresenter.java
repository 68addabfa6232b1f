package app.verify;

import androidx.appcompat.app.k_2;

import login.ui.LoginPagerAdapter;

public final class VerifyPresenter extends LoginPagerAdapter<VerifyContract> {

    /**
     * Kept so result consumers can reach the fragment, which they cast from this view.
     */
    public final VerifyContract view;

    public VerifyPresenter(k_2 activity, VerifyContract verifyContract) {
        super(activity, verifyContract);
        this.view = verifyContract;
    }
}
