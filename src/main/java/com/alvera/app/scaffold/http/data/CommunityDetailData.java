/*
 * Detail of one community content item: text and cover fields plus nested structures for floor
 * plans, per-level renders and tour views. Renders nest three deep, with LevelRender holding
 * RoomRender entries that hold RoomPic images. Reaching an image means walking levelRenders, then
 * roomRenders, then renderVos, and any of these may be null.
 */
package com.alvera.app.scaffold.http.data;

import java.util.List;

public class CommunityDetailData {

    /**
     * Primitive float, so an absent value reads as 0 and can't be told apart from a real zero. The
     * unit is kept separately as a string.
     */
    private float area;
    private String contentDesc;
    private String contentName;
    private String contentUniqueId;
    private String coverUrl;
    private DesignChallenge designChallenge;
    /**
     * Despite the field name, it holds FloorPlan entries, each pairing a floor plan image with a
     * levelId.
     */
    private List<FloorPlan> levelInfos;
    private List<LevelRender> levelRenders;
    private String obsPlanId;
    private List<Pano720Data> tourViews;
    private String unit;

    public float getArea() {
        return area;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public String getContentName() {
        return contentName;
    }

    public String getContentUniqueId() {
        return contentUniqueId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public DesignChallenge getDesignChallenge() {
        return designChallenge;
    }

    public List<FloorPlan> getLevelInfos() {
        return levelInfos;
    }

    public List<LevelRender> getLevelRenders() {
        return levelRenders;
    }

    public String getObsPlanId() {
        return obsPlanId;
    }

    public List<Pano720Data> getTourViews() {
        return tourViews;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Wraps only the challenge id, which lines up with the challenge classes' obsChallengeId by
     * field name alone.
     */
    public static class DesignChallenge {
        private String obsChallengeId;

        public String getObsChallengeId() {
            return obsChallengeId;
        }
    }

    public static class LevelRender {
        private Integer index;
        private List<RoomRender> roomRenders;

        public Integer getIndex() {
            return index;
        }

        public List<RoomRender> getRoomRenders() {
            return roomRenders;
        }
    }

    public static class RoomRender {
        private List<RoomPic> renderVos;
        private String roomName;

        public List<RoomPic> getRenderVos() {
            return renderVos;
        }

        public String getRoomName() {
            return roomName;
        }
    }

    /**
     * cameraType and isPanorama are boxed and may be null, and resolution is a string that this
     * class does not parse.
     */
    public static class RoomPic {
        private Integer cameraType;
        private String img;
        private Boolean isPanorama;
        private String obsPicId;
        private String resolution;

        public Integer getCameraType() {
            return cameraType;
        }

        public String getImg() {
            return img;
        }

        public Boolean getIsPanorama() {
            return isPanorama;
        }

        public String getObsPicId() {
            return obsPicId;
        }

        public String getResolution() {
            return resolution;
        }
    }

    /**
     * Same shape as DesignDetailData.FloorPlan but a separate class, so the two aren't
     * interchangeable and code importing both must qualify them.
     */
    public static class FloorPlan {
        private String floorPlanImg;
        private String levelId;

        public String getFloorPlanImg() {
            return floorPlanImg;
        }

        public String getLevelId() {
            return levelId;
        }
    }
}
