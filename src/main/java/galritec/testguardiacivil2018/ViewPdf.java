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

import androidx.appcompat.app.c_2;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.j.f_2;
import com.github.barteksc.pdfviewer.j.g;
import com.github.barteksc.pdfviewer.j.i;
import com.github.barteksc.pdfviewer.j.j;

import galritec.policianacional.R;

import java.io.File;

public class ViewPdf extends c_2 {
    public PDFView pdfView;
    String pdfUrl,title="";
    TextView pageLabel,headerLabel;
    ImageView backImage;
    ProgressBar progressBar;

    File pdfFile=null;
    int currentPage=0;
    Activity activity;
    private void renderPdf() {

        try {

            if(pdfFile!=null) {

                PDFView.b_2 builder = pdfView.w(pdfFile);
                builder.a(currentPage);
                builder.d(true); // allow pinch-to-zoom , true por defecto
                builder.l(false); //Mostrar las paginas en formato horizontales
                builder.c(true); //SWIPE_HORIZONTAL  Habilita el pasar las paginas con el swipe horizontal

                builder.f(new com.github.barteksc.pdfviewer.j.b_2() {
                    @Override
                    public void a(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
                    }
                });
                builder.g(new com.github.barteksc.pdfviewer.j.b_2() {
                    @Override
                    public void a(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
                    }
                });

                //requerido...cuando un pdf esta dañado
                builder.i(new g() {
                    @Override
                    public void a(int i, Throwable throwable) {
                    }
                });
                //requerido.... page change de 1, 2, 3, 4.....
                builder.h(new f_2() {
                    @Override
                    public void a(int page, int pagesCount) {
                        currentPage=page;
                        pageLabel.setText("Página " + (page + 1) + " de " +pagesCount);
                    }
                });


                //requerido.... solo uno tap un true,
                builder.k(new j() {
                    @Override
                    public boolean a(MotionEvent e) {
                        return true;
                    }
                });
                builder.j(new i() {
                    @Override
                    public void a(int nbPages) {
                        pdfView.v(currentPage); //ir a la pagina actual
                        if (pdfFile.exists()) {
                            pdfFile.delete();
                        }
                    }
                });


                builder.b(true); //Estas tengo que ponerla false para que no aparezcan los links en el pdf
                builder.e();
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        z().k();

        setContentView(R.layout.view_pdf);
        activity = this;
        if("activado".equals("activado"))this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);



        Bundle extras = getIntent().getExtras();
        if(extras !=null){
            pdfUrl=extras.getString("url");
            title=extras.getString("encabezado");
        }
        if(savedInstanceState!=null){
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

        int startFileName=pdfUrl.lastIndexOf('/');
        final String fileName= pdfUrl.substring(startFileName,pdfUrl.length());

        if(Build.VERSION.SDK_INT>=30){
            File direct= new File("/data/user/0/galritec.policianacional/files", "innotestgc");
            direct.mkdirs();
            pdfFile = new File(direct, fileName);

        }else{
            File direct = new File(activity.getExternalFilesDir(null), "innotestgc");
            direct.mkdirs();
            pdfFile = new File(direct, fileName);
        }

        if(pdfFile.exists()){

            renderPdf();

        }else{

            if(Build.VERSION.SDK_INT>=30){
                c.d.a.b.a_2 downloader=c.d.a.a_2.m(this);
                downloader.d(pdfUrl);
                downloader.c("innotestgc",1);
                downloader.a(new c.d.a.c.a_2<File>(){


                    @Override
                    public void a(c.d.a.f.a_2 request,Throwable throwable) {
                        Toast.makeText(ViewPdf.this,""+ throwable.getMessage(), Toast.LENGTH_LONG).show();
                        progressBar.setVisibility(View.GONE);
                        finish();
                    }
                    @Override
                    public void b(c.d.a.f.a_2 request,c.d.a.e.b_2<File> response) {
                        pdfFile=response.a();
                        renderPdf();
                    }
                });

            }else{
                c.d.a.b.a_2 downloader=c.d.a.a_2.m(this);
                downloader.d(pdfUrl);
                downloader.c("innotestgc",1);
                downloader.a(new c.d.a.c.a_2<File>(){


                    @Override
                    public void a(c.d.a.f.a_2 request,Throwable throwable) {
                        Toast.makeText(ViewPdf.this,""+ throwable.getMessage(), Toast.LENGTH_LONG).show();
                        progressBar.setVisibility(View.GONE);
                        finish();
                    }

                    @Override
                    public void b(c.d.a.f.a_2 request,c.d.a.e.b_2<File> response) {
                        pdfFile=response.a();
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
        if(pdfFile!=null && pdfFile.exists()){
            pdfFile.delete();
        }

    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pagina_actual", currentPage); // como es primitivo y ya lo tengo inicializado directamnete los coloco
    }
}
