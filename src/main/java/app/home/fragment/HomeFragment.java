/*
 * Builds a shopping home screen whose sections (banner carousel, icon row, category list,
 * top-store grid and multi-store grid) are drawn from JSON cached in AppPrefs and then refreshed
 * over the network. onCreateView binds the views, sets layout managers and fills the sections from
 * the cache through loadAll, then starts the load requests. For banners, categories and top
 * stores, each request saves fresh JSON and then, on completion or error, calls the matching setup
 * method so the section is redrawn from the cache. All subscriptions share one CompositeDisposable
 * that onDestroy disposes. The apps request draws nothing and only stores link settings in
 * AppPrefs.
 */
package app.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AppsResponse;
import app.model.BannersResponse;
import app.model.CategoriesResponse;
import app.model.CompaniesResponse;
import app.model.IconsResponse;
import app.model.MenuResponse;

import com.allinoneshopping.shopyard.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.dorreno.activity.NotificationActivity;
import com.dorreno.activity.TabActivity;
import com.dorreno.adapter.BannerPagerAdapter;
import com.dorreno.adapter.IconAdapter;
import com.dorreno.adapter.MultiCategoryAdapter;
import com.dorreno.adapter.ShopSectionAdapter;
import com.dorreno.adapter.TopListAdapter;
import com.dorreno.notification.MainBaseApplication;
import com.dorreno.utility.AppPrefs;
import com.dorreno.utility.AppUtils;
import com.dorreno.utility.AutoScrollViewPager;
import com.dorreno.utility.CrashLogger;
import com.dorreno.utility.ShopLinks;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Clicks reach onClick only from the search button and the view-all button, the two views
 * bindViews registers.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    protected View rootView;
    protected AutoScrollViewPager bannerPager;
    public RecyclerView mainList;
    /**
     * Set in onAttach and used by every adapter, cache read and request callback; it is null until
     * the fragment is attached.
     */
    Context context;
    protected EditText searchEdit;
    protected ImageView searchButton, amazonIcon, flipkartIcon, snapdealIcon;
    protected RecyclerView topIconList, categoryList, multipleStoreList;
    protected LinearLayout multipleStoreLayout;
    protected TextView viewAllButton;
    IconAdapter iconAdapter;
    MultiCategoryAdapter multipleStoreAdapter;
    RecyclerView.LayoutManager multipleStoreLayoutManager;
    ShopSectionAdapter categoryAdapter;
    /**
     * Reused by onClick for each launch; it is overwritten every time, so it never carries extras
     * over from an earlier click.
     */
    Intent intent;
    protected RecyclerView topStoreList;
    TopListAdapter topStoreAdapter;
    BannerPagerAdapter bannerAdapter;
    /**
     * Each multi-store response or cache read replaces this list as a whole; nothing is appended
     * to it.
     */
    ArrayList<MenuResponse.MenuCategory> multipleStoreItems = new ArrayList<>();
    /** The requests still running, which onDestroy cancels. */
    private final CompositeDisposable requests = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // Disposing first cancels requests still pending, including those held back by their
        // delay, so their callbacks cannot touch views or the context after the fragment is gone.
        requests.dispose();
        try {
            super.onDestroy();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Clearing the search box on every resume means coming back from the results screen
            // shows an empty, unfocused box.
            searchEdit.setText("");
            searchEdit.clearFocus();
        } catch (Exception ignored) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        bindViews(rootView);

        // This request has no delay and only writes preferences, so it can start before the lists
        // are set up.
        loadFlipkartId();
        // Layout managers go in before loadAll attaches adapters, so cached data is laid out as
        // soon as it is set.
        setupRecyclerViews();
        loadIcons();
        try {
            // Cached data is drawn first and the requests follow; their delays of 100, 300, 500
            // and 700 ms put the callbacks, and so the redraws, in the order banners, categories,
            // icons, top stores. All five calls share one try block, so an exception from one call
            // skips the calls after it.
            loadAll();
            loadBanner();
            loadCategory();
            loadTopIcon();
            loadTopStore();
        } catch (Exception e) {
            CrashLogger.logException("FragmentHome", "Method", e);
        }

        // The pager has 70 px of left and right padding and clipping to padding is turned off, so
        // the edges of the neighbouring pages show beside the current one, with a 40 px gap
        // between pages.
        bannerPager.setClipToPadding(false);
        bannerPager.setPadding(70, 25, 70, 25);
        bannerPager.setPageMargin(40);

        searchEdit.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action is routed through the search button's click, so it
                // follows the same empty-text check as a tap; returning true consumes the action,
                // and any other action returns false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    try {
                        searchButton.performClick();
                        AppUtils.hideKeyboard(getActivity());
                        return true;
                    } catch (Exception e) {
                    }
                }
                return false;

            }
        });

        return rootView;
    }

    private void loadBanner() {
        // A response is cached only when its status is true and it has at least one banner;
        // otherwise the old cache stays. Both completion and error redraw from the cache, so a
        // failed request still shows the last saved banners. The text stored is the response's
        // toString, which readBannerCache later parses with Gson.
        MainBaseApplication.getWebService().getBannerData(ShopLinks.ApiToken).delay(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BannersResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requests.add(d);
                    }

                    @Override
                    public void onNext(BannersResponse banners) {
                        try {
                            // A null banner list throws here, and the catch below logs it instead
                            // of letting it reach RxJava.
                            if (banners.getStatus() && banners.getBanners().size() > 0) {
                                AppPrefs.saveNewBanner(context, banners.toString());
                            } else {
                                CrashLogger.logEmpty("FragmentHome", "getBanner", "No Data");
                            }
                        } catch (Exception e) {
                            CrashLogger.logException("FragmentHome", "getBanner", e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The pager is redrawn from the cache before the error is logged, so the
                        // carousel does not depend on the logger.
                        setupBanner();
                        CrashLogger.logThrowable("FragmentHome", "getBanner", e);
                    }

                    @Override
                    public void onComplete() {
                        setupBanner();
                    }
                });
    }

    private void loadCategory() {
        // The response is saved only while a context is attached and its status is true. Both
        // completion and error call setupCategory, which puts the cached categories into mainList.
        MainBaseApplication.getWebService().getCategory(ShopLinks.ApiToken).delay(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CategoriesResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requests.add(d);
                    }

                    @Override
                    public void onNext(CategoriesResponse categories) {
                        try {
                            if (context != null) {
                                if (categories.getStatus()) {
                                    AppPrefs.saveNewCategory(context, categories.toString());
                                }
                            }
                        } catch (Exception e) {
                            CrashLogger.logException("FragmentHome", "getCategory", e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setupCategory();
                    }

                    @Override
                    public void onComplete() {
                        setupCategory();
                    }
                });
    }

    private void loadFlipkartId() {
        MainBaseApplication.getWebService().getFlipkartId(ShopLinks.ApiToken).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requests.add(d);
                    }

                    @Override
                    public void onNext(AppsResponse apps) {
                        try {
                            // A false status or a null data list leaves every saved link setting
                            // unchanged.
                            if (apps.getStatus() && apps.getData() != null) {
                                // Only the entries meant for the installed app variant are applied
                                for (int i = 0; i < apps.getData().size(); i++) {
                                    // Because && binds tighter than ||, each line of the condition
                                    // is one pair of package name and app name, and an entry is
                                    // applied only when its app name matches the name paired with
                                    // the running package. If several entries match, each is
                                    // applied in order, so values from later entries overwrite
                                    // earlier ones.
                                    if (context.getPackageName().toLowerCase().equalsIgnoreCase("com.dorreno") && apps.getData().get(i).getAppName().toLowerCase().equalsIgnoreCase("Shop360")
                                            || context.getPackageName().toLowerCase().equalsIgnoreCase("com.allinone.shopping.shoptrendy") && apps.getData().get(i).getAppName().toLowerCase().equalsIgnoreCase("ShopTrendy")
                                            || context.getPackageName().toLowerCase().equalsIgnoreCase("com.allinoneshopping.shopyard") && apps.getData().get(i).getAppName().toLowerCase().equalsIgnoreCase("ShopYard")) {
                                        handleFlipkartItem(apps, i);
                                    }
                                }
                            } else {
                                CrashLogger.logEmpty("FragmentHome", "getFlipkartId", "No Data");
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Nothing is retried on failure, so the link settings saved by an earlier
                        // run stay in use.
                        CrashLogger.logThrowable("getFlipkartId", "RetroFit_error", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unlike the other requests, this one has no delay and no token argument, and it sets its
     * adapter directly instead of going through a setup method. loadAll starts it after the cached
     * sections have been drawn.
     */
    private void loadMultipleStore() {
        MainBaseApplication.getWebService().getMultipleStore().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MenuResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requests.add(d);
                    }

                    @Override
                    public void onNext(MenuResponse menu) {
                        // A true status caches the response and shows it. A false status falls
                        // back to the cache, and if the cache cannot be read, the layout and the
                        // adapter are left as they were.
                        if (menu.getStatus()) {
                            multipleStoreLayout.setVisibility(View.VISIBLE);

                            // Concatenating with an empty string stores the response's toString,
                            // the same form readMultipleStoreCache parses with Gson.
                            AppPrefs.saveMultipleStore(context, menu + "");
                            multipleStoreItems = menu.getCategories();
                            multipleStoreAdapter = new MultiCategoryAdapter(context, multipleStoreItems);
                        } else {
                            MenuResponse menuResponse = readMultipleStoreCache();
                            // Returning here skips setAdapter below, so a previous adapter, if
                            // there is one, stays in place.
                            if (menuResponse == null) return;
                            multipleStoreItems = menuResponse.getCategories();
                            multipleStoreLayout.setVisibility(View.VISIBLE);
                            multipleStoreAdapter = new MultiCategoryAdapter(context, multipleStoreItems);
                        }
                        multipleStoreList.setAdapter(multipleStoreAdapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error path repeats the cache fallback of a false status, so both
                        // show the last saved stores.
                        MenuResponse menuResponse = readMultipleStoreCache();
                        if (menuResponse == null) return;
                        multipleStoreItems = menuResponse.getCategories();
                        multipleStoreLayout.setVisibility(View.VISIBLE);
                        multipleStoreAdapter = new MultiCategoryAdapter(context, multipleStoreItems);
                        multipleStoreList.setAdapter(multipleStoreAdapter);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadTopIcon() {
        // The icon response is only saved; no setup call follows, so new icons show the next time
        // onCreateView runs loadAll.
        MainBaseApplication.getWebService().getFTopListIconModel(ShopLinks.ApiToken).delay(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IconsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requests.add(d);
                    }

                    @Override
                    public void onNext(IconsResponse icons) {
                        try {
                            if (icons != null) {
                                if (icons.getStatus()) {
                                    AppPrefs.saveIconDataList(context, icons.toString());
                                }
                            }
                        } catch (Exception e) {
                            CrashLogger.logException("FragmentHome", "getTopIcon", e);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        CrashLogger.logThrowable("FragmentHome", "getTopIcon", e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void loadTopStore() {
        // The response is saved only when it is non-null, a context is attached and it has at
        // least one company. Completion and error both redraw the top-store grid from the cache.
        MainBaseApplication.getWebService().getTopStore().delay(700, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CompaniesResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requests.add(d);
                    }

                    @Override
                    public void onNext(CompaniesResponse companies) {
                        try {
                            if (companies != null && context != null && companies.getCompanies().size() > 0) {
                                AppPrefs.saveTopStore(context, companies.toString());
                            } else {
                                CrashLogger.logEmpty("FragmentHome", "getBanner", "No Data");
                            }
                        } catch (Exception ignored) {
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        setupTopStore();
                    }

                    @Override
                    public void onComplete() {
                        setupTopStore();
                    }
                });

    }

    /**
     * Every view lookup runs against the layout just inflated, so the fields are valid only after
     * onCreateView has started.
     */
    private void bindViews(View v) {
        topStoreList = v.findViewById(R.id.rv_top_store);
        bannerPager = v.findViewById(R.id.viewpager);
        mainList = v.findViewById(R.id.rv_main);
        searchEdit = v.findViewById(R.id.edt_search);
        searchButton = v.findViewById(R.id.search);
        searchButton.setOnClickListener(this);

        amazonIcon = v.findViewById(R.id.amazon);
        flipkartIcon = v.findViewById(R.id.flipkart);
        snapdealIcon = v.findViewById(R.id.snapdeal);
        topIconList = v.findViewById(R.id.rv_top_icon);
        categoryList = v.findViewById(R.id.mRecyclerView);
        multipleStoreList = v.findViewById(R.id.mMultipleStoreRecyclerView);
        multipleStoreLayout = v.findViewById(R.id.lin_multiple_store);

        viewAllButton = v.findViewById(R.id.view_rec_all);
        viewAllButton.setOnClickListener(this);
    }

    /**
     * Any exception while reading or parsing returns null, and setupBanner then leaves the pager
     * as it is.
     */
    private BannersResponse readBannerCache() {
        try {
            String val = AppPrefs.getNewBanner(context);
            if (!TextUtils.isEmpty(val)) {
                return new Gson().fromJson(val, BannersResponse.class);
            } else {
                return new Gson().fromJson(AppPrefs.getNewBanner(context), BannersResponse.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null on any failure, which makes setupCategory skip the update.
     */
    private CategoriesResponse readCategoryCache() {
        try {
            String val = AppPrefs.getNewCategory(context);
            return new Gson().fromJson(val, CategoriesResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private MenuResponse readMultipleStoreCache() {
        try {
            String val = AppPrefs.getMultipleStore(context);
            return new Gson().fromJson(val, MenuResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * When nothing is cached, the JSON in ShopLinks.CategoriesJson is parsed instead, so the icon
     * row can fill on first launch before any request has saved data.
     */
    private IconsResponse readIconCache() {
        try {
            String val = AppPrefs.getIconDataList(context);
            if (TextUtils.isEmpty(val)) {
                val = ShopLinks.CategoriesJson;
            }
            return new Gson().fromJson(val, IconsResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private CompaniesResponse readTopStoreCache() {
        try {
            String val = AppPrefs.getTopStore(context);
            return new Gson().fromJson(val, CompaniesResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The three logo images come from fixed remote addresses; DiskCacheStrategy.ALL keeps both the
     * original and the resized image on disk, so later screens load them without going to the
     * network.
     */
    private void loadIcons() {
        Glide.with(context).load("https://cdn.example/icon/flipcart.png").diskCacheStrategy(DiskCacheStrategy.ALL).into(flipkartIcon);
        Glide.with(context).load("https://cdn.example/icon/amazon.png").diskCacheStrategy(DiskCacheStrategy.ALL).into(amazonIcon);
        Glide.with(context).load("https://cdn.example/icon/myntra.png").diskCacheStrategy(DiskCacheStrategy.ALL).into(snapdealIcon);
    }


    /**
     * The top-store and multi-store grids use four columns, the main list scrolls vertically, and
     * the category and icon rows scroll horizontally. Any exception here is swallowed, which
     * leaves later lists without a layout manager.
     */
    public void setupRecyclerViews() {
        try {
            topStoreList.setHasFixedSize(true);
            topStoreList.setLayoutManager(new GridLayoutManager(context, 4));

            mainList.setHasFixedSize(true);
            mainList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

            categoryList.setHasFixedSize(true);
            categoryList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            topIconList.setHasFixedSize(true);
            topIconList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            multipleStoreList.setHasFixedSize(true);
            multipleStoreLayoutManager = new GridLayoutManager(getContext(), 4);
            multipleStoreList.setLayoutManager(multipleStoreLayoutManager);
        } catch (Exception ignored) {
        }
    }

    /**
     * Draws four sections from the cache before any request returns; the multi-store section has
     * no cache step here and reads its cache only when its request fails or returns a false
     * status.
     */
    public void loadAll() {
        setupIcons();
        setupBanner();
        setupTopStore();
        setupCategory();
        loadMultipleStore();
    }

    /**
     * getParentFragmentManager throws when the fragment has no manager, and the catch drops that
     * case instead of crashing.
     */
    public void showWhatsAppDialog() {
        try {
            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            new WhatsAppDialogFragment().show(ft, "WHATS_UP_DIALOG");
        } catch (Exception ignored) {
        }
    }

    /**
     * The view-all button opens NotificationActivity with the extra section set to "TopStore". The
     * search button searches every store for the text typed, as MainActivity's search does.
     */
    @Override
    public void onClick(View v) {
        // Dispatch is by view id; the search branch runs only when the box holds text, so a tap on
        // an empty box does nothing.
        if (v.getId() == R.id.iv_whatsapp) {
            showWhatsAppDialog();
        } else if (v.getId() == R.id.view_rec_all) {
            intent = new Intent(context, NotificationActivity.class);
            intent.putExtra("section", "TopStore");
            startActivity(intent);
        } else if (v.getId() == R.id.search && !TextUtils.isEmpty(searchEdit.getText().toString())) {
            intent = new Intent(context, TabActivity.class);
            intent.putExtra("SearchQuery", searchEdit.getText().toString());
            startActivity(intent);
        }
    }

    /**
     * Each call builds a new adapter and starts the pager again at index 1, so every redraw after
     * a request restarts the carousel; the interval is 4000 ms.
     */
    public void setupBanner() {

        BannersResponse banners = readBannerCache();
        if (banners != null) {
            bannerAdapter = new BannerPagerAdapter(context, banners.getBanners());
            bannerPager.setAdapter(bannerAdapter);
            bannerPager.setCurrentItem(1, true);
            bannerPager.startAutoScroll();
            bannerPager.setInterval(4000);
            bannerPager.setCycle(true);
            bannerPager.setStopScrollWhenTouch(true);
        }

    }

    /**
     * The categories fill mainList, the vertical list, not categoryList.
     */
    public void setupCategory() {

        CategoriesResponse categoriesResponse = readCategoryCache();
        if (categoriesResponse != null) {
            categoryAdapter = new ShopSectionAdapter(context, categoriesResponse.getCategories());
            mainList.setAdapter(categoryAdapter);
        }
    }

    /**
     * Reads from the cache or the built-in fallback JSON, so it normally fills the row even with
     * no saved data.
     */
    public void setupIcons() {
        IconsResponse iconsResponse = readIconCache();
        if (iconsResponse != null) {
            iconAdapter = new IconAdapter(context, iconsResponse.getIcons());
            topIconList.setAdapter(iconAdapter);
        }


    }

    public void setupTopStore() {
        CompaniesResponse companiesResponse = readTopStoreCache();
        if (companiesResponse != null) {
            topStoreAdapter = new TopListAdapter(context, companiesResponse.getCompanies(), "8");
            topStoreList.setAdapter(topStoreAdapter);
        }
    }

    /**
     * The entry at index i is applied field by field, and each field is saved only when non-empty,
     * so an empty field keeps the value saved earlier. The open setting is saved whatever the
     * source is.
     */
    public void handleFlipkartItem(AppsResponse apps, int i) {
        if (!TextUtils.isEmpty(apps.getData().get(i).getChromeOpen())) {
            AppPrefs.saveIsWebviewOpen(context, apps.getData().get(i).getChromeOpen());
        }
        if (!TextUtils.isEmpty(apps.getData().get(i).getSource())) {
            // This source check ignores case.
            if (apps.getData().get(i).getSource().equalsIgnoreCase("Flipkart")) {
                if (!TextUtils.isEmpty(apps.getData().get(i).getAppFlipId())) {
                    AppPrefs.saveFlipUrlAffiliate(context, apps.getData().get(i).getAppFlipId());
                }
                if (!TextUtils.isEmpty(apps.getData().get(i).getAffiliateSubId())) {
                    AppPrefs.saveFlipAffiliateSubId(context, apps.getData().get(i).getAffiliateSubId());
                }
                if (!TextUtils.isEmpty(apps.getData().get(i).getAffExtParam2())) {
                    AppPrefs.saveAffExtParam2(context, apps.getData().get(i).getAffExtParam2());
                }
                if (!TextUtils.isEmpty(apps.getData().get(i).getAppUrl())) {
                    AppPrefs.saveFlipkartLink(context, apps.getData().get(i).getAppUrl());
                }
                if (!TextUtils.isEmpty(apps.getData().get(i).getIsAffiliateAdd())) {
                    AppPrefs.saveIsAffiliateAdd(context, apps.getData().get(i).getIsAffiliateAdd());
                }
            }
            // This check is case-sensitive, unlike the one above, so the source text must match
            // exactly.
            if (apps.getData().get(i).getSource().equals("Amazon")) {
                if (!TextUtils.isEmpty(apps.getData().get(i).getAppUrl())) {
                    AppPrefs.saveAmazonLink(context, apps.getData().get(i).getAppUrl());
                }
                // This id is saved even when it is empty, unlike the other fields, so an empty
                // value here replaces the one saved earlier.
                AppPrefs.saveAmazonAffiliateId(context, apps.getData().get(i).getAppFlipId());
            }
        }
    }

}
