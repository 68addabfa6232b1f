package mapper;

import com.alvera.app.scaffold.http.data.ConfigData;

import app.NetworkConfig;

import java.util.function.BiFunction;

import app.log.a0_2;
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
                    NetworkConfig.tipValue = Math.round(video.getDurationPerCoupon().getValue());
                }
                break;
            }
            default:
                if (value instanceof Throwable) {
                    a0_2.N((Throwable) value);
                }
                break;
        }
    }

    @Override
    public Object apply(Object first, Object second) {
        switch (id) {
            default:
                throw new IllegalArgumentException("no combiner " + id);
        }
    }
}
