/*
 * Base for request parameters whose readBundle copies the caller package and entry source out of
 * an incoming Bundle; an absent key leaves its field null.
 */
package app.bridge;

import android.os.Bundle;

public abstract class BundleParams {
    public String callerPackage;
    public String entryFrom;

    public void readBundle(Bundle bundle) {
        callerPackage = bundle.getString("_bytedance_params_type_caller_package");
        bundle.getString("__bytedance_base_caller_version");
        bundle.getBundle("_bytedance_params_extra");
        entryFrom = bundle.getString("_bytedance_params_from_entry");
    }
}
