package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alvera.capp.R;

public final class NormalDialog extends Dialog {

    public NormalDialog(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * Call only after onCreate has set the layout, or these findViewById lookups find no views.
     * Null text or colour keeps the layout's own; a bad colour string makes Color.parseColor
     * throw.
     */
    public final void setButtons(String str, String str2, ConfirmCallback confirmCallback) {
        ((TextView) findViewById(R.id.dialog_normal_left)).setOnClickListener(new DialogButtonListener(this, confirmCallback, 0));
        TextView textView = (TextView) findViewById(R.id.dialog_normal_right);
        if (str != null) {
            textView.setText(str);
        }
        if (str2 != null) {
            textView.setTextColor(Color.parseColor(str2));
        }
        textView.setOnClickListener(new DialogButtonListener(this, confirmCallback, 1));
    }

    public final void setText2(String str) {
        ((TextView) findViewById(R.id.dialog_normal_text)).setText(str);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE and must be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.dialog_normal);
    }

    public static class ConfirmCallback {

        // Subclasses override this to handle the confirm button.
        public void onConfirm() {
            throw null;
        }
    }
}
