/*
 * Builds the home screen from one server response: an auto-scrolling pager of recommended videos,
 * then, for each category in the response, a title row with a "show more" link followed by a
 * horizontal row of that category's videos. The rows are created in code and appended to
 * linearLayout in the response's category order. The response carries one flat video list, which
 * is filtered by category id for each row. A null body or any exception during the build ends in
 * the handler that hides the spinner and shows a connection error toast.
 */
package com.talnevo.assamese.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.rd.PageIndicatorView;
import com.talnevo.assamese.CategoryListActivity;
import com.talnevo.assamese.R;
import com.talnevo.assamese.adapter.RecommendedViewpagerAdapter;
import com.talnevo.assamese.adapter.VideoAdapter;
import com.talnevo.assamese.model.Category;
import com.talnevo.assamese.model.CategoryVideo;
import com.talnevo.assamese.model.Video;
import com.talnevo.assamese.service.ApiClient;
import com.talnevo.assamese.service.ApiService;
import com.talnevo.assamese.util.Util;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HomeFragment extends Fragment {

    AutoScrollViewPager autoScrollViewPager;
    LinearLayout linearLayout;
    /**
     * Last response received; the build loop reads its categories, videos and recommended videos.
     */
    CategoryVideo categoryVideo;
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        autoScrollViewPager = view.findViewById(R.id.view_pager);
        // 5000 ms between automatic page changes.
        autoScrollViewPager.setInterval(5000);
        PageIndicatorView pageIndicatorView = view.findViewById(R.id.pageIndicatorView);
        // The indicator count is fixed at 9 and is not tied to how many recommended videos arrive.
        pageIndicatorView.setCount(9); // specify total count of indicators
        linearLayout = view.findViewById(R.id.lineaelayout);
        progressBar = view.findViewById(R.id.progress_bar);
        getRecyclerviews();
        return view;
    }

    private void getRecyclerviews() {
        progressBar.setVisibility(View.VISIBLE);
        Retrofit retrofit = ApiClient.getClient();
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.getCategoryVideos(Util.getUserId(getContext())).enqueue(new Callback<CategoryVideo>() {
            @Override
            public void onResponse(Call<CategoryVideo> call, Response<CategoryVideo> response) {
                // The try covers the whole build, so an exception partway through leaves the rows
                // added so far on screen and then shows the error toast.
                try {
                    if (response.body() != null) {
                        categoryVideo = response.body();
                        RecommendedViewpagerAdapter pagerAdapter = new RecommendedViewpagerAdapter(getActivity(), categoryVideo.getRecommendedVideos());
                        autoScrollViewPager.setAdapter(pagerAdapter);
                        autoScrollViewPager.startAutoScroll();

                        // Each category appends two views, a title row and a video row; for 4
                        // categories, 8 views are added.
                        for (int i = 0; i < categoryVideo.getCategories().size(); i++) {
                            // The weight of 1.0 lets the title take the free width, which pushes
                            // the show-more text to the right end of the row.
                            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);

                            // Declared final so the show-more click listener can capture it.
                            final Category category = categoryVideo.getCategories().get(i);
                            LinearLayout.LayoutParams showMoreLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            final LinearLayout titleLayout = new LinearLayout(getContext());
                            titleLayoutParams.gravity = Gravity.LEFT;
                            TextView titleTextView = new TextView(getContext());
                            titleTextView.setText(category.getTitle());
                            titleTextView.setTextSize(20);
                            // setPadding takes pixels, while setTextSize above is in sp.
                            titleTextView.setPadding(20, 45, 0, 30);
                            titleTextView.setTextColor(getContext().getResources().getColor(R.color.white));
                            titleTextView.setLayoutParams(titleLayoutParams);

                            showMoreLayoutParams.gravity = Gravity.RIGHT;
                            showMoreLayoutParams.setMargins(0, 10, 24, 12);
                            TextView showMoreTextView = new TextView(getContext());
                            showMoreTextView.setText(getResources().getString(R.string.show_more));
                            showMoreTextView.setTextSize(14);
                            showMoreTextView.setPadding(20, 60, 0, 30);
                            showMoreTextView.setTextColor(getContext().getResources().getColor(R.color.gray_300));
                            showMoreTextView.setLayoutParams(showMoreLayoutParams);
                            showMoreTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens CategoryListActivity with the same title and id extras
                                    // that the category list screen sends.
                                    if(category != null){
                                        Intent intent = new Intent(getContext(), CategoryListActivity.class);
                                        intent.putExtra(getString(R.string.category), category.getTitle());
                                        intent.putExtra(getString(R.string.categoryid), category.getId());
                                        startActivity(intent);
                                    }
                                }
                            });

                            titleLayout.addView(titleTextView);
                            titleLayout.addView(showMoreTextView);
                            linearLayout.addView(titleLayout);
                            List<Video> videoList = new ArrayList<>();
                            // The full video list is scanned once per category, so the work grows
                            // as categories times videos; a video whose category id matches no
                            // category appears in no row.
                            for (int j = 0; j < categoryVideo.getVideos().size(); j++) {
                                if (categoryVideo.getVideos().get(j).getCategoryId() == category.getId()) {
                                    videoList.add(categoryVideo.getVideos().get(j));
                                }
                            }

                            RecyclerView recyclerView = new RecyclerView(getContext());
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                                    LinearLayoutManager.HORIZONTAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            VideoAdapter videoAdapter = new VideoAdapter(getContext(), videoList, false);
                            recyclerView.setAdapter(videoAdapter);
                            linearLayout.addView(recyclerView);
                        }
                        // Reached only after every category row has been built.
                        progressBar.setVisibility(View.GONE);
                    } else {
                        onFailure(call, new HttpException(response));
                    }
                } catch (Exception e) {
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<CategoryVideo> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), R.string.connection_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
