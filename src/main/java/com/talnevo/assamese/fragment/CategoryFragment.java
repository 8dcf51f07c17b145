/*
 * Shows a vertical list of categories fetched from the server and opens CategoryListActivity for
 * the one the user taps. onCreateView inflates the layout, sets up the list and progress bar,
 * queues the fetch and then attaches the touch listener. The fetch callback stores the result in
 * categoryArrayList and builds the adapter from it. The click handler reads that same field by
 * position, so the two depend on each other through it.
 */
package com.talnevo.assamese.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.talnevo.assamese.CategoryListActivity;
import com.talnevo.assamese.R;
import com.talnevo.assamese.adapter.CategoryAdapter;
import com.talnevo.assamese.adapter.ClickListener;
import com.talnevo.assamese.adapter.RecyclerTouchListener;
import com.talnevo.assamese.model.Category;
import com.talnevo.assamese.service.ApiClient;
import com.talnevo.assamese.service.ApiService;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CategoryFragment extends Fragment {

    RecyclerView categoryRecyclerview;
    /**
     * Set only when a fetch returns a non-null body; the click handler indexes into it by adapter
     * position, so it must stay the list the adapter was built from.
     */
    ArrayList<Category> categoryArrayList;
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        categoryRecyclerview = view.findViewById(R.id.categoryRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        categoryRecyclerview.setLayoutManager(layoutManager);
        progressBar = view.findViewById(R.id.progress_bar);
        // The request runs asynchronously, so the click listener below is attached before any data
        // has arrived.
        setUpRecyclerView();
        setupRecyclerViewClickListener();
        return view;
    }

    private void setUpRecyclerView() {
        progressBar.setVisibility(View.VISIBLE);
        Retrofit retrofit = ApiClient.getClient();
        ApiService apiService = retrofit.create(ApiService.class);
        // enqueue runs the call in the background and later invokes either onResponse or
        // onFailure.
        apiService.getCategories3().enqueue(new Callback<ArrayList<Category>>() {
            @Override
            public void onResponse(Call<ArrayList<Category>> call, Response<ArrayList<Category>> response) {
                // A null body (an error reply) is handled as a failure.
                if (response.body() != null) {
                    categoryArrayList = response.body();
                    CategoryAdapter categoryAdapter = new CategoryAdapter(getContext(), categoryArrayList);
                    categoryRecyclerview.setAdapter(categoryAdapter);
                    progressBar.setVisibility(View.GONE);
                } else {
                    // Wrapping the response in an HttpException sends error replies down the same
                    // hide-spinner-and-toast path as network failures.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Category>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), R.string.connection_error, Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void setupRecyclerViewClickListener() {
        categoryRecyclerview.addOnItemTouchListener(new RecyclerTouchListener(getContext(),
                categoryRecyclerview, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position equals the index in categoryArrayList because the adapter was built
                // from that list in the same order.
                Category model = categoryArrayList.get(position);

                Intent intent = new Intent(getContext(), CategoryListActivity.class);
                // Extras are keyed by string resources, so the receiving activity must read them
                // with the same keys.
                intent.putExtra(getString(R.string.category), model.getTitle());
                intent.putExtra(getString(R.string.categoryid), model.getId());
                startActivity(intent);

            }

            // Long presses do nothing.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

}
