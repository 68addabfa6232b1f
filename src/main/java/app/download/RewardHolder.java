/*
 * Holds the current reward as one static, replaceable value shared across the app; info stays null
 * until assigned, and FormatUtils.highlightReward reads its rewardText. RewardInfo is an immutable
 * bundle of display fields set once in its constructor.
 */
package app.download;

public final class RewardHolder {

    public static RewardInfo info;

    public static final class RewardInfo {
        public final String rewardText;
        public final int rewardCount;
        public final String imageUrl;
        public final String colorHex;
        /** The current challenge's title and id (the Me page's challenge entry). */
        public final String title;
        public final String challengeId;

        public RewardInfo(String rewardText, int rewardCount, String imageUrl, String colorHex, String title, String challengeId) {
            this.rewardText = rewardText;
            this.rewardCount = rewardCount;
            this.imageUrl = imageUrl;
            this.colorHex = colorHex;
            this.title = title;
            this.challengeId = challengeId;
        }
    }
}
