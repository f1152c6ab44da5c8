/*
 * Robolectric tests that each order activity hosts its matching fragment, colours its toolbar from
 * saved layout preferences and finishes on Up. SCREENS pairs each activity with its fragment. open
 * builds an activity and runs it through setup. toolbarColor and iconColor read back the toolbar
 * background and its themed control colour. The second test saves layouts through PreferenceStore
 * before opening, so the expected colours depend on the activity reading preferences when it is
 * created.
 */
package com.sytevio.bantje;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.sytevio.bantje.act.ord.*;
import com.sytevio.bantje.fragment.order.*;
import com.sytevio.bantje.helper.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {
    /**
     * Each row is {activity class, fragment class expected in R.id.container}, so a new order
     * screen needs a row here.
     */
    private static final Class<?>[][] SCREENS = {
            {OrderDriverFindActivity.class, OrderDriverFindFragment.class},
            {OrderAcceptActivity.class, OrderAcceptFragment.class},
            {OrderConfirmPaymentActivity.class, OrderConfirmPaymentFragment.class},
            {OrderCancelActivity.class, OrderCancelFragment.class},
            {OrderDetailPaymentActivity.class, OrderDetailPaymentFragment.class},
            {OrderDetailActivity.class, OrderDetailFragment.class},
            {OrderGiveCommentActivity.class, OrderGiveCommentFragment.class},
            {OrderGiveReviewActivity.class, OrderGiveReviewFragment.class},
            {OrderSubmitCommentActivity.class, OrderSubmitCommentFragment.class},
            {OrderTrackActivity.class, OrderTrackFragment.class},
    };

    @SuppressWarnings("unchecked")
    private static ActivityController<AppCompatActivity> open(Class<?> screen) {
        // The unchecked cast accepts any class; a row that is not an AppCompatActivity fails only
        // at runtime. setup() drives the activity through create, start, resume and visible.
        return Robolectric.buildActivity((Class<AppCompatActivity>) screen).setup();
    }

    private static int toolbarColor(Activity activity) {
        // This only works when the background is a ColorDrawable, which setBackgroundColor
        // produces; any other drawable throws ClassCastException.
        return ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor();
    }

    /** Colour of the toolbar's icons (the up arrow), from the toolbar's own theme. */
    private static int iconColor(Activity activity) {
        // Resolving through the toolbar's own context picks up any theme overlay set on the
        // toolbar, not just the activity theme.
        TypedArray a = activity.findViewById(R.id.toolbar).getContext()
                .obtainStyledAttributes(new int[]{R.attr.colorControlNormal});
        // Returns 0 when the theme does not define colorControlNormal.
        int color = a.getColor(0, 0);
        // The TypedArray must be recycled and not read after this.
        a.recycle();
        return color;
    }

    @Test
    public void eachScreenShowsItsFragmentAndStyledToolbarAndGoesUp() {
        for (Class<?>[] screen : SCREENS) {
            ActivityController<AppCompatActivity> controller = open(screen[0]);
            AppCompatActivity activity = controller.get();
            // If no fragment is in the container, this returns null and the next line throws
            // NullPointerException.
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(screen[1], fragment.getClass());
            Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            assertTrue(toolbar.getNavigationIcon() != null);
            // Nothing is saved here, so getThemeColor falls back to colorPrimary.
            assertEquals(activity.getResources().getColor(R.color.colorPrimary), toolbarColor(activity));
            TextView title = (TextView) activity.findViewById(R.id.toolbar_title);
            assertEquals(Color.WHITE, title.getCurrentTextColor());
            assertEquals(activity.getString(R.string.app_name), title.getText().toString());
            // Testing only the red channel accepts any light icon, such as white at 255, without
            // fixing the exact colour.
            assertTrue(Color.red(iconColor(activity)) > 128);

            // After recreate there must be exactly one fragment, so the activity must not add a
            // second on top of the restored one.
            controller.recreate();
            activity = controller.get();
            assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

            // android.R.id.home is the Up item. Returning true means it was handled, and
            // isFinishing shows the activity closed itself.
            assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void savedColoursAndPremiumLayoutAreUsed() {
        PreferenceStore prefStore = new PreferenceStore(RuntimeEnvironment.getApplication());
        // The third argument is 0 here and 1 below, and the toolbar switches from red to green.
        // This matches getThemeColor's choice of the layout colour or the custom colour by a flag
        // of 1.
        prefStore.saveLayout(Color.RED, Color.GREEN, 0, true, Color.BLACK, 1);
        Activity activity = open(OrderTrackActivity.class).get();
        assertEquals(Color.RED, toolbarColor(activity));
        assertEquals(Color.BLACK,
                ((TextView) activity.findViewById(R.id.toolbar_title)).getCurrentTextColor());
        // With the fourth argument true and the last at 1 (what PreferenceStoreTest ties to
        // isPremiumIconEnabled), the icons turn dark, for example black with red 0.
        assertTrue(Color.red(iconColor(activity)) < 128);

        prefStore.saveLayout(Color.RED, Color.GREEN, 1, false, Color.BLACK, 1);
        activity = open(OrderTrackActivity.class).get();
        assertEquals(Color.GREEN, toolbarColor(activity));
        // With the fourth argument false, the icons are light again.
        assertTrue(Color.red(iconColor(activity)) > 128);
    }
}
