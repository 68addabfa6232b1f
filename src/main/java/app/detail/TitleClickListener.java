package app.detail;

import android.view.View;
import android.widget.Toast;

/**
 * A click handler picked by id; target is the screen it acts on, arg what was clicked.
 */
public final class TitleClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;
    public final Object arg;

    public TitleClickListener(int id, Object target, Object arg) {
        this.id = id;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 5:
                // The rendered video's line under the player shows its title.
                Toast.makeText(view.getContext(), (String) arg, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
