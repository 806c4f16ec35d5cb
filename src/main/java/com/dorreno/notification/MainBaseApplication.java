/*
 * Handles application start-up and routes taps on push notifications. onCreate initialises
 * multidex, Firebase, analytics, the shared preferences and OneSignal, and it registers
 * NotificationOpenHandler for notification taps. The handler reads click_action and url from the
 * notification's extra data and opens NotificationActivity or SplashScreenActivity, passing the
 * url on in the Webview case. getWebService builds one WebService the first time it is asked for
 * and hands the same one to every later caller.
 */
package com.dorreno.notification;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.dorreno.activity.NotificationActivity;
import com.dorreno.activity.SplashScreenActivity;
import com.dorreno.network.ApiClient;
import com.dorreno.network.WebService;
import com.dorreno.utility.CrashLogger;
import com.dorreno.utility.PreferenceHelper;

import org.json.JSONObject;

public class MainBaseApplication extends Application {

    /**
     * Filled on the first getWebService call and kept for the life of the process.
     */
    private static WebService webService;

    public static WebService getWebService(){
        // After the first call, every caller shares one OkHttp client and one Retrofit instance.
        if(webService != null){
            return webService;
        }

        webService = ApiClient.createWebService();
        return webService;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        try {
            MultiDex.install(this);
             FirebaseApp.initializeApp(this);
            FirebaseAnalytics.getInstance(this);
            PreferenceHelper.getSharedPrefs(this);

            // The opened handler has to be set on the builder before init() for notification taps
            // to reach it.
            OneSignal.Builder builder = OneSignal.startInit(this);
            builder.setNotificationOpenedHandler(new NotificationOpenHandler(this));
            builder.init();

        } catch (Exception ex) {
            // A failure skips every step after it, so a Firebase error leaves OneSignal
            // uninitialised while the app keeps running.
            CrashLogger.logException("mapplication", "oncreate", ex);
        }


    }

    /**
     * Starts activities from the Application rather than from an Activity, so each Intent it
     * builds needs FLAG_ACTIVITY_NEW_TASK.
     */
    class NotificationOpenHandler implements OneSignal.NotificationOpenedHandler {
        private Application context;

        public NotificationOpenHandler(Application context) {
            this.context = context;
        }

        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            final OSNotificationAction.ActionType actionType = result.action.type;
            JSONObject data = result.notification.payload.additionalData;
            if (data != null) {
                // Both lookups return null when the key is absent. A click_action that is present
                // but empty still enters the delayed branch, where the isEmpty check skips both
                // launches.
                final String clickAction = data.optString("click_action", null);
                final String url = data.optString("url", null);
                if (clickAction != null) {
                    try {
                        // new Handler() binds to the calling thread's Looper, and the Runnable
                        // runs there 700 ms later.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (!TextUtils.isEmpty(clickAction)) {
                                    // The comparison ignores case, so the payload value must be
                                    // this exact word in any letter case. A value that matches
                                    // neither word opens nothing.
                                    if (clickAction.toLowerCase().equalsIgnoreCase("Notifiaction")) {
                                        Intent intent = new Intent(context, NotificationActivity.class)
                                                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    }
                                    if (clickAction.toLowerCase().equalsIgnoreCase("Webview")) {
                                        // url may be null when the payload lacks it.
                                        // SplashScreenActivity receives it under the key
                                        // "new_url".
                                        Intent intent = new Intent(context, SplashScreenActivity.class)
                                                .putExtra("click_action", "Webview")
                                                .putExtra("new_url", url)
                                                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        }, 700);
                        Log.i("OneSignalExample", "customkey set with value: " + clickAction);
                    } catch (Exception ex) {
                        CrashLogger.logException("MainBaseApplication", "ExampleNotificationOpenedHandler", ex);
                    }
                }else{
                    // The extra data has no click_action, so the app is simply opened at the
                    // splash screen.
                    try {
                        Intent intent = new Intent(context, SplashScreenActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }catch (Exception e){
                        CrashLogger.logException("ExampleNotificationOpenedHandler", "onClick",e);
                    }
                }
            }else{
                // The notification carries no extra data, so the app is opened at the splash
                // screen as in the branch above.
                try {
                    Intent intent = new Intent(context, SplashScreenActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }catch (Exception e){
                    CrashLogger.logException("ExampleNotificationOpenedHandler", "onClick",e);
                }
            }
            // ActionTaken means a button on the notification was tapped rather than its body. Only
            // then is the button's actionID logged, after the routing above.
            if (actionType == OSNotificationAction.ActionType.ActionTaken) Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);
        }
    }

}
