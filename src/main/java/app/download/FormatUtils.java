/*
 * Static formatting helpers that turn raw values into display text, pixel sizes, icon ids and
 * media URLs. Most read resources or display metrics through App.instance, so the application must
 * exist first. Date helpers use the device's default zone and locale, and highlightReward needs
 * RewardHolder.info to be set.
 */
package app.download;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.common.user.UserEntity;
import com.alvera.capp.R;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.common.LocaleResolver;

public final class FormatUtils extends LocaleResolver {

    public static String toHttps(String imageUrl) {
        if (imageUrl == null) return "";
        if (imageUrl.startsWith("//")) return "https:" + imageUrl;
        if (imageUrl.startsWith("http://")) return imageUrl.replaceFirst("http://", "https://");
        return imageUrl;
    }

    public static int dpToPx(int dp) {
        // The result is truncated. For example, 20 dp at density 2.75 gives 55.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, App.instance.getResources().getDisplayMetrics());
    }

    public static SpannableString highlightReward(String template) {
        // Replaces the {{_reward}} placeholder and colours the first occurrence of the reward
        // text, if the template shows it. The span is inclusive at both ends.
        String rewardText = RewardHolder.info.rewardText;
        template = template.replace("{{_reward}}", rewardText);
        int start = template.indexOf(rewardText);
        SpannableString spannable = new SpannableString(template);
        if (start < 0) {
            return spannable;
        }
        int color = ResourceUtils.resolveColor(R.color.challenge_yellow);
        int end = start + rewardText.length();
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * Below 9999 the number is printed in full; above, it is scaled with one decimal under the US
     * locale so the separator is always a dot, e.g. 12345 gives "12.3K" and 2500000 gives "2.5M".
     * Null shows "0".
     */
    public static String formatCount(Integer count) {
        if (count == null) return "0";
        if (count < 9999) return String.valueOf(count);
        if (count < 1_000_000) return String.format(Locale.US, "%.1fK", count / 1_000f);
        return String.format(Locale.US, "%.1fM", count / 1_000_000f);
    }

    public static String formatDate(String pattern, Long timestamp) {
        DateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Checked in order: up to a minute, under an hour as whole minutes (150000 ms gives 2), under
     * two hours, under twelve hours as a clock time, then today, yesterday, month/day this year,
     * else the full date. A future timestamp gives negative elapsed time and takes the first
     * branch.
     */
    public static String formatRelativeTime(Long timestamp) {
        if (timestamp == null) return "";
        OffsetDateTime now = OffsetDateTime.now();
        long elapsed = now.toInstant().toEpochMilli() - timestamp;
        if (elapsed <= 60_000) return ResourceUtils.resolveString(R.string.capp_047d93d6d);
        if (elapsed < 3600_000) {
            int minutes = (int) Math.floor(elapsed / 60_000f);
            return ResourceUtils.resolveString(R.string.capp_6c18fa613).replace("{{_mins}}", String.valueOf(minutes));
        }
        if (elapsed < 7200_000) return ResourceUtils.resolveString(R.string.capp_c3cd2c5a6);
        if (elapsed < 43200_000) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getDefault());
            return dateFormat.format(new Date(timestamp));
        }
        LocalDateTime eventDate = LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.systemDefault());
        LocalDate eventDay = eventDate.toLocalDate();
        LocalDate today = now.toLocalDate();
        // Only reached for events at least twelve hours old, so this means earlier on the same
        // calendar day in the default zone.
        if (eventDay.equals(today)) return ResourceUtils.resolveString(R.string.capp_cd7a83a15);
        if (eventDay.equals(today.minusDays(1))) return ResourceUtils.resolveString(R.string.capp_46cbef6bf);
        if (eventDate.getYear() == now.getYear()) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getDefault());
            return dateFormat.format(new Date(timestamp));        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Maps the tier by enum position, not by name: position 1 gets the plus icon, 2 and 3 the pro
     * icon, every other position the basic icon.
     */
    public static int getDiamondIcon(UserEntity.UserType level) {
        int ordinal = level.ordinal();
        if (ordinal == 1) {
            return R.drawable.ic_diamond_plus;
        }
        if (ordinal == 2 || ordinal == 3) {
            return R.drawable.ic_diamond_pro;
        }
        return R.drawable.ic_diamond_basic;
    }

    public static int getScreenHeight() {
        return App.instance.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Looks up the platform's own status_bar_height dimension by name; if it is absent the height
     * is 0, and if the lookup throws, 20 dp is used instead.
     */
    public static int getStatusBarHeight(Context context) {
        try {
            int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
        } catch (Exception e) {
            return FormatUtils.dpToPx(20);
        }
    }

    /**
     * Builds a first-frame JPEG URL at half the screen width, e.g. w 540 on a 1080 px screen. Each
     * marker must appear after position 0, "oss" is tested first, and any other URL yields "".
     */
    public static String buildVideoSnapshotUrl(String videoUrl) {
        int w = App.instance.getResources().getDisplayMetrics().widthPixels / 2;
        if (videoUrl.indexOf("oss") > 0) {
            return String.format(Locale.getDefault(),
                    "%s?x-oss-process=video/snapshot,t_0,f_jpg,w_%d", videoUrl, w);
        }
        if (videoUrl.indexOf("cos") > 0 || videoUrl.indexOf("ssl") > 0) {
            return String.format(Locale.getDefault(),
                    "%s?ci-process=snapshot&time=0&width=%d&format=jpg", videoUrl, w);
        }
        return "";
    }
}
