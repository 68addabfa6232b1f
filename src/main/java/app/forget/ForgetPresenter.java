package app.forget;

import androidx.appcompat.app.AppCompatActivity;

import login.ui.LoginPagerAdapter;

public final class ForgetPresenter extends LoginPagerAdapter<ForgetView> {
    public final ForgetView view;

    public ForgetPresenter(AppCompatActivity k_2Var, ForgetView forgetView) {
        super(k_2Var, forgetView);
        // Keeps the view in a typed field so ForgetResultConsumer can reach it.
        this.view = forgetView;
    }
}
