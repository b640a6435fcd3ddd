/*
 * Shows the props of one category as pages of a nested view pager, with a circle indicator bound
 * to that pager. The pages come from the "extra_data" argument as a list of lists, one inner list
 * per page. The "source" flag picks which pair of item drawables the props adapter draws with. A
 * tap on a prop goes to onItemClickListener, a public field that an outside owner assigns.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.gift.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendelix.chat.R;
import com.fendelix.chat.data.model.chat.VPBProp;
import com.fendelix.chat.databinding.FragmentGiftBinding;
import com.fendelix.chat.module.base.BaseFragment;
import com.fendelix.chat.module.live.adapter.PropsAdapter;
import com.fendelix.chat.callback.ItemClickListener;

import java.util.List;

public class GiftFragment extends BaseFragment {

    private FragmentGiftBinding fragmentGiftBinding;
    public PropsAdapter propsAdapter;
    public ItemClickListener<VPBProp> onItemClickListener;


    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentGiftBinding = FragmentGiftBinding.inflate(inflater, container, false);
        return fragmentGiftBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments must be set before the view is created, or getArguments() is null and this
        // throws; a missing flag counts as false and picks the first drawable of each pair.
        boolean fromSource = getArguments().getBoolean("source", false);
        int source = !fromSource ? R.drawable.tuikit_item_gift_image : R.drawable.uikit_item_gift_image2;
        int source2 = !fromSource ? R.drawable.uikit_item_gift_dot : R.drawable.uikit_item_gift_dot2;
        // onItemClickListener is read at click time: a page that the pager restores from saved
        // state gets it from GiftFragmentAdapter.instantiateItem, after its view is created.
        propsAdapter = new PropsAdapter(getActivity(), data -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(data);
        }, source, source2);
        // Unchecked cast: the argument must hold a serialized list of lists, and each inner list
        // becomes one page of the pager.
        List<List<VPBProp>> vpbPropListList = (List<List<VPBProp>>) getArguments().getSerializable("extra_data");
        propsAdapter.setData(vpbPropListList);
        fragmentGiftBinding.viewPager.setAdapter(propsAdapter);
        fragmentGiftBinding.ciIndicator.setViewPager(fragmentGiftBinding.viewPager);
        fragmentGiftBinding.viewPager.setCurrentItem(0);

        // Runs only after the adapter and indicator are wired, so the indicator reads the page
        // count the adapter now holds.
        fragmentGiftBinding.ciIndicator.getDataSetObserver().onChanged();
    }


}
