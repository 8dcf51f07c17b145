/*
 * Shows the trending screen from one server response: an auto-scrolling pager of trending videos
 * and two horizontal rows, filled from getUserWatchingVideos and getNewVideos. onCreateView sets
 * up the pager, indicator and both row layouts before queuing the request, so the callback only
 * has to attach adapters. A null body or any exception while attaching goes to the handler that
 * hides the spinner and shows a connection error toast.
 */
package com.talnevo.assamese.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.rd.PageIndicatorView;
import com.talnevo.assamese.R;
import com.talnevo.assamese.adapter.TrendingViewPagerAdapter;
import com.talnevo.assamese.adapter.VideoAdapter;
import com.talnevo.assamese.model.Trending;
import com.talnevo.assamese.service.ApiClient;
import com.talnevo.assamese.service.ApiService;
import com.talnevo.assamese.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TrendingFragment extends Fragment {

    /**
     * Two horizontal rows, both filled from the same response.
     */
    RecyclerView latestRecyclerview, newRecyclerView;
    /**
     * Last response received; the callback reads all three video lists from it.
     */
    Trending trending;
    ProgressBar progressBar;
    AutoScrollViewPager autoScrollViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_trending, container, false);
        autoScrollViewPager = view.findViewById(R.id.view_pager);
        // 5000 ms between automatic page changes.
        autoScrollViewPager.setInterval(5000);
        PageIndicatorView pageIndicatorView = view.findViewById(R.id.pageIndicatorView2);
        // Fixed at 9 regardless of how many trending videos arrive.
        pageIndicatorView.setCount(9); // set total number of indicators
        latestRecyclerview = view.findViewById(R.id.latestRecyclerview);
        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        latestRecyclerview.setLayoutManager(layoutManager);
        newRecyclerView = view.findViewById(R.id.newRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        newRecyclerView.setLayoutManager(manager);
        progressBar = view.findViewById(R.id.progress_bar);

        getTrendingFragmentData();

        return view;
    }

    private void getTrendingFragmentData() {
        progressBar.setVisibility(View.VISIBLE);
        Retrofit retrofit = ApiClient.getClient();
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.getTrendingFragment(Util.getUserId(getContext()), 0).enqueue(new Callback<Trending>() {
            @Override
            public void onResponse(Call<Trending> call, Response<Trending> response) {
                if (response.body() != null) {
                    try{
                        trending = response.body();
                        // Adapters are set in order, so an exception in a later step leaves
                        // earlier sections filled and is handled as a failure.
                        TrendingViewPagerAdapter pagerAdapter = new TrendingViewPagerAdapter(getContext(), trending.getTrendingVideos());
                        autoScrollViewPager.setAdapter(pagerAdapter);
                        // Auto-scroll starts only after the adapter is set, so there are pages to
                        // move through.
                        autoScrollViewPager.startAutoScroll();

                        VideoAdapter latestAdapter = new VideoAdapter(getContext(), trending.getUserWatchingVideos(), false);
                        latestRecyclerview.setAdapter(latestAdapter);

                        VideoAdapter newAdapter = new VideoAdapter(getContext(), trending.getNewVideos(), false);
                        newRecyclerView.setAdapter(newAdapter);

                        // Reached only if all three adapters were attached without an exception.
                        progressBar.setVisibility(View.GONE);
                    }catch (Exception e){
                        onFailure(call, e);
                    }
                } else {
                    // An error reply is wrapped in an HttpException and handled like a network
                    // failure.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<Trending> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), R.string.connection_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
