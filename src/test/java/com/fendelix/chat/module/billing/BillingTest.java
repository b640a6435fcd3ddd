/*
 * Drives the app's billing screens end to end under Robolectric. AppDriver's startServer and
 * stopServer bracket the class, so every test talks to one server. Each test signs in under its
 * own name and signs out afterward. Tests reach screens by clicking views and following deep
 * links, then poll with waitFor until asynchronous loads land. Only then do they assert on view
 * text and on the balance the server reports. The private helpers search RecyclerViews, view
 * trees, child fragment managers and shown dialogs. One test swaps in a second server and must
 * point the base URL back at the shared one when it ends.
 */
package com.fendelix.chat.module.billing;

import static com.fendelix.chat.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fendelix.chat.AppDriver;
import com.fendelix.chat.R;
import com.fendelix.chat.activity.AlioHomeActivity;
import com.fendelix.chat.app.deeplink.AlioDeepLinkActivity;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.app.user.UserStatus;
import com.fendelix.chat.data.api.AccountApi;
import com.fendelix.chat.module.base.AbstractAdapter;
import com.fendelix.chat.module.billing.channel.PayChannelsFragment;
import com.fendelix.chat.module.billing.channel.base.PrePaymentItem;
import com.fendelix.chat.module.billing.coin.BottomCoinStoreFragment;
import com.fendelix.chat.module.billing.coin.CoinStoreFragment;
import com.fendelix.chat.module.billing.coin.FirstRechargeActivity;
import com.fendelix.chat.module.billing.vip.VipSubActivity;
import com.fendelix.chat.module.chat.ConversationFragment;
import com.fendelix.chat.module.detail.DetailFragment;
import com.fendelix.chat.module.home.view.BottomBar;
import com.fendelix.chat.module.message.MessagesFragment;
import com.fendelix.chat.module.message.conversations.ConversationListFragment;
import com.fendelix.chat.module.user.MineFragment;
import com.fendelix.chat.module.user.bill.BillingDetailFragment;
import com.fendelix.chat.module.user.bill.CoinsOutFragment;
import com.fendelix.chat.module.user.bill.RecharegeFragment;
import com.fendelix.chat.stubs.backend.BackendServer;
import com.fendelix.chat.util.network.ApiClient;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Coins, the first-recharge offer, VIP, free coins and the chat list's ad row, and the billing history, from the home screen against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * Runs once for the class; the server it starts is the one the web-payment test restores the
     * base URL to.
     */
    @BeforeClass
    public static void start() throws Exception {
        startServer(false);
    }

    @AfterClass
    public static void stop() {
        stopServer();
    }

    /**
     * Runs after each test, failing ones included, so the next test's signIn starts from a
     * signed-out app.
     */
    @After
    public void signOut() {
        AppDriver.signOut();
    }

    @Test
    public void coinStoreListsThePacksAndAPurchaseEndsNotBought() throws Exception {
        // coinStore waits for at least 2 packs; pack returns null when no row shows the count, so
        // the assertNotNull below guards the lookups that follow.
        RecyclerView grid = coinStore(signIn("coins"), 2).requireView().findViewById(R.id.recycle_view);
        assertNotNull(pack(grid, "100"));
        assertEquals("$0.99", ((TextView) pack(grid, "100").findViewById(R.id.coin_price)).getText().toString());
        assertEquals("$4.99", ((TextView) pack(grid, "600").findViewById(R.id.coin_price)).getText().toString());
        assertEquals("10% Off", ((TextView) pack(grid, "600").findViewById(R.id.item_discount)).getText().toString());

        // No Play store here: the purchase ends not bought, and the server credits nothing.
        pack(grid, "100").performClick();
        // Lets the purchase flow finish on the main looper, so getLatestDialog returns the
        // not-bought dialog rather than an earlier one or null.
        idle();
        Dialog notBought = ShadowDialog.getLatestDialog();
        assertTrue(notBought.isShowing());
        notBought.findViewById(R.id.btnYes).performClick();
        assertFalse(notBought.isShowing());
        // balance asks the server directly rather than the app's cached status, so 0 shows that
        // nothing was credited.
        assertEquals(0, balance());

        // The recharge link opens the bottom store with the same packs.
        Activity linked = link("alio://recharge");
        // The bottom sheet's list has its own id. The wait needs a non-null adapter with two
        // items, because pack stops at once on a null adapter.
        RecyclerView sheet = fragment(linked, BottomCoinStoreFragment.class).requireView().findViewById(R.id.rv_items);
        waitFor(() -> sheet.getAdapter() != null && sheet.getAdapter().getItemCount() >= 2);
        assertEquals("$4.99", ((TextView) pack(sheet, "600").findViewById(R.id.coin_price)).getText().toString());
    }

    @Test
    public void firstRechargeOfferFromItsBadgeAndTheLinks() throws Exception {
        AlioHomeActivity home = signIn("first");
        View badge = home.findViewById(R.id.count_down_view);
        // The badge shows only once the offer has loaded, so the click waits for it.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        badge.performClick();
        Activity offer = launchNext();
        assertTrue(offer instanceof FirstRechargeActivity);
        TextView time = offer.findViewById(R.id.tv_time);
        // The countdown text is empty until its first tick, so the later contains check would fail
        // if read at once.
        waitFor(() -> time.getText().length() > 0);
        assertEquals("500", ((TextView) offer.findViewById(R.id.tv_coins)).getText().toString());
        assertEquals("$0.99", ((TextView) offer.findViewById(R.id.tv_price)).getText().toString());
        assertTrue(((TextView) offer.findViewById(R.id.tv_save)).getText().toString().contains("80"));
        assertTrue(time.getText().toString().contains("23:59:"));

        // While the offer counts down its link opens it too; the reward link shows the coins it names.
        link("alio://first_recharge");
        assertTrue(launchNext() instanceof FirstRechargeActivity);
        link("alio://reward?count=25");
        // showing returns the shown dialog that holds sub_des, and the text is read from that
        // dialog.
        TextView rewardText = showing(R.id.sub_des).findViewById(R.id.sub_des);
        assertEquals("Get 25 coins for free", rewardText.getText().toString());
    }

    @Test
    public void vipPageListsThePlansOnItsSourcesPrivilege() throws Exception {
        AlioHomeActivity home = signIn("vip");
        fragment(home, MineFragment.class).requireView().findViewById(R.id.ll_vip_container).performClick();
        Activity vip = launchNext();
        assertTrue(vip instanceof VipSubActivity);
        RecyclerView plans = vip.findViewById(R.id.sub_item);
        // Needs both plans in the adapter and at least one bound child, since getChildAt(0) only
        // exists once a row is laid out.
        waitFor(() -> plans.getAdapter().getItemCount() == 2 && plans.getChildCount() > 0);
        assertTrue(((TextView) plans.getChildAt(0).findViewById(R.id.total_price)).getText().toString().contains("$9.99"));
        // Scrolling and idling lays out the second plan, which is then the last bound child.
        plans.scrollToPosition(1);
        idle();
        assertTrue(((TextView) plans.getChildAt(plans.getChildCount() - 1).findViewById(R.id.total_price)).getText().toString().contains("$59.99"));
        // The Mine screen's VIP banner opens on the "unique_logo" privilege, the fifth page.
        assertEquals(4, ((ViewPager) vip.findViewById(R.id.view_pager)).getCurrentItem());
        // The subscription link names no privilege: the first page.
        link("alio://subscription");
        Activity linked = launchNext();
        assertTrue(linked instanceof VipSubActivity);
        assertEquals(0, ((ViewPager) linked.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void freeCoinsByWatchedAdsFromTheChatListRowAndTheFreeCoinsScreen() throws Exception {
        AlioHomeActivity home = signIn("ads");
        BottomBar bar = home.findViewById(R.id.bottom_bar);
        bar.getChildAt(bar.indexOfKey("CHAT")).performClick();
        idle();
        Fragment messages = fragment(home, MessagesFragment.class);
        waitFor(() -> !messages.getChildFragmentManager().getFragments().isEmpty());
        RecyclerView rows = list(child(messages, ConversationListFragment.class).requireView());
        // Waits until the adapter holds a row of view type 2, then clicks every bound child of
        // that type.
        waitFor(() -> rowOfType(rows, 2));
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildViewHolder(rows.getChildAt(i)).getItemViewType() == 2) rows.getChildAt(i).performClick();
        }
        // The row disappears once the watched ad is rewarded; the server then reports 20.
        waitFor(() -> !rowOfType(rows, 2));
        assertEquals(20, balance());

        fragment(home, MineFragment.class).requireView().findViewById(R.id.ll_free_coins).performClick();
        Activity free = launchNext();
        waitFor(() -> free.findViewById(R.id.tv_desc) != null);
        TextView status = free.findViewById(R.id.tv_desc);
        // The chat-list row already used one watch, so the screen starts at 4 chances left.
        waitFor(() -> status.getText().toString().equals("Reward 20 coins, 4 chances left"));
        // Each loop pass is one more watch. At watched=2 the text reads 3 chances left and the
        // balance is 40. At watched=5 it reads 0 chances left and the balance is 100.
        for (int watched = 2; watched <= 5; watched++) {
            click(free, R.id.cl_container);
            String left = "Reward 20 coins, " + (5 - watched) + " chances left";
            waitFor(() -> status.getText().toString().equals(left));
            assertEquals(20 * watched, balance());
        }
        // Clears earlier toasts so the latest toast comes from this sixth click, which leaves the
        // balance at 100.
        ShadowToast.reset();
        click(free, R.id.cl_container);
        assertEquals("Network error", ShadowToast.getTextOfLatestToast());
        assertEquals(100, balance());
    }

    @Test
    public void webPaymentThroughAChannelStaysUnpaid() throws Exception {
        // A server whose main info turns on third-party payment, with a 300-coin pack sold in EGP.
        File data = Files.createTempDirectory("web-pay").toFile();
        // Copies the data into a temporary directory, so editing backend.json does not change the
        // files the shared server reads.
        for (File f : new File("stubs/data").listFiles()) Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        JSONObject config = JSON.parseObject(new String(Files.readAllBytes(new File(data, "backend.json").toPath())));
        config.put("thirdPartyPayment", true);
        // Adds a pack of 300 coins priced in EGP, which the store grid later finds by its count
        // "300".
        config.getJSONArray("iabskus").add(JSON.parseObject("{\"id\": \"6\", \"placement\": 1, \"productId\": \"coins_300_egp\", \"type\": \"inapp\","
                + " \"counts\": 300, \"priceMicros\": 49990000, \"currency\": \"EGP\", \"priority\": 3, \"isActive\": true}"));
        Files.write(new File(data, "backend.json").toPath(), config.toJSONString().getBytes());
        // Port 0 lets the server pick its port, which getPort reads back for the base URL.
        BackendServer web = BackendServer.start(0, data);
        // Must come before signIn so the sign-in and all later calls go to this server.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + web.getPort() + "/");
        try {
            AlioHomeActivity home = signIn("web");
            CoinStoreFragment store = coinStore(home, 3);
            RecyclerView grid = store.requireView().findViewById(R.id.recycle_view);
            pack(grid, "300").performClick();
            // The channel list is added as a child fragment of the store once the pack is clicked.
            waitFor(() -> !store.getChildFragmentManager().getFragments().isEmpty());
            Fragment channels = child(store, PayChannelsFragment.class);
            RecyclerView subChannels = channels.requireView().findViewById(R.id.recycle_view);
            waitFor(() -> subChannels.getChildCount() == 2);
            // Each channel shows its own icon, as the server gives it.
            AbstractAdapter<?> rows = (AbstractAdapter<?>) subChannels.getAdapter();
            assertTrue(subChannels.getChildAt(0).findViewById(R.id.im_icon).isShown() && subChannels.getChildAt(1).findViewById(R.id.im_icon).isShown());
            assertNotEquals(((PrePaymentItem) rows.getItem(0)).getIconUrl(), ((PrePaymentItem) rows.getItem(1)).getIconUrl());
            ((android.view.ViewGroup) subChannels.getChildAt(1)).getChildAt(0).performClick();
            channels.requireView().findViewById(R.id.pay_now).performClick();
            idle();

            // The EGP pack asks for a mobile number first: an empty one is refused.
            Dialog mobile = showing(R.id.et_id);
            // With the field empty, the dialog stays open.
            mobile.findViewById(R.id.yes).performClick();
            assertTrue(mobile.isShowing());
            ((TextView) mobile.findViewById(R.id.et_id)).setText("0100 123 4567");
            mobile.findViewById(R.id.yes).performClick();
            assertFalse(mobile.isShowing());

            // The wallet opens the server's checkout page outside the app, then asks whether the user paid.
            Intent checkout = null;
            // Idles up to 300 times until an activity start is recorded; getNextStartedActivity
            // returns null until then.
            for (int i = 0; i < 300 && checkout == null; i++) {
                idle();
                checkout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertTrue(checkout.getDataString().contains("/pay/checkout/"));
            Dialog paid = showing(R.id.yes);
            ShadowToast.reset();
            paid.findViewById(R.id.yes).performClick();
            // Waits for the failure toast, since the check after the user answers yes is
            // asynchronous.
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(home.getString(R.string.text_vip_subscribe_failed), ShadowToast.getTextOfLatestToast());
            assertEquals(0, balance());
        } finally {
            // Runs even on failure: closes screens, stops this server, and restores the shared
            // server's URL so later tests do not call a stopped server.
            closeScreens();
            web.stop();
            System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
        }
    }

    @Test
    public void billingHistoryListsTheSpendingAfterGifts() throws Exception {
        signIn("bills");
        // Credits the server only; fetchMainInfo refreshes the app's cached balance, and the wait
        // holds until it reads 50.
        server.credit(UserCenter.getUserId(), 50);
        UserCenter.getInstance().fetchMainInfo(null);
        waitFor(() -> UserStatus.INSTANCE.getGemsBalance2() == 50);
        // Luna's profile (from a link) opens her chat; its gift panel sends a Rose (10) and a Heart (30), then a Heart more than the 10 left.
        Activity linked = link("alio://view_anchor_detail?id=100002");
        View message = fragment(launchNext(), DetailFragment.class).requireView().findViewById(R.id.view_message);
        // The message button gets its listener only after the profile loads.
        waitFor(message::hasOnClickListeners);
        message.performClick();
        View chat = fragment(launchNext(), ConversationFragment.class).requireView().findViewById(R.id.chat_layout);
        find(chat, "Gift").performClick();
        idle();
        ((View) find(chat, "10").getParent()).performClick();
        // Worked numbers: 50 - 10 = 40, then 40 - 30 = 10. The third gift costs 30 with 10 left,
        // so the server balance stays 10.
        waitFor(() -> UserStatus.INSTANCE.getGemsBalance2() == 40);
        ((View) find(chat, "30").getParent()).performClick();
        waitFor(() -> UserStatus.INSTANCE.getGemsBalance2() == 10);
        ((View) find(chat, "30").getParent()).performClick();
        idle();
        assertEquals(10, balance());

        // Mine's payment history: the Spending tab lists both gifts, newest first, under today; nothing was paid in.
        fragment(linked, MineFragment.class).requireView().findViewById(R.id.ll_payment_history).performClick();
        Fragment bills = fragment(launchNext(), BillingDetailFragment.class);
        TabLayout tabs = bills.requireView().findViewById(R.id.tab_layout);
        assertEquals("Spending", tabs.getTabAt(0).getText().toString());
        RecyclerView spending = list(child(bills, CoinsOutFragment.class).requireView());
        waitFor(() -> find(spending, "- 10") != null);
        // The "- 10" row's grandparent is the day group, whose parent holds the date title.
        ViewGroup day = (ViewGroup) find(spending, "- 10").getParent().getParent();
        // Today's date in US-locale yyyy-MM-dd, the form the day title is compared against.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()),
                ((TextView) ((View) day.getParent()).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, day.getChildCount());
        // Newest first: the 30 gift, sent after the 10, is child 0.
        assertEquals("- 30", ((TextView) day.getChildAt(0).findViewById(R.id.tv_count)).getText().toString());
        assertTrue(((TextView) day.getChildAt(1).findViewById(R.id.tv_name)).getText().toString().contains("100002"));
        // The income tab lists paid orders only: the test's credit is none, so it shows its empty state.
        assertEquals("Income", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        View income = child(bills, RecharegeFragment.class).requireView();
        // The empty-state title appears once the income list has loaded with no entries.
        waitFor(() -> income.findViewById(R.id.mainTitle) != null && income.findViewById(R.id.mainTitle).isShown());
        assertFalse(list(income).isShown());
    }

    /** The dialog on screen that holds the view, once it shows. */
    private static Dialog showing(int id) throws Exception {
        // A one-element array lets the lambda set the result; when several shown dialogs hold the
        // view, the last one iterated wins.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) found[0] = dialog;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens the Mine tab's coin store and waits until it lists at least the given number of packs. */
    private static CoinStoreFragment coinStore(AlioHomeActivity home, int packs) throws Exception {
        // Clicking the store entry adds CoinStoreFragment as Mine's child. The idle commits it
        // before child looks it up, and child throws AssertionError if it is absent.
        MineFragment mine = fragment(home, MineFragment.class);
        mine.requireView().findViewById(R.id.cl_coin_store).performClick();
        idle();
        CoinStoreFragment store = child(mine, CoinStoreFragment.class);
        RecyclerView grid = store.requireView().findViewById(R.id.recycle_view);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= packs);
        return store;
    }

    /**
     * Only bound rows exist as child views. So the search scrolls to each position, idles to lay
     * it out, and checks every bound child's coins_num. It returns null if no row matches.
     */
    private static View pack(RecyclerView grid, String coins) throws Exception {
        for (int position = 0; grid.getAdapter() != null && position < grid.getAdapter().getItemCount(); position++) {
            grid.scrollToPosition(position);
            idle();
            for (int i = 0; i < grid.getChildCount(); i++) {
                TextView count = grid.getChildAt(i).findViewById(R.id.coins_num);
                if (count != null && coins.contentEquals(count.getText())) return grid.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first and pre-order, so the view itself comes first; it returns the first RecyclerView
     * found, or null.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The shown text view with the text, in the view's tree. */
    private static TextView find(View view, String text) {
        // Matches only shown views, so hidden labels with the same text are skipped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Asks the adapter for every position's type, so rows scrolled off screen count too.
     */
    private static boolean rowOfType(RecyclerView rows, int type) {
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getItemCount(); i++) {
            if (rows.getAdapter().getItemViewType(i) == type) return true;
        }
        return false;
    }

    /**
     * Returns the first child fragment of the type, or fails the test naming the missing type.
     */
    private static <T> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A link opened as Android delivers it: a VIEW intent to the deep-link activity, which hands it to the home screen. */
    private static Activity link(String uri) throws Exception {
        // setup runs create, start and resume; launchNext then takes the activity the deep-link
        // screen started.
        Robolectric.buildActivity(AlioDeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup();
        return launchNext();
    }

    private static long balance() throws Exception {
        // A blocking Retrofit call on the test thread that reads the server's gems balance, not
        // the app's UserStatus.
        return ApiClient.getRetrofit().create(AccountApi.class).fetchBalanceCall().execute().body().getData().getGemsBalance();
    }
}
