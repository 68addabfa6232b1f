/*
 * A title-less sign-in prompt on the dialog_sign_in layout. It keeps its construction context so
 * the open button can start an activity.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.alvera.capp.R;

public final class SignInDialog extends Dialog {

    public final Context context;

    public SignInDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sign_in);
        // Index 0 is the open button and index 1 the close button, matching SignInClickListener's
        // switch.
        findViewById(R.id.dialog_sign_in_open).setOnClickListener(new SignInClickListener(this, 0));
        findViewById(R.id.dialog_sign_in_close).setOnClickListener(new SignInClickListener(this, 1));
    }
}
