/*
 * Result handler for presenter requests, with the branch fixed by the type given at construction.
 * Type 0 opens the waiting panel for a checked design set and starts polling. Type 1 fills the
 * activity's music list. Any other type hides the share container.
 */
package app.render.ui;

import functions.Consumer;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.NavigationClickListener;
import app.download.ResourceUtils;
import app.music.MusicItem;

import com.alvera.app.scaffold.http.data.MusicData;
import com.alvera.app.scaffold.ui.render.process.RenderProcessActivity;
import com.alvera.app.scaffold.ui.render.process.RenderProcessPresenter;
import com.alvera.capp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class RenderProcessConsumer implements Consumer {
    /**
     * Fixed per instance; it selects the branch in accept and so the result type accept expects.
     */
    public final int type;
    public final RenderProcessPresenter presenter;

    public RenderProcessConsumer(RenderProcessPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object result) {
        switch (type) {
            case 0:
                {
                    // the designs were checked: show the waiting panel and poll the result
                    String resultId = (String) result;
                    // The result is the id that pollStatus follows.
                    RenderProcessActivity view = (RenderProcessActivity) presenter.view;
                    ((ConstraintLayout) view.binding.shareLayout.container).setVisibility(View.VISIBLE);

                    // Mask taps and the cancel button get separate handlers; cancel uses click
                    // action 5, which clears loaded and hides this panel again.
                    view.binding.shareLayout.mask.setOnClickListener(new NavigationClickListener(14));

                    ((TextView) view.binding.shareLayout.cancelButton).setOnClickListener(new RenderProcessClickListener(view, 5));


                    // Marks the wait as active before polling begins.
                    presenter.loaded = true;

                    presenter.pollStatus(resultId);
                    return;
                }
            case 1:
                {
                    List<MusicData> musicItems = (List<MusicData>) result;
                    List<MusicItem> items = new ArrayList<>();
                    final String format = "%02d:%02d";

                    String noMusic = ResourceUtils.resolveString(R.string.capp_a9e0e571a);
                    // The list always starts with a no-music entry that has no duration or url and
                    // is the only one created with true.
                    items.add(new MusicItem(null, noMusic, null, true));

                    for (MusicData item : musicItems) {
                        String itemName = item.getName();
                        String itemUrl = item.getUrl();
                        String itemId = item.getObsId();
                        // Seconds become zero-padded minutes and seconds: 125 gives 2 and 5, so
                        // "02:05"; minutes above 99 print more digits.
                        String musicDuration = String.format(Locale.getDefault(), format, item.getMusicDuration() / 60, item.getMusicDuration() % 60);
                        items.add(new MusicItem(musicDuration, itemName, itemUrl, false));
                    }

                    RenderProcessActivity view = (RenderProcessActivity) presenter.view;
                    // The new entries are appended to the activity's list before the adapter is
                    // notified.
                    view.musicItems.addAll(items);
                    view.musicAdapter.notifyItemRangeInserted(0, view.musicItems.size());
                    return;
                }
            // Any type other than 0 or 1 only hides the share container.
            default:
                {
                    ((ConstraintLayout) ((RenderProcessActivity) presenter.view).binding.shareLayout.container).setVisibility(View.GONE);
                    return;
                }
        }
    }

}
