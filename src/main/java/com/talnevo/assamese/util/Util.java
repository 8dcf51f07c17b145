/*
 * Static helpers around one private SharedPreferences file that store and read the user id, name,
 * language, counters, ad settings and rate-dialog state under the key constants below. Every write
 * uses apply, so it is saved asynchronously. The open counter written by updateAppOpenCount drives
 * the modulo checks in shouldShowRateDialog and shouldShowLocalAdsDialog. saveSetting copies a
 * server Setting into the same keys that the ad and link getters read, and those getters fall back
 * to string resources when a key is unset. saveUserName also pushes the name to the server through
 * ApiService.
 */
package com.talnevo.assamese.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Toast;

import com.talnevo.assamese.R;
import com.talnevo.assamese.model.Setting;
import com.talnevo.assamese.service.ApiClient;
import com.talnevo.assamese.service.ApiService;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Util {

    /**
     * Every helper opens this same file name in MODE_PRIVATE, so all keys below share one
     * preferences store; renaming it would leave previously saved values unread.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String USER_ID = "userid";
    public static final String USERNAME = "username";
    public static final String LANGUAGE = "language";
    public static final String LANGUAGE_POSITION = "language_position";
    public static final String YOUTUBE_API_KEY = "youtubeApi";
    public static final String ADS_VISIBILITY = "adsVisibility";

    public static final String APP_OPEN_COUNT = "appOpencount";
    public static final String VIDEO_PLAY_OPEN_COUNT = "videoPlayOpenCount";
    public static final String SHARE_IN_CHAT_BLINK = "shareInChatBlink";

    public static final String MUKTAVANI_MEDIUM = "MuktaVaani-Medium.ttf";
    public static final String MUKTAVANI_BOLD = "MuktaVaani-Bold.ttf";
    public static final String MUKTAVANI_SEMIBOLD = "MuktaVaani-SemiBold.ttf";

    public static final String EXIT_IMAGE_LINK = "exitImage";
    public static final String EXIT_IMAGE_CLICK_LINK = "exitImageClick";
    public static final String LOCAL_AD_IMG_LINK = "adImgLink";
    public static final String LOCAL_AD_IMG_CLICK_LINK = "adImgClickLink";
    public static final String LOCAL_AD_IMG_FREQUENCY = "adImgFreq";
    public static final String LOCAL_AD_IMG_TYPE = "adImgType";
    public static final String VIDEO_SHARE_COUNT = "videoShare";
    public static final String VIDEO_FB_SHARE_COUNT = "videoFbShare";

    public static final String IS_APP_RATED = "isAppRated";

    /**
     * Builds the asset path fonts/<name>; for example, MUKTAVANI_BOLD gives
     * fonts/MuktaVaani-Bold.ttf. A new Typeface is created on each call, with nothing cached
     * between calls.
     */
    public static Typeface getTypeface(Context context, String typeface) {
        String path = "fonts/" + typeface;
        return Typeface.createFromAsset(context.getAssets(), path);
    }

    public static void saveUserId(Context context, String userId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(USER_ID, userId);
        editor.apply();
    }

    /**
     * Returns the empty string until saveUserId has run, so callers such as saveUserName can send
     * an empty user id.
     */
    public static String getUserId(Context context) {
        return context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).getString(USER_ID, "");
    }

    public static void saveUserName(Context context, String username) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(USERNAME, username);
        editor.apply();
        // The local save above happens first and does not wait for the server. The update is
        // fire-and-forget with both callbacks empty, so the outcome of the request is never
        // observed.
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<ResponseBody> call = apiService.updateUserName(getUserId(context), username);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    public static String getUserName(Context context) {
        return context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).getString(USERNAME, "");
    }

    /**
     * Ads show only when both gates agree. The first is the stored flag, which defaults to true
     * before saveSetting writes it. The second is the ADS_VISIBILITY string resource, which must
     * equal exactly YES.
     */
    public static boolean shouldShowAds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(ADS_VISIBILITY, true) && context.getString(R.string.ADS_VISIBILITY).equals("YES");
    }

    public static void saveLanguage(Context context, String language, int position) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(LANGUAGE, language);
        editor.putInt(LANGUAGE_POSITION, position);
        editor.apply();
    }

    public static String getLanguage(Context context) {
        // Defaults to en when no language has been saved. The position defaults to 0
        // independently, so the two values match only after saveLanguage writes them together.
        return context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).getString(LANGUAGE, "en");
    }

    public static int getLanguagePosition(Context context) {
        return context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).getInt(LANGUAGE_POSITION, 0);
    }

    /**
     * Read-increment-write: the first call reads the default 0 and stores 1, the next stores 2,
     * and so on.
     */
    public static void updateAppOpenCount(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        int appcount = sharedPrefs.getInt(APP_OPEN_COUNT, 0) + 1;
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt(APP_OPEN_COUNT, appcount);
        editor.apply();
    }

    public static void updateVideoPlayCount(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        int videoPlayCount = sharedPrefs.getInt(VIDEO_PLAY_OPEN_COUNT, 0) + 1;
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt(VIDEO_PLAY_OPEN_COUNT, videoPlayCount);
        editor.apply();
    }

    /**
     * This only ever writes false, so once it has been called, isShareInChatBlink returns false
     * until the preference is cleared.
     */
    public static void updateShareInChatBlink(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(SHARE_IN_CHAT_BLINK, false);
        editor.apply();
    }

    public static boolean isShareInChatBlink(Context context) {
        return context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).getBoolean(SHARE_IN_CHAT_BLINK, true);
    }

    /**
     * The default here is 1, but the updater starts from 0, so the count reads as 1 both before
     * any update and after the first one.
     */
    public static int getAppOpenCount(Context context) {
        return context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).getInt(APP_OPEN_COUNT, 1);
    }

    public static int getVideoPlayCount(Context context) {
        return context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).getInt(VIDEO_PLAY_OPEN_COUNT, 1);
    }

    /**
     * Falls back to the apiKey string resource until saveYoutubeApiKey or saveSetting stores a
     * value.
     */
    public static String getYoutubeApiKey(Context context) {
        return context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).getString(YOUTUBE_API_KEY, context.getResources().getString(R.string.apiKey));
    }

    public static void saveYoutubeApiKey(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(YOUTUBE_API_KEY, key);
        editor.apply();
    }

    /**
     * Needs a Context that can host a dialog, such as an Activity, because builder.show attaches a
     * dialog window to it.
     */
    public static void setupUsername(Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final EditText editText = new EditText(context);
        builder.setMessage(context.getResources().getString(R.string.please_enter_your_name));
        builder.setTitle(context.getResources().getString(R.string.enter_your_name));
        builder.setView(editText);
        builder.setPositiveButton(context.getString(R.string.save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = editText.getText().toString();
                // An empty entry is dropped silently, so pressing Save with no text keeps the old
                // name and makes no server call.
                if (!name.isEmpty())
                    Util.saveUserName(context, name);
            }
        });
        builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The exit-image links come from saveSetting when the server sent them, and otherwise from the
     * default string resources.
     */
    public static String getExitImageLink(Context context) {
        return context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).getString(EXIT_IMAGE_LINK, context.getString(R.string.exit_ad_image_default_link));
    }

    public static String getExitImageClickLink(Context context) {
        return context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).getString(EXIT_IMAGE_CLICK_LINK, context.getString(R.string.exit_ad_image_click_default_link));
    }

    public static String getLocalAdImageLink(Context context) {
        // The local ad links fall back to the same default resources as the exit image, so both
        // resolve to the same link until saveSetting stores distinct values.
        return context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).getString(LOCAL_AD_IMG_LINK, context.getString(R.string.exit_ad_image_default_link));
    }

    public static String getLocalAdImageClickLink(Context context) {
        return context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).getString(LOCAL_AD_IMG_CLICK_LINK, context.getString(R.string.exit_ad_image_click_default_link));
    }

    public static String getLocalAdImageType(Context context) {
        return context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).getString(LOCAL_AD_IMG_TYPE, "app");
    }

    /**
     * Once saveAppRatedToTrue has run, this always returns false. Before that, it returns true on
     * every third open: counts 3, 6 and 9 give true, while 1, 2 and 4 give false.
     */
    public static boolean shouldShowRateDialog(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        if (sharedPref.getBoolean(IS_APP_RATED, false)) {
            return false;
        } else {
            int customRateDialogFrequency = 3;
            // With no count stored, the default 1 gives 1 % 3 = 1, so a fresh install does not
            // show the dialog.
            int appOpenCount = sharedPref.getInt(APP_OPEN_COUNT, 1);
            return appOpenCount % customRateDialogFrequency == 0;
        }
    }

    /**
     * A frequency of 0, the default before saveSetting runs, disables local ads and also keeps the
     * modulo below from dividing by zero. With a frequency of 4, open counts 4 and 8 return true.
     */
    public static boolean shouldShowLocalAdsDialog(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        int localAdFrequency = sharedPref.getInt(LOCAL_AD_IMG_FREQUENCY, 0);
        if (localAdFrequency == 0) {
            return false;
        } else {
            int appOpenCount = sharedPref.getInt(APP_OPEN_COUNT, 1);
            return appOpenCount % localAdFrequency == 0;
        }
    }

    public static void saveAppRatedToTrue(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_APP_RATED, true);
        editor.apply();
    }

    /**
     * Writes every server-provided field through one editor and one apply, so they change
     * together. A null string from the Setting removes its key under SharedPreferences rules, so
     * the matching getter falls back to its default.
     */
    public static void saveSetting(Context context, Setting setting) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(EXIT_IMAGE_LINK, setting.getExit_image_link());
        editor.putString(EXIT_IMAGE_CLICK_LINK, setting.getExit_image_click_link());
        editor.putString(YOUTUBE_API_KEY, setting.getYoutube_api_key());
        editor.putString(LOCAL_AD_IMG_CLICK_LINK, setting.getLocal_ad_click_link());
        editor.putInt(LOCAL_AD_IMG_FREQUENCY, setting.getLocal_ad_frequency());
        editor.putString(LOCAL_AD_IMG_TYPE, setting.getLocal_ad_img_type());
        editor.putString(LOCAL_AD_IMG_LINK, setting.getLocal_ad_img_link());
        // Any positive value turns ads on, and zero or a negative value turns them off.
        // shouldShowAds then returns false regardless of the resource flag.
        if (setting.isAds_visibility() > 0) {
            editor.putBoolean(ADS_VISIBILITY, true);
        } else {
            editor.putBoolean(ADS_VISIBILITY, false);
        }
        editor.apply();

    }

    public static void copyText(Context context, String text) {
        // A null text does nothing: no clipboard change and no toast.
        if (text != null) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareIntent(Context context, String subject, String message) {
        // A null message skips the chooser entirely, while a null subject is still put as an
        // extra.
        if (message != null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            shareIntent.putExtra(Intent.EXTRA_TEXT, message);
            context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share_via)));
        }
    }

    /**
     * parent is the activity class to navigate to, and the same upIntent drives both branches
     * below.
     */
    public static void backActivity(Activity activity, Class parent) {
        Intent upIntent = new Intent(activity, parent);
        if (NavUtils.shouldUpRecreateTask(activity, upIntent)) {
            // This activity is NOT part of this app's task, so create a new task
            // when navigating up, with a synthesized back stack.
            TaskStackBuilder.from(activity)
                    // Add the parent activity and its own ancestors to the back stack
                    .addNextIntentWithParentStack(upIntent)
                    .startActivities();
            // Finishing after the synthesized stack starts removes this activity, so pressing back
            // does not return to it.
            activity.finish();
        } else {
            // This activity is part of this app's task, so simply
            // navigate up to the logical parent activity.
            NavUtils.navigateUpTo(activity, upIntent);
        }
    }
}
