/*
 * Takes a notification's redirect address from the starting intent and hands it to a viewer.
 * Addresses ending in .pdf open the PDF viewer, which also gets the address as its header. Any
 * other address opens the web page viewer.
 */
package galritec.testguardiacivil2018;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import galritec.policianacional.R;

/*--- Activity de inicio: abre la redireccion de una notificacion en su visor ----*/
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        String redirect = getIntent().getStringExtra("onesignal_redirect");
        if (redirect != null) {
            Intent intent;
            // Case-sensitive suffix test, so an address ending in .PDF, or with a query after
            // .pdf, goes to the web viewer.
            if (redirect.endsWith(".pdf")) {
                intent = new Intent(this, ViewPdf.class);
                intent.putExtra("url", redirect);
                intent.putExtra("encabezado", redirect);
            } else {
                intent = new Intent(this, LoadUrl.class);
                intent.putExtra("urlWeb", redirect);
            }
            startActivity(intent);
        }
    }
}
