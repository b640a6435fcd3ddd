package com.fendelix.chat.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fendelix.chat.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Each item, dialog and view layout inflates and binds the way the app's DataBinderMapperImpl
 * binds it: the root carries its layout tag, the Impl is built on the root, and every view field
 * of the binding is found in the layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ItemBindingsTest {
    private static final String[] BINDINGS = {
        "AnchorDetailAdUnified", "AppToast", "BottomSelectDialog", "CoinStoreItemLayout",
        "DialogAccountInfo", "DialogAccountLogin", "DialogBase", "DialogBaseCenter", "DialogBlockUser",
        "DialogDeleteAccountReminder", "DialogDoNotDisturbReminder", "DialogFaceVip", "DialogLiveRecharge",
        "DialogLogoutReminder", "DialogMobilePhone", "DialogNotifySetting", "DialogReport",
        "DialogResubReminder", "DialogRewardCoins", "DialogShare", "DialogShowConfirmPay",
        "DialogWatchAdReward", "InvokeItemLayout", "ItemAboutUsHeader", "ItemAboutUsView", "ItemAdForChat",
        "ItemBlockedUser", "ItemChatMsg", "ItemCoinsOut", "ItemConversation", "ItemFriend",
        "ItemFriendRequestItem", "ItemNearBy", "ItemOnlineFriends", "ItemPermissionStatus",
        "ItemRechargeSupport", "ItemRegionItem", "ItemSearchUser", "ItemSettingView", "ItemSystemChatMsg",
        "ItemUserInfo", "ItemVideoHistory", "LayoutAnchorVideoLocked", "LayoutAutoHide",
        "LayoutBillingDetailView", "LayoutMessageGift", "LayoutRegionItems", "LayoutSearchTitle",
        "MessageAdapterAskRecharge", "PmentInvokeLayout", "PromptDialog", "RatingDialog", "VideoGifts",
        "VideoPropItem", "ViewAlarm", "ViewAskGift", "ViewAskRecharge", "ViewCountDown", "ViewHomeHead",
        "ViewItemLiveDialogRecharge", "ViewItemLiveFirstRecharge", "ViewTrumpetQueue", "ViewUserItem",
        "VipSubItemLayout", "VipSubscribeLayout", "VipTopPager",
    };

    @Test
    public void everyBindingFindsItsViews() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Fresco.initialize(context);
        // The app theme, as the activities that show these layouts have it.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(context, R.style.AppTheme));
        for (String name : BINDINGS) {
            String layout = name.replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase();
            int id = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
            View root = inflater.inflate(id, null, false);
            assertEquals(layout, "layout/" + layout + "_0", root.getTag());

            Class<?> impl = Class.forName("com.fendelix.chat.databinding." + name + "BindingImpl");
            ViewDataBinding binding = (ViewDataBinding) impl
                    .getConstructor(DataBindingComponent.class, View.class).newInstance(null, root);
            assertSame(layout, root, binding.getRoot());
            for (Field field : impl.getSuperclass().getDeclaredFields()) {
                if (Modifier.isPublic(field.getModifiers()) && View.class.isAssignableFrom(field.getType())) {
                    assertNotNull(layout + "." + field.getName(), field.get(binding));
                }
            }
        }
    }
}
