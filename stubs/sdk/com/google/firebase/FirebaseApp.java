// Stand-in for the Firebase SDK, which no registry serves: only what the app calls. It connects to
// no Firebase project.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    /**
     * The context is ignored and no options are read, so this stub never returns null, unlike
     * Firebase, which returns null when the app's resources hold no Firebase options.
     */
    public static FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
