package app.base;

import android.os.Bundle;
import android.view.ViewStub;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alvera.app.scaffold.ui.base.BaseFragment;
import com.alvera.capp.R;

public abstract class BaseSingleFragmentActivity extends BaseToolbarActivity {
    public abstract BaseFragment createFragment();

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment_base);
        // A null title leaves the toolbar stub uninflated, so the base onCreate finds no toolbar.
        if (getToolbarTitle() != null) {
            ((ViewStub) findViewById(R.id.activity_base_toolbar)).inflate();
            setToolbarTitle(getToolbarTitle());
        }
        // createFragment is called twice. It must return non-null on both calls, and the instance
        // added is the one from the second call. A recreated screen gets its old fragment back, so
        // it adds none.
        if (createFragment() != null && savedInstanceState == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.activity_base_frame, createFragment(), null);
            transaction.commit();
        }
    }

    public String getToolbarTitle() {
        return null;
    }
}
