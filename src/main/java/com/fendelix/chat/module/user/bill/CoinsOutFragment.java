/*
 * Lists coin-spending records in groups, each with a date title, on top of RecycleViewFragment.
 * The base class calls requestListData to fetch records synchronously through
 * BillingApi.fetchCoinRecords, and calls createViewHolder to get a CoinsOutAdapter. That adapter
 * inflates item_coins_out for each group and fills its container with one row per ItemsBean.
 * newInstance sets the load-on-start, refresh and load-more flags in the arguments.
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
import com.fendelix.chat.data.model.billing.CoinsOutItem;
import com.fendelix.chat.databinding.ItemCoinsOutBinding;
import com.fendelix.chat.databinding.LayoutBillingDetailViewBinding;
import com.fendelix.chat.module.base.FragmentContract;
import com.fendelix.chat.module.base.ItemViewFactory;
import com.fendelix.chat.module.base.RecycleViewFragment;
import com.fendelix.chat.util.DateUtil;
import com.fendelix.chat.util.ResUtils;
import com.fendelix.chat.util.network.ApiClient;

import java.util.Date;

import retrofit2.Response;

public class CoinsOutFragment extends RecycleViewFragment<CoinsOutItem, FragmentContract> {

    public static CoinsOutFragment newInstance() {
        CoinsOutFragment fragment = new CoinsOutFragment();
        Bundle args = new Bundle();
        // The three keys differ in casing and are plain strings, so each must match its reader
        // exactly.
        args.putBoolean("arg_load_on_start", true);
        args.putBoolean("arg_need_refresh", true);
        args.putBoolean("NEED_LOAD_MORE", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ItemViewFactory createViewHolder(int viewType) {
        return new CoinsOutAdapter();
    }

    @Override
    protected ApiResponse requestListData(boolean refresh, int datasize, int startIndex) {
        // refresh and datasize are not used, so a refresh and a load-more differ only in the
        // startIndex passed in. startIndex goes to the call along with the constants 20 and 0.
        ApiResponse<ListItemData<CoinsOutItem>> ret = null;
        try {
            // execute() blocks until the response arrives, so this must run off the main thread.
            // For a non-2xx HTTP status, Retrofit's body() returns null.
            Response<ApiResponse<ListItemData<CoinsOutItem>>> response = ApiClient.getRetrofit().create(BillingApi.class)
                    .fetchCoinRecords(startIndex, 20, 0).execute();
            ret = response.body();
            if (!ApiResponseHandler.handleApiResponse(ret)) {
                // A rejected response is returned as it is, without any error flag being set here.
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, from the network call or from the handler, replaces ret with an empty
            // response flagged as an error.
            ret = new ApiResponse<>();
            ret.setError(true);
        }
        // A null body makes handleApiResponse throw, so it too yields an error response.
        if (ret == null) {
            // Reaching here with ret null means no exception occurred and handleApiResponse
            // returned true for a null body. The placeholder is then marked as not an error.
            ret = new ApiResponse<>();
            ret.setError(false);
        }
        return ret;
    }

    class CoinsOutAdapter implements ItemViewFactory<CoinsOutItem> {
        private LayoutInflater mInflater;
        private ItemCoinsOutBinding itemBinding;

        public CoinsOutAdapter() {
            // mActivity comes from the base fragment and must be non-null by the time
            // createViewHolder runs.
            mInflater = LayoutInflater.from(mActivity);
        }

        private View buildItemView(CoinsOutItem.ItemsBean bean, ViewGroup group) {
            LayoutBillingDetailViewBinding itemView = LayoutBillingDetailViewBinding.inflate(mInflater);
            // A type of 2 selects the voice icon and the bill_item_to_voice string. Any other type
            // selects the vip ones.
            boolean isBuy = bean.getType() == 2;
            itemView.ivIcon.setImageResource(isBuy ? R.drawable.icon_buy_voice : R.drawable.icon_buy_vip);
            try {
                // getTime is in seconds, so it is scaled to milliseconds: 3600 becomes 3,600,000
                // ms. Only hour and minute are shown.
                Date date = new Date(bean.getTime() * 1000L);
                itemView.tvTime.setText(DateUtil.formatDate(date, "HH:mm"));
            } catch (Exception e) {
                // If formatting fails, tvTime keeps its layout text and the rest of the row is
                // still filled.
                e.printStackTrace();
            }
            itemView.tvName.setText(ResUtils.getString(isBuy ? R.string.bill_item_to_voice : R.string.bill_item_to_vip, bean.getToUid()));
            // For 50 coins the text is "- 50".
            itemView.tvCount.setText(String.format("- %d", bean.getCoins()));
            return itemView.getRoot();
        }

        @Override
        public void findViews(View view, int position) {
            // itemBinding keeps only the most recently bound view, so bindViewData fills whichever
            // view findViews bound last.
            itemBinding = ItemCoinsOutBinding.bind(view);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.item_coins_out, parent, false);
        }

        @Override
        public void bindViewData(int position, CoinsOutItem t, int viewType) {
            itemBinding.tvTitle.setText(t.getDate());
            // Recycled views still hold the previous group's rows. Clearing them first stops rows
            // from piling up. An empty item list leaves just the title.
            itemBinding.llContainer.removeAllViews();
            for (CoinsOutItem.ItemsBean bean: t.getItems()) {
                View itemView = buildItemView(bean, itemBinding.llContainer);
                itemBinding.llContainer.addView(itemView);
            }
        }
    }
}
