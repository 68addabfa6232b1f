/*
 * Holds a named tag group and its tags; only Tag has setters, so a caller can mark tags selected
 * in place.
 */
package com.alvera.app.scaffold.http.data;

import java.util.List;

public class TagData {
    /**
     * Package-private fields, so classes in this package can assign them directly.
     */
    String name;
    String tagType;
    List<Tag> tags;

    public String getName() {
        return name;
    }

    public String getTagType() {
        return tagType;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public static class Tag {
        Boolean select;
        Integer tagId;
        String tagName;

        public Boolean getSelect() {
            return select;
        }

        public Integer getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        /**
         * Mutates this tag, which getTags shares by reference with the group.
         */
        public void setSelect(Boolean select) {
            this.select = select;
        }

        public void setTagId(Integer tagId) {
            this.tagId = tagId;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }
}
