// Stand-in for Firebase Crashlytics, which no registry serves: only what the app calls. Each
// logged line goes to the Android log instead of a crash report.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    /**
     * This works before FirebaseApp.initializeApp has run, unlike Crashlytics, whose getInstance
     * throws IllegalStateException until the default FirebaseApp exists.
     */
    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void log(String message) {
        Log.i("Crashlytics", String.valueOf(message));
    }
}
