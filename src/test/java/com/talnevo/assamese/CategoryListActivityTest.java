/*
 * Opens CategoryListActivity with the extras a caller passes, then checks its title, the list
 * filled from the test server, and both paths of the up button. A Robolectric shadow replaces the
 * two Activity methods that up depends on. Each test can then choose whether up rebuilds the task,
 * and the intent given to navigateUpTo is recorded.
 */
package com.talnevo.assamese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

/**
 * One category's videos, opened as the home and categories screens open it, and its up button.
 */
@Config(shadows = CategoryListActivityTest.UpShadow.class)
public class CategoryListActivityTest extends ServerTest {

    /** Robolectric has no task stack: this answers whether up recreates the task and records where up leads. */
    @Implements(Activity.class)
    public static class UpShadow extends ShadowActivity {
        /**
         * These are static so a test can set them before the activity exists. Statics keep their
         * value between tests, so each test that relies on recreateTask sets it first.
         */
        static boolean recreateTask;
        static Intent up;

        @Implementation
        protected boolean shouldUpRecreateTask(Intent targetIntent) {
            return recreateTask;
        }

        /**
         * Returning true reports the navigation as done without moving anything, so the test reads
         * the target from up.
         */
        @Implementation
        protected boolean navigateUpTo(Intent upIntent) {
            up = upIntent;
            return true;
        }
    }

    CategoryListActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, CategoryListActivity.class)
                .putExtra(app.getString(R.string.category), "Songs")
                .putExtra(app.getString(R.string.categoryid), 1);
        // setup() runs create, start and resume, so the request is already enqueued when this
        // returns.
        return Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTitleAndTheCategoryVideos() throws Exception {
        CategoryListActivity activity = open();
        assertEquals("Songs", activity.getTitle().toString());
        RecyclerView list = activity.recyclerView;
        // The reply comes back on a background thread and is posted to the main looper, which
        // waitFor keeps running until both rows are laid out.
        waitFor(() -> list.getChildCount() == 2);
        // The adapter keeps the reply's order, so Song B above Song A is the order the server
        // sends for category 1.
        assertEquals("Song B", MainActivityTest.text(list, 0));
        assertEquals("Song A", MainActivityTest.text(list, 1));
    }

    @Test
    public void upLeadsToMainWithinTheTaskOrThroughANewOne() {
        // First case: when up stays within the task, it ends in navigateUpTo with an intent for
        // MainActivity.
        UpShadow.recreateTask = false;
        open().onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), UpShadow.up.getComponent().getClassName());

        // Second case: when the task must be rebuilt, the activity starts MainActivity itself and
        // finishes.
        UpShadow.recreateTask = true;
        CategoryListActivity activity = open();
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
