package common;

import workspace.video.VideoItem;

/**
 * Tells the post screen what was picked: a rendered video (null when the choice is cleared) or a
 * design id (null when cleared).
 */
public interface SelectionCallback {
    default void onVideoSelected(VideoItem item) {
    }

    default void onDesignSelected(String designId) {
    }
}
