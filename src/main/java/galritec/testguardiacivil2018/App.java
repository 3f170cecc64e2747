/*
 * Application class that sets up each activity window and push notifications before any screen
 * appears. In onCreate it registers lifecycle callbacks that add FLAG_SECURE to every activity as
 * it is created, then configures and starts OneSignal, and then initializes Firebase. When the
 * user opens a notification, the inner handler logs any button action and starts MainActivity. It
 * passes the payload's "onesignal_redirect" value as an extra when that key is present. When the
 * payload has additional data but no such key, nothing is launched.
 */
package galritec.testguardiacivil2018;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.google.firebase.FirebaseApp;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

//Esta linea va colocada en el xml dentro de application --->  android:name="galritec.testguardiacivil2018.App">
//Permite abir la aplicaci›n en su apertura en el MainActivity y  en cualquier otra Activity cuando s e esta ejecutando la aplicaciņn.
public class App extends androidx.multidex.MultiDexApplication {

    /**
     * Only onActivityCreated acts; the other callbacks are empty. The listener is registered from
     * Application.onCreate, which runs before the first activity is created, so the launcher
     * activity is covered too.
     */
    private void enableSecureWindows(){
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Passing FLAG_SECURE as both value and mask sets just that bit and leaves the
                // window's other flags untouched. This keeps the content out of screenshots and
                // shows it blank in the recent-apps list.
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

        OneSignal.Builder builder = OneSignal.startInit(this);
        // A notification that arrives while the app is in the foreground is shown in the
        // notification shade, as it would be in the background.
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        // The device is unsubscribed from pushes while the user has notifications turned off in
        // system settings.
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.setNotificationOpenedHandler(new App.NotificationOpenedHandler());
        // The builder settings above take effect only when init() runs, so they must all be set
        // before this call.
        builder.init();
        FirebaseApp.initializeApp(this);
    }
    /**
     * Non-static inner class, so it can use the App's getApplicationContext() and startActivity().
     */
    private class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            JSONObject data = result.notification.payload.additionalData;

                // ActionTaken means a notification button was pressed rather than the body tapped;
                // this case is only logged and does not change which activity opens.
                if (result.action.type == OSNotificationAction.ActionType.ActionTaken) {
                    Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);
                }
                if (data != null) {
                    Log.d("OneSignalExample", "Full additionalData:\n" + data.toString());
                    if(data.has("onesignal_redirect")){

                        //abro la activity Main, y distige si tengo el parametro

                        try {
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            // NEW_TASK is needed because the start comes from the Application
                            // context, not an activity. REORDER_TO_FRONT brings an existing
                            // MainActivity instance forward instead of stacking a new one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
                            // If getString throws, the catch only prints the trace and no activity
                            // is started.
                            intent.putExtra("onesignal_redirect", data.getString("onesignal_redirect"));
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }else{

                    //abro la activity Main

                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    // Without additional data the app is simply brought to MainActivity with no
                    // extra.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
                    startActivity(intent);

                }


            // Handle notification opened
        }
    }
}
