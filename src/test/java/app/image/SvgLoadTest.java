/*
 * Checks that an SVG served over HTTP is loaded into an ImageView as a PictureDrawable drawn at
 * the view's size. The image comes from a local stub server route.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.alvera.app.scaffold.common.App;

import org.junit.Test;

import app.download.ImageUtils;
import stub.server.StubServer;
import support.AppTest;

public class SvgLoadTest extends AppTest {

    @Test
    public void anSvgUrlIsShownAsAPictureSizedToItsView() {
        // The SVG declares 40x20, which is smaller than the view, so the size checks below can
        // only pass if the picture is drawn at the view's size.
        StubServer.route("GET", "/img/cover.svg", req -> new StubServer.Raw(
                "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"40\" height=\"20\">"
                        + "<rect width=\"40\" height=\"20\" fill=\"#3366cc\"/></svg>"));
        ImageView view = new ImageView(App.instance);
        // Layout sets the view's size to 80x60 before loading, so the loader can read the target
        // size.
        view.layout(0, 0, 80, 60);

        ImageUtils.loadImage(view, StubServer.start() + "/img/cover.svg");
        waitFor(() -> view.getDrawable() instanceof PictureDrawable);

        // 80x60 comes from the view, not the SVG's 40x20.
        assertEquals(80, view.getDrawable().getIntrinsicWidth());
        assertEquals(60, view.getDrawable().getIntrinsicHeight());
        // The loader switches the view to a software layer so the picture can be drawn.
        assertEquals(View.LAYER_TYPE_SOFTWARE, view.getLayerType());
        // Confirms that the image really came from the stub route.
        assertTrue(StubServer.last("/img/cover.svg") != null);
    }
}
