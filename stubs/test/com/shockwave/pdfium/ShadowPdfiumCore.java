// Stand-in for pdfium's native renderer, which cannot load under Robolectric: a shadow of PdfiumCore that opens the
// PDF with PDFBox for its page count and sizes and draws nothing; only what android-pdf-viewer calls (see README).
package com.shockwave.pdfium;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.util.*;

@Implements(PdfiumCore.class)
public class ShadowPdfiumCore {
    private final Map<PdfDocument, PDDocument> documents = new HashMap<>();

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(fd)) {
            PdfDocument document = ReflectionHelpers.callConstructor(PdfDocument.class);
            documents.put(document, Loader.loadPDF(in.readAllBytes()));
            return document;
        }
    }

    @Implementation
    protected int getPageCount(PdfDocument document) {
        return documents.get(document).getNumberOfPages();
    }

    @Implementation
    protected Size getPageSize(PdfDocument document, int index) {
        PDRectangle box = documents.get(document).getPage(index).getMediaBox();
        return new Size((int) box.getWidth(), (int) box.getHeight());
    }

    @Implementation
    protected long openPage(PdfDocument document, int index) {
        // Returns the index itself, where PdfiumCore returns a native page handle.
        return index;
    }

    @Implementation
    protected void renderPageBitmap(PdfDocument document, Bitmap bitmap, int index, int x, int y, int width,
                                    int height, boolean annotations) {
    }

    @Implementation
    protected List<PdfDocument.Link> getPageLinks(PdfDocument document, int index) {
        // Always empty here, so no page links are ever reported, unlike PdfiumCore, which reads
        // them from the page.
        return new ArrayList<>();
    }

    @Implementation
    protected void closeDocument(PdfDocument document) throws IOException {
        documents.remove(document).close();
    }
}
