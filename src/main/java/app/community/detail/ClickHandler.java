/*
 * Handles taps for several screens through one View.OnClickListener, choosing the action by `kind`
 * and casting `target` to the matching screen or helper. Kinds 0 and 1 scroll a detail screen's
 * list and highlight one tab. Kinds 2 and 3 select an item in a music or template list and play
 * its media. Kind 4 switches the app language, and any other kind toggles a password field.
 * `position` is read as a list index for kinds 0 to 4 and as an input type otherwise, and a
 * `target` of the wrong type fails with a ClassCastException at the first cast.
 */
package app.community.detail;

import android.graphics.Typeface;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import app.callbacks.MultiplexCallback;
import app.dialog.PasswordTextWatcher;
import app.download.ResourceUtils;
import app.music.MusicListAdapter;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.community.detail.CommunityDetailActivity;
import com.alvera.app.scaffold.ui.design.DesignDetailActivity;
import com.alvera.app.scaffold.ui.render.process.RenderProcessActivity;
import com.alvera.app.scaffold.ui.render.template.TemplateSelectFragment;
import com.alvera.app.scaffold.ui.settings.LanguageActivity;
import com.alvera.app.scaffold.view.PasswordInput;
import com.alvera.capp.R;
import com.google.android.exoplayer2.MediaItem;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; each value expects a specific `target` type, so the two must
     * be chosen together.
     */
    public final int kind;
    public final Object target;
    public final int position;

    /**
     * The argument order differs from the field order: position comes first, then kind.
     */
    public ClickHandler(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            CommunityDetailActivity communityDetailActivity = (CommunityDetailActivity) this.target;
            // Scrolls the list to the section at `position`, then repaints every tab, so an
            // earlier highlight is cleared: only the tab at index `position` gets c_blue and bold,
            // and the rest get N1 and normal. If `position` is at or past the tab count, the
            // scroll still happens but no tab is highlighted.
            communityDetailActivity.layoutManager.scrollToPosition(this.position);
            for (int i = 0; i < communityDetailActivity.navTextViews.size(); i++) {
                if (this.position == i) {
                    ((TextView) communityDetailActivity.navTextViews.get(i)).setTextColor(communityDetailActivity.getResources().getColor(R.color.c_blue));
                    ((TextView) communityDetailActivity.navTextViews.get(i)).setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    ((TextView) communityDetailActivity.navTextViews.get(i)).setTextColor(communityDetailActivity.getResources().getColor(R.color.N1));
                    ((TextView) communityDetailActivity.navTextViews.get(i)).setTypeface(Typeface.DEFAULT);
                }
            }
            return;
        }
        // Same as kind 0 for the design detail screen, with `navigationEntries` as the tabs.
        if (kind == 1) {
            DesignDetailActivity designDetailActivity = (DesignDetailActivity) this.target;
            designDetailActivity.layoutManager.scrollToPosition(this.position);
            for (int i = 0; i < designDetailActivity.navigationEntries.size(); i++) {
                if (this.position == i) {
                    ((TextView) designDetailActivity.navigationEntries.get(i)).setTextColor(designDetailActivity.getResources().getColor(R.color.c_blue));
                    ((TextView) designDetailActivity.navigationEntries.get(i)).setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    ((TextView) designDetailActivity.navigationEntries.get(i)).setTextColor(designDetailActivity.getResources().getColor(R.color.N1));
                    ((TextView) designDetailActivity.navigationEntries.get(i)).setTypeface(Typeface.DEFAULT);
                }
            }
            return;
        }
        // The adapter's listener wraps the render screen. The tapped item becomes `selectedMusic`. A
        // null `coverUrl` pauses playback instead of starting it.
        if (kind == 2) {
            // `target` is the music adapter, whose listener must be a MultiplexCallback with the
            // render screen as its `target`.
            RenderProcessActivity renderProcessActivity = (RenderProcessActivity) ((MultiplexCallback) ((MusicListAdapter) this.target).listener).target;
            renderProcessActivity.selectedMusic = renderProcessActivity.musicItems.get(this.position);
            String url = renderProcessActivity.selectedMusic.url;
            // A non-null url is loaded and started in the player. A null url pauses whatever is
            // playing, and the item is still selected.
            if (url != null) {
                renderProcessActivity.player.setMediaItem(MediaItem.fromUri(url));
                renderProcessActivity.player.play();
            } else {
                renderProcessActivity.player.pause();
            }
            // Clears and refreshes every other selected item, so after a tap at most the tapped
            // item stays selected; e.g. with items 1 and 3 selected and a tap on 3, only item 1 is
            // cleared.
            for (int i = 0; i < renderProcessActivity.musicItems.size(); i++) {
                if (renderProcessActivity.musicItems.get(i).selected) {
                    int position = this.position;
                    if (i != position) {
                        renderProcessActivity.musicItems.get(i).selected = false;
                        renderProcessActivity.musicAdapter.notifyItemRangeChanged(i, 1);
                    }
                }
            }
            // The tapped row is refreshed only when its flag actually changes, so tapping the
            // current selection redraws nothing but still restarts its media.
            if (!renderProcessActivity.selectedMusic.selected) {
                renderProcessActivity.selectedMusic.selected = true;
                renderProcessActivity.musicAdapter.notifyItemRangeChanged(this.position, 1);
                return;
            }
            return;
        }
        if (kind == 3) {
            // `templateType` is set before the scan, so it points at the tapped item even when
            // nothing else changes.
            TemplateSelectFragment templateSelectFragment = (TemplateSelectFragment) ((MultiplexCallback) ((TemplateSelectFragment.TemplateAdapter) this.target).callback).target;
            templateSelectFragment.templateType = templateSelectFragment.templateAdapter.items.get(this.position);
            // Stops at the previously selected item, clearing it unless it is the clicked one
            int index = 0;
            while (true) {
                if (index < templateSelectFragment.templateAdapter.items.size()) {
                    if (this.position == index && templateSelectFragment.templateAdapter.items.get(index).selected) {
                        break;
                    } else if (templateSelectFragment.templateAdapter.items.get(index).selected) {
                        templateSelectFragment.templateAdapter.items.get(index).selected = false;
                        templateSelectFragment.templateAdapter.notifyItemChanged(index);
                        break;
                    } else {
                        index++;
                    }
                } else {
                    break;
                }
            }
            // After the scan `index` is the first selected item, or the list size when none is
            // selected. With five items and item 2 selected, tapping 4 clears 2 and selects 4.
            // Tapping 2 leaves index 2 equal to position, so nothing changes and no video
            // restarts. With none selected, index ends at 5 and the tapped item is selected.
            if (this.position != index) {
                templateSelectFragment.templateType.selected = true;
                String url = templateSelectFragment.templateType.videoUrl;
                // Playback needs both a player and a video url; without either, the item is still
                // marked and refreshed.
                if (templateSelectFragment.player != null && url != null) {
                    templateSelectFragment.player.setMediaItem(MediaItem.fromUri(url));
                    templateSelectFragment.player.play();
                }
                templateSelectFragment.templateAdapter.notifyItemChanged(this.position);
                return;
            }
            return;
        }
        if (kind == 4) {
            LanguageActivity languageActivity = (LanguageActivity) this.target;
            // Applies the language tag at `position` app-wide through AppCompat, then updates the
            // locale cookies.
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(languageActivity.languageCodes[this.position]));
            App.setLocaleCookies();
            return;
        }
        // Any other kind toggles password visibility, and `position` holds the hidden input type.
        // When the field has that type, it becomes visible. Any other type, including the visible
        // one, is restored to `position`.
        PasswordInput passwordInput = ((PasswordTextWatcher) this.target).input;
        if (passwordInput.passwordEdit.getInputType() == this.position) {
            passwordInput.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // The icon follows the state: eye_close while the text is shown, eye_open while it is
            // hidden.
            passwordInput.toggleView.setImageDrawable(ResourceUtils.resolveDrawable(R.drawable.eye_close));
        } else {
            passwordInput.passwordEdit.setInputType(this.position);
            passwordInput.toggleView.setImageDrawable(ResourceUtils.resolveDrawable(R.drawable.eye_open));
        }
    }
}
