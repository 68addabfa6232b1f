package tabs;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Names each tab by its position in titles (the workspace tabs, id 1, and the post content tabs,
 * id 0).
 */
public final class TabTextFactory implements TabLayoutMediator.TabConfigurationStrategy {
    public final String[] titles;
    public final int id;

    public TabTextFactory(String[] titles, int id) {
        this.titles = titles;
        this.id = id;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(titles[position]);
    }
}
