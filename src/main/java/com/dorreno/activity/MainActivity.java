/*
 * Runs the home screen: a floating search bar that fetches suggestions as the user types, a
 * navigation drawer, and a bottom navigation bar kept in step with a paged ViewPager. onCreate
 * binds the views first, then builds the share text, attaches the search listeners, and wires the
 * drawer and the pager, so every listener can rely on the bound view fields. Typing goes through
 * startSearch, which replaces any pending suggestion request and passes the reply to
 * handleSearchResponse and then toTextParcels. Submitting a query opens TabActivity with it.
 * Drawer, menu and back actions open other screens, share the app, ask for a rating or exit.
 */
package com.dorreno.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.allinoneshopping.shopyard.R;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.dorreno.adapter.HomeTabsPagerAdapter;
import com.dorreno.adapter.LockedViewPager;
import com.dorreno.notification.MainBaseApplication;
import com.dorreno.utility.AppUtils;
import com.dorreno.utility.NetworkUtils;
import com.dorreno.utility.ShopLinks;

import app.home.fragment.WhatsAppDialogFragment;
import app.model.TextParcel;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    /**
     * Shared by the drawer handler and submitSearch, and rebuilt before each launch, so it only
     * ever holds the most recent intent.
     */
    Intent launchIntent;
    protected NavigationView navigationView;
    protected DrawerLayout drawerLayout;
    protected BottomNavigationView bottomNavigation;
    public LockedViewPager viewPager;
    private FloatingSearchView searchView;
    /**
     * Set only by submitSearch. onFocusCleared reads it to tell whether any query has been
     * submitted yet.
     */
    private String searchQuery;
    /**
     * At most one suggestion subscription is alive at a time. startSearch disposes the previous
     * one before subscribing again, and onDestroy disposes the last one.
     */
    private Observable<Response<Object>> searchRequest;
    private Disposable searchDisposable;
    private Gson gson = new Gson();
    HomeTabsPagerAdapter pagerAdapter;
    /**
     * Bottom-bar item checked by the most recent onPageSelected. It stays null until the first
     * page change, and until then item 0 is treated as the checked one.
     */
    MenuItem lastMenuItem;
    /**
     * Built in onCreate and read by the share actions in the menu, drawer and exit dialog, all of
     * which can only fire after onCreate.
     */
    String shareMessage;

    /**
     * Handles the search bar's own menu items. Ids other than these two are ignored.
     */
    private final FloatingSearchView.OnMenuItemClickListener menuItemClickListener = item -> {
        switch (item.getItemId()) {
            case R.id.nav_whasapp:
                showWhatsAppDialog();
                break;
            case R.id.iv_share:
                shareApp(shareMessage);
                break;
        }
    };

    private FloatingSearchView.OnQueryChangeListener queryChangeListener
             = new FloatingSearchView.OnQueryChangeListener() {
        @Override
        public void onSearchTextChanged(String oldQuery, final String newQuery) {
            // Deleting the text (non-empty to empty) only drops the shown suggestions. Every other
            // change, including the first character typed, starts a new request. For example,
            // "sho" to "" clears the list, and "" to "s" fetches suggestions for "s".
            if (!oldQuery.equals("") && newQuery.equals("")) {
                searchView.clearSuggestions();
            } else {
                startSearch(newQuery);
            }
        }
    };

    private FloatingSearchView.OnFocusChangeListener focusChangeListener
             = new FloatingSearchView.OnFocusChangeListener() {
        @Override
        public void onFocus() {

        }

        @Override
        public void onFocusCleared() {
            // If nothing has been submitted yet, the bar's title is blanked when focus leaves.
            // After a submit, the title is left as it is.
            if (searchQuery==null||searchQuery.isEmpty()) {
                searchView.setSearchBarTitle("");
            }
        }
    };

    private FloatingSearchView.OnSearchListener searchListener
             = new FloatingSearchView.OnSearchListener() {
        @Override
        public void onSearchAction(String suggestion) {
            // Both the keyboard search action and a tapped suggestion go through submitSearch, so
            // they share its network and empty-text checks.
            submitSearch(suggestion);
        }

        @Override
        public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
            String suggestion = searchSuggestion.getBody();
            submitSearch(suggestion);
        }
    };

    private NavigationView.OnNavigationItemSelectedListener navigationListener
             = new NavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {

            // Each handled item does its action and then closes the drawer. An unknown id returns
            // false before the drawer is closed.
            switch (menuItem.getItemId()) {
                case R.id.nav_about_us:
                    launchIntent = new Intent(MainActivity.this, AboutUsActivity.class);
                    startActivity(launchIntent);
                    break;
                case R.id.nav_Privacy:
                    launchIntent = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
                    startActivity(launchIntent);
                    break;
                case R.id.nav_share:
                    shareApp(shareMessage);
                    break;
                case R.id.nav_rat_us:
                    showRateDialog(MainActivity.this);
                    break;
                case R.id.nav_feed_back:
                    sendFeedbackEmail();
                    break;
                case R.id.nav_mobile:
                    if (NetworkUtils.isNetworkAvailable(MainActivity.this)) {
                        // The address is chosen from the app's package name: one URL for that
                        // exact package, the other for every other build.
                        String url=getPackageName().equals("com.allinoneshopping.shopyard")?"https://www.hotdeals.example/":"https://www.dealhub.example/";
                        AppUtils.openUrl(drawerLayout,MainActivity.this, url, "", "", "Deals");
                    } else {
                        AppUtils.showErrorSnackbar("No Internet Connection", drawerLayout);
                    }
                    break;
                case R.id.nav_home:
                    // Only moves the pager. The pager's page listener then updates the check mark
                    // on the bottom bar.
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.nav_help_line_no:
                    launchIntent = new Intent(MainActivity.this, CustomerHelpLineNo.class);
                    startActivity(launchIntent);
                    break;
                default:return false;
            }
            drawerLayout.closeDrawers();
            // Returns false even for handled items, so NavigationView does not show any drawer
            // item as selected.
            return false;
        }
    };

    /**
     * Asks for fine location with request code 1 when it is not already granted. Any exception is
     * swallowed, so a failure here never interrupts onCreate.
     */
    private void requestLocationPermission()
    {
        try {
            if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {

                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                            1);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                            1);
                }
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Wraps each element's string in a TextParcel, keeping at most ten. For example, with 15
     * elements the loop adds indices 0 to 9 and stops at i == 10. An empty array gives an empty
     * list. An element that is not a primitive makes getAsString throw, and the caller catches
     * that.
     */
    private ArrayList<TextParcel> toTextParcels(JsonArray array) {
        ArrayList<TextParcel> list = new ArrayList<>();
        if (array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                // Keep at most 10 suggestions
                if(i==10)
                    break;
                    list.add(new TextParcel(array.get(i).getAsString()));
            }
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops a late suggestion reply from reaching searchView after the activity
        // is gone.
        if (searchDisposable != null)
            searchDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Must run right after setContentView. Every setup method called later in onCreate reads these
     * fields.
     */
    private void bindViews() {
        searchView = findViewById(R.id.floating_search_view);
        navigationView = findViewById(R.id.navigation_view);
        drawerLayout =  findViewById(R.id.drawer_layout);
        viewPager = findViewById(R.id.viewpager);
        bottomNavigation =  findViewById(R.id.bottomNavigationView);
    }

    private void logSearchError(Throwable e) {
        Log.e("MainActivityRxJava", e.toString());
    }

    /**
     * Acts only on a successful reply with status 200. The body is turned into a Gson tree and
     * must be a JSON array whose element at index 1 is the array of suggestion strings. For
     * example, ["sho", ["shoes","shorts"]] shows shoes and shorts. Any other shape throws inside
     * the try block, so the suggestions already on screen stay unchanged.
     */
    private void handleSearchResponse(Response<Object> objectResponse) {
        try {
            if (objectResponse.isSuccessful() && objectResponse.code() == HttpURLConnection.HTTP_OK) {

                JsonElement object = gson.toJsonTree(objectResponse.body()).getAsJsonArray().get(1);
                Log.e("google_search_response", object.toString());

                ArrayList<TextParcel> searchText = toTextParcels(object.getAsJsonArray());
                // Only shrinks the list's spare capacity. The contents handed to the search view
                // are the same.
                searchText.trimToSize();
                searchView.swapSuggestions(searchText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupDrawer() {
        navigationView.setNavigationItemSelectedListener(navigationListener);
        // Makes the search bar's left menu button open and close the drawer.
        searchView.attachNavigationDrawerToMenuButton(drawerLayout);
    }

    /**
     * Builds the suggestion request for the new text, does the network work on the io scheduler
     * and delivers the result on the main thread, because handleSearchResponse updates views. When
     * offline, nothing is requested and the old suggestions remain.
     */
    private void startSearch(String newQuery) {
        try {
            if (NetworkUtils.isNetworkAvailable(this)) {
                searchRequest = MainBaseApplication.getWebService().search(ShopLinks.SuggestUrl, "chrome", newQuery)
                        .debounce(300, TimeUnit.MILLISECONDS)
                        .distinctUntilChanged()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                if (searchRequest != null) {
                    // Cancels the earlier request before subscribing, so a slow reply for older
                    // text cannot overwrite the suggestions for newer text. Only the latest
                    // query's result reaches swapSuggestions.
                    if (searchDisposable != null)
                        searchDisposable.dispose();
                    searchDisposable = searchRequest.subscribe(this::handleSearchResponse, this::logSearchError);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in this order: network first, then empty text, each with its own snackbar. On
     * success, the query is recorded and the bar's focus, suggestions and text are cleared before
     * TabActivity opens with the query in the "SearchQuery" extra.
     */
    private void submitSearch(String query) {
        if (NetworkUtils.isNetworkAvailable(MainActivity.this)) {
            if (!query.isEmpty()) {
                searchQuery = query;
                searchView.clearSearchFocus();
                searchView.clearSuggestions();
                searchView.clearQuery();
                if (!TextUtils.isEmpty(query)) {
                    launchIntent = new Intent(MainActivity.this, TabActivity.class);
                    launchIntent.putExtra("SearchQuery", query);
                    startActivity(launchIntent);
                }else{
                    AppUtils.showErrorSnackbar("Please Enter Search Text", drawerLayout);
                }
            } else {
                AppUtils.showErrorSnackbar("Invalid Query!  Please enter valid query.", drawerLayout);
            }
        } else {
            AppUtils.showErrorSnackbar("Please Check Internet Connection", drawerLayout);
        }
    }

    /**
     * Opens a mail chooser addressed to R.string.email with the subject "Feedback". If no app can
     * handle mailto, resolveActivity returns null and nothing happens.
     */
    public void sendFeedbackEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", getResources().getString(R.string.email), null));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "Send Email.."));
        }
    }

    public void showWhatsAppDialog() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        WhatsAppDialogFragment dialogFragment = new WhatsAppDialogFragment();
        // Creates a new dialog fragment on every call and shows it under the tag
        // "WHATS_UP_DIALOG".
        dialogFragment.show(transaction, "WHATS_UP_DIALOG");
    }

    /**
     * Links the two controls both ways: a bottom-bar tap moves the pager, and a page change moves
     * the bottom-bar check mark. The adapter is attached last, after both listeners are in place.
     */
    public void setupViewPager() {
        bottomNavigation.setOnNavigationItemSelectedListener(
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.nav_home:
                            viewPager.setCurrentItem(0);
                            break;
                        case  R.id.nav_food:
                            // Food and offers swap pages by package name. For the matching
                            // package, food is page 1 and offers is page 2. For every other
                            // package, food is page 2 and offers is page 1.
                            if(getPackageName().equals("com.allinone.shopping.shoptrendy"))
                            viewPager.setCurrentItem(1);
                            else
                            viewPager.setCurrentItem(2);
                            break;
                        case R.id.nav_offers:
                            if(getPackageName().equals("com.allinone.shopping.shoptrendy"))
                                viewPager.setCurrentItem(2);
                            else
                            viewPager.setCurrentItem(1);
                            break;
                        case R.id.nav_utiity:
                            viewPager.setCurrentItem(3);
                            break;
                    }
                    // Returning false stops BottomNavigationView from checking the tapped item
                    // itself. The check is set only in onPageSelected, so swipes and taps mark
                    // items the same way.
                    return false;
                }
            }
        );
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
            @Override
            public void onPageSelected(int position) {
                // Unchecks the previous item. Before the first page change, item 0 is assumed to
                // be the checked one.
                if (lastMenuItem != null) {
                    lastMenuItem.setChecked(false);
                }
                else {
                    bottomNavigation.getMenu().getItem(0).setChecked(false);
                }
                Log.d("page", "onPageSelected: "+position);
                // Page positions map directly to bottom-menu indices, so the menu needs at least
                // as many items as the pager has pages. Page 3 needs a fourth item.
                bottomNavigation.getMenu().getItem(position).setChecked(true);
                lastMenuItem = bottomNavigation.getMenu().getItem(position);
            }
        });
        pagerAdapter=new HomeTabsPagerAdapter(getSupportFragmentManager(),this);
        viewPager.setAdapter(pagerAdapter);
        // Keeps pages up to four positions away alive, so switching among pages 0 to 3 never
        // destroys and rebuilds a page.
        viewPager.setOffscreenPageLimit(4);
    }

    /**
     * Sends the message as plain text through a chooser titled with the app name plus " Share
     * link!".
     */
    public void shareApp(String message) {
        Intent mIntent = new Intent();
        mIntent.setAction(Intent.ACTION_SEND);
        mIntent.setType("text/plain");
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        mIntent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(mIntent, AppUtils.getAppName(this) + " Share link!"));

    }

    /**
     * Shows the custom rate_us_dialog. The rate button opens the store listing for the context's
     * package through a market URI. If no app handles that URI, it falls back to the web listing.
     * The dialog is dismissed after either button.
     */
    public void showRateDialog(final Context context) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rate_us_dialog);
        TextView btn_rate = dialog.findViewById(R.id.btn_rate);
        TextView btn_notnow = dialog.findViewById(R.id.btn_notnow);
        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null) {
                    Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        context.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    }


                }
                dialog.dismiss();
            }
        });
        btn_notnow.setOnClickListener(view -> {
            dialog.dismiss();
        });
        // Taps outside the dialog are ignored, so it closes only through its buttons or the back
        // key.
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout's own shape and corners show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back works in three steps: an open drawer is closed first. On page 0, an exit dialog asks to
     * confirm. On any other page, back returns to page 0, so reaching the exit dialog from another
     * tab takes two presses.
     */
    @Override
    public void onBackPressed() {
        // If the DrawerLayout is open, pressing back should close it.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }else if(viewPager.getCurrentItem()==0){

            new AlertDialog.Builder(this)
                    .setTitle("Exit")
                    .setMessage("Are you sure you want to exit?")
                    .setNegativeButton(android.R.string.no, null)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface arg0, int arg1) {
                            // finishAffinity closes this activity and the ones below it in the
                            // task that share its affinity, not just this screen.
                            finishAffinity();
                        }
                    })
                    .setNeutralButton("Share",(dialog, which) -> shareApp(shareMessage)).create().show();
        }else{
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_main);
        bindViews();
        // The share text ends with a store link built from this build's own package name, so each
        // build shares its own listing.
        shareMessage = AppUtils.getAppName(MainActivity.this) + " Easy All in One Shopping App\n\nShopping | Recharge | Coupon | Price Compare\n\nShopping, Recharge, Travel, Food, News, Indian Rail, Gifts and much more in One app. like Flipkart, Amazon, Snapdeal, PayTM, Shopclues, BookMyShow, MakeMyTrip, Daily Deals etc\n                        \nSmart Search and Compare Price\n\nInstall Now\n\n[App Size 4 MB only]\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
        searchView.setOnQueryChangeListener(queryChangeListener);
        searchView.setOnMenuItemClickListener(menuItemClickListener);
        searchView.setOnSearchListener(searchListener);
        searchView.setOnFocusChangeListener(focusChangeListener);
        setupDrawer();
        setupViewPager();
        // Requested last, after the views, listeners and pager are set up.
        requestLocationPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unlocks the drawer each time the screen returns to the foreground, whatever lock mode it
        // had before.
        if (drawerLayout != null)
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

}
