/*
 * Banner adapter that shows each string of its list as an image URI in the ivPhoto view of
 * item_detail_banner.
 */
package com.fendelix.chat.module.detail.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fendelix.chat.R;
import com.fendelix.chat.databinding.ItemDetailBannerBinding;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class DetailBannerAdapter extends BannerAdapter<String, DetailBannerAdapter.ViewHolder> {
    public DetailBannerAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public void onBindView(ViewHolder holder, String data, int position, int size) {
        // The string is passed unchanged to setImageURI; an invalid URI is handled by that view.
        holder.mBinding.ivPhoto.setImageURI(data);
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because the banner's RecyclerView adds the item view itself.
        ItemDetailBannerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_detail_banner, parent, false);
        return new DetailBannerAdapter.ViewHolder(binding);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so binding reaches ivPhoto without looking it up again.
         */
        ItemDetailBannerBinding mBinding;

        public ViewHolder(ItemDetailBannerBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }
    }
}
