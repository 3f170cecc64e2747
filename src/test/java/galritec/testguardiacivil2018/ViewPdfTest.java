/*
 * Tests the PDF viewer under Robolectric: a three-page PDF written with PDFBox is served through a
 * file URI, and the viewer must show the page count and header, delete its downloaded copy, save
 * and restore the current page, and on a failed download show a toast and close.
 */
package galritec.testguardiacivil2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ViewPdfTest {

    /**
     * Polls up to 200 times at 50 ms, about ten seconds, idling the main looper so posted
     * callbacks run; on timeout it returns quietly, so callers assert afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ActivityController<ViewPdf> open(String url, Bundle state) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPdf.class);
        intent.putExtra("url", url).putExtra("encabezado", "Temario");
        ActivityController<ViewPdf> controller = Robolectric.buildActivity(ViewPdf.class, intent);
        // A non-null state rebuilds the viewer as after recreation, with the bundle passed to
        // onCreate.
        return state == null ? controller.setup() : controller.setup(state);
    }

    private static String page(ViewPdf activity) throws InterruptedException {
        // The label stays empty until the document has loaded.
        waitFor(() -> activity.pageLabel.length() > 0);
        return activity.pageLabel.getText().toString();
    }

    @Test
    public void downloadsShowsAndKeepsThePage() throws Exception {
        File file = File.createTempFile("temario", ".pdf");
        file.deleteOnExit();
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < 3; i++) {
                document.addPage(new PDPage());
            }
            document.save(file);
        }
        String url = file.toURI().toString();
        ActivityController<ViewPdf> controller = open(url, null);
        ViewPdf activity = controller.get();
        assertEquals("Página 1 de 3", page(activity));
        assertEquals("Temario", activity.headerLabel.getText().toString());
        waitFor(() -> !activity.pdfFile.exists());
        assertFalse(activity.pdfFile.exists());

        // jumpTo is zero-based: index 2 is the third page, saved as pagina_actual 2 and shown as
        // Página 3 de 3 after restore.
        activity.pdfView.jumpTo(2);
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        assertEquals(2, state.getInt("pagina_actual"));
        assertEquals("Página 3 de 3", page(open(url, state).get()));
    }

    @Test
    public void failedDownloadShowsTheErrorAndCloses() throws Exception {
        // The file does not exist, so the download fails and the error path runs.
        ViewPdf activity = open("file:///falta/falta.pdf", null).get();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("falta.pdf"));
    }
}
