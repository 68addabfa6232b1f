/*
 * Fills the Me page first from the stored user, then from the server. When signed in, refresh
 * starts three requests: account info, which on success chains the profile and card requests, the
 * subscription plan, and the equity list. Each request goes through run, which stops the
 * pull-to-refresh spinner on success or error and registers its observer with the presenter's
 * disposer. Results update one shared UserEntity, save it to App and redraw the header, so the
 * header is redrawn as each reply arrives, in whatever order they come.
 */
package me;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import app.base.BasePresenter;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.common.user.UserEntity;
import com.alvera.app.scaffold.http.EquityCenterRepository;
import com.alvera.app.scaffold.http.UserRepository;
import com.alvera.app.scaffold.http.data.EquityData;
import com.alvera.app.scaffold.http.data.UserInfoData;
import com.alvera.app.scaffold.ui.me.MeFragment;
import com.alvera.capp.R;

import java.util.Collections;
import java.util.List;

import app.binding.ProfileUserLayoutBinding;
import app.download.FormatUtils;
import app.download.ImageUtils;
import app.download.ResourceUtils;
import app.log.AppUtils;
import functions.Consumer;
import observer.CallbackObserver;
import reactive.Call;
import util.StringUtils;

/**
 * Loads the signed-in user's account, profile, counts, plan and equities into the Me page.
 */
public final class MePresenter extends BasePresenter {
    /**
     * Cast to MeFragment wherever the binding is needed.
     */
    public final MeView view;
    public final UserRepository repository = new UserRepository();
    public final EquityCenterRepository equityRepository = new EquityCenterRepository();

    public MePresenter(AppCompatActivity activity, MeView view) {
        super(activity, view);
        this.view = view;
    }

    /** Shows the stored user at once, then, with a session, loads everything from the server. */
    public void refresh() {
        // Drawn before the login check so the stored values appear even with no session.
        showUser(App.instance.getUserInfo());
        if (!App.isLoggedIn()) {
            // No request will run, so the spinner must be stopped here.
            stopRefreshing();
            return;
        }
        run(repository.getUserInfo(), info -> {
            // The extra and card callbacks below capture this same object, so their fields add to
            // those set here before each save.
            UserEntity user = App.instance.getUserInfo();
            user.setObsUserId(info.getId());
            user.setObsKId(info.getK_id());
            user.setEmail(info.getEmail());
            user.setName(info.getUsername());
            user.setAvatar(info.getAvatar());
            user.setType(typeOf(info.getAuthorities()));
            App.instance.setUser(user);
            showUser(user);
            // Both follow-up requests need the server id, so they start only after account info
            // succeeds; they may finish in either order, each setting different fields.
            run(repository.getExtraUserInfo(info.getId()), extra -> {
                user.setProfile(extra.getPersonalProfile());
                App.instance.setUser(user);
                showUser(user);
            });
            run(repository.getUserCard(info.getId()), card -> {
                user.setPostsCount(card.getDesignCount());
                user.setLikesCount(card.getLikeCount());
                user.setFollowersCount(card.getFollowersCount());
                user.setFollowingsCount(card.getFollowingsCount());
                App.instance.setUser(user);
                showUser(user);
            });
        });
        run(repository.getSubInfo(), plan -> {
            // The plan id is wrapped as a one-element authority list so typeOf maps it the same
            // way as account authorities.
            UserEntity.UserType type = typeOf(Collections.singletonList(String.valueOf(plan.getPlanId())));
            view.setTagText(PLAN_NAMES[type.ordinal()], PLAN_COLORS[type.ordinal()]);
            ((MeFragment) view).binding.coverImage.setImageResource(FormatUtils.getDiamondIcon(type));
            // Only non-basic plans show a next billing date.
            if (type != UserEntity.UserType.BASIC) {
                view.showNextBilling(plan.getNextBillTime());
            }
        });
        run(equityRepository.getEquityList(), this::showEquities);
    }

    /** Pull to refresh. */
    public void reload() {
        // Identical to refresh; the spinner stops when the first reply or error arrives.
        refresh();
    }

    /**
     * Indexed by UserType ordinal, so the order of these four entries must follow UserType's
     * declaration order.
     */
    private static final int[] PLAN_NAMES = {R.string.plan_basic, R.string.plan_plus, R.string.plan_pro, R.string.plan_premium};
    private static final String[] PLAN_COLORS = {"#8C8C8C", "#1E6FE8", "#F2994A", "#F2994A"};

    /**
     * Checks from highest to lowest, so a list holding both PRO and PLUS gives PRO; PREMIUM or
     * SAAS_USER gives TEAM; null or no match gives BASIC.
     */
    static UserEntity.UserType typeOf(List<String> authorities) {
        if (authorities == null) return UserEntity.UserType.BASIC;
        if (authorities.contains(UserInfoData.PREMIUM) || authorities.contains(UserInfoData.SAAS_USER)) return UserEntity.UserType.TEAM;
        if (authorities.contains(UserInfoData.PRO)) return UserEntity.UserType.PRO;
        if (authorities.contains(UserInfoData.PLUS)) return UserEntity.UserType.PLUS;
        return UserEntity.UserType.BASIC;
    }

    /**
     * The spinner is stopped before the handler runs, so the first reply of any request ends the
     * refresh indicator even while others are pending.
     */
    private <T> void run(Call<T> call, Consumer<T> onSuccess) {
        CallbackObserver<T> observer = new CallbackObserver<>(value -> {
            stopRefreshing();
            onSuccess.accept(value);
        }, error -> {
            stopRefreshing();
            AppUtils.logException(error);
        });
        call.subscribe(observer);
        // Registered with the presenter's disposer after subscribing, so a pending request can be
        // disposed along with the presenter's others.
        disposer.add(observer);
    }

    private void stopRefreshing() {
        MeFragment fragment = (MeFragment) view;
        // Skipped when the fragment has no binding, so a late reply does nothing.
        if (fragment.binding != null) fragment.binding.refreshLayout.setRefreshing(false);
    }

    private void showUser(UserEntity user) {
        MeFragment fragment = (MeFragment) view;
        // Also skipped once the fragment is detached.
        if (fragment.binding == null || fragment.isDetached()) return;
        ProfileUserLayoutBinding header = fragment.binding.toolbarBinding;
        ImageUtils.loadBorderedImage(header.avatar, user.getAvatar());
        header.nameText.setText(user.getName());
        // A user with no type shows the BASIC icon.
        header.typeIcon.setImageResource(FormatUtils.getDiamondIcon(user.getType() == null ? UserEntity.UserType.BASIC : user.getType()));
        // A blank profile shows a placeholder string instead of empty text.
        header.profileText.setText(StringUtils.isBlank(user.getProfile())
                ? ResourceUtils.resolveString(R.string.capp_fe50a0e50) : user.getProfile());
        header.postsLabel.setText(R.string.capp_c5c3868c6);
        header.postsCount.setText(FormatUtils.formatCount(user.getPostsCount()));
        header.likesLabel.setText(R.string.capp_aeea0fefc);
        header.likesCount.setText(FormatUtils.formatCount(user.getLikesCount()));
        header.followersLabel.setText(R.string.capp_e11c26891);
        header.followersCount.setText(FormatUtils.formatCount(user.getFollowersCount()));
    }

    private void showEquities(EquityData data) {
        MeFragment fragment = (MeFragment) view;
        if (fragment.binding == null) return;
        // Cleared first so a repeated refresh replaces the tags instead of adding duplicates.
        fragment.binding.tagsLayout.removeAllViews();
        if (data.getCapacityEquityList() != null) {
            for (EquityData.CapacityEquity equity : data.getCapacityEquityList()) {
                // Shows name, available and limit; for example name Storage, available 3, upper
                // limit 10 gives Storage 3/10.
                addEquity(fragment, equity.getName() + " " + equity.getAvailable() + "/" + equity.getUpperLimit());
            }
        }
        if (data.getConsumableEquityList() != null) {
            for (EquityData.ConsumableEquity equity : data.getConsumableEquityList()) {
                // Consumable equities show only the quota name and the amount available.
                addEquity(fragment, equity.getQuotaName() + " " + equity.getAvailable());
            }
        }
    }

    private static void addEquity(MeFragment fragment, String text) {
        TextView view = new TextView(fragment.activity);
        view.setText(text);
        // Twelve dp of right padding spaces one tag from the next.
        view.setPadding(0, 0, FormatUtils.dpToPx(12), 0);
        fragment.binding.tagsLayout.addView(view);
    }
}
