/*
 * Banner adapter for BannerEntity items. When an item's svga field is non-empty, the SVGAImageView
 * decodes that URL with the shared parser and plays it. Otherwise the thumbnail goes into the
 * SimpleDraweeView through a Fresco controller that auto-plays animated images. An attach-state
 * listener on each holder starts the SVGA animation when the item enters the window and stops it
 * when the item leaves.
 */
package com.fendelix.chat.module.discover.banner;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fendelix.chat.R;
import com.fendelix.chat.data.model.discover.BannerEntity;
import com.fendelix.chat.databinding.ItemDiscoverBannerBinding;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.youth.banner.adapter.BannerAdapter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class DiscoverBannerAdapter extends BannerAdapter<BannerEntity, DiscoverBannerAdapter.ViewHolder> {

    public DiscoverBannerAdapter(List<BannerEntity> datas) {
        super(datas);
    }

    @Override
    public void onBindView(ViewHolder holder, BannerEntity data, int position, int size) {

        // Both views' visibility is set in each branch because holders are recycled. A holder that
        // last showed an SVGA must hide it before showing a thumbnail, and the reverse.
        if (!TextUtils.isEmpty(data.svga)) {
            holder.mBinding.iv.setVisibility(View.GONE);
            holder.mBinding.svgaAnimView.setVisibility(View.VISIBLE);
            loadSVGAImage(holder.mBinding.svgaAnimView, data.svga);
        } else {
            holder.mBinding.iv.setVisibility(View.VISIBLE);
            holder.mBinding.svgaAnimView.setVisibility(View.GONE);
            loadWebpImage(holder.mBinding.iv, data.thumbnail);
        }
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ItemDiscoverBannerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_discover_banner, parent, false);
        // Registered once per holder at creation. Banner pages scrolled out of the window stop
        // animating and restart when they return.
        binding.svgaAnimView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                binding.svgaAnimView.startAnimation();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                binding.svgaAnimView.stopAnimation();
            }
        });
        return new DiscoverBannerAdapter.ViewHolder(binding);
    }

    /**
     * Returns with no change for an empty URL; the view keeps whatever drawable it had.
     */
    private void loadSVGAImage(SVGAImageView image, String url) {
        if(TextUtils.isEmpty(url))
            return;

        try {
            // Decoding runs asynchronously, and one of the callbacks below later sets the drawable
            // on the view captured here.
            SVGAParser parser = SVGAParser.Companion.shareParser();
            parser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                    image.stopAnimation();
                    image.setImageDrawable(null);
                }

                @Override
                public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    image.setImageDrawable(drawable);
                    image.startAnimation();
                }
            }, null);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private void loadWebpImage(SimpleDraweeView view, String url) {
        // setOldController lets Fresco reuse the existing controller when a recycled view is bound
        // again. Auto-play starts animated images as soon as they load.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Held so onBindView can reach iv and svgaAnimView directly.
         */
        ItemDiscoverBannerBinding mBinding;

        public ViewHolder(ItemDiscoverBannerBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }
    }


}
