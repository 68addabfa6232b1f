/*
 * Base fragment for presenter-backed screens. onAttach stores the host as an AppCompatActivity,
 * then runs the createPresenter and initAfterAttach hooks. onCreateView inflates the subclass's
 * layout ID and hands the root to initView, and onDestroyView destroys the presenter if one was
 * set. It also shows short toasts and opens the login screen.
 */
package com.alvera.app.scaffold.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import app.base.BasePresenter;

import app.base.MessageView;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.login.NewLoginActivity;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements MessageView {

    public AppCompatActivity activity;

    public P presenter;

    @Override
    public final void showToast(String text) {
        // The application instance is the toast's context, so it does not use the fragment's host
        // activity.
        Toast.makeText(App.instance, text, Toast.LENGTH_SHORT).show();
    }

    public abstract int getLayoutId();

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity; any other context throws ClassCastException here.
        activity = (AppCompatActivity) context;
        // Runs after activity is set, so createPresenter and initAfterAttach can use it.
        createPresenter();
        initAfterAttach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    /**
     * A subclass may make its presenter here.
     */
    public void createPresenter() {

    }

    public void initAfterAttach() {

    }

    public void initView(View rootView) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        P presenter = this.presenter;
        // presenter stays null unless a subclass sets it, so fragments without one skip the
        // destroy call.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    public final void startLogin(boolean isSignUp, boolean withOutMustLogin) {
        Intent intent = new Intent(activity, NewLoginActivity.class);
        if (isSignUp) {
            intent.putExtra("type", "signup");
        }
        // isSplash is always sent, while type is only added for sign-up.
        intent.putExtra("isSplash", withOutMustLogin);
        startActivity(intent);
    }
}
