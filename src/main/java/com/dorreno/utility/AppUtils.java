/*
 * Static helpers for screen and text handling, package lookups, and two ways of opening links.
 * appendAffiliateParams rewrites a product URL with affiliate parameters read from AppPrefs, and
 * openUrl starts WebviewActivity once NetworkUtils reports a connection, showing an error snackbar
 * otherwise. The only shared state is the public colour strings that the snackbar helpers parse at
 * each call and the fixed array of card backgrounds.
 */
package com.dorreno.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.allinoneshopping.shopyard.R;
import com.google.android.material.snackbar.Snackbar;
import com.dorreno.activity.WebviewActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class AppUtils {

    /**
     * Parsed by Color.parseColor on every snackbar call, so any new value must stay in a format
     * that parseColor accepts.
     */
    public static String errorColor = "#dd5a5a";
    public static String successColor = "#87cc6c";
    /**
     * Created once and shared, so randomCardBackground hands out these same four drawable
     * instances.
     */
    private static ColorDrawable[] cardBackgrounds = {
            new ColorDrawable(Color.parseColor("#ebf1dd")),
            new ColorDrawable(Color.parseColor("#e5e0ec")),
            new ColorDrawable(Color.parseColor("#f2dcdb")),
            new ColorDrawable(Color.parseColor("#fdeada"))
    };

    public static String getAppName(Context context) {
        return context.getResources().getString(R.string.app_name);
    }

    /**
     * Does nothing below Lollipop. The translucent-status flag is cleared and the bar-background
     * flag is set so that setStatusBarColor takes effect.
     */
    public static void setStatusBarColor(final Activity mContext, String colorCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = mContext.getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(Color.parseColor(colorCode));
        }
    }

    /**
     * The literal text "null" in any letter case also counts as empty, but a whitespace-only
     * string does not.
     */
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0 || value.toLowerCase().equalsIgnoreCase("null");
    }

    /**
     * Returns one of the shared drawables, so changing the returned object changes it for every
     * later caller.
     */
    public static ColorDrawable randomCardBackground() {
        int position = new Random().nextInt(cardBackgrounds.length);
        return cardBackgrounds[position];
    }

    /**
     * Returns the URL unchanged unless catAffType matches one of the two literal types, compared
     * case-insensitively.
     */
    public static String appendAffiliateParams(final Context context, String url, String catAffType, boolean is_force) {

        // Parsed once from the incoming URL, so the query checks below look at the original
        // parameters, not at the ones appended later.
        Uri uri = Uri.parse(url);

        if (!TextUtils.isEmpty(catAffType) && catAffType.toLowerCase().equalsIgnoreCase("flipkart")) {

            // The first type is only rewritten when the stored switch is exactly "Y".
            if (AppPrefs.getIsAffiliateAdd(context).equals("Y")) {
                // Placeholders are appended only for URLs with this prefix; other URLs still go
                // through the replacements below.
                if (url.startsWith("https://www.flipkart.com/")) {
                    if (TextUtils.isEmpty(uri.getQueryParameter("affid"))) {
                        // With no query, the appended part begins with "?", so a bare path ends up
                        // as
                        // path?affid=@affid&affExtParam1=@affExtParam1&affExtParam2=@affExtParam2.
                        url = url + (uri.getQuery() == null ? "?" : "&") + "affid=@affid";
                    }
                    if (TextUtils.isEmpty(uri.getQueryParameter("affExtParam1"))) {
                        url = url + "&affExtParam1=@affExtParam1";
                    }
                    if (TextUtils.isEmpty(uri.getQueryParameter("affExtParam2"))) {
                        url = url + "&affExtParam2=@affExtParam2";
                    }
                }
                // replace is literal, so the stored IDs take the place of every placeholder
                // written above.
                url = url.replace("@affid", AppPrefs.getFlipUrlAffiliate(context));
                url = url.replace("@affExtParam1", AppPrefs.getFlipAffiliateSubId(context));
                url = url.replace("@affExtParam2", AppPrefs.getAffExtParam2(context));

                // Overwrites any existing value. The lazy match stops at the first "&" or the end,
                // and "&" is written back, e.g. "affid=old&affExtParam1=p" becomes
                // "affid=ID&affExtParam1=p"; the last one keeps whatever followed it ($1).
                // replaceFirst reads "$" and "\" in the replacement as group syntax, so stored
                // values must not contain them.
                url = url.replaceFirst("\\baffid=.*?(&|$)", "affid=" + AppPrefs.getFlipUrlAffiliate(context) + "&");
                url = url.replaceFirst("\\baffExtParam1=.*?(&|$)", "affExtParam1=" + AppPrefs.getFlipAffiliateSubId(context) + "&");
                url = url.replaceFirst("\\baffExtParam2=.*?(&|$)", "affExtParam2=" + AppPrefs.getAffExtParam2(context) + "$1");
            }

        } else if (!TextUtils.isEmpty(catAffType) && catAffType.toLowerCase().equalsIgnoreCase("amazon") && !TextUtils.isEmpty(AppPrefs.getAmazonAffiliateId(context))) {

            // An existing tag is overwritten with the stored ID while whatever followed it is kept
            // through $1; a URL without a tag is left alone unless is_force is set.
            if (!TextUtils.isEmpty(uri.getQueryParameter("tag"))) {
                url = url.replaceFirst("\\btag=.*?(&|$)", "tag=" + AppPrefs.getAmazonAffiliateId(context) + "$1");
            }

            // When is_force is set, a tag missing from the original URL is appended, and then the
            // first tag is normalised to the stored ID.
            if (is_force) {
                if (TextUtils.isEmpty(uri.getQueryParameter("tag"))) {
                    url = url + "&tag=" + AppPrefs.getAmazonAffiliateId(context);
                }
                url = url.replaceFirst("\\btag=.*?(&|$)", "tag=" + AppPrefs.getAmazonAffiliateId(context) + "$1");
            }

        }


        return url;
    }

    /**
     * If no view has focus, getCurrentFocus returns null, and the resulting exception is caught
     * and logged.
     */
    public static void hideKeyboard(Activity mActivity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null)
                inputManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            Log.e("keyboard_error", e.toString());
        }
    }

    /**
     * A null packageName becomes the text "null" through the concatenation, and the lookup then
     * simply fails.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo("" + packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Text that is only whitespace counts as empty.
     */
    public static boolean isEditTextEmpty(EditText editText) {
        return editText.getText().toString().trim().length() <= 0;
    }

    /**
     * When offline, the error snackbar is anchored to view and nothing is launched; any exception
     * is only printed.
     */
    public static void openUrl(View view, Context context, String url, String logo, String color, String name) {
        try {

            if (NetworkUtils.isNetworkAvailable(context)) {
                launchWebview(context, url, logo, color, name);
            } else {
                showErrorSnackbar("Please check internet connection", view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The extras "logo", "Url", "name" and "color" are the keys WebviewActivity must read. A
     * failure to start the activity is silently ignored.
     */
    private static void launchWebview(Context context, String url, String logo, String color, String name) {

        try {
            Intent browserIntent = new Intent(context, WebviewActivity.class);
            browserIntent.putExtra("logo", logo);
            browserIntent.putExtra("Url", url);
            browserIntent.putExtra("name", name);
            browserIntent.putExtra("color", color);
            context.startActivity(browserIntent);
        } catch (Exception e) {
        }


    }

    // get Hash Key of the first signing certificate
    public static String printHashKey(Context pContext) {
        // Stays empty when the package has no signatures or when the lookup or digest throws.
        String hashKey = "";
        try {
            PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures.length > 0) {
                // The loop returns on its first pass, so only the first signature is ever hashed.
                for (Signature signature : info.signatures) {

                    // "SHA" is the standard Java alias for SHA-1.
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    String encoded = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                    // Base64.DEFAULT ends the output with a newline. A 20-byte SHA-1 digest gives
                    // 28 characters plus that newline, which is removed here.
                    hashKey = encoded.replaceFirst("\n", "");
                    // The log line shows the encoded value including its trailing newline.
                    Log.i(CrashLogger.logTag, "printHashKey() Hash Key: " + encoded);
                    return hashKey;
                }
            } else {
                return hashKey;
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e(CrashLogger.logTag, "printHashKey()", e);
        } catch (Exception e) {
            Log.e(CrashLogger.logTag, "printHashKey()", e);
        }
        return hashKey;
    }


    /**
     * A duration of 2000 is taken as milliseconds; the background colour is parsed from errorColor
     * at call time.
     */
    public static void showErrorSnackbar(String message, View view) {
        Snackbar snackbar = Snackbar.make(view, message, 2000);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(Color.parseColor(errorColor));
        snackbar.show();
    }

    public static void showSuccessSnackbar(String message, View view) {
        Snackbar snackbar = Snackbar.make(view, message, 2000);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(Color.parseColor(successColor));
        snackbar.show();
    }
}
