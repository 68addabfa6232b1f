package mapper;

import com.alvera.app.scaffold.http.data.ConfigData;

import app.NetworkConfig;

import java.util.function.BiFunction;

import com.alvera.app.scaffold.http.data.MessageSessionData;
import com.alvera.app.scaffold.ui.base.BaseLoadMoreFragment;
import com.alvera.app.scaffold.ui.base.BaseWaterFallFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.log.AppUtils;
import app.message.MessagePresenter;
import app.message.MessageSession;
import functions.Consumer;

/**
 * Handles a request's result by the id its caller picks (ids are unique across the app). As an
 * error handler it logs the failure; BaseRepository has already shown the server's message.
 */
public final class ResultMapper implements Consumer<Object>, BiFunction<Object, Object, Object> {
    public final int id;
    /** The request this handler belongs to, if any. */
    public final Object source;

    public ResultMapper(int id) {
        this(id, null);
    }

    public ResultMapper(int id, Object source) {
        this.id = id;
        this.source = source;
    }

    @Override
    public void accept(Object value) {
        switch (id) {
            case 20: {
                // The business config sets the seconds of video one render coupon pays for.
                ConfigData.Video video = ((ConfigData) value).getVideo();
                if (video != null && video.getDurationPerCoupon() != null && video.getDurationPerCoupon().getValue() != null) {
                    NetworkConfig.durationPerCoupon = Math.round(video.getDurationPerCoupon().getValue());
                }
                break;
            }
            case 6:
                // My collections failed to load: the list stops loading and shows its empty view.
                ((BaseWaterFallFragment) source).onLoadFailed();
                AppUtils.logException((Throwable) value);
                break;
            case 18:
                // A system notice page failed to load.
                ((BaseLoadMoreFragment) source).onLoadFailed();
                AppUtils.logException((Throwable) value);
                break;
            default:
                if (value instanceof Throwable) {
                    AppUtils.logException((Throwable) value);
                }
                break;
        }
    }

    @Override
    public Object apply(Object first, Object second) {
        switch (id) {
            case 17: {
                // The message sessions and their unread counts ({"<obsTagId>": count, ...}).
                JSONObject counts;
                try {
                    counts = new JSONObject((String) second);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                List<MessageSession> sessions = new ArrayList<>();
                int unread = 0;
                for (MessageSessionData data : (List<MessageSessionData>) first) {
                    MessageSession session = new MessageSession(data, counts.optInt(data.getObsTagId()));
                    unread += session.unread;
                    sessions.add(session);
                }
                return new MessagePresenter.SessionsPage(sessions, unread, sessions.size(), 1);
            }
            default:
                throw new IllegalArgumentException("no combiner " + id);
        }
    }
}
