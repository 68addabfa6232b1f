package com.alvera.app.scaffold.utils;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import kotlin.Pair;

/**
 * Small helpers the app's code calls: a one-entry Bundle and string joins.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** A Bundle holding one value under the key. */
    public static Bundle bundleOf(String key, Object value) {
        return BundleKt.bundleOf(new Pair<>(key, value));
    }

    /** first followed by second. */
    public static String concat(String first, String second) {
        return first + second;
    }

    /** Appends both values to the builder and returns its text. */
    public static String appendBoth(StringBuilder builder, Object first, Object second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
