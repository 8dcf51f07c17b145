/*
 * Starts MainActivity with a chosen stored user id and checks what each screen shows from the test
 * server's data. start saves the id before the activity is built, so onCreate sees it. fragment
 * finds a tab's fragment among those the pager has added, and text reads one row's label. The
 * tests cover registration on first start, keeping a saved id, the home rows and a category tap,
 * the trending lists, the categories list's touch handling, and every spinner ending when the
 * server is down.
 */
package com.talnevo.assamese;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevo.assamese.fragment.CategoryFragment;
import com.talnevo.assamese.fragment.FavouriteFragment;
import com.talnevo.assamese.fragment.HomeFragment;
import com.talnevo.assamese.fragment.TrendingFragment;
import com.talnevo.assamese.util.Util;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its launcher does and follows the home, trending and categories screens.
 */
public class MainActivityTest extends ServerTest {

    static MainActivity start(String userId) {
        // Saving first matters because onCreate reads the id, and an empty one makes it register
        // the device.
        Util.saveUserId(RuntimeEnvironment.getApplication(), userId);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        // Only fragments the pager has already added are found, so a tab must be current or next
        // to the current one, or this throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    static String text(ViewGroup list, int index) {
        // Each child must itself be a TextView, as the layouts the adapters inflate make them.
        return ((TextView) list.getChildAt(index)).getText().toString();
    }

    @Test
    public void firstStartRegistersTheDeviceAndShowsFourScreens() throws Exception {
        // This is the device id sent on registration, and the server answers it with user id 3.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-new");
        MainActivity activity = start("");
        waitFor(() -> Util.getUserId(activity).equals("3"));
        LinearLayout rows = activity.findViewById(R.id.lineaelayout);
        // The home screen adds two children per category, a header group and that category's video
        // list, so two categories give four.
        waitFor(() -> rows.getChildCount() == 4);
        // Index 2 is the second category's header, and its first child shows the title.
        assertEquals("Films", text((ViewGroup) rows.getChildAt(2), 0));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // There are four tabs, and the fourth takes its title from the tabs array.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Favourites", pager.getAdapter().getPageTitle(3));
    }

    @Test
    public void laterStartKeepsTheSavedUserId() throws Exception {
        MainActivity activity = start("2");
        LinearLayout rows = activity.findViewById(R.id.lineaelayout);
        waitFor(() -> rows.getChildCount() == 4);
        assertEquals("2", Util.getUserId(activity));
    }

    @Test
    public void homeShowsRecommendedAndOneRowPerCategoryWithItsOwnVideos() throws Exception {
        MainActivity activity = start("1");
        LinearLayout rows = activity.findViewById(R.id.lineaelayout);
        waitFor(() -> rows.getChildCount() == 4);
        // User 1 holds Song A and Film C as favourites, so only Song B is recommended.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals("Songs", text((ViewGroup) rows.getChildAt(0), 0));
        RecyclerView songs = (RecyclerView) rows.getChildAt(1);
        waitFor(() -> songs.getChildCount() == 2);
        assertEquals("Song B", text(songs, 0));
        assertEquals("Song A", text(songs, 1));
        // The Films row holds only its own single video.
        assertEquals(1, ((RecyclerView) rows.getChildAt(3)).getAdapter().getItemCount());

        ((ViewGroup) rows.getChildAt(2)).getChildAt(1).performClick();
        // Clicking the second view in the Films header just above opens that category's list, with
        // its title and id as extras.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Films", intent.getStringExtra(activity.getString(R.string.category)));
        assertEquals(2, intent.getIntExtra(activity.getString(R.string.categoryid), 0));
    }

    @Test
    public void trendingShowsTrendingWatchedAndNewVideos() throws Exception {
        // Trending is page 1, next to the current home page, so the pager has already created its
        // fragment without switching tabs.
        View view = fragment(start("2"), TrendingFragment.class).getView();
        RecyclerView watching = view.findViewById(R.id.latestRecyclerview);
        RecyclerView newest = view.findViewById(R.id.newRecyclerView);
        waitFor(() -> newest.getAdapter() != null);
        assertEquals(3, ((ViewPager) view.findViewById(R.id.view_pager)).getAdapter().getCount());
        // User 1's favourites are what other users are watching.
        assertEquals(2, watching.getAdapter().getItemCount());
        assertEquals(3, newest.getAdapter().getItemCount());
        waitFor(() -> newest.getChildCount() > 0);
        assertEquals("Song B", text(newest, 0));
    }

    @Test
    public void tappingACategoryOpensItsList() throws Exception {
        MainActivity activity = start("1");
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        // The categories tab is page 2, set current above so that the pager creates its fragment.
        RecyclerView list = fragment(activity, CategoryFragment.class).getView().findViewById(R.id.categoryRecyclerview);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Films", text(list, 1));

        View row = list.getChildAt(1);
        // The centre of the second row in the list's own coordinates, which findChildViewUnder
        // expects.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point form a tap rather than a long press, so
        // the list's touch handling opens that row's category.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Films", intent.getStringExtra(activity.getString(R.string.category)));
        assertEquals(2, intent.getIntExtra(activity.getString(R.string.categoryid), 0));
    }

    @Test
    public void anUnreachableServerEndsEachScreensSpinnerWithAMessage() throws Exception {
        // With the server stopped, every request fails.
        server.stop();
        MainActivity activity = start("1");
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Trending, page 1, is not checked, and pages[i] matches screens.get(i) by index.
        int[] pages = {0, 2, 3};
        List<Class<? extends Fragment>> screens = List.of(HomeFragment.class, CategoryFragment.class, FavouriteFragment.class);
        for (int i = 0; i < pages.length; i++) {
            pager.setCurrentItem(pages[i]);
            View bar = fragment(activity, screens.get(i)).getView().findViewById(R.id.progress_bar);
            // Each spinner must go away even though no data ever arrives.
            waitFor(() -> bar.getVisibility() == View.GONE);
        }
        // Only the latest toast is checked, and it must be the connection_error text.
        assertEquals(activity.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
    }
}
