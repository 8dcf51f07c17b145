/*
 * Drives the favourites tab of a started MainActivity against the test server for two stored
 * users, one with two favourites and one with none. open saves the user, moves the pager to the
 * fourth page and waits for the spinner to end. removeAll taps the remove-all button and then one
 * button of the dialog it raises. remainingOnServer asks the server directly, so each test can
 * compare what the screen shows with what the server keeps.
 */
package com.talnevo.assamese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talnevo.assamese.fragment.FavouriteFragment;
import com.talnevo.assamese.service.ApiClient;
import com.talnevo.assamese.service.ApiService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The favourites screen inside MainActivity: its order, its empty message and removing them all.
 */
public class FavouriteFragmentTest extends ServerTest {

    View screen;
    RecyclerView list;

    void open(String userId) throws Exception {
        // Page 3 is the favourites tab, and the pager creates a fragment only once its page is
        // current or next to it, so the page must be set before the fragment is looked up.
        MainActivity activity = MainActivityTest.start(userId);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(3);
        screen = MainActivityTest.fragment(activity, FavouriteFragment.class).getView();
        list = screen.findViewById(R.id.favouriteRecyclerview);
        // The spinner going away marks the first reply as handled, whether it filled the list or
        // showed the empty message.
        waitFor(() -> screen.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
    }

    void removeAll(int button) {
        // The dialog is the latest one Robolectric recorded, and button is one of the
        // DialogInterface BUTTON_ constants.
        screen.findViewById(R.id.removeAllFavourites).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    int remainingOnServer() throws Exception {
        // This is a separate synchronous call, so the count is the server's own and not the
        // screen's.
        return ApiClient.getClient().create(ApiService.class).getFavouriteVideos("1", "").execute().body().size();
    }

    @Test
    public void favouritesShowLastReturnedFirst() throws Exception {
        open("1");
        waitFor(() -> list.getChildCount() == 2);
        // Song A above Film C checks that the last favourite in the reply is shown first.
        assertEquals("Song A", MainActivityTest.text(list, 0));
        assertEquals("Film C", MainActivityTest.text(list, 1));
    }

    @Test
    public void noFavouritesShowsTheEmptyMessage() throws Exception {
        open("2");
        // User 2 has no favourites, so the empty message shows and the view holding the list is
        // hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relativeLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout).getVisibility());
    }

    @Test
    public void yesRemovesAllOnTheServerAndEmptiesTheList() throws Exception {
        open("1");
        removeAll(DialogInterface.BUTTON_POSITIVE);
        // Removal is asynchronous, and the empty message appearing marks the reply as handled.
        waitFor(() -> screen.findViewById(R.id.relativeLayout).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.layout).getVisibility());
        // The confirmation toast uses the remove_all_favourites string resource.
        assertEquals(screen.getContext().getString(R.string.remove_all_favourites), ShadowToast.getTextOfLatestToast());
        assertEquals(0, remainingOnServer());
    }

    @Test
    public void noOrAReplyOtherThanSuccessKeepsTheList() throws Exception {
        open("1");
        // Declining the dialog sends nothing, so both favourites stay on the server.
        removeAll(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, remainingOnServer());

        // Another device of the same user removed them first, so the server no longer answers
        // with the success text.
        ApiClient.getClient().create(ApiService.class).removeAllFavouriteVideos("1", "").execute();
        removeAll(DialogInterface.BUTTON_POSITIVE);
        // With no visible change to wait for, the looper runs for a fixed 25 × 20 ms = 500 ms so
        // the reply can arrive and be handled before the checks that nothing changed.
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout).getVisibility());
        // An unsuccessful reply shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
