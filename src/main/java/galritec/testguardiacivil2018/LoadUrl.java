/*
 * Activity that shows one web page in a full-screen WebView. The URL comes from the "urlWeb"
 * intent extra and is also shown as the header text. The back image closes the activity. The
 * window is marked FLAG_SECURE, and links tapped in the page load in the same WebView.
 */
package galritec.testguardiacivil2018;

import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import galritec.policianacional.R;

/*--- Activity para cargar la noticia en este contenedor ----*/
public class LoadUrl extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Stays null when the activity is started without extras.
     */
    String pageUrl;
    ImageView backImage;
    TextView headerText;
    WebView webView;


    private class UrlWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {

            Log.d("descarga", "fin");

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            Log.d("onReceivedSslError", "onReceivedSslError");

        }

        /**
         * Loading the URL here and returning true keeps every tapped link inside this WebView
         * instead of handing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView web_view, String url) {

            web_view.loadUrl(url);

            return true;

        }





    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);   //Abrir el Bundle con la url
        setContentView(R.layout.load_url);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);



        Bundle extras = getIntent().getExtras();
        if(extras !=null){
            // The key must match the one the launching code puts in the intent.
            pageUrl=extras.getString("urlWeb");
        }


        // Ocultando ActionBar
        getSupportActionBar().hide();

        headerText=  findViewById (R.id.txEncabezado);
        // The header shows the raw URL, not a page title.
        headerText.setText(pageUrl);
        backImage=findViewById(R.id.imageAtras);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadUrl.this.finish();
            }
        });


        webView = findViewById (R.id.webviewUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        // Together with the wide viewport below, this zooms out so the page's full layout width
        // fits the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        //Cargando noticia
        webView.setWebViewClient(new UrlWebViewClient ());
        // onCreate already runs on the UI thread, so runOnUiThread executes this immediately
        // rather than posting it later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(pageUrl);
            }
        });
        System.out.println("urlWeb "+pageUrl);
    }
}
