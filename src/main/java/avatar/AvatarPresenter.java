package avatar;

import android.content.Context;

import androidx.viewpager2.widget.d_2;

/**
 * The avatar part of the profile editor; the upload itself runs through ProfileEditPresenter.
 */
public final class AvatarPresenter extends d_2 {
    public AvatarPresenter(Context context) {
        super(context, context);
    }
}
