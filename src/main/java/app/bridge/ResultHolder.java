/*
 * Base for results that carry a numeric code, a message and an extras Bundle.
 */
package app.bridge;

import android.os.Bundle;

public abstract class ResultHolder {
    public int resultCode;
    public String message;
    public Bundle extras;
}
