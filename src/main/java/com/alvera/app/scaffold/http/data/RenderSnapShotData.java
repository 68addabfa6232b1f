/*
 * Lists snapshot types and a downgrade flag; with no accessors, fields are reached only by
 * reflection or in-class code.
 */
package com.alvera.app.scaffold.http.data;

import java.util.List;

public class RenderSnapShotData {
    private List<SnapShot> sysDictSnapshotTypes;

    private Boolean showResolutionDowngrade;

    public static class SnapShot {
        /**
         * 截图类型id
         */
        private Integer snapshotTypeId;

        /**
         * 分辨率类型
         */
        private Integer resolutionType;

    }
}
