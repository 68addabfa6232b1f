package tabitem;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab of the home tab bar: its title and its selected and unselected icons.
 */
public final class DefaultTabEntity implements CustomTabEntity {
    public final String title;
    public final int selectedIcon;
    public final int icon;

    public DefaultTabEntity(String title, int selectedIcon, int icon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.icon = icon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return icon;
    }
}
