package app.image2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SvgLoadTest {
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void svgUrlIsDecodedByTheManifestModuleIntoAPicture() throws Exception {
        String base = StubServer.start();
        StubServer.route("GET", "/img/cover.svg", req -> new StubServer.Raw(
                "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"40\" height=\"20\">"
                        + "<rect width=\"40\" height=\"20\" fill=\"#3366cc\"/></svg>"));
        Context context = ApplicationProvider.getApplicationContext();
        ImageView view = new ImageView(context);
        view.layout(0, 0, 80, 60);

        Glide.with(context).as(PictureDrawable.class).listener(new SvgRequestListener())
                .load(base + "/img/cover.svg").into(view);
        long deadline = System.currentTimeMillis() + 10_000;
        while (!(view.getDrawable() instanceof PictureDrawable) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(view.getDrawable() instanceof PictureDrawable);
        // the decoder sized the document to the view's box
        assertEquals(80, view.getDrawable().getIntrinsicWidth());
        assertEquals(60, view.getDrawable().getIntrinsicHeight());
        assertEquals(View.LAYER_TYPE_SOFTWARE, view.getLayerType());
        assertEquals("/img/cover.svg", StubServer.last("/img/cover.svg").path);
    }
}
