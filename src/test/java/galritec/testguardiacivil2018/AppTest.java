/*
 * Robolectric tests of the notification path: a redirect given to the launch screen must start the
 * right viewer, a tapped-notification broadcast must start the launch screen carrying the
 * redirect, and the web viewer must show the page, keep followed links and close from its back
 * image.
 */
package galritec.testguardiacivil2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.WebView;

import com.onesignal.NotificationOpenedReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static final String WEB = "https://example.org/noticia", PDF = "https://example.org/temario.pdf";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the launch screen with the given redirect and returns the intent it started, or null if
     * none; it also requires the window to carry FLAG_SECURE.
     */
    private Intent redirect(String address) {
        Intent intent = new Intent(app, MainActivity.class).putExtra("onesignal_redirect", address);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void redirectOpensTheRightViewer() {
        Intent web = redirect(WEB);
        assertEquals(LoadUrl.class.getName(), web.getComponent().getClassName());
        assertEquals(WEB, web.getStringExtra("urlWeb"));

        Intent pdf = redirect(PDF);
        assertEquals(ViewPdf.class.getName(), pdf.getComponent().getClassName());
        assertEquals(PDF, pdf.getStringExtra("url"));
        assertEquals(PDF, pdf.getStringExtra("encabezado"));
    }

    /**
     * Sends NotificationOpenedReceiver a broadcast with the given JSON as custom payload and
     * notification id 7, idles the main looper so queued work runs, then returns what the
     * application started.
     */
    private Intent tap(String custom) throws Exception {
        app.sendBroadcast(new Intent(app, NotificationOpenedReceiver.class)
                .putExtra("onesignalData", new JSONObject().put("custom", custom).toString())
                .putExtra("androidNotificationId", 7));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tappedNotificationOpensMainActivity() throws Exception {
        Intent opened = tap("{\"i\": \"n1\", \"a\": {\"onesignal_redirect\": \"https://example.org/aviso.pdf\"}}");
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The launch screen must come up in a new task, or forward if already running, with the
        // redirect from the a object copied as an extra.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, opened.getFlags());
        assertEquals("https://example.org/aviso.pdf", opened.getStringExtra("onesignal_redirect"));

        // Without an a object there is no redirect extra, so the launch screen opens no viewer.
        opened = tap("{\"i\": \"n2\"}");
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertFalse(opened.hasExtra("onesignal_redirect"));
    }

    @Test
    public void loadUrlShowsThePageAndKeepsItsLinks() {
        // Feeds the intent built by the launch screen straight into LoadUrl.
        LoadUrl page = Robolectric.buildActivity(LoadUrl.class, redirect(WEB)).setup().get();
        WebView web = page.webView;
        assertEquals(WEB, page.headerText.getText().toString());
        assertEquals(WEB, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // Returning true means the client handles the link itself: it loads in the same WebView
        // and no other activity starts.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/otra"));
        assertEquals("https://example.org/otra", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(page).getNextStartedActivity());

        page.backImage.performClick();
        assertTrue(page.isFinishing());
    }
}
