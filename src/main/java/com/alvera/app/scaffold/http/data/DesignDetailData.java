/*
 * Detail of one design: name, cover, real area, floor plans and per-room render pictures.
 * RoomRenderPicVo groups RoomPic images by room and carries an index and a levelId, the same field
 * FloorPlan has.
 */
package com.alvera.app.scaffold.http.data;

import java.util.List;

public class DesignDetailData {
    private String coverPic;
    private List<FloorPlan> floorPlans;
    private String name;
    /**
     * Primitive float, so an absent area reads as 0 and can't be told apart from a real zero.
     */
    private float realArea;
    private List<RoomRenderPicVo> roomRenderPicVOS;

    public String getCoverPic() {
        return coverPic;
    }

    public List<FloorPlan> getFloorPlans() {
        return floorPlans;
    }

    public String getName() {
        return name;
    }

    public float getRealArea() {
        return realArea;
    }

    public List<RoomRenderPicVo> getRoomRenderPicVOS() {
        return roomRenderPicVOS;
    }


    public static class RoomPic {
        private String image;
        private String obsPicId;
        private String resolution;
        /**
         * Primitive int that defaults to 0 when not set, unlike the boxed cameraType of
         * CommunityDetailData.RoomPic.
         */
        private int type;

        public String getImage() {
            return image;
        }

        public String getObsPicId() {
            return obsPicId;
        }

        public String getResolution() {
            return resolution;
        }

        public int getType() {
            return type;
        }
    }

    public static class RoomRenderPicVo {
        private Integer index;
        private String levelId;
        private List<RoomPic> renderPicVOS;
        private String roomName;

        public Integer getIndex() {
            return index;
        }

        public String getLevelId() {
            return levelId;
        }

        public List<RoomPic> getRenderPicVOS() {
            return renderPicVOS;
        }

        public String getRoomName() {
            return roomName;
        }
    }

    /**
     * Separate from CommunityDetailData.FloorPlan despite identical fields, so a value of one type
     * can't be passed where the other is expected without copying.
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
