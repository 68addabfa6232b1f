/*
 * Maps a share channel number to a fixed display name, one per case from 1 to 6.
 */
package channel;

/** The share channels' names, as logged and sent as utm_medium. */
public final class ShareChannelNames {
    private ShareChannelNames() {
    }

    public static String getName(int channel) {
        switch (channel) {
            case 1:
                return "Facebook";
            case 2:
                return "Twitter";
            case 3:
                return "WhatsApp";
            case 4:
                return "TikTok";
            case 5:
                return "Pinterest";
            case 6:
                return "CopyLink";
            // Any other number, including 0 or a negative value, is reported as "Other".
            default:
                return "Other";
        }
    }
}
