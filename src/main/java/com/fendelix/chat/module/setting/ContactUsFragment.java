/*
 * Shows a static feedback screen: a back-title bar over the report layout, titled with the
 * about-feedback string. createBundle returns empty arguments because nothing reads them, and the
 * about screen's third row launches this screen.
 */
package com.fendelix.chat.module.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendelix.chat.R;
import com.fendelix.chat.module.base.BaseFragment;

public class ContactUsFragment extends BaseFragment {
    public static Bundle createBundle() {
        return new Bundle();
    }

    public static ContactUsFragment newInstance(Bundle arguments) {
        ContactUsFragment fragment = new ContactUsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // Reuses the report layout as its content; no view in it is bound or given a listener
        // here.
        return inflater.inflate(R.layout.fragment_report, parent, false);
    }

    @Override
    protected View createTitleView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.title_base_back, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setTbTitle(R.string.about_feedback);
    }
}
