/*
 * Runs the app headless: starts the launch screen with the redirect system property, lets the main
 * looper work, prints the current screen's name, header, loaded address and page label, then moves
 * to whatever activity that screen started, stopping when it starts none.
 */
package galritec.testguardiacivil2018;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import galritec.policianacional.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start under Robolectric, not a test (see README): mvn -q test -Dtest=Start -Dredirect=ADDRESS */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // With no redirect property the extra is null, so the launch screen starts nothing and
        // only one line is printed.
        intent.putExtra("onesignal_redirect", System.getProperty("redirect"));
        Activity screen = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        while (screen != null) {
            // About three seconds of 100 ms sleeps, each followed by idling the looper, so
            // background downloads can post their results.
            for (int i = 0; i < 30; i++, Thread.sleep(100)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            TextView header = screen.findViewById(R.id.txEncabezado);
            WebView web = screen.findViewById(R.id.webviewUrl);
            TextView page = screen.findViewById(R.id.txPagina);
            System.out.println(screen.getClass().getSimpleName()
                    + (header != null ? " | " + header.getText() : "")
                    + (web != null ? " | loaded: " + shadowOf(web).getLastLoadedUrl() : "")
                    + (page != null ? " | " + page.getText() : ""));
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }
}
