/*
 * View contract for the video list, adding nothing to ListContract.
 */
package workspace.video;

import app.base.ListContract;

public interface VideoListView extends ListContract {
}
