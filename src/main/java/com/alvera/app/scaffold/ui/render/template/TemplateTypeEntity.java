/*
 * Models one template category for the selection list and, nested inside it, a single template.
 * The category is plain data plus a mutable selected flag that the adapter reads. The nested
 * TemplateEntity is Parcelable so it can travel in fragment arguments. It writes its ratio as an
 * index and rebuilds it with fromIndex when read back.
 */
package com.alvera.app.scaffold.ui.render.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvera.app.scaffold.http.RenderRepository;

import java.util.List;

public final class TemplateTypeEntity {
    public final String previewImage;
    public final String name;
    public final String videoUrl;
    /**
     * The only mutable field; it starts false and controls the selected styling in the adapter.
     */
    public boolean selected;
    public final List<TemplateEntity> templates;

    /**
     * Takes a raw List, so nothing checks that the elements are TemplateEntity until they are
     * read.
     */
    public TemplateTypeEntity(String previewImage, String name, String videoUrl, List templates) {
        this.previewImage = previewImage;
        this.name = name;
        this.videoUrl = videoUrl;
        this.selected = false;
        this.templates = templates;
    }

    public static class TemplateEntity implements Parcelable {
        public int templateId;
        public int minPicCount;
        public int couponCount;
        public RenderRepository.SnapShotRatio ratio;
        public String previewImage;
        public String description;


        public static final Creator<TemplateEntity> CREATOR = new Creator<TemplateEntity>() {
            @Override
            public TemplateEntity createFromParcel(Parcel in) {
                return new TemplateEntity(in);
            }

            @Override
            public TemplateEntity[] newArray(int size) {
                return new TemplateEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor exactly, since
            // fields are read back by position. ratio must be non-null here because getIndex is
            // called on it.
            dest.writeInt(templateId);
            dest.writeInt(minPicCount);
            dest.writeInt(couponCount);
            dest.writeInt(ratio.getIndex());
            dest.writeString(previewImage);
            dest.writeString(description);
        }

        public TemplateEntity(Parcel in) {
            templateId = in.readInt();
            minPicCount = in.readInt();
            couponCount = in.readInt();
            // The ratio comes back through the same index mapping that toTemplateEntity uses.
            ratio = RenderRepository.SnapShotRatio.fromIndex(in.readInt());
            previewImage = in.readString();
            description = in.readString();
        }

        /**
         * Used by toTemplateEntity, which fills every field after construction.
         */
        public TemplateEntity() {

        }
    }
}
