package com.fendelix.chat.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Each screen layout inflates through DataBindingUtil into its binding, with every view field found. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenBindingsTest {
    private static final String[] SCREENS = {
            "activity_message_chat", "activity_splash", "activity_vip_sub", "fragment_bottom_coin_store",
            "fragment_coin_store", "fragment_end_call_confirm", "fragment_free_coins", "fragment_gift",
            "fragment_image", "fragment_live_end_insufficient", "fragment_login", "fragment_messages",
            "fragment_mine", "fragment_pay_channels", "fragment_permission_dialog",
            "fragment_permission_settings_dialog", "fragment_setting", "fragment_term_of_service_dialog",
            "fragment_videos", "toolbar", "video_widgets_fragment", "web_payment_layout", "webview_layout"};

    @Test
    public void screensInflateWithTheirViews() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Fresco.initialize(context);
        // Screens run in activities with an AppCompat theme, which TabLayout requires.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(context, androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar));
        for (String name : SCREENS) {
            int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, null, false);
            assertNotNull(name, binding);
            assertEquals(name, implName(name), binding.getClass().getSimpleName());
            for (Field f : binding.getClass().getSuperclass().getDeclaredFields()) {
                if (Modifier.isPublic(f.getModifiers()) && !Modifier.isStatic(f.getModifiers())) {
                    assertNotNull(name + "." + f.getName(), f.get(binding));
                }
            }
        }
    }

    private static String implName(String layout) {
        StringBuilder b = new StringBuilder();
        for (String part : layout.split("_")) {
            b.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return b.append("BindingImpl").toString();
    }
}
