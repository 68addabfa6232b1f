package avatar;

import android.content.Context;

import app.base.BasePresenter;

/**
 * The avatar part of the profile editor; the upload itself runs through ProfileEditPresenter.
 */
public final class AvatarPresenter extends BasePresenter {
    public AvatarPresenter(Context context) {
        super(context, context);
    }
}
