/*
 * Shows the user's favourite videos in reverse of the server's order and lets the user clear them
 * all after confirming in a dialog. onCreateView wires the list and its divider, starts the fetch
 * and hooks up the remove-all button. The fetch fills favouriteArraylist and, for a non-empty
 * list, favouriteAdapter; the removal callback later uses both to empty the screen. emptyLayout
 * and listLayout are toggled so the empty message replaces the list when nothing is stored or
 * after a successful removal. Both requests identify the user by Util.getUserId and the app's
 * package name.
 */
package com.talnevo.assamese.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talnevo.assamese.R;
import com.talnevo.assamese.adapter.DividerItemDecoration2;
import com.talnevo.assamese.adapter.FavouriteAdapter;
import com.talnevo.assamese.model.Video;
import com.talnevo.assamese.service.ApiClient;
import com.talnevo.assamese.service.ApiService;
import com.talnevo.assamese.util.Util;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FavouriteFragment extends Fragment {

    RecyclerView favouriteRecyclerview;
    ProgressBar progressBar;
    /**
     * Holds the empty-favourites message; it is made visible in place of listLayout.
     */
    RelativeLayout emptyLayout;
    RelativeLayout listLayout;
    /**
     * Filled by the fetch in setUpRecyclerView; removeAllFavourites relies on it.
     */
    ArrayList<Video> favouriteArraylist;
    /**
     * Created only when a fetch returns a non-empty list; until then it stays null.
     */
    FavouriteAdapter favouriteAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite, container, false);
        favouriteRecyclerview = view.findViewById(R.id.favouriteRecyclerview);
        emptyLayout = view.findViewById(R.id.relativeLayout);
        listLayout = view.findViewById(R.id.layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        favouriteRecyclerview.setLayoutManager(layoutManager);
        // DividerItemDecoration2 is given the orientation constant from the support library's
        // DividerItemDecoration.
        DividerItemDecoration2 dividerItemDecoration = new DividerItemDecoration2(getContext(),DividerItemDecoration.VERTICAL);
        favouriteRecyclerview.addItemDecoration(dividerItemDecoration);
        progressBar = view.findViewById(R.id.progress_bar);
        setUpRecyclerView();
        // Pressing the button only opens a confirmation dialog; nothing is sent to the server
        // unless the positive button is pressed.
        view.findViewById(R.id.removeAllFavourites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any button value other than positive ends without action, the same as
                        // No.
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                removeAllFavourites();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(getResources().getString(R.string.alert_dailog_title))
                        .setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }
        });
        return view;
    }

    //removes all favourites
    private void removeAllFavourites() {
        Retrofit retrofit = ApiClient.getClient();
        ApiService apiService = retrofit.create(ApiService.class);
        // Asks the server to delete every favourite for this user id and package name; the reply
        // body is read as plain text.
        apiService.removeAllFavouriteVideos(Util.getUserId(getContext()),getContext().getPackageName()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.body() != null){
                    try {
                        // string() reads the whole body and can throw an IOException, which the
                        // catch below absorbs.
                        String message = response.body().string();
                        // Only a reply equal to the success_response string counts as success; any
                        // other text leaves the list and layouts as they were and shows no toast.
                        if(message.equals(getResources().getString(R.string.success_response))){
                            // favouriteAdapter is null when the list was empty on load.
                            if (favouriteAdapter != null) {
                                //removes all adapter items so that recycler is empty
                                favouriteAdapter.removeAll(favouriteArraylist);
                                //updates the recycler view's adapter
                                favouriteAdapter.notifyDataSetChanged();
                            }

                            //shows the empty favourites message
                            emptyLayout.setVisibility(View.VISIBLE);
                            //hides the recyclerview
                            listLayout.setVisibility(View.GONE);
                            Toast.makeText(getContext(), getResources().getString(R.string.remove_all_favourites), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {

                    }
                } else {
                    // A null body is reported with the connection error toast; no progress bar is
                    // shown during removal, so none needs hiding.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(getContext(), R.string.connection_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the spinner, fetches the favourites, then either fills the list or switches to the
     * empty layout.
     */
    private void setUpRecyclerView() {
        progressBar.setVisibility(View.VISIBLE);
        Retrofit retrofit = ApiClient.getClient();
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.getFavouriteVideos(Util.getUserId(getContext()),getActivity().getPackageName()).enqueue(new Callback<ArrayList<Video>>() {
            @Override
            public void onResponse(Call<ArrayList<Video>> call, Response<ArrayList<Video>> response) {
                if(response.body() != null){
                    favouriteArraylist = response.body();
                    try{
                        // A list of size 0 goes to the empty layout. For three items [a, b, c]
                        // from the server, the list shows [c, b, a].
                        if(favouriteArraylist != null && favouriteArraylist.size() > 0){
                            // Reverses in place, so favouriteArraylist itself holds the reversed
                            // order, which is the list the adapter and removeAllFavourites then
                            // share.
                            Collections.reverse(favouriteArraylist);
                            favouriteAdapter = new FavouriteAdapter(getContext(), favouriteArraylist);
                            favouriteRecyclerview.setAdapter(favouriteAdapter);
                        }else{
                            emptyLayout.setVisibility(View.VISIBLE);
                            listLayout.setVisibility(View.GONE);
                        }
                        // Reached in both branches, so the spinner is hidden whether or not there
                        // are favourites.
                        progressBar.setVisibility(View.GONE);
                    }catch (Exception e){
                        // An exception while building the list is reported like a network failure:
                        // spinner hidden and connection error toast.
                        onFailure(call, e);
                    }
                } else {
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Video>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), R.string.connection_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
