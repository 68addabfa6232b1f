/*
 * Holds a comment count, fixed at construction and never changed.
 */
package model;

public final class BottomInfo {
    public final int commentCount;

    public BottomInfo(int commentCount) {
        this.commentCount = commentCount;
    }
}
