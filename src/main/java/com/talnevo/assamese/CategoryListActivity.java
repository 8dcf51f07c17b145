/*
 * Builds a one-list screen in code, then asks the server for a single category's videos and fills
 * the list when the reply arrives. onCreate reads the extras, sets up the list and the action bar,
 * and enqueues the request. The callback runs later and is the only place an adapter is set, so
 * the list stays empty until then. onOptionsItemSelected hands the up button to Util.backActivity.
 */
package com.talnevo.assamese;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.talnevo.assamese.adapter.VideoAdapter;
import com.talnevo.assamese.model.Video;
import com.talnevo.assamese.service.ApiClient;
import com.talnevo.assamese.service.ApiService;
import com.talnevo.assamese.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The videos of one category, whose title and id come as extras under the string resources
 * category and categoryid. The title shows in the action bar, whose up button leads back to
 * MainActivity.
 */
public class CategoryListActivity extends AppCompatActivity {

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is created in code rather than inflated, and kept in a field so that the reply
        // callback, which runs after onCreate returns, can reach it.
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(recyclerView);
        setTitle(getIntent().getStringExtra(getString(R.string.category)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A missing id extra reads as 0, and that 0 is then sent as the category id.
        int categoryId = getIntent().getIntExtra(getString(R.string.categoryid), 0);
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // Retrofit runs the call off the main thread and on Android delivers the callback on the
        // main thread, so the adapter can be set directly there.
        apiService.getHomeVideosByCategoryId(0, categoryId, null).enqueue(new Callback<ArrayList<Video>>() {
            @Override
            public void onResponse(Call<ArrayList<Video>> call, Response<ArrayList<Video>> response) {
                // A reply with no body, such as an error status, leaves the list empty. onFailure
                // does nothing, so an unreachable server leaves it empty too and shows no message.
                if (response.body() != null) {
                    recyclerView.setAdapter(new VideoAdapter(CategoryListActivity.this, response.body(), false));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Video>> call, Throwable t) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the action bar gives its up button, which onCreate enabled.
        // Returning true marks the tap as handled, and other items fall through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            Util.backActivity(this, MainActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
