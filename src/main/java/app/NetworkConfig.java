package app;

import android.util.Patterns;

import java.util.regex.Pattern;

public final class NetworkConfig {
    /** What the app accepts as an email address before asking the server about it. */
    public static final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
    /** Seconds of video one render coupon pays for (the business config's durationPerCoupon). */
    public static int durationPerCoupon = 15;
}
