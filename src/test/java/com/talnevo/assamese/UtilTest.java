/*
 * Exercises the Util helpers under Robolectric. It checks the username dialog, stored settings
 * with their resource fallbacks, open and play counters, language choice, copy and share, and
 * fonts. Shared steps go through two helpers. enterName opens the name dialog, types into it,
 * presses the positive button and idles the main looper. saveSetting turns a JSON fragment into a
 * Setting with Gson and stores it. Tests that need an activity start MainActivity with user id
 * "1".
 */
package com.talnevo.assamese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.talnevo.assamese.model.Setting;
import com.talnevo.assamese.util.Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The helpers in Util: the name dialog, server settings, counters and prompts, language, sharing
 * and fonts.
 */
public class UtilTest extends ServerTest {

    /**
     * The Robolectric application context; settings, counters and language are written and read
     * back through it.
     */
    final Application app = RuntimeEnvironment.getApplication();

    void enterName(Context context, String name) {
        Util.setupUsername(context);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((FrameLayout) dialog.findViewById(R.id.custom)).getChildAt(0)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the click posted to the main looper before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    void saveSetting(String json) {
        // Keys absent from the JSON leave their Setting fields null or zero, which later
        // assertions use to reach the fallbacks.
        Util.saveSetting(app, new Gson().fromJson(json, Setting.class));
    }

    @Test
    public void typedNameIsSavedAndSentAndAnEmptyOneIgnored() throws Exception {
        MainActivity activity = MainActivityTest.start("1");
        enterName(activity, "Ravi");
        assertEquals("Ravi", Util.getUserName(activity));
        // The name reaches the server asynchronously, so the test polls rather than asserting at
        // once.
        waitFor(() -> "Ravi".equals(server.getUserName("1")));

        // An empty name must leave the stored "Ravi" in place.
        enterName(activity, "");
        assertEquals("Ravi", Util.getUserName(activity));
    }

    @Test
    public void settingsAreReadBackAndANullFallsBackToTheResource() {
        saveSetting("{exit_image_link: 'a', exit_image_click_link: 'b', youtube_api_key: 'k', local_ad_click_link: 'c',"
                + " local_ad_img_type: 'video', local_ad_img_link: 'd', local_ad_frequency: 2, ads_visibility: 1}");
        assertEquals("a", Util.getExitImageLink(app));
        assertEquals("b", Util.getExitImageClickLink(app));
        assertEquals("k", Util.getYoutubeApiKey(app));
        assertEquals("c", Util.getLocalAdImageClickLink(app));
        assertEquals("video", Util.getLocalAdImageType(app));
        assertEquals("d", Util.getLocalAdImageLink(app));
        assertTrue(Util.shouldShowAds(app));

        // This save replaces the first, so other fields are unset: ads_visibility 0 hides ads, and
        // the key, exit link and ad type fall back to resources or "app".
        saveSetting("{ads_visibility: 0}");
        assertFalse(Util.shouldShowAds(app));
        assertEquals(app.getString(R.string.apiKey), Util.getYoutubeApiKey(app));
        assertEquals(app.getString(R.string.exit_ad_image_default_link), Util.getExitImageLink(app));
        assertEquals("app", Util.getLocalAdImageType(app));
    }

    @Test
    public void rateDialogShowsOnEveryThirdOpenUntilRated() {
        // Indexed by open count from 1, leaving slot 0 unused; over six opens the dialog is
        // expected on 3 and 6 only.
        boolean[] shown = new boolean[7];
        for (int open = 1; open <= 6; open++) {
            Util.updateAppOpenCount(app);
            shown[open] = Util.shouldShowRateDialog(app);
        }
        assertEquals(6, Util.getAppOpenCount(app));
        assertFalse(shown[1] || shown[2] || shown[4] || shown[5]);
        assertTrue(shown[3] && shown[6]);
        // Once rated, the dialog stays off although the count, 6, is still a multiple of three.
        Util.saveAppRatedToTrue(app);
        assertFalse(Util.shouldShowRateDialog(app));
    }

    @Test
    public void localAdShowsOnMultiplesOfItsFrequencyAndNeverAtZero() {
        // With frequency 2, open 1 gives false and open 2 true; frequency 0 is expected to give
        // false at any count.
        saveSetting("{local_ad_frequency: 2}");
        Util.updateAppOpenCount(app);
        assertFalse(Util.shouldShowLocalAdsDialog(app));
        Util.updateAppOpenCount(app);
        assertTrue(Util.shouldShowLocalAdsDialog(app));
        saveSetting("{local_ad_frequency: 0}");
        assertFalse(Util.shouldShowLocalAdsDialog(app));
    }

    @Test
    public void videoPlaysAndTheShareBlinkAreCounted() {
        Util.updateVideoPlayCount(app);
        Util.updateVideoPlayCount(app);
        assertEquals(2, Util.getVideoPlayCount(app));
        // A fresh state is expected to blink the share button until updateShareInChatBlink clears
        // it.
        assertTrue(Util.isShareInChatBlink(app));
        Util.updateShareInChatBlink(app);
        assertFalse(Util.isShareInChatBlink(app));
    }

    @Test
    public void languageIsSavedWithItsPosition() {
        // Before any save the language defaults to "en".
        assertEquals("en", Util.getLanguage(app));
        Util.saveLanguage(app, "as", 2);
        assertEquals("as", Util.getLanguage(app));
        assertEquals(2, Util.getLanguagePosition(app));
    }

    @Test
    public void textIsCopiedAndSharedButANullIsNot() {
        // A null text must show no toast.
        Util.copyText(app, null);
        assertNull(ShadowToast.getTextOfLatestToast());
        Util.copyText(app, "watch this");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("watch this", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        MainActivity activity = MainActivityTest.start("1");
        // A null text must start no activity.
        Util.shareIntent(activity, "subject", null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        Util.shareIntent(activity, "subject", "watch this");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The text travels as EXTRA_TEXT of the send intent wrapped inside the chooser.
        assertEquals("watch this", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void appFontsLoadFromAssets() {
        assertNotNull(Util.getTypeface(app, Util.MUKTAVANI_MEDIUM));
        assertNotNull(Util.getTypeface(app, Util.MUKTAVANI_BOLD));
        assertNotNull(Util.getTypeface(app, Util.MUKTAVANI_SEMIBOLD));
    }
}
