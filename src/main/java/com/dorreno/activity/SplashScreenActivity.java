/*
 * Shows a splash screen for a fixed delay, then routes the user. First-time users go to
 * IntroSliderActivity; everyone else goes through navigateNext, which needs network. Deep-link
 * extras "click_action" and "new_url" are captured in onCreate. When the action is "WebView", the
 * user goes to WebviewActivity with that URL instead of MainActivity. Without network, the retry
 * layout is shown, and the retry button runs navigateNext again.
 */
package com.dorreno.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.allinoneshopping.shopyard.R;
import com.dorreno.utility.AppPrefs;
import com.dorreno.utility.AppUtils;
import com.dorreno.utility.CrashLogger;
import com.dorreno.utility.HashKeyGenerator;
import com.dorreno.utility.NetworkUtils;
import com.dorreno.utility.WelcomePrefs;

public class SplashScreenActivity extends AppCompatActivity implements View.OnClickListener {

    // Delay before leaving the splash screen
    private static int splashDelayMillis = 1000;
    protected RelativeLayout mainLayout;
    protected Button retryButton;
    protected LinearLayout noInternetLayout;
    /**
     * Set only when both extras are present and non-empty. Otherwise they stay null and the normal
     * route is taken.
     */
    String deepLinkAction, deepLinkUrl;
    Intent nextIntent;
    WelcomePrefs sessionManager;

    private void bindViews() {
        noInternetLayout = findViewById(R.id.line1);
        retryButton = findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(this);
        mainLayout = findViewById(R.id.main);


    }

    private void navigateNext() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The hash key is generated once and saved. Later launches find it stored and reuse
            // it.
            if (TextUtils.isEmpty(AppPrefs.getHashKey(this))) {
                AppPrefs.saveHashKey(this, new HashKeyGenerator(this).generate());
            }
            if (!AppUtils.isNullOrEmpty(deepLinkAction)) {
                // Compared case-insensitively. Any other non-empty action starts nothing and
                // leaves the splash screen open.
                if (deepLinkAction.equalsIgnoreCase("WebView")) {
                    Intent intent = new Intent(SplashScreenActivity.this, WebviewActivity.class);
                    intent.putExtra("isFromDeepLink", true);
                    intent.putExtra("new_url", deepLinkUrl);
                    startActivity(intent);
                    finish();
                }
            } else {
                nextIntent = new Intent(SplashScreenActivity.this, MainActivity.class);
                startActivity(nextIntent);
                finish();
            }
        } else {
            // The splash stays open with the retry layout. The retry button calls navigateNext
            // again.
            noInternetLayout.setVisibility(View.VISIBLE);
            AppUtils.showSuccessSnackbar("Please Check internet connection", mainLayout);
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_retry) {
            navigateNext();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_splash_screen);
        bindViews();
        sessionManager = new WelcomePrefs(this);
        try {
            Intent intent = getIntent();
            if (intent != null) {
                String clickAction = intent.getStringExtra("click_action");
                String newUrl = intent.getStringExtra("new_url");
                // Both extras must be non-empty for the deep link to be kept.
                if (!TextUtils.isEmpty(clickAction) & !TextUtils.isEmpty(newUrl)) {
                    this.deepLinkAction = clickAction;
                    this.deepLinkUrl = newUrl;
                }
            }
        } catch (Exception e) {
            // A failure while reading the extras is logged and the deep link is dropped, so
            // startup continues normally.
            CrashLogger.logException("Splash-deeplink", "OnCreate", e);
        }
        // Runs once after splashDelayMillis on the main thread. getCallingActivity is non-null
        // only when this screen was started for a result.
        new Handler().postDelayed(() -> {
            if(getCallingActivity()!=null)
            {
                // A caller with this exact package skips the intro check and goes straight to
                // navigateNext.
                if(getCallingActivity().getPackageName().equals("com.allinone.shopping.shoptrendy"))
                {
                    navigateNext();
                }
                else if(!sessionManager.isFirstTimeLaunch()){
                    navigateNext();
                }else{
                    nextIntent = new Intent(SplashScreenActivity.this, IntroSliderActivity.class);
                    startActivity(nextIntent);
                    finish();
                }
            }else
            if(!sessionManager.isFirstTimeLaunch()){
                navigateNext();
            }else{
                nextIntent = new Intent(SplashScreenActivity.this, IntroSliderActivity.class);
                startActivity(nextIntent);
                finish();
            }
        }, splashDelayMillis);
    }
}
