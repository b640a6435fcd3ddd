package com.fendelix.chat.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each data-binding layout (its root tagged "layout/NAME_0") inflates through DataBindingUtil, as the
 * app's DataBinderMapperImpl resolves it in the started app, into its NameBindingImpl with every view field found.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingsTest {
    @Test
    public void everyLayoutBindsThroughTheAppsMapper() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(context, R.style.AppTheme));
        int bound = 0;
        for (Field layout : R.layout.class.getFields()) {
            String name = layout.getName();
            if (new com.fendelix.chat.DataBinderMapperImpl().getLayoutId("layout/" + name + "_0") == 0) continue;
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout.getInt(null), null, false);
            assertNotNull(name, binding);
            StringBuilder impl = new StringBuilder();
            for (String part : name.split("_")) impl.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            assertEquals(name, impl + "BindingImpl", binding.getClass().getSimpleName());
            for (Field f : binding.getClass().getSuperclass().getDeclaredFields()) {
                if (Modifier.isPublic(f.getModifiers()) && View.class.isAssignableFrom(f.getType())) {
                    assertNotNull(name + "." + f.getName(), f.get(binding));
                }
            }
            bound++;
        }
        assertEquals(121, bound);
    }
}
