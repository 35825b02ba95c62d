// Stand-in (Robolectric shadow) for the host's android.graphics.pdf.PdfRenderer.Page: copies the page image read by ShadowPdfRenderer into the Bitmap.
package host.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import java.awt.image.BufferedImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {
    private BufferedImage image;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        image = ((ShadowPdfRenderer) Shadow.extract(renderer)).pages.get(index);
    }

    @Implementation
    protected int getWidth() {
        return image.getWidth();
    }

    @Implementation
    protected int getHeight() {
        return image.getHeight();
    }

    /**
     * destClip, transform and renderMode are ignored, and the whole page is stretched to fill the
     * bitmap; PdfRenderer.Page applies them and fits the page itself only when transform is null.
     */
    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        int w = image.getWidth(), h = image.getHeight();
        int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
        Bitmap page = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        if (destination.getWidth() != w || destination.getHeight() != h) {
            page = Bitmap.createScaledBitmap(page, destination.getWidth(), destination.getHeight(), true);
        }
        pixels = new int[destination.getWidth() * destination.getHeight()];
        page.getPixels(pixels, 0, destination.getWidth(), 0, 0, destination.getWidth(), destination.getHeight());
        destination.setPixels(pixels, 0, destination.getWidth(), 0, 0, destination.getWidth(), destination.getHeight());
    }
}
