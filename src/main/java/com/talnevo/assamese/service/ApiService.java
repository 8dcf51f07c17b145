/*
 * Declares the Retrofit HTTP interface for the app's backend. Each method maps to a GET on a PHP
 * script relative to the base URL that ApiClient supplies, and its @Query arguments are appended
 * to the query string. Calling a method only builds a Call; nothing is sent until the caller runs
 * enqueue or execute on it, as Util.saveUserName does. Replies are converted into the model types,
 * or kept unparsed as ResponseBody.
 */
package com.talnevo.assamese.service;

import com.talnevo.assamese.model.Ad;
import com.talnevo.assamese.model.Category;
import com.talnevo.assamese.model.CategoryVideo;
import com.talnevo.assamese.model.Comment;
import com.talnevo.assamese.model.Favourite;
import com.talnevo.assamese.model.HomeFragmentModel;
import com.talnevo.assamese.model.Leaderboard;
import com.talnevo.assamese.model.Setting;
import com.talnevo.assamese.model.Trending;
import com.talnevo.assamese.model.Video;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Interface fields are implicitly static final. This value is concatenated into every path
     * that carries ?dbname=, so changing it retargets all of those endpoints at once. The four
     * endpoints at the end have no such suffix and are unaffected.
     */
    public static final String name = "devaguru_assamesevideo";

    //Main Requests
    @GET("getUserId.php" + "?dbname=" + name)
    Call<String> getUserId(@Query("deviceid") String deviceId);

    /**
     * The path already ends in a query string, so Retrofit appends userid and offset after it with
     * &. For example, the request becomes
     * getTrendingFragment.php?dbname=devaguru_assamesevideo&userid=42&offset=0.
     */
    @GET("getTrendingFragment.php" + "?dbname=" + name)
    Call<Trending> getTrendingFragment(@Query("userid") String userId, @Query("offset") int offset);

    /**
     * The reply is parsed into HomeFragmentModel, so all five of its lists come from this one
     * response.
     */
    @GET("getHomeFragment.php" + "?dbname=" + name)
    Call<HomeFragmentModel> getHomeFragment(@Query("userid") String userId, @Query("offset") int offset);

    /**
     * Despite the method name, this requests getHomeFragment3.php and sends only the user id, with
     * no offset.
     */
    @GET("getHomeFragment3.php" + "?dbname=" + name)
    Call<CategoryVideo> getCategoryVideos(@Query("userid") String userId);


    /**
     * The list endpoints from here on take an int offset, and several also take a filter string;
     * both are passed through unchanged as query values.
     */
    @GET("getHomeVideos.php" + "?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideos(@Query("userid") String userid, @Query("offset") int offset, @Query("filter") String filter);

    @GET("getNotificationVideos.php" + "?dbname=" + name)
    Call<ArrayList<Video>> getNotificationVideos(@Query("userid") String userid, @Query("offset") int offset, @Query("filter") String filter);

    @GET("getNotificationVideo.php" + "?dbname=" + name)
    Call<Video> getNotificationVideo(@Query("userid") String userid);

    @GET("getLatestVideos.php" + "?dbname=" + name)
    Call<ArrayList<Video>> getLatestVideos(@Query("offset") int offset, @Query("filter") String filter);

    @GET("getHDVideos.php" + "?dbname=" + name)
    Call<ArrayList<Video>> getHDVideos(@Query("offset") int offset);

    @GET("getTrendingVideos.php" + "?dbname=" + name)
    Call<ArrayList<Video>> getTrendingVideos(@Query("offset") int offset, @Query("filter") String filter);

    @GET("getCategories.php" + "?dbname=" + name)
    Call<ArrayList<Category>> getCategories();

    @GET("getCategories2.php" + "?dbname=" + name)
    Call<ArrayList<Category>> getCategories2();

    @GET("getCategories3.php" + "?dbname=" + name)
    Call<ArrayList<Category>> getCategories3();

    /**
     * Targets the ...2.php script and is parsed as a single Favourite object rather than a list;
     * categoryid is sent as its decimal int value.
     */
    @GET("getSuggestedVideos2.php" + "?dbname=" + name)
    Call<Favourite> getSuggestedVideos(@Query("userid") String userid, @Query("videoid") String videoid, @Query("categoryid") int categoryid, @Query("package") String packageName);

    @GET("getSearchVideos.php" + "?dbname=" + name)
    Call<ArrayList<Video>> getSearchVideos(@Query("userid") String userid, @Query("keyword") String keyword, @Query("offset") int offset);

    @GET("getHomeVideosByCategoryId.php" + "?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideosByCategoryId(@Query("offset") int offset, @Query("categoryid") int categoryid, @Query("filter") String filter);

    @GET("getHomeVideosBySubCategoryId.php" + "?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideosBySubCategoryId(@Query("offset") int offset, @Query("subcategoryid") int subcategoryid, @Query("filter") String filter);

    /**
     * The favourite and history calls send a package query value alongside the user id.
     */
    @GET("getFavouriteVideos2.php" + "?dbname=" + name)
    Call<ArrayList<Video>> getFavouriteVideos(@Query("userid") String userid, @Query("package") String packageName);

    @GET("getHistoryVideos2.php" + "?dbname=" + name)
    Call<ArrayList<Video>> getHistoryVideos(@Query("userid") String userid, @Query("offset") int offset, @Query("package") String packageName);

    /**
     * Calls typed ResponseBody return the raw reply unparsed. A caller that ignores it learns
     * nothing from the body, as Util.saveUserName does with updateUserName.
     */
    @GET("removeAllFavouriteVideos.php" + "?dbname=" + name)
    Call<ResponseBody> removeAllFavouriteVideos(@Query("userid") String userid, @Query("package") String packageName);

    @GET("removeAllHistoryVideos.php" + "?dbname=" + name)
    Call<ResponseBody> removeAllHistory(@Query("userid") String userid, @Query("package") String packageName);

    @GET("removeHistoryVideo.php" + "?dbname=" + name)
    Call<ResponseBody> removeHistory(@Query("userid") String userid, @Query("package") String packageName, @Query("videoid") String videoid);

    @GET("removeFavouriteVideo.php" + "?dbname=" + name)
    Call<ResponseBody> removeFavouriteVideo(@Query("userid") String userid, @Query("package") String packageName, @Query("videoid") String videoid);

    @GET("addFavouriteVideo.php" + "?dbname=" + name)
    Call<ResponseBody> addFavouriteVideo(@Query("userid") String userid, @Query("package") String packageName, @Query("videoid") String videoid);

    /**
     * These calls take ids as strings, unlike the int categoryid used above, and return the reply
     * as a String.
     */
    @GET("insertUserVideo.php" + "?dbname=" + name)
    Call<String> insertUserVideo(@Query("userid") String userid, @Query("videoid") String videoid, @Query("catid") String catid);

    @GET("setFavouriteVideo.php" + "?dbname=" + name)
    Call<Favourite> setFavouriteVideo(@Query("userid") String userid, @Query("videoid") String videoid);

    @GET("updateVideoError.php" + "?dbname=" + name)
    Call<String> updateVideoError(@Query("reason") String reason, @Query("videoid") String videoid, @Query("userid") String userid);

    @GET("saveReview.php" + "?dbname=" + name)
    Call<String> saveReview(@Query("userid") String userid, @Query("review") String review);
    
    @GET("aboutus.php" + "?dbname=" + name)
    Call<String> aboutUs();

    @GET("getComments.php" + "?dbname=" + name)
    Call<ArrayList<Comment>> getComments(@Query("userid") String userid, @Query("videoid") String videoid);

    @GET("addComment.php" + "?dbname=" + name)
    Call<String> addComment(@Query("userid") String userid, @Query("comment") String comment, @Query("videoid") String videoid);

    @GET("getLeaderboard.php" + "?dbname=" + name)
    Call<ArrayList<Leaderboard>> getLeaderboard(@Query("userid") String userid, @Query("package") String packageName);

    /**
     * count is sent as an int. The Setting this returns is what Util.saveSetting copies into
     * shared preferences.
     */
    @GET("getSettings.php" + "?dbname=" + name)
    Call<Setting> getSettings(@Query("userid") String userid, @Query("count") int count);

    @GET("updateUserName.php" + "?dbname=" + name)
    Call<ResponseBody> updateUserName(@Query("userid") String userid, @Query("name") String username);

    @GET("updateOnServerThatUserMadeAdFree.php" + "?dbname=" + name)
    Call<String> updateOnServerThatUserMadeAdFree(@Query("userid") String userid);

    /**
     * The ad endpoints name the user parameter uid instead of userid and carry no dbname, so the
     * name constant does not affect them.
     */
    @GET("getAdsForVideoApp.php")
    Call<Ad> getAds(@Query("uid") String userid, @Query("package") String packageName);

    @GET("updateBackAdsSeen.php")
    Call<ResponseBody> updateBackAdsSeen(@Query("uid") String userid, @Query("package") String packageName, @Query("adid") String adId);

    @GET("updateAdsSeen.php")
    Call<ResponseBody> updateAdsSeen(@Query("uid") String userid, @Query("package") String packageName, @Query("adid") String adId);

    /**
     * Sends the four feedback fields and the package as query parameters of a GET, so all of them
     * travel in the request URL.
     */
    @GET("saveSuggestion.php")
    Call<ResponseBody> feedback(@Query("name") String name, @Query("mobile") String mobile, @Query("type") String type, @Query("message") String message, @Query("package") String packageName);
}
