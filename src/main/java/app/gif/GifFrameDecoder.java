package app.gif;

import e5.u_2;

import java.io.IOException;

public final class GifFrameDecoder implements c5.j_2 {
    public final f5.d_2 bitmapPool;

    public GifFrameDecoder(f5.d_2 bitmapPool_) {
        super();
        this.bitmapPool = bitmapPool_;
    }

    @Override
    public final u_2 a(Object source, int width_, int height_, c5.h_2 options) throws IOException {
        return l5.e_2.b(((b5.a_2) source).b(), bitmapPool);
    }

    /**
     * Accepts every source without inspecting it.
     */
    @Override
    public final boolean b(Object obj, c5.h_2 options) throws IOException {
        return true;
    }
}
