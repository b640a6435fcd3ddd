/*
 * Shows a single image whose URL arrives in the fragment arguments, loading it with Glide into the
 * layout's photoView. newInstance stores the URL under "imageUrl", createContentView inflates the
 * binding, and onViewCreated reads the URL back and starts the load.
 */
package com.fendelix.chat.module.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendelix.chat.databinding.FragmentImageBinding;
import com.fendelix.chat.module.base.BaseFragment;
import com.bumptech.glide.Glide;

public class ImageFragment extends BaseFragment {

    /**
     * Use this factory rather than the constructor: onViewCreated calls getArguments() without a
     * null check, so it needs the bundle set here.
     */
    public static ImageFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", url);
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private FragmentImageBinding fragmentImageBinding;

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentImageBinding = FragmentImageBinding.inflate(inflater, container, false);
        return fragmentImageBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears Glide's whole in-memory cache, not just this fragment's image.
        Glide.get(requireContext()).clearMemory();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = getArguments().getString("imageUrl");
        Glide.with(this).load(url).into(fragmentImageBinding.photoView);
    }
}
