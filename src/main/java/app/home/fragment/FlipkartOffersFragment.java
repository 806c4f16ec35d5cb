/*
 * Shows offer images in a two-column grid, fetched page by page from the web service. The first
 * time the fragment becomes visible while added, loadContent fetches page 1 and installs the
 * adapter. After that, scrolling near the end makes the scroll listener call loadOffers for later
 * pages. Each request runs on the IO scheduler, reports on the main thread, and is held in
 * requests until onDestroy disposes it. The shimmer placeholder shows while a request runs and is
 * hidden on error, on completion, or when a response carries no images.
 */
package app.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allinoneshopping.shopyard.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dorreno.adapter.ProductListAdapter;
import com.dorreno.notification.MainBaseApplication;
import com.dorreno.utility.CrashLogger;
import com.dorreno.utility.EndlessRecyclerScrollListener;
import com.dorreno.utility.NetworkUtils;
import com.dorreno.utility.ShopLinks;

import app.model.ImagesResponse;
import app.model.ImagesResponse.ImageGroup;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class FlipkartOffersFragment extends Fragment {
    GridLayoutManager layoutManager;
    ProductListAdapter adapter;
    /**
     * Backing list handed to the adapter. onCreateView creates it empty, and a size of zero is
     * what decides whether the empty text appears.
     */
    public ArrayList<ImageGroup> items;
    Context context;
    /**
     * Only the first load uses this field. It is never advanced; load-more calls count on from the
     * listener's own page number.
     */
    int page = 1;

    private EndlessRecyclerScrollListener scrollListener;
    protected RecyclerView recyclerView;
    protected ShimmerFrameLayout shimmerLayout;
    protected TextView emptyText;
    private boolean dataLoaded = false;
    /** The requests still running, which onDestroy cancels. */
    private final CompositeDisposable requests = new CompositeDisposable();

    /**
     * Requests page pg. The callbacks are delivered on the main thread after the calling code
     * returns, so loadContent can assign adapter after calling this and it is already in place
     * when onNext uses it.
     */
    private void loadOffers(int pg) {
        shimmerLayout.setVisibility(View.VISIBLE);
        MainBaseApplication.getWebService().getFlipkartModel(ShopLinks.ApiToken, pg).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ImagesResponse>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                                   requests.add(d);
                               }

                               @Override
                               public void onNext(ImagesResponse model) {
                                   // A false status or an empty image list counts as the end of
                                   // data. For example, if page 3 returns zero images, a toast is
                                   // shown and the shimmer is hidden, and the empty text appears
                                   // only if no earlier page had added items.
                                   if (!model.getStatus() || model.getImages().size() <= 0) {
                                       if (items.size() == 0)
                                           emptyText.setVisibility(View.VISIBLE);
                                       shimmerLayout.setVisibility(View.GONE);
                                       Toast.makeText(context, "No More Data Available", Toast.LENGTH_SHORT).show();
                                   } else {
                                       // New images are appended through the adapter; the shimmer
                                       // stays visible until onComplete hides it.
                                       adapter.addProducts(model.getImages());
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // As at the end of data, the empty text appears only if
                                   // nothing was loaded before.
                                   if (items.size() == 0)
                                       emptyText.setVisibility(View.VISIBLE);
                                   shimmerLayout.setVisibility(View.GONE);
                                   shimmerLayout.stopShimmer();
                               }

                               @Override
                               public void onComplete() {
                                   shimmerLayout.setVisibility(View.GONE);
                                   shimmerLayout.stopShimmer();
                               }
                           }
                );
    }

    private void bindViews(View containerView) {
        recyclerView = containerView.findViewById(R.id.rv_flipkart_offers);
        shimmerLayout = containerView.findViewById(R.id.shimmer_view_container);
        emptyText = containerView.findViewById(R.id.tx_no);
    }

    @Override
    public void onPause() {
        // Stops the animation while paused; onResume starts it again.
        shimmerLayout.stopShimmer();
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // dataLoaded limits loading to the first visible call where isAdded() holds.
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded() && isVisibleToUser && !dataLoaded) {
            loadContent();
            dataLoaded = true;
        }
    }
    @Override
    public void onDestroy() {
        // Disposing cancels the running requests, so their callbacks no longer reach the views
        // after the fragment is destroyed.
        requests.dispose();
        super.onDestroy();
    }

    @Override
    public void onResume(){
        super.onResume();
        // The animation is restarted on every resume, even when an earlier request has already
        // hidden the layout.
        shimmerLayout.startShimmer();
    }


    public void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // Two columns. The scroll listener is built from this same manager, so setupRecyclerView
        // must run before the listener is created in onCreateView.
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
    }


    public void loadContent() {
        // Offline, only a toast is shown and no adapter is set. The caller still sets dataLoaded,
        // so this method is not reached again through setUserVisibleHint for this instance.
        if (NetworkUtils.isConnected(context)) {
            loadOffers(page);
            adapter = new ProductListAdapter(context, items, 1);
            recyclerView.setAdapter(adapter);
        } else {
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_flipkart_offers, container, false);
        bindViews(v);
        items = new ArrayList<>();
        setupRecyclerView();
        try {
            // Any exception while creating or attaching the listener is logged through
            // CrashLogger. The view is still returned, leaving the grid without load-more.
            scrollListener = new EndlessRecyclerScrollListener(layoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    // This page parameter hides the field of the same name. The first load brought
                    // page 1, so the listener's n-th load asks for page n + 1.
                    loadOffers(page + 1);

                }
            };
            recyclerView.addOnScrollListener(scrollListener);
        }catch (Exception ex){
            CrashLogger.logException("fragment_flipkart_offers","main",ex);
        }
        return v;
    }
}
