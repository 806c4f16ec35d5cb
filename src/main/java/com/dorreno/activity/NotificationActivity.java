/*
 * Shows one of two lists, chosen by the "section" extra. "TopStore" shows a four-column grid of
 * stores parsed from JSON saved in preferences. Any other value, or no extra, fetches
 * notifications from the web service into a vertical list. Leaving through back or the toolbar's
 * up button sets RESULT_OK with an empty intent before finishing. The notification request's
 * Disposable is kept so onDestroy can cancel it.
 */
package com.dorreno.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allinoneshopping.shopyard.R;
import com.dorreno.adapter.NotificationAdapter;
import com.dorreno.adapter.TopListAdapter;
import com.dorreno.notification.MainBaseApplication;
import com.dorreno.utility.AppPrefs;
import com.dorreno.utility.ShopLinks;

import app.model.CompaniesResponse;
import app.model.NotificationsResponse;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class NotificationActivity extends AppCompatActivity {
    protected Toolbar toolbar;
    protected RecyclerView notificationRecycler,topStoreRecycler;
    protected TextView emptyView;
    TopListAdapter topStoreAdapter;
    GridLayoutManager gridLayoutManager;
    NotificationAdapter notificationAdapter;
    /**
     * Set to an empty list in onCreate before anything reads it, and replaced by the server's list
     * when a reply arrives.
     */
    public ArrayList<NotificationsResponse.Notification> notifications;
    private Disposable request;

    /**
     * A non-empty reply installs a new adapter over the received list. An empty reply leaves the
     * list without an adapter and shows emptyView.
     */
    private void loadNotifications() {
        MainBaseApplication.getWebService()
                .getNotification(ShopLinks.ApiToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NotificationsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so onDestroy can cancel a request still in flight.
                        request = d;
                    }

                    @Override
                    public void onNext(NotificationsResponse notificationsResponse) {
                        notifications = notificationsResponse.getNotifications();
                        if (notifications.size() > 0) {
                            notificationAdapter = new NotificationAdapter(NotificationActivity.this, notifications);
                            notificationRecycler.setAdapter(notificationAdapter);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, the empty view appears only if no notifications were loaded
                        // before.
                        if (notifications.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setupToolbar(String header) {
        toolbar.setTitle(header);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
    }
    private void bindViews() {

        toolbar =  findViewById(R.id.toolbar);
        notificationRecycler =  findViewById(R.id.rv_notification);
        emptyView = findViewById(R.id.tx_no);
        topStoreRecycler = findViewById(R.id.rv_top_all_store);
    }
    /**
     * Parses the saved top-store JSON. Any parse exception is logged and gives null, and then the
     * TopStore section shows only its toolbar.
     */
    private CompaniesResponse readSavedStores() {
        try {
            return new Gson().fromJson(AppPrefs.getTopStore(this), CompaniesResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up button takes the same exit path as back, so callers get RESULT_OK either way.
        finishWithResult();
        return true;
    }
    public void setupRecyclerView(){
        notificationRecycler.setHasFixedSize(true);
        notificationRecycler.setLayoutManager(new LinearLayoutManager(NotificationActivity.this));
    }

    public void finishWithResult(){
        Intent intent = new Intent();
        setResult(RESULT_OK,intent);
        finish();
    }
    public void initNotificationView(){
        setupToolbar("Notification");
        notificationRecycler.setVisibility(View.VISIBLE);
        setupRecyclerView();
        loadNotifications();
    }
    @Override
    public void onBackPressed() {
        finishWithResult();
        // The result is set before the default back handling runs.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (request != null)
            request.dispose();
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_noification);
        bindViews();
        notifications=new ArrayList<>();
        // With no intent, neither list is set up and only the empty layout shows.
        if(getIntent()!=null){
            String type=getIntent().getStringExtra("section");
            if(type!=null){
                switch (type){
                    case "TopStore":
                         CompaniesResponse companiesResponse = readSavedStores();
                         setupToolbar("Top Store");
                         if (companiesResponse != null) {
                        topStoreRecycler.setVisibility(View.VISIBLE);
                        topStoreRecycler.setHasFixedSize(true);
                        // Four store icons per row.
                        gridLayoutManager = new GridLayoutManager(this, 4);
                        topStoreRecycler.setLayoutManager(gridLayoutManager);
                        topStoreAdapter = new TopListAdapter(this, companiesResponse.getCompanies(), "");
                        topStoreRecycler.setAdapter(topStoreAdapter);
                        }
                         break;
                    default:
                        initNotificationView();
                        break;
                }

            } else {
                initNotificationView();
            }
        }
    }

}
