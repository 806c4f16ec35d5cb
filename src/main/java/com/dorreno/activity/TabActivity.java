/*
 * Builds a tabbed in-app browser for shopping sites, where each tab is a WebViewFragment and the
 * toolbar acts on whichever page is showing. onCreate reads the intent extras to choose the tab
 * names, URLs and colors from ShopLinks, and setupTabs feeds them to a TabPagerAdapter over the
 * LockedViewPager. The back, forward, share, refresh and search buttons, the back key and the
 * floating button all work on the fragment that the adapter reports as current. initViews must run
 * before setupTabs, because setupTabs and the listeners use the view fields it fills.
 */
package com.dorreno.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.allinoneshopping.shopyard.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.dorreno.adapter.LockedViewPager;
import com.dorreno.adapter.TabPagerAdapter;
import com.dorreno.utility.AppUtils;
import com.dorreno.utility.CrashLogger;
import com.dorreno.utility.ShopLinks;
import app.home.fragment.WebViewFragment;

import java.util.ArrayList;
import java.util.List;

public class TabActivity extends AppCompatActivity implements View.OnClickListener {

    protected LockedViewPager viewPager;
    protected TabLayout tabLayout;
    protected ImageView homeButton;
    protected ImageView shareButton;
    protected ImageView refreshButton;
    protected ImageView backButton;
    protected ImageView forwardButton;
    TabPagerAdapter adapter;
    String title;
    String searchQuery;
    protected RelativeLayout bottomLayout;
    protected ImageView toolBackButton;
    protected EditText searchEdit;
    protected ImageView searchButton;
    protected RelativeLayout topLayout;
    Context context;
    FloatingActionButton fabButton;
    /**
     * Casts the adapter's current fragment to WebViewFragment, or returns null when it reports
     * none; every caller checks for null before using the page.
     */
    private WebViewFragment currentPage() {
        if (adapter.getCurrentFragment() != null)
            return (WebViewFragment) adapter.getCurrentFragment();
        else
            return null;
    }

    /**
     * Every toolbar button gets this activity as its click listener. The floating button gets its
     * listener in setupTabs instead, and searchEdit gets its editor-action listener in onCreate.
     */
    private void initViews() {
        context = this;
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        homeButton = findViewById(R.id.iv_home);
        homeButton.setOnClickListener(this);
        shareButton = findViewById(R.id.iv_share);
        shareButton.setOnClickListener(this);
        refreshButton = findViewById(R.id.iv_refresh);
        refreshButton.setOnClickListener(this);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        forwardButton = findViewById(R.id.iv_forward);
        forwardButton.setOnClickListener(this);

        bottomLayout = findViewById(R.id.bottom);

        toolBackButton = findViewById(R.id.iv_tool_back);
        toolBackButton.setOnClickListener(this);
        searchEdit = findViewById(R.id.edt_search);
        searchButton = findViewById(R.id.iv_search);
        searchButton.setOnClickListener(this);
        topLayout = findViewById(R.id.top);
        fabButton = findViewById(R.id.fab_button);

    }

    /**
     * The three lists are read by tab position, so they must be the same length and in the same
     * order. Each color must be a string Color.parseColor accepts, such as "#FF9900". Each call
     * builds a new adapter, which replaces the pages shown.
     */
    public void setupTabs(final List<String> title, final List<String> url, final List<String> colors) {
        try {
            adapter = new TabPagerAdapter(getSupportFragmentManager(), title, url);
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            int selectedIndex = tabLayout.getSelectedTabPosition();
            tabLayout.getTabAt(selectedIndex);
            // Setting the offscreen limit to the tab count keeps every page alive, so switching
            // between tabs does not reload them.
            viewPager.setOffscreenPageLimit(title.size());
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @SuppressLint("ResourceAsColor")
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The whole tab colors (tab bar, top and bottom bars, status bar and floating
                    // button) come from the selected tab's color. If a color fails to parse or its
                    // index is missing, the exception is swallowed and the later steps are
                    // skipped.
                    try {
                        viewPager.setCurrentItem(tab.getPosition());
                        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"));
                        tabLayout.setBackgroundColor(Color.parseColor(colors.get(tab.getPosition())));
                        bottomLayout.setBackgroundColor(Color.parseColor(colors.get(tab.getPosition())));
                        topLayout.setBackgroundColor(Color.parseColor(colors.get(tab.getPosition())));
                        AppUtils.setStatusBarColor(TabActivity.this, colors.get(tab.getPosition()));
                        fabButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(colors.get(tab.getPosition()))));
                        // The floating button is shown only when the tab title is exactly
                        // "Flipkart" or "Amazon" and the matching store app is installed. Any
                        // other tab hides it.
                        if (title.get(tab.getPosition()).equals("Flipkart") && AppUtils.isPackageInstalled(context, "com.flipkart.android")) {
                            fabButton.setVisibility(View.VISIBLE);
                            // The theme-aware getDrawable overload exists only from Lollipop, so
                            // older devices use the one-argument form.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                fabButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_flipkart_icon));
                            } else {
                                fabButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_flipkart_icon,getApplicationContext().getTheme()));
                            }

                        } else if (title.get(tab.getPosition()).equals("Amazon") && AppUtils.isPackageInstalled(context, "in.amazon.mShop.android.shopping")) {
                            fabButton.setVisibility(View.VISIBLE);
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                fabButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_amazon_icon));
                            } else {
                                fabButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_amazon_icon,getApplicationContext().getTheme()));
                            }
                        } else {
                            fabButton.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }
        // This is registered outside the try block, so the button gets its listener even if the
        // adapter setup failed. It opens the current page's URL with an ACTION_VIEW intent, but
        // only when the page has a non-empty title.
        fabButton.setOnClickListener(view -> {
            if (currentPage() != null && !TextUtils.isEmpty(currentPage().getTitle())) {
                CrashLogger.logEmpty(TabActivity.class.getName(), "openApp", currentPage().getCurrentUrl());
                openUrl(currentPage().getCurrentUrl());
            }
        });
    }

    /**
     * The string is parsed as given, with no scheme added or checked, so the system picks whatever
     * activity handles that URI.
     */
    public void openUrl(String openString) {
        Uri uri = Uri.parse(openString);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Sends plain text made of a fixed app blurb, a link and then the given URL, through a
     * chooser. Any exception from starting it is swallowed.
     */
    public void shareLink(String shareUrl) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.putExtra(Intent.EXTRA_TEXT, "ShopYard Easy Online Shopping App India\n" +
                    "http://link.example/app\n\n" + shareUrl);
            startActivity(Intent.createChooser(intent, "ShopYard Share link!"));
        } catch (Exception e) {
        }


    }

    /**
     * Actions are picked by view id. Both the toolbar back arrow and the home icon close this
     * activity rather than navigating inside the page.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_tool_back) {
            finish();
        } else if (v.getId() == R.id.iv_back) {
            if (currentPage() != null && currentPage().canGoBack()) {
                currentPage().goBack();
            }
        } else if (v.getId() == R.id.iv_forward) {
            if (currentPage() != null && currentPage().canGoForward()) {
                currentPage().goForward();
            }
        } else if (v.getId() == R.id.iv_share) {
            // The shared URL is first passed through AppUtils.appendAffiliateParams, together with
            // the page title.
            if (currentPage() != null && currentPage().getCurrentUrl() != null) {
                shareLink(AppUtils.appendAffiliateParams(
                        context, currentPage().getCurrentUrl(),
                        currentPage().getTitle(), true));
            }
        } else if (v.getId() == R.id.iv_refresh) {
            if (currentPage() != null) {
                currentPage().reload();
            }
        } else if (v.getId() == R.id.iv_home) {
            finish();
        } else if (v.getId() == R.id.iv_search) {
            // A non-empty query rebuilds all tabs with the store search URLs for that text. Empty
            // text does nothing and leaves the keyboard open.
            try {
                if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                    AppUtils.hideKeyboard(TabActivity.this);
                    setupTabs(ShopLinks.getStoreNames(), ShopLinks.getSearchUrls(searchEdit.getText().toString()), ShopLinks.getDefaultColors());
                }
            } catch (Exception e) {

            }


        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since findViewById needs it.
        super.setContentView(R.layout.activity_tab);
        initViews();

        // There are three modes. A title of "Multiple" hides the search bar and builds tabs from
        // the serialized "category" list. Any other non-null title builds no tabs. A null title
        // builds search tabs when "SearchQuery" is present, and home tabs otherwise.
        if (this.getIntent() != null) {
            searchQuery = getIntent().getStringExtra("SearchQuery");
            title = getIntent().getStringExtra("title");
            if (title != null) {
                if ("Multiple".equals(title)) {
                    topLayout.setVisibility(View.GONE);
                    ArrayList arrayList = (ArrayList) getIntent().
                            getSerializableExtra("category");
                    if (arrayList != null) {
                        setupTabs(ShopLinks.getNames(arrayList), ShopLinks.getUrls(arrayList),
                                ShopLinks.getColors(arrayList));
                    }
                }
            } else {
                // If building the search tabs throws, the catch retries with the store home URLs.
                try {
                    if (searchQuery != null) {
                        searchEdit.setText(searchQuery);
                        setupTabs(ShopLinks.getStoreNames(), ShopLinks.getSearchUrls(searchQuery),
                                ShopLinks.getDefaultColors());
                    } else {
                        setupTabs(ShopLinks.getStoreNames(),
                                ShopLinks.getHomeUrls(this),
                                ShopLinks.getDefaultColors());
                    }
                } catch (Exception e) {
                    setupTabs(ShopLinks.getStoreNames(), ShopLinks.getHomeUrls(this),
                            ShopLinks.getDefaultColors());
                }
            }
        }


        // The keyboard's search action reuses the search button's click path, so both routes
        // behave the same.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchButton.performClick();
                    AppUtils.hideKeyboard(TabActivity.this);
                    return true;
                }
                return false;
            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
    /**
     * Only key-down events are handled here; key-up and other actions go straight to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (event.getAction() != KeyEvent.ACTION_DOWN)
                return super.onKeyDown(keyCode, event);

            switch (keyCode) {
                // Back first steps back in the page history. If there is none, it jumps to the
                // first tab, and on the first tab it closes the activity. When there is no current
                // page, the key is still consumed and nothing happens.
                case KeyEvent.KEYCODE_BACK:
                    if (currentPage() != null) {
                        if (currentPage().canGoBack()) {
                            currentPage().goBack();
                        } else if (viewPager.getCurrentItem() != 0) {
                            viewPager.setCurrentItem(0);
                        } else if (viewPager.getCurrentItem() == 0) {
                            finish();
                        }
                    }
                    // Only back is consumed; volume and other keys keep their default handling.
                    return true;
            }
        } catch (Exception e) {
        }
        // This is also reached after an exception in the handling above, so the default handling
        // runs.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
