/*
 * A title-less two-button confirm dialog on the dialog_normal layout. onCreate sets the content
 * view, and setButtons and setMessage look up views in it, so they must be called after the dialog
 * is created, for example after show. Both buttons use DialogButtonListener: the left one only
 * dismisses, and the right one runs the ConfirmCallback before dismissing.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alvera.capp.R;

public final class NormalDialog extends Dialog {

    public NormalDialog(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * label and color are optional, and null keeps the layout's own text or color. color goes
     * through Color.parseColor, so "#FF0000" works and an unknown string throws.
     */
    public final void setButtons(String label, String color, ConfirmCallback confirmCallback) {
        findViewById(R.id.dialog_normal_left).setOnClickListener(new DialogButtonListener(this, confirmCallback, 0));
        TextView textView = findViewById(R.id.dialog_normal_right);
        if (label != null) {
            textView.setText(label);
        }
        if (color != null) {
            textView.setTextColor(Color.parseColor(color));
        }
        textView.setOnClickListener(new DialogButtonListener(this, confirmCallback, 1));
    }

    public final void setMessage(String message) {
        ((TextView) findViewById(R.id.dialog_normal_text)).setText(message);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The no-title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Every view lookup in setButtons and setMessage depends on this layout being set.
        setContentView(R.layout.dialog_normal);
    }

    /**
     * Callers pass an instance with onConfirm overridden. DialogButtonListener calls it only when
     * the reference is non-null.
     */
    public static class ConfirmCallback {

        // Subclasses override this to handle the confirm button.
        public void onConfirm() {
            throw null;
        }
    }
}
