package app.image2;

import image.options.g;

import e5.l_2;

import l5.k_2;

import app.request.h_2;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class GlideRequestOptions extends h_2 {

    /**
     * Every override casts the superclass result to this type. This holds only while those calls
     * return an instance of this class.
     */
    @Override
    public final u5.a_2 i() {
        // Sets t on this instance directly and returns it without calling the superclass.
        t = true;
        return this;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Cloning goes through d_5, so a clone keeps this type.
        return (GlideRequestOptions) super.d_5();
    }

    @Override
    public final u5.a_2 d_5() {
        return (GlideRequestOptions) super.d_5();
    }

    /**
     * This one is declared with the subclass return type, so callers need no cast.
     */
    @Override
    public final GlideRequestOptions a(u5.a_2<?> baseRequestOptions) {
        return (GlideRequestOptions) super.a(baseRequestOptions);
    }

    @Override
    public final u5.a_2 u(c5.l_2 transformation) {
        // Goes through v with true rather than through the superclass u.
        return (GlideRequestOptions) v(transformation, true);
    }

    @Override
    public final u5.a_2 e(Class cls) {
        return (GlideRequestOptions) super.e(cls);
    }

    @Override
    public final u5.a_2 g(k_2 strategy) {
        return (GlideRequestOptions) super.g(strategy);
    }

    @Override
    public final u5.a_2 s(x5.b_2 signature) {
        return (GlideRequestOptions) super.s(signature);
    }

    @Override
    public final u5.a_2 r(g option, Object value) {
        return (GlideRequestOptions) super.r(option, value);
    }

    @Override
    public final u5.a_2 j() {
        return (GlideRequestOptions) super.j();
    }

    @Override
    public final u5.a_2 k() {
        return (GlideRequestOptions) super.k();
    }

    @Override
    public final u5.a_2 l() {
        return (GlideRequestOptions) super.l();
    }

    @Override
    public final u5.a_2 n(int w, int h) {
        return (GlideRequestOptions) super.n(w, h);
    }

    @Override
    public final u5.a_2 o() {
        return (GlideRequestOptions) super.o();
    }

    @Override
    public final u5.a_2 z() {
        return (GlideRequestOptions) super.z();
    }

    @Override
    public final u5.a_2 t() {
        return (GlideRequestOptions) super.t();
    }

    @Override
    @SafeVarargs
    public final u5.a_2 y(c5.l_2... transformations) {
        return (GlideRequestOptions) super.y(transformations);
    }

    @Override
    public final u5.a_2 b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public final u5.a_2 f(l_2 diskStrategy) {
        return (GlideRequestOptions) super.f(diskStrategy);
    }
}
