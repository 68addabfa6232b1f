package contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Mode 0 picks content of a MIME type (input "image/*", result the Uri or null); mode 2 takes a
 * photo into the given Uri (result true when one was saved).
 */
public final class ResultContract extends ActivityResultContract<Object, Object> {
    public final int mode;
    private final ActivityResultContract contract;

    public ResultContract(int mode) {
        this.mode = mode;
        this.contract = mode == 2 ? new ActivityResultContracts.TakePicture() : new ActivityResultContracts.GetContent();
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return contract.createIntent(context, input);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return contract.parseResult(resultCode, intent);
    }
}
