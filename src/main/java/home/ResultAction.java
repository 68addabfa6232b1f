package home;

import com.alvera.app.scaffold.http.data.ChallengeData;

import java.util.List;
import java.util.Optional;

import app.download.RewardHolder;
import app.log.AppUtils;
import functions.Consumer;

/**
 * Results of the home screen's requests: 7 takes the active challenges and keeps the first as the
 * reward shown around the app; 0, 1 and 8 are the failures of the unread, config and challenge
 * requests, logged.
 */
public final class ResultAction implements Consumer<Object> {
    public final int id;

    public ResultAction(int id) {
        this.id = id;
    }

    @Override
    public void accept(Object value) {
        switch (id) {
            case 7: {
                List<ChallengeData> challenges = (List<ChallengeData>) value;
                RewardHolder.info = null;
                if (challenges != null && !challenges.isEmpty()) {
                    ChallengeData challenge = challenges.get(0);
                    String title = Optional.ofNullable(challenge.getFullChallengeName()).orElse(challenge.getChallengeName());
                    RewardHolder.info = new RewardHolder.RewardInfo(challenge.getMaxReward(), 0, challenge.getBanner(), null, title, challenge.getObsChallengeId());
                }
                break;
            }
            default:
                AppUtils.logException((Throwable) value);
                break;
        }
    }
}
