package app.splash;

import android.animation.ObjectAnimator;
import android.content.Intent;

import com.alvera.app.scaffold.ui.render.process.RenderProcessActivity;
import com.alvera.app.scaffold.ui.render.process.setting.VideoSettingFragment;
import com.alvera.app.scaffold.ui.render.tasks.RenderTaskListActivity;
import com.alvera.app.scaffold.ui.web.WebActivity;

import binding.PanelBinding;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvera.app.scaffold.ui.login.NewLoginActivity;
import com.alvera.app.scaffold.ui.login.base.BaseLoginFragment;
import com.alvera.app.scaffold.ui.login.forget.ForgetFragment;
import com.alvera.app.scaffold.ui.login.password.ResetPasswordSuccessFragment;
import com.alvera.app.scaffold.ui.login.signup.SignupFragment;
import com.alvera.app.scaffold.ui.login.veryfy.VerifyFragment;
import com.alvera.app.scaffold.ui.settings.intent.UserNameSetActivity;
import com.alvera.capp.R;

import app.NetworkConfig;
import app.dialog.EmailTextWatcher;
import app.forget.ForgetResultConsumer;
import app.signup.SignupResultConsumer;
import itembinding.ItemTemplateBinding;
import nameset.NameSetPresenter;
import observer.CallbackObserver;

import com.alvera.app.scaffold.ui.base.BaseWaterFallFragment;
import com.alvera.app.scaffold.ui.community.detail.CommunityDetailSectionAdapter;
import com.alvera.app.scaffold.ui.render.video.VideoPlayLandscapeActivity;

import app.community.detail.CommunityDetailCallbacks;

import com.alvera.app.scaffold.ui.me.profile.ProfileActivity;
import com.alvera.app.scaffold.ui.message.MessageActivity;
import com.alvera.app.scaffold.ui.settings.AboutActivity;
import com.alvera.app.scaffold.ui.settings.ProfileEditActivity;

import app.dialog.UpdateDialog;
import follow.FollowItem;
import settings.ProfileEditPresenter;

/**
 * A click handler whose action is picked by id; target is the screen or item it acts on.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final int id;

    public ClickListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
                // A tap on the previewed image closes the preview.
                ((com.alvera.app.scaffold.ui.PreviewActivity) target).finish();
                break;
            case 10: {
                // The music row of the video settings opens the music panel.
                RenderProcessActivity activity = (RenderProcessActivity) ((VideoSettingFragment) target).activity;
                PanelBinding panel = activity.binding.musicList;
                panel.cover.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(panel.panel, "translationY", 0).start();
                break;
            }
            case 17:
                // The add-design cell opens the guide to making a design.
                WebActivity.openUrl(view.getContext(), "/pub/mobile/h5/guide");
                break;
            case 18:
                // The render task strip opens the task list.
                view.getContext().startActivity(new Intent(view.getContext(), RenderTaskListActivity.class));
                break;
            case 2:
                // The empty view's button of a waterfall list.
                ((BaseWaterFallFragment) target).reload();
                break;
            case 3:
                // The comment button under a post opens the comment input.
                ((CommunityDetailCallbacks) ((CommunityDetailSectionAdapter.BottomSection) target).clickListener).activity.showCommentInput(null);
                break;
            case 12:
                ((VideoPlayLandscapeActivity) target).player.play();
                break;
            case 5: {
                // forget page, Next: a registered email goes on to the new password
                ForgetFragment fragment = (ForgetFragment) target;
                if (emailInvalid(fragment, fragment.email, fragment.binding.errorText)) {
                    break;
                }
                CallbackObserver<Boolean> observer = new CallbackObserver<>(new ForgetResultConsumer(fragment.presenter),
                        error -> fragment.updateNextButton(fragment.email));
                fragment.presenter.repository.checkEmailExists(fragment.email).subscribe(observer);
                fragment.presenter.disposer.add(observer);
                break;
            }
            case 6:
                // password reset done, Confirm: back to the log-in page
                ((NewLoginActivity.FragmentListener) ((ResetPasswordSuccessFragment) target).listener).activity.goBack();
                break;
            case 7: {
                // sign-up page, Next: only an unregistered email goes on
                SignupFragment fragment = (SignupFragment) target;
                if (emailInvalid(fragment, fragment.email, fragment.binding.errorText)) {
                    break;
                }
                CallbackObserver<Boolean> observer = new CallbackObserver<>(new SignupResultConsumer(fragment.presenter, 0),
                        new SignupResultConsumer(fragment.presenter, 1));
                fragment.presenter.repository.checkEmailExists(fragment.email).subscribe(observer);
                fragment.presenter.disposer.add(observer);
                break;
            }
            case 8:
                // verify page, Resend once the countdown is over
                ((VerifyFragment) target).showRecaptcha();
                break;
            case 15: {
                // user-name step, Next
                UserNameSetActivity activity = (UserNameSetActivity) target;
                ItemTemplateBinding next = (ItemTemplateBinding) ((ItemTemplateBinding) activity.binding.content).secondView;
                ((ProgressBar) next.secondView).setVisibility(View.VISIBLE);
                ((TextView) next.thirdView).setVisibility(View.GONE);
                ((NameSetPresenter) activity.presenter).save(activity.mName);
                break;
            }
            case 19:
                // email box, clear button
                ((EmailTextWatcher) target).input.setInputContent("");
                break;
            case 4:
                // A follow list row's avatar opens that user's profile.
                ProfileActivity.start(view.getContext(), ((FollowItem) target).userId);
                break;
            case 13: {
                // About: a newer version offers the update, otherwise says this one is the latest.
                AboutActivity about = (AboutActivity) target;
                if (about.versionChecked) {
                    new UpdateDialog(about).show();
                } else {
                    about.showToast(about.getString(R.string.about_latest_version));
                }
                break;
            }
            case 14:
                ((ProfileEditPresenter) ((ProfileEditActivity) target).presenter).save();
                break;
            case 16: {
                // The bell on the home screen opens the message centre.
                Context context = (Context) target;
                context.startActivity(new Intent(context, MessageActivity.class));
                break;
            }
            default:
                break;
        }
    }

    /** Shows the invalid-email text, if the email is invalid; else shows the button's progress. */
    private static boolean emailInvalid(BaseLoginFragment<?, ?> fragment, String email, TextView errorText) {
        if (!NetworkConfig.emailPattern.matcher(email).matches()) {
            errorText.setText(R.string.capp_738e29717);
            errorText.setVisibility(View.VISIBLE);
            return true;
        }
        fragment.showLoading();
        return false;
    }
}
