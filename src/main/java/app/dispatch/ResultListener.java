/*
 * Contract for a listener that is given a ResultHolder and an owner, and can later be released.
 */
package app.dispatch;

import app.bridge.BundleParams;
import app.bridge.ResultHolder;

public interface ResultListener {

    void setListener(ResultHolder resultHolder);

    void setOwner(BundleParams owner);

    void release();
}
