/*
 * Shows a vertical list of grouped utility sections built from JSON cached in AppPrefs, falling
 * back to bundled JSON when nothing has been cached. Loading is lazy: the first visible hint
 * received while the fragment is added calls refresh, which draws from the cache and then starts a
 * request. That request only saves fresh JSON, so new data appears at the next refresh. The
 * subscription is kept in a CompositeDisposable that onDestroy disposes, and tapping the image
 * view opens a dialog fragment.
 */
package app.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.CategoryGroupsResponse;

import com.allinoneshopping.shopyard.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.dorreno.adapter.SectionGridAdapter;
import com.dorreno.notification.MainBaseApplication;
import com.dorreno.utility.AppPrefs;
import com.dorreno.utility.AppUtils;
import com.dorreno.utility.CrashLogger;
import com.dorreno.utility.ShopLinks;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UtilityFragment extends Fragment implements View.OnClickListener {

    Context context;
    SectionGridAdapter utilityAdapter;
    protected RecyclerView utilityList;
    /**
     * Set once the first load runs and never reset, so later visibility changes do not reload;
     * only the try-again branch of onClick calls refresh again.
     */
    private boolean loaded = false;
    protected ImageView whatsAppIcon;
    /** The requests still running, which onDestroy cancels. */
    private final CompositeDisposable requests = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_utility, container, false);
        bindViews(v);

        setupRecyclerView();

        return v;
    }

    private void bindViews(View v) {
        utilityList = v.findViewById(R.id.rv_utility);
        whatsAppIcon = v.findViewById(R.id.iv_whatsapp);
        whatsAppIcon.setOnClickListener(this);
        // getContext is non-null here because onCreateView runs after attach; the random card
        // background shows until the image loads.
        Glide.with(getContext()).load("https://cdn.example/icon/whatsapp_img.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(AppUtils.randomCardBackground())
                .into(whatsAppIcon);
    }


    /**
     * Any parse failure returns null, which makes setupUtility leave the list unchanged.
     */
    private CategoryGroupsResponse readUtilityCache() {
        try {
            String val = AppPrefs.getUtilityData(context);
            if (TextUtils.isEmpty(val)) {
                val = ShopLinks.UtilityToolsJson;
            }
            return new Gson().fromJson(val, CategoryGroupsResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Loads the data once, the first time the fragment becomes visible
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint can arrive before the fragment is added, when the context and views are still
        // null; nothing loads then and loaded stays false, so a later visible hint still loads.
        if (isAdded()) {
            if (isVisibleToUser) {
                if (!loaded) {
                    refresh();
                    loaded = true;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        requests.dispose();
        super.onDestroy();
    }

    public void setupRecyclerView() {
        utilityList.setHasFixedSize(true);
        utilityList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public void refresh() {
        // The cached data is drawn before the request starts, so the list fills without waiting on
        // the network.
        setupUtility();
        loadUtility();
    }

    public void showWhatsAppDialog() {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        new WhatsAppDialogFragment().show(ft, "WHATS_UP_DIALOG");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_whatsapp) {
            showWhatsAppDialog();
        } else if (v.getId() == R.id.btn_try_again) {
            refresh();
        }
    }

    public void setupUtility() {
        CategoryGroupsResponse utilityResponse = readUtilityCache();
        if (utilityResponse != null) {
            utilityAdapter = new SectionGridAdapter(context, utilityResponse.getCategoryGroups());
            utilityList.setAdapter(utilityAdapter);
        }
    }

    private void loadUtility() {
        MainBaseApplication.getWebService().getUtility().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CategoryGroupsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requests.add(d);
                    }

                    @Override
                    public void onNext(CategoryGroupsResponse categories) {
                        // A null response is only logged, and the cached JSON stays as it was.
                        if (categories != null) {
                            AppPrefs.saveUtilityData(context, categories.toString());
                        } else {
                            CrashLogger.logEmpty("FragmentUtility", "getUtility", "No Data");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
