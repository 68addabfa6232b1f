package s5;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

@Deprecated
public interface f_2 {

    /**
     * Implementations get the Glide instance and add components to its registry.
     */
    void registerComponents(Context context, Glide glide, Registry registry);
}
