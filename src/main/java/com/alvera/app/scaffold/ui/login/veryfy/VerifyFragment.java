/*
 * Runs the emailed-code step shared by sign-up and password reset, with mode choosing which server
 * calls are made. initBinding builds the view, highlights the email inside the tip text, and
 * starts a countdown through countdownHandler. A watcher on the pin view submits the code once
 * four characters are in. onTokenReceived requests a code, and onVerifyResult either moves on or
 * marks the pin view as failed. Every server call is subscribed with a pair of ResultConsumer
 * callbacks on the presenter, and its observer is added to the presenter's disposer.
 */
package com.alvera.app.scaffold.ui.login.veryfy;

import androidx.core.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.VerifyBinding;
import app.download.ResourceUtils;
import app.download.SimpleTextWatcher;
import reactive.Call;
import observer.CallbackObserver;
import androidx.viewbinding.ViewBindings;
import app.verify.CountdownTick;
import app.verify.ResultConsumer;
import app.verify.VerifyContract;
import app.verify.VerifyPresenter;

import com.chaos.view.PinView;
import com.alvera.app.scaffold.ui.login.NewLoginActivity;
import com.alvera.app.scaffold.ui.login.base.BaseLoginFragment;
import com.alvera.app.scaffold.ui.settings.intent.UserNameSetActivity;
import com.alvera.capp.R;

public class VerifyFragment extends BaseLoginFragment<VerifyBinding, VerifyPresenter> implements VerifyContract {
    public VerifyListener listener;

    /**
     * Both strings go to the server as given; password is used only by the resetPassword and
     * signupValidEmail calls.
     */
    public String email = "";

    public String password = "";

    /**
     * 1：注册
     * 2：重置密码
     */
    public int mode = 1;

    // 发验证码间隔为2分钟
    public int countdownSeconds = 120;

    /**
     * Bound to the looper of the thread that constructs the fragment; the countdown ticks run
     * there, and onDetach removes countdownTask from it.
     */
    public final Handler countdownHandler = new Handler();

    /**
     * The repeating countdown runnable, kept as a field so onDetach can remove this same instance.
     */
    public final CountdownTick countdownTask = new CountdownTick(this, 0);

    @Override
    public final void initBinding(LayoutInflater inflater, ViewGroup container) {
        presenter = new VerifyPresenter(activity, this);
        View root = inflater.inflate(R.layout.fragment_verify, container, false);
        int id = R.id.next_progress;
        FrameLayout nextProgress = (FrameLayout) ViewBindings.findChildViewById(root, R.id.next_progress);
        if (nextProgress != null) {
            id = R.id.pin_view;
            PinView pinView = (PinView) ViewBindings.findChildViewById(root, R.id.pin_view);
            if (pinView != null) {
                id = R.id.send;
                TextView send = (TextView) ViewBindings.findChildViewById(root, R.id.send);
                if (send != null) {
                    id = R.id.tip;
                    TextView tip = (TextView) ViewBindings.findChildViewById(root, R.id.tip);
                    if (tip != null) {
                        id = R.id.title;
                        TextView title = (TextView) ViewBindings.findChildViewById(root, R.id.title);
                        if (title != null) {
                            binding = new VerifyBinding((LinearLayout) root, nextProgress, pinView, send, tip, title);

                            // 提示文案中高亮显示邮箱
                            String tipStr = ResourceUtils.resolveString(R.string.capp_c4f4add9a)
                                    .replace("{{_email}}", email);
                            // The highlight starts at the first occurrence of email in the final
                            // text: for a 10-character email found at index 20, the span covers
                            // characters 20 through 29, with the end offset 30 being exclusive.
                            int index = tipStr.indexOf(email);

                            SpannableString spannable = new SpannableString(tipStr);
                            spannable.setSpan(new ForegroundColorSpan(ResourceUtils.resolveColor(R.color.N1)),
                                    index, index + email.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            binding.tip.setText(spannable);

                            // Only reset mode changes the title; any other mode keeps the layout's
                            // own title.
                            if (mode == 2) {
                                binding.title.setText(R.string.capp_dac2582ec);
                            }

                            binding.pinView.addTextChangedListener(new SimpleTextWatcher() {
                                @Override
                                public final void onTextChanged(CharSequence s, int start, int before, int count) {
                                    int length = s.length();
                                    VerifyFragment fragment = VerifyFragment.this;
                                    // Exactly four characters submits the code. Mode 2 resets the
                                    // password with email, password and code; any other mode signs
                                    // up with email and code.
                                    if (length == 4) {
                                        if (fragment.mode == 2) {
                                            VerifyPresenter presenter = fragment.presenter;
                                            Call call = presenter.repository.resetPassword(fragment.email, fragment.password,
                                                    s.toString());
                                            ResultConsumer onSuccess = new ResultConsumer(presenter, 4);
                                            ResultConsumer onError = new ResultConsumer(presenter, 5);
                                            CallbackObserver observer = new CallbackObserver<>(onSuccess, onError);
                                            call.subscribe(observer);
                                            presenter.disposer.add(observer);
                                        } else {
                                            VerifyPresenter presenter = fragment.presenter;
                                            Call call = presenter.repository.signupByCaptcha(fragment.email, s.toString());
                                            ResultConsumer onSuccess = new ResultConsumer(presenter, 6);
                                            ResultConsumer onError = new ResultConsumer(presenter, 7);
                                            CallbackObserver observer = new CallbackObserver<>(onSuccess, onError);
                                            call.subscribe(observer);
                                            presenter.disposer.add(observer);
                                        }
                                        // The progress overlay stays visible until onVerifyResult
                                        // hides it.
                                        fragment.binding.nextProgress.setVisibility(View.VISIBLE);
                                    } else {
                                        // Any other length restores the normal background and
                                        // clears the failed look set in onVerifyResult, for
                                        // example deleting back to three characters after a
                                        // failure.
                                        fragment.binding.pinView.setItemBackground(
                                                ResourceUtils.resolveDrawable(R.drawable.bg_round_verify_code));
                                    }
                                }
                            });

                            // One tick runs right away, and countdownTask follows one second
                            // later; the two are separate CountdownTick instances with different
                            // indices.
                            countdownHandler.post(new CountdownTick(this, 1));
                            countdownHandler.postDelayed(countdownTask, 1000);
                            return;
                        }
                    }
                }
            }
        }
        // 布局中缺少必需的控件
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Removing countdownTask and restoring 120 seconds means a later attach starts a full
        // interval.
        countdownHandler.removeCallbacks(countdownTask);
        countdownSeconds = 120;
    }

    @Override
    public final void onTokenReceived(String token) {
        // A null token makes no request.
        if (token == null) {
            return;
        }

        // Reset mode sends a code with only the email and token; any other mode also sends the
        // password through signupValidEmail.
        if (mode == 2) {
            VerifyPresenter presenter = this.presenter;
            Call call = presenter.repository.sendCodeToEmail(email, token);
            ResultConsumer onSuccess = new ResultConsumer(presenter, 0);
            ResultConsumer onError = new ResultConsumer(presenter, 1);
            CallbackObserver observer = new CallbackObserver<>(onSuccess, onError);
            call.subscribe(observer);
            presenter.disposer.add(observer);
        } else {
            VerifyPresenter presenter = this.presenter;
            Call call = presenter.repository.signupValidEmail(email, password, token);
            ResultConsumer onSuccess = new ResultConsumer(presenter, 2);
            ResultConsumer onError = new ResultConsumer(presenter, 3);
            CallbackObserver observer = new CallbackObserver<>(onSuccess, onError);
            call.subscribe(observer);
            presenter.disposer.add(observer);
        }
    }

    public final void onVerifyResult(boolean pass) {
        // The progress overlay is hidden first, whatever the result.
        binding.nextProgress.setVisibility(View.GONE);

        if (pass) {
            if (listener != null) {
                // listener must be a NewLoginActivity.FragmentListener; its activity drives the
                // navigation below.
                NewLoginActivity loginActivity = ((NewLoginActivity.FragmentListener) listener).activity;
                if (mode == 2) {
                    loginActivity.showStep(NewLoginActivity.STEP_PASSWORD_RESET_SUCCESS);
                } else if (mode == 1) {
                    // Sign-up success opens UserNameSetActivity with FLAG_ACTIVITY_CLEAR_TASK, so
                    // the existing task is cleared. A mode other than 1 or 2 navigates nowhere but
                    // still hides the keyboard.
                    Intent intent = new Intent(loginActivity, UserNameSetActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    TaskStackBuilder.create(loginActivity).addNextIntentWithParentStack(intent).startActivities();
                }
                // 隐藏软键盘
                View currentFocus = loginActivity.getCurrentFocus();
                // The keyboard is hidden only when some view holds focus, since the window token
                // comes from that view.
                if (currentFocus != null) {
                    ((InputMethodManager) loginActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
        } else {
            // A failed check swaps in the failed background; the pin watcher restores the normal
            // one on the next edit that leaves a length other than four.
            binding.pinView.setItemBackground(ResourceUtils.resolveDrawable(R.drawable.bg_round_verify_code_failed));
        }
    }

    public interface VerifyListener {
    }
}
