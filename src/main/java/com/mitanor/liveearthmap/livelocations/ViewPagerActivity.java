/*
 * Shows remotely fetched page items in an auto-scrolling pager that advances every 3 seconds and
 * wraps around. onCreate creates the shared items list, starts the request and wires the list into
 * a NativeAdPagerAdapter. The response callback later appends to that same list and notifies the
 * adapter.
 */
package com.mitanor.liveearthmap.livelocations;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import app.ui.NativeAdPagerAdapter;

import api.ApiClient;

import java.util.ArrayList;

import model.PageItem;
import model.PageResponse;

import pl.pzienowicz.autoscrollviewpager.AutoScrollViewPager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewPagerActivity extends AppCompatActivity {

    AutoScrollViewPager viewPager;
    PagerAdapter adapter;
    private ArrayList<PageItem> items ;
    PageResponse pageResponse;
    private void loadPages(){
        Call<PageResponse> call = ApiClient.getService().getPages();
        call.enqueue(new Callback<PageResponse>() {
            @Override
            public void onResponse(Call<PageResponse> call, Response<PageResponse> response) {
                // Retrofit calls back on the main thread after onCreate has returned, so adapter
                // is set by then. A null body or a failure leaves the pager empty.
                PageResponse body = response.body();
                if (body == null) return;
                items.addAll(body.getItems());
                adapter.notifyDataSetChanged();


            }

            @Override
            public void onFailure(Call<PageResponse> call, Throwable t) {

            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        viewPager = findViewById(R.id.view_pager);
        items = new ArrayList<>();
        loadPages();
        // The adapter receives a new, empty PageResponse; the request fills only items.
        pageResponse = new PageResponse();
        adapter = new NativeAdPagerAdapter(ViewPagerActivity.this,items,pageResponse);


        viewPager.setAdapter(adapter);

        viewPager.startAutoScroll();
        viewPager.setInterval(3000);
        viewPager.setCycle(true);
    }
}
