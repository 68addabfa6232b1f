/*
 * Base screen for toolbar layouts. onCreate first lets the subclass build its content through
 * initContent, then sets the status bar look. If the layout has a view with id toolbar, it becomes
 * the action bar with a back icon. The up button finishes the screen, and titles go to a
 * toolbar_title text view while the action bar's own title stays hidden. The class also shows
 * toasts for MessageView and opens the login screen.
 */
package app.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alvera.app.scaffold.ui.login.NewLoginActivity;
import com.alvera.capp.R;

public abstract class BaseToolbarActivity extends AppCompatActivity implements MessageView {
    public abstract void initContent(Bundle bundle);

    @Override
    public final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    @SuppressLint({"SourceLockedOrientationActivity"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initContent must run before the toolbar lookup below, so that findViewById can see the
        // views the subclass set as content.
        initContent(savedInstanceState);
        // The light status bar flag exists from API 23, giving dark status icons; below that level
        // only a grey status bar colour is set.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.intercom_grey_400));
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(getNavigationIcon());
            setSupportActionBar(toolbar);
        }
        // getSupportActionBar is null when no toolbar was set here and the theme provides no
        // action bar, so these calls are skipped then.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    public int getNavigationIcon() {
        return R.drawable.ic_back;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up button enabled in onCreate; pressing it closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void setTitle(int titleId) {
        TextView textView = findViewById(R.id.toolbar_title);
        if (textView != null) {
            textView.setText(titleId);
        }
    }

    public final void setToolbarTitle(String title) {
        TextView textView = findViewById(R.id.toolbar_title);
        if (textView != null) {
            textView.setText(title);
        }
    }

    /**
     * signUp adds a type extra of signup, and isSplash is always sent as false from here.
     */
    public final void openLogin(boolean signUp) {
        Intent intent = new Intent(this, NewLoginActivity.class);
        if (signUp) {
            intent.putExtra("type", "signup");
        }
        intent.putExtra("isSplash", false);
        startActivity(intent);
    }
}
