package app.download;

public final class RewardHolder {

    /**
     * Shared mutable reward data. It must be set before FormatUtils.highlightReward runs, because
     * that method reads it without a null check.
     */
    public static RewardInfo info;

    /**
     * The active challenge: its id (for /challenge/<id> links), its title and its top reward.
     */
    public static final class RewardInfo {
        public final String challengeId;
        public final String title;
        public final String rewardText;
        public final String imageUrl;

        public RewardInfo(String challengeId, String title, String rewardText, String imageUrl) {
            this.challengeId = challengeId;
            this.title = title;
            this.rewardText = rewardText;
            this.imageUrl = imageUrl;
        }
    }
}
