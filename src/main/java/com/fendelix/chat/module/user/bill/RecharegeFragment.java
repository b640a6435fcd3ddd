/*
 * Lists recharge orders in groups, each with a date title, on top of RecycleViewFragment.
 * requestListData fetches records synchronously through BillingApi.fetchRechargeOrders, and
 * createViewHolder supplies a RechargeAdapter that renders each group into item_coins_out with one
 * row per order. Rows choose icon, color and label by whether the order's type matches the SUBS
 * SKU key. newInstance sets the same load, refresh and load-more flags as the coins-out list.
 */
package com.fendelix.chat.module.user.bill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendelix.chat.R;
import com.fendelix.chat.data.ApiResponse;
import com.fendelix.chat.data.api.ApiResponseHandler;
import com.fendelix.chat.data.api.BillingApi;
import com.fendelix.chat.data.model.ListItemData;
import com.fendelix.chat.data.model.billing.RechargeItem;
import com.fendelix.chat.databinding.ItemCoinsOutBinding;
import com.fendelix.chat.databinding.LayoutBillingDetailViewBinding;
import com.fendelix.chat.module.base.FragmentContract;
import com.fendelix.chat.module.base.ItemViewFactory;
import com.fendelix.chat.module.base.RecycleViewFragment;
import com.fendelix.chat.module.billing.bi.iab.model.SkuType;
import com.fendelix.chat.util.DateUtil;
import com.fendelix.chat.util.ResUtils;
import com.fendelix.chat.util.network.ApiClient;

import java.util.Date;

import retrofit2.Response;

public class RecharegeFragment extends RecycleViewFragment<RechargeItem, FragmentContract> {

    public static RecharegeFragment newInstance() {
        RecharegeFragment fragment = new RecharegeFragment();
        Bundle args = new Bundle();
        args.putBoolean("arg_load_on_start", true);
        args.putBoolean("arg_need_refresh", true);
        args.putBoolean("NEED_LOAD_MORE", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ItemViewFactory createViewHolder(int viewType) {
        return new RechargeAdapter();
    }

    @Override
    protected ApiResponse requestListData(boolean refresh, int datasize, int startIndex) {
        // refresh and datasize are unused. startIndex goes to the call along with the constant 20.
        ApiResponse<ListItemData<RechargeItem>> ret = null;
        try {
            // execute() blocks the calling thread, so this must run off the main thread. For a
            // non-2xx status, body() returns null.
            Response<ApiResponse<ListItemData<RechargeItem>>> response = ApiClient.getRetrofit().create(BillingApi.class)
                    .fetchRechargeOrders(startIndex, 20).execute();
            ret = response.body();
            // The response goes back unchanged when the handler rejects it. A null body or an
            // exception falls through to an empty response flagged as an error.
            if (!ApiResponseHandler.handleApiResponse(ret)) {
                return ret;
            }
        } catch (Exception e) {
            // If execute throws, ret is still null and becomes the error placeholder below. If
            // handleApiResponse throws instead, ret keeps the body and is returned unflagged.
            e.printStackTrace();
        }
        if (ret == null) {
            ret = new ApiResponse<>();
            ret.setError(true);
        }
        return ret;
    }
    class RechargeAdapter implements ItemViewFactory<RechargeItem> {
        private LayoutInflater mInflater;
        private ItemCoinsOutBinding itemBinding;

        public RechargeAdapter() {
            // mActivity comes from the base fragment and must be set before createViewHolder is
            // called.
            mInflater = LayoutInflater.from(mActivity);
        }

        private View buildItemView(RechargeItem.ItemsBean bean, ViewGroup group) {
            // Inflating against the container without attaching gives the row layout params from
            // its parent; addView in bindViewData then attaches it.
            LayoutBillingDetailViewBinding itemView = LayoutBillingDetailViewBinding.inflate(mInflater, group, false);
            // The comparison ignores case, so any casing of the SUBS key counts as a subscription.
            // Every other type uses the coins icon, color and label.
            boolean isSub = bean.getType().equalsIgnoreCase(SkuType.SUBS.getKey());
            itemView.ivIcon.setImageResource(isSub ? R.drawable.icon_recharge_vip : R.drawable.icon_recharge_voice);
            itemView.tvCount.setTextColor(ResUtils.getColor(isSub ? R.color.color_833ab4: R.color.color_2cc07b));
            try {
                // getPayTime is in seconds and is scaled to milliseconds: 60 becomes 60,000 ms.
                // Only "HH:mm" is shown, because the group title carries the date.
                Date date = new Date(bean.getPayTime() * 1000L);
                itemView.tvTime.setText(DateUtil.formatDate(date, "HH:mm"));
            } catch (Exception e) {
                // A formatting failure leaves tvTime with its layout text, while the name and
                // amount are still set.
                e.printStackTrace();
            }
            itemView.tvName.setText(ResUtils.getString(isSub ? R.string.bill_recharge_vip : R.string.bill_recharge_coins));
            // %s takes the price as given, so a price of 4.99 shows "- $4.99".
            itemView.tvCount.setText(String.format("- $%s", bean.getPrice()));
            return itemView.getRoot();
        }

        @Override
        public void findViews(View view, int position) {
            // Only the last bound view is kept, so findViews must be called for a view before
            // bindViewData fills it.
            itemBinding = ItemCoinsOutBinding.bind(view);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.item_coins_out, parent, false);
        }

        @Override
        public void bindViewData(int position, RechargeItem t, int viewType) {
            itemBinding.tvTitle.setText(t.getDate());
            // Removing old rows first keeps a recycled group view from showing a previous group's
            // orders.
            itemBinding.llContainer.removeAllViews();
            for (RechargeItem.ItemsBean bean: t.getItems()) {
                View itemView = buildItemView(bean, itemBinding.llContainer);
                itemBinding.llContainer.addView(itemView);
            }
        }
    }
}
