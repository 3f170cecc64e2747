package galritec.testguardiacivil2018;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.google.firebase.c_2;
import com.onesignal.a1;
import com.onesignal.c1;
import com.onesignal.u1;

import org.json.JSONException;
import org.json.JSONObject;

//Esta linea va colocada en el xml dentro de application --->  android:name=".App">
//Permite abir la aplicaci›n en su apertura en el MainActivity y  en cualquier otra Activity cuando s e esta ejecutando la aplicaciņn.
public class App extends b.o.b_2 {

    private void enableSecureWindows(){
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
            @Override
            public void onActivityDestroyed(Activity activity) {
            }
            @Override
            public void onActivityPaused(Activity activity) {
            }
            @Override
            public void onActivityResumed(Activity activity) {
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }
            @Override
            public void onActivityStarted(Activity activity) {
            }
            @Override
            public void onActivityStopped(Activity activity) {
            }
        });



    }

    @Override
    public void onCreate() {
        super.onCreate();

        enableSecureWindows();

        u1.q builder = u1.q1(this);
        builder.a(u1.c0.Notification);
        builder.d(true);
        builder.c(new App.NotificationOpenedHandler());
        builder.b();
        c_2.m(this);
    }
    private class NotificationOpenedHandler implements u1.a0 {
        @Override
        public void a(c1 result) {
            JSONObject data = result.a.a.e;

                if (result.b.a == a1.a_2.ActionTaken) {
                    Log.i("OneSignalExample", "Button pressed with id: " + result.b.b);
                }
                if (data != null) {
                    Log.d("OneSignalExample", "Full additionalData:\n" + data.toString());
                    if(data.has("onesignal_redirect")){

                        //abro la activity Main, y distige si tengo el parametro

                        try {
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
                            intent.putExtra("onesignal_redirect", data.getString("onesignal_redirect"));
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }else{

                    //abro la activity Main

                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
                    startActivity(intent);

                }


            // Handle notification opened
        }
    }
}
