package me;

import app.base.MessageView;

/**
 * The Me page as its presenter sees it.
 */
public interface MeView extends MessageView {
    void setTagText(int stringId, String color);

    void showNextBilling(Long nextBilling);
}
