package com.fendelix.chat.module.discover;

import static com.fendelix.chat.AppDriver.click;
import static com.fendelix.chat.AppDriver.fragment;
import static com.fendelix.chat.AppDriver.idle;
import static com.fendelix.chat.AppDriver.launchNext;
import static com.fendelix.chat.AppDriver.signIn;
import static com.fendelix.chat.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendelix.chat.AppDriver;
import com.fendelix.chat.R;
import com.fendelix.chat.activity.AlioHomeActivity;
import com.fendelix.chat.module.billing.vip.VipSubActivity;
import com.fendelix.chat.module.base.loadmore.LoadMoreRecycleView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Discovery and the anchors' profiles, from the home screen against the backend stand-in and its broker. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.startServer(true);
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @After
    public void closeScreens() {
        AppDriver.closeScreens();
    }

    /** The home screen's Discover tab, with its hot list for the first region loaded. */
    private static View discover(AlioHomeActivity home) throws Exception {
        ViewGroup bar = home.findViewById(R.id.bottom_bar);
        bar.getChildAt(((com.fendelix.chat.module.home.view.BottomBar) bar).indexOfKey("DISCOVER")).performClick();
        idle();
        View discover = fragment(home, DiscoveryFragment.class).requireView();
        waitFor(() -> list(discover).getAdapter() != null);
        return discover;
    }

    private static RecyclerView list(View discover) {
        return discover.findViewById(R.id.content).findViewById(R.id.LoadMoreReycleView);
    }

    /** Scrolls the list down until its footer says there is no more data; returns the rows loaded. */
    private static int scrollToEnd(RecyclerView list) throws Exception {
        TextView footer = null;
        for (int i = 0; i < 100 && !(footer != null && footer.isShown() && "No more data".contentEquals(footer.getText())); i++) {
            list.smoothScrollBy(0, 2000);
            idle();
            footer = list.findViewById(R.id.load_more_text_view);
        }
        assertEquals("No more data", footer.getText().toString());
        return ((LoadMoreRecycleView) list).getIAdapter().getItemCount();
    }

    private static String currentRegion(View discover) {
        return ((TextView) discover.findViewById(R.id.cl_current_region).findViewById(R.id.tv_region)).getText().toString();
    }

    /** The region dropdown's entry with the title. */
    private static View region(View discover, String title) {
        RecyclerView regions = discover.findViewById(R.id.language_items).findViewById(R.id.recycle_view);
        for (int i = 0; i < regions.getChildCount(); i++) {
            View entry = regions.getChildAt(i);
            TextView text = entry.findViewById(R.id.tv_region);
            if (text != null && title.contentEquals(text.getText())) return entry;
        }
        throw new AssertionError("no region " + title);
    }

    @Test
    public void hotListByRegionPagesToTheEnd() throws Exception {
        AlioHomeActivity home = signIn("discover1");
        View discover = discover(home);
        View dropdown = discover.findViewById(R.id.language_items);
        RecyclerView hot = list(discover);
        // Closed until opened, so the hot list has the room.
        assertEquals(View.GONE, dropdown.getVisibility());
        assertTrue(hot.getHeight() > 0);
        assertEquals("All", currentRegion(discover));
        // Scrolling pages on past the first 20 rows to every anchor, and slides the nearby button away.
        assertEquals(40, scrollToEnd(hot));
        assertTrue(discover.findViewById(R.id.nearby).getTranslationY() > 0);

        // A tap on the current region opens the dropdown, its entries side by side; an entry picks the region.
        click(home, R.id.cl_current_region);
        assertEquals(View.VISIBLE, dropdown.getVisibility());
        assertEquals(region(discover, "All").getTop(), region(discover, "English").getTop());
        assertTrue(region(discover, "English").getLeft() > region(discover, "All").getLeft());
        region(discover, "English").performClick();
        idle();
        assertEquals("English", currentRegion(discover));
        waitFor(() -> list(discover) != hot && list(discover).getAdapter() != null);
        assertEquals(24, scrollToEnd(list(discover)));

        // A privileged region opens the VIP page for a user without VIP, and the region stays.
        click(home, R.id.cl_current_region);
        region(discover, "Português").performClick();
        assertTrue(launchNext() instanceof VipSubActivity);
        assertEquals("English", currentRegion(discover));

        // Nearby: the 20 anchors nearest to the user.
        click(home, R.id.nearby);
        Activity nearby = launchNext();
        View location = nearby.findViewById(R.id.tv_self_location);
        waitFor(() -> location.getVisibility() == View.VISIBLE);
        ViewGroup anchors = (ViewGroup) ((ViewGroup) nearby.findViewById(R.id.nearby_layout)).getChildAt(0);
        waitFor(() -> anchors.getChildCount() > 0);
    }
}
