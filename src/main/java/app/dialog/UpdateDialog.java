/*
 * A title-less update prompt on the dialog_update layout. Its cancel and confirm buttons go to
 * UpdateClickListener with index 0 and 1.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import app.base.BaseToolbarActivity;

import com.alvera.capp.R;

public final class UpdateDialog extends Dialog {

    public final Context context;

    public UpdateDialog(BaseToolbarActivity baseToolbarActivity) {
        super(baseToolbarActivity);
        // The activity is kept as a plain Context field.
        this.context = baseToolbarActivity;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must precede setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        findViewById(R.id.dialog_update_cancel).setOnClickListener(new UpdateClickListener(this, 0));
        findViewById(R.id.dialog_update_confirm).setOnClickListener(new UpdateClickListener(this, 1));
    }
}
