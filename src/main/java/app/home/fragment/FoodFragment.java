/*
 * Shows a food screen with an auto-scrolling banner pager and a vertical list of categories. The
 * first time it becomes visible while added, it fills the list from stored category JSON, or from
 * a built-in JSON string when nothing is stored. Then, if online, it fetches banners and
 * categories. Fetched banners go straight into the pager, while fetched categories are only saved
 * to preferences for a later showCategories call to read. Both requests run on the IO scheduler,
 * report on the main thread, and are held in requests until onDestroy disposes them.
 */
package app.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allinoneshopping.shopyard.R;
import com.dorreno.adapter.FoodCategoryAdapter;
import com.dorreno.adapter.SimpleBannerPagerAdapter;
import com.dorreno.notification.MainBaseApplication;
import com.dorreno.utility.AppPrefs;
import com.dorreno.utility.AutoScrollViewPager;
import com.dorreno.utility.CrashLogger;
import com.dorreno.utility.NetworkUtils;
import com.dorreno.utility.ShopLinks;

import app.model.BannersResponse;
import app.model.BannersResponse.Banner;
import app.model.CategoriesResponse;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class FoodFragment extends Fragment implements View.OnClickListener {
    Context context;
    /**
     * Holds the banners from the latest response; the list is replaced whole each time loadBanners
     * receives a non-null response while a context is set.
     */
    ArrayList<Banner> banners;
    FoodCategoryAdapter categoryAdapter;
    SimpleBannerPagerAdapter bannerAdapter;
    RecyclerView categoryList;
    protected AutoScrollViewPager bannerPager;
    private boolean loaded = false;
    /** The requests still running, which onDestroy cancels. */
    private final CompositeDisposable requests = new CompositeDisposable();


    private void loadBanners() {
        MainBaseApplication.getWebService().getFoodBanner(ShopLinks.ApiToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BannersResponse>() {

            @Override
            public void onSubscribe(Disposable d) {
                requests.add(d);
            }

            @Override
            public void onNext(BannersResponse response) {
                // A null response is logged as empty. A response arriving before onAttach has
                // stored a context is dropped without a log.
                if (response != null) {
                    if (context != null) {
                        banners = response.getBanners();

                        bannerAdapter = new SimpleBannerPagerAdapter(context, banners);
                        bannerPager.setAdapter(bannerAdapter);
                        // The pager opens on index 1 and starts scrolling on its own; the
                        // interval, cycling and touch settings are applied after the scroll has
                        // already been started.
                        bannerPager.setCurrentItem(1, true);
                        bannerPager.startAutoScroll();
                        bannerPager.setInterval(4000);
                        bannerPager.setCycle(true);
                        bannerPager.setStopScrollWhenTouch(true);
                    }
                } else {
                    CrashLogger.logEmpty("FragmentFood", "geFood", "No Data");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; the pager keeps whatever adapter it already had.
                CrashLogger.logEmpty("FragmentFood", "RetroFit_error", e.toString());

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void loadCategories() {
        MainBaseApplication.getWebService().getFood(ShopLinks.ApiToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CategoriesResponse>() {

            @Override
            public void onSubscribe(Disposable d) {
                requests.add(d);
            }

            @Override
            public void onNext(CategoriesResponse response) {
                // What gets stored is the response's toString() form, which readCachedCategories
                // later parses with Gson. A null response, a missing context or a false status
                // skips saving and logs instead.
                if (response != null && context != null && response.getStatus()) {
                    AppPrefs.saveFoodCategory(context, response.toString());
                } else {
                    CrashLogger.logEmpty("FragmentFood", "getCategory", "No Data");
                }
            }

            // Category errors are ignored, and the list keeps showing the stored or built-in data.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void bindViews(View containerView) {
        categoryList = containerView.findViewById(R.id.rv_food);
        bannerPager = containerView.findViewById(R.id.viewpager);
    }

    private CategoriesResponse readCachedCategories() {
        try {
            // A non-empty stored string is used first; a null or empty one falls back to
            // ShopLinks.FoodCategoriesJson. Any parse exception is printed and the method returns
            // null.
            String foodJson = (!TextUtils.isEmpty(AppPrefs.getFoodCategory(context))) ? AppPrefs.getFoodCategory(context) : ShopLinks.FoodCategoriesJson;
            return new Gson().fromJson(foodJson, CategoriesResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The cache is shown first so the list appears without waiting for the network. loaded
        // limits this to the first visible call where isAdded() holds.
        if (isAdded() && isVisibleToUser && !loaded) {
            showCategories();
            loadData();
            loaded = true;
        }
    }

    public void setupCategoryList() {
        categoryList.setHasFixedSize(true);
        categoryList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

    }

    public void loadData() {
        // Offline, a toast is shown and neither request starts. The caller still sets loaded, so
        // the try-again branch in onClick is the remaining path here that calls this method again.
        if (NetworkUtils.isConnected(context)) {
            loadBanners();
            loadCategories();
        } else {
            Toast.makeText(context, "NO Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public void showCategories() {
        CategoriesResponse response = readCachedCategories();
        // When the JSON could not be parsed, the list is left without an adapter.
        if (response != null) {
            categoryAdapter = new FoodCategoryAdapter(context, response.getCategories());
            categoryList.setAdapter(categoryAdapter);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void onDestroy() {
        requests.dispose();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Retries both network loads only; the category list is not re-read from storage here.
        if (v.getId() == R.id.btn_try_again) {
            loadData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_food, container, false);
        bindViews(v);
        setupCategoryList();
        // With clipping off, the 75-pixel side padding lets neighbouring banners show at the
        // edges, with a 40-pixel gap between pages.
        bannerPager.setClipToPadding(false);
        bannerPager.setPadding(75, 25, 75, 25);
        bannerPager.setPageMargin(40);
        return v;
    }
}
