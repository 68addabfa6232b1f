package nameset;

import app.base.MessageView;

/** The user-name step of onboarding; told whether the name was saved. */
public interface NameSetView extends MessageView {
    void onNameSaved(boolean ok);
}
