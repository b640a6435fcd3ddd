/*
 * Checks the gate ConversationMessageUtils.canSendMessage puts on a text: without VIP or free
 * messages it is refused and the VIP page opens, and either one lets it through.
 */
package com.fendelix.chat.module.message.conversations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.data.model.account.UserAccount;
import com.fendelix.chat.module.billing.vip.VipSubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An in-call text goes out for a VIP or while free messages last; otherwise the VIP page opens on its free-message plan. */
@RunWith(RobolectricTestRunner.class)
public class ConversationMessageUtilsTest {
    @Test
    public void onlyVipOrFreeMessagesSendAText() {
        Activity call = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh UserAccount has no VIP and no free-message balance, and the first assertion
        // depends on that.
        UserAccount account = new UserAccount();
        UserCenter.getInstance().setAccount(account);

        assertFalse(ConversationMessageUtils.canSendMessage(call, "hi"));
        // getNextStartedActivity removes the intent it returns, so the final null check only sees
        // activities started after this point.
        Intent vip = shadowOf(call).getNextStartedActivity();
        assertEquals(VipSubActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("free_message_dialog", vip.getStringExtra("source"));

        // A balance of 1 is enough to let the text through without opening any page.
        account.setFreeMsgsBalance(1);
        assertTrue(ConversationMessageUtils.canSendMessage(call, "hi"));
        account.setFreeMsgsBalance(0);
        account.setVip(true);
        assertTrue(ConversationMessageUtils.canSendMessage(call, "hi"));
        assertNull(shadowOf(call).getNextStartedActivity());
    }
}
