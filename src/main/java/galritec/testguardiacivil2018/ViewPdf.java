/*
 * Activity that shows a remote PDF named by the "url" extra, with the "encabezado" extra as its
 * header. It builds a local path from the URL's last segment inside an "innotestgc" folder. If
 * that file already exists, it renders it at once; otherwise FileLoader downloads the PDF and
 * renderPdf runs in the success callback. PDFView shows pages from currentPage onward and updates
 * the page label. The local copy is deleted once the first render completes and again in
 * onDestroy. currentPage is saved under "pagina_actual" so the page survives recreation.
 */
package galritec.testguardiacivil2018;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.builder.FileLoaderBuilder;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

import galritec.policianacional.R;

import java.io.File;

public class ViewPdf extends AppCompatActivity {
    public PDFView pdfView;
    String pdfUrl,title="";
    TextView pageLabel,headerLabel;
    ImageView backImage;
    ProgressBar progressBar;

    /**
     * Null until onCreate picks a path; it is replaced by the downloaded file in onLoad.
     */
    File pdfFile=null;
    /**
     * Zero-based page index; the label adds one when showing it.
     */
    int currentPage=0;
    Activity activity;
    /**
     * Does nothing while pdfFile is null, and any exception is only printed.
     */
    private void renderPdf() {

        try {

            if(pdfFile!=null) {

                // The configurator only collects options; the document is not opened until load()
                // at the end.
                PDFView.Configurator builder = pdfView.fromFile(pdfFile);
                builder.defaultPage(currentPage);
                builder.enableDoubletap(true); // allow pinch-to-zoom , true por defecto
                // False lays the pages out vertically, so the user scrolls up and down between
                // them.
                builder.swipeHorizontal(false); //Mostrar las paginas en formato horizontales
                builder.enableSwipe(true); //SWIPE_HORIZONTAL  Habilita el pasar las paginas con el swipe horizontal

                builder.onDraw(new OnDrawListener() {
                    @Override
                    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
                    }
                });
                builder.onDrawAll(new OnDrawListener() {
                    @Override
                    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
                    }
                });

                //requerido...cuando un pdf esta dañado
                builder.onPageError(new OnPageErrorListener() {
                    @Override
                    public void onPageError(int page, Throwable throwable) {
                        Toast.makeText(ViewPdf.this,""+ throwable.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
                //requerido.... page change de 1, 2, 3, 4.....
                builder.onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pagesCount) {
                        currentPage=page;
                        // For example, page 0 of a 12-page document shows "Página 1 de 12".
                        pageLabel.setText("Página " + (page + 1) + " de " +pagesCount);
                    }
                });


                //requerido.... solo uno tap un true,
                builder.onTap(new OnTapListener() {
                    @Override
                    public boolean onTap(MotionEvent e) {
                        // Returns true to report every tap as handled.
                        return true;
                    }
                });
                builder.onRender(new OnRenderListener() {
                    @Override
                    public void onInitiallyRendered(int nbPages) {
                        // Restores the saved page after the first render, for example after
                        // rotation when currentPage came from savedInstanceState.
                        pdfView.jumpTo(currentPage); //ir a la pagina actual
                        if (pdfFile.exists()) {
                            // The local copy is removed as soon as the first pages show, so the
                            // next time this PDF is opened it is downloaded again.
                            pdfFile.delete();
                        }
                    }
                });


                builder.enableAnnotationRendering(true); //Estas tengo que ponerla false para que no aparezcan los links en el pdf
                builder.load();
                // Hidden right after load() is requested, before the first render callback fires.
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        setContentView(R.layout.view_pdf);
        activity = this;
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);



        Bundle extras = getIntent().getExtras();
        if(extras !=null){
            pdfUrl=extras.getString("url");
            title=extras.getString("encabezado");
        }
        if(savedInstanceState!=null){
            // Without saved state, currentPage stays 0 and the first page is shown.
            currentPage=savedInstanceState.getInt("pagina_actual");
        }
        Log.v("pdf",pdfUrl+" "+title);
        pdfView=findViewById(R.id.pdfView);
        pageLabel=findViewById(R.id.txPagina);

        //Animacion para esperar
        progressBar=findViewById(R.id.ProgressBar);
        backImage=findViewById(R.id.imageAtras);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewPdf.this.finish();
            }
        });
        headerLabel=findViewById(R.id.txEncabezado);
        headerLabel.setText(title);
        progressBar.setVisibility(View.GONE);

        // lastIndexOf keeps the slash, so a URL ending in "/docs/tema1.pdf" gives "/tema1.pdf",
        // which File still resolves as a child of the folder. A URL with no '/' gives -1, and
        // substring then throws.
        int startFileName=pdfUrl.lastIndexOf('/');
        final String fileName= pdfUrl.substring(startFileName,pdfUrl.length());

        // On API 30 and above the folder is under internal app storage; below that it is under the
        // app's external files directory. mkdirs returning false because the folder already exists
        // is ignored.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            File direct= new File(activity.getFilesDir(), "innotestgc");
            direct.mkdirs();
            pdfFile = new File(direct, fileName);

        }else{
            File direct = new File(activity.getExternalFilesDir(null), "innotestgc");
            direct.mkdirs();
            pdfFile = new File(direct, fileName);
        }

        // A copy left from an earlier opening is rendered directly without any download.
        if(pdfFile.exists()){

            renderPdf();

        }else{

            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
                FileLoaderBuilder downloader=FileLoader.with(this);
                downloader.load(pdfUrl);
                // Both branches build the same download request; the storage choice above affects
                // only the path checked for an existing copy. The file FileLoader writes is used
                // as returned in onLoad.
                downloader.fromDirectory("innotestgc",1);
                downloader.asFile(new FileRequestListener<File>(){


                    @Override
                    public void onError(FileLoadRequest request,Throwable throwable) {
                        Toast.makeText(ViewPdf.this,""+ throwable.getMessage(), Toast.LENGTH_LONG).show();
                        progressBar.setVisibility(View.GONE);
                        // On a failed download the error message is shown and the activity closes.
                        finish();
                    }
                    @Override
                    public void onLoad(FileLoadRequest request,FileResponse<File> response) {
                        // The path chosen earlier is replaced by the file FileLoader actually
                        // wrote before rendering.
                        pdfFile=response.getBody();
                        renderPdf();
                    }
                });

            }else{
                FileLoaderBuilder downloader=FileLoader.with(this);
                downloader.load(pdfUrl);
                downloader.fromDirectory("innotestgc",1);
                downloader.asFile(new FileRequestListener<File>(){


                    @Override
                    public void onError(FileLoadRequest request,Throwable throwable) {
                        Toast.makeText(ViewPdf.this,""+ throwable.getMessage(), Toast.LENGTH_LONG).show();
                        progressBar.setVisibility(View.GONE);
                        finish();
                    }

                    @Override
                    public void onLoad(FileLoadRequest request,FileResponse<File> response) {
                        pdfFile=response.getBody();
                        renderPdf();
                    }
                });
            }
        }

    }
    //Cuando se destruye la activity borro el pdf
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also covers a destroy before the first render finished. Because a rotation destroys the
        // activity too, the recreated one downloads the file again.
        if(pdfFile!=null && pdfFile.exists()){
            pdfFile.delete();
        }

    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate so the reader returns to the same page after recreation.
        outState.putInt("pagina_actual", currentPage); // como es primitivo y ya lo tengo inicializado directamnete los coloco
    }
}
