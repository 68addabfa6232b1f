package app.image2;

import android.content.Context;

import com.bumptech.glide.l_2;
import com.bumptech.glide.m_2;

import r5.h_2;

public final class GlideRequestManager extends m_2 {
    public GlideRequestManager(com.bumptech.glide.c_2 glide, h_2 lifecycle, r5.m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final l_2 e() {
        // The casts in e, k, m and n hold only when the builders come from c below.
        return (GlideRequestBuilder) super.e();
    }

    @Override
    public final l_2 k() {
        return (GlideRequestBuilder) super.k();
    }

    @Override
    public final l_2 m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    public final l_2 n(String string) {
        return (GlideRequestBuilder) super.n(string);
    }

    @Override
    public final l_2 c(Class cls) {
        // Builds the subclass directly from the manager's a and b fields.
        return new GlideRequestBuilder<>(a, this, cls, b);
    }

    @Override
    public final void q(u5.h_2 baseRequestOptions) {
        // Foreign options are copied into a new GlideRequestOptions, so the stored options keep
        // the subclass type.
        if (baseRequestOptions instanceof GlideRequestOptions) {
            super.q(baseRequestOptions);
        } else {
            super.q(new GlideRequestOptions().a(baseRequestOptions));
        }
    }
}
