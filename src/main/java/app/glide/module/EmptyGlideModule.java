package app.glide.module;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import app.glide.module.f_2;

/**
 * Registers nothing; subclasses override registerComponents only where needed.
 */
public abstract class EmptyGlideModule implements f_2 {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Do nothing.
    }
}
