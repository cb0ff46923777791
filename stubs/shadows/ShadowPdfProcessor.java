// Stand-in for the host's PDF renderer under Robolectric. On Android 15, PdfRenderer and
// PdfRenderer.Page do all their work through android.graphics.pdf.PdfProcessor, which loads pdfium,
// a native library that can't load on this host JVM. This shadow reads the document with PDFBox for
// its page count and page sizes (in points, as pdfium gives them) and renders every page as a plain
// white bitmap. Listed in src/test/resources/robolectric.properties.
package shadows;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfProcessor;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Implements(value = PdfProcessor.class, minSdk = 35)
public class ShadowPdfProcessor {
    /** Width and height in points of each page of the open document. */
    private final List<int[]> pageSizes = new ArrayList<>();

    @Implementation
    protected void __constructor__() {
        // the real one loads the native library
    }

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        // The stream is left open: closing it would close the descriptor, which PdfRenderer owns.
        byte[] bytes = new FileInputStream(input.getFileDescriptor()).readAllBytes();
        try (PDDocument doc = Loader.loadPDF(bytes)) {
            for (PDPage page : doc.getPages()) {
                PDRectangle box = page.getMediaBox();
                pageSizes.add(new int[]{(int) box.getWidth(), (int) box.getHeight()});
            }
        }
    }

    @Implementation
    protected int getNumPages() {
        return pageSizes.size();
    }

    @Implementation
    protected int getPageWidth(int pageNum) {
        return pageSizes.get(pageNum)[0];
    }

    @Implementation
    protected int getPageHeight(int pageNum) {
        return pageSizes.get(pageNum)[1];
    }

    @Implementation
    protected void retainPage(int pageNum) {
    }

    @Implementation
    protected void releasePage(int pageNum) {
    }

    @Implementation
    protected void renderPage(int pageNum, Bitmap bitmap, Rect clip, Matrix transform, RenderParams params,
                              boolean renderFormFields) {
        bitmap.eraseColor(Color.WHITE);
    }

    @Implementation
    protected void ensurePdfDestroyed() {
        pageSizes.clear();
    }
}
