package com.alvera.app.scaffold.ui.community;

import app.base.ListContract;

/**
 * Community list view interface.
 */
public interface CommunityView extends ListContract<CommunityItem> {

    /**
     * Called by CommunityListConsumer mode 1 after showData.
     */
    void refresh();
}
