/*
 * Keeps, in its own preference file, whether the intro slides should show. IsFirstTimeLaunch reads
 * true until setFirstTimeLaunch stores a value.
 */
package com.dorreno.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class WelcomePrefs {
    int launchCount = 0;
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public WelcomePrefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("intro_slider-welcome", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public boolean isFirstTimeLaunch() {
        boolean response = prefs.getBoolean("IsFirstTimeLaunch", true);
        return response;
    }

    /**
     * commit writes to disk before returning, so the value survives even if the process ends right
     * after.
     */
    public void setFirstTimeLaunch(boolean isHideIntro) {
        editor.putBoolean("IsFirstTimeLaunch", isHideIntro);
        editor.commit();
    }
}
