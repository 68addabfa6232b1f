/*
 * Adds no members to MessageView; RenderProcessActivity implements it for its presenter.
 */
package com.alvera.app.scaffold.ui.render.process;

import app.base.MessageView;

public interface RenderProcessView extends MessageView {

}
