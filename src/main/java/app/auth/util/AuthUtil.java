package app.auth.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/** What the authorize page sends to identify the calling app. */
public final class AuthUtil {
    private AuthUtil() {
    }

    /** The MD5 of each signing certificate of the package, or null when it is not installed. */
    @SuppressWarnings("deprecation")
    public static List<String> getSignatures(Context context, String packageName) {
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            List<String> result = new ArrayList<>();
            for (Signature signature : signatures) {
                result.add(md5(signature.toByteArray()));
            }
            return result;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException | RuntimeException e) {
            return null;
        }
    }

    /** Lower-case hex MD5 digest. */
    public static String md5(byte[] bytes) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
