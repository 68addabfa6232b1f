package app.image2;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.l_2;
import com.bumptech.glide.m_2;

import l5.k_2;

import app.request.g;

/**
 * Builder whose chained calls keep returning this type. Each override casts what the superclass
 * returns.
 */
public final class GlideRequestBuilder<TranscodeType> extends l_2 {
    public GlideRequestBuilder(com.bumptech.glide.c_2 glide, m_2 requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }


    @Override
    public final l_2 G(g requestListener) {
        return (GlideRequestBuilder) super.G(requestListener);
    }

    @Override
    public final l_2 H(Uri uri) {
        return (GlideRequestBuilder) K(uri);
    }

    @Override
    public final l_2 J(String str) {
        return (GlideRequestBuilder) K(str);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Both clone and d_5 copy through D_2.
        return (GlideRequestBuilder) super.D_2();
    }

    @Override
    public final l_2 D_2() {
        return (GlideRequestBuilder) super.D_2();
    }

    @Override
    public final u5.a_2 d_5() {
        return (GlideRequestBuilder) super.D_2();
    }

    @Override
    public final u5.a_2 a(u5.a_2 baseRequestOptions) {
        // Merging options uses B_2 instead of the superclass a.
        return (GlideRequestBuilder) super.B_2(baseRequestOptions);
    }

    @Override
    public final u5.a_2 u(c5.l_2 transformation) {
        // Goes through v with true rather than through the superclass u.
        return (GlideRequestBuilder) v(transformation, true);
    }

    @Override
    public final u5.a_2 e(Class cls) {
        return (GlideRequestBuilder) super.e(cls);
    }

    @Override
    public final u5.a_2 g(k_2 strategy) {
        return (GlideRequestBuilder) super.g(strategy);
    }

    @Override
    public final u5.a_2 s(x5.b_2 signature) {
        return (GlideRequestBuilder) super.s(signature);
    }

    @Override
    public final u5.a_2 r(c5.g option, Object value) {
        return (GlideRequestBuilder) super.r(option, value);
    }

    @Override
    public final u5.a_2 j() {
        return (GlideRequestBuilder) super.j();
    }

    @Override
    public final u5.a_2 k() {
        return (GlideRequestBuilder) super.k();
    }

    @Override
    public final u5.a_2 l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    public final u5.a_2 n(int w, int h) {
        return (GlideRequestBuilder) super.n(w, h);
    }

    @Override
    public final u5.a_2 o() {
        return (GlideRequestBuilder) super.o();
    }

    @Override
    public final u5.a_2 z() {
        return (GlideRequestBuilder) super.z();
    }

    @Override
    public final u5.a_2 t() {
        return (GlideRequestBuilder) super.t();
    }

    @Override
    public final u5.a_2 y(c5.l_2[] transformations) {
        return (GlideRequestBuilder) super.y(transformations);
    }

    @Override
    public final u5.a_2 c() {
        return (GlideRequestBuilder) super.c();
    }

    @Override
    public final u5.a_2 f(e5.l_2 diskStrategy) {
        return (GlideRequestBuilder) super.f(diskStrategy);
    }

    @Override
    public final l_2 B_2(u5.a_2 baseRequestOptions) {
        return (GlideRequestBuilder) super.B_2(baseRequestOptions);
    }

    @Override
    public final l_2 A(g requestListener) {
        // Both A and G pass the listener to the superclass unchanged apart from the cast.
        return (GlideRequestBuilder) super.A(requestListener);
    }

    @Override
    public final l_2 I(b5.a_2 model) {
        return (GlideRequestBuilder) K(model);
    }
}
