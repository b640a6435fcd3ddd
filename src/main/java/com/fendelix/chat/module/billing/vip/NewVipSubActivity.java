package com.fendelix.chat.module.billing.vip;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.fendelix.chat.R;
import com.fendelix.chat.activity.AlioBaseActivity;
import com.fendelix.chat.activity.AlioHomeActivity;
import com.fendelix.chat.app.ChatApp;
import com.fendelix.chat.app.user.UserStatus;
import com.fendelix.chat.module.billing.bi.SkuPlacement;
import com.fendelix.chat.module.billing.bi.SubscribeFlow;
import com.fendelix.chat.module.billing.bi.BillingHelper;
import com.fendelix.chat.module.billing.vip.model.ProductItem;
import com.fendelix.chat.module.billing.vip.view.ProductViewBinder;
import com.fendelix.chat.util.ActivityUtils;
import com.fendelix.chat.util.DisplayUtil;
import com.fendelix.chat.util.PriceFormatter;
import com.fendelix.chat.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.drakeet.multitype.MultiTypeAdapter;

import core.shared.base.databinding.NewVipSubBinding;
import core.shared.base.ui.dialog.confirm.ConfirmDialog;
import core.shared.base.ui.listener.OnItemSelectListener;
import core.shared.base.ui.tracking.PageTracker;

public class NewVipSubActivity extends AlioBaseActivity implements OnItemSelectListener<ProductItem>,
        ViewPager.OnPageChangeListener {

    private NewVipSubBinding binding;
    public MultiTypeAdapter adapter;
    public SubscribeViewModel viewModel;
    public ProductItem selectedItem;
    public PlanPagerAdapter pagerAdapter;
    public ArrayList<TextView> indicators = new ArrayList<>();

    private void showConfirmDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onCancel(View view) {
                dialog.dismissDialog();
            }

            @Override
            public void onConfirm(View view) {
                dialog.dismissDialog();
                viewModel.purchase(selectedItem.sku);
            }
        });
        dialog.showDialog();
    }

    public void clickClose(View closeButton) {
        finish();
        overridePendingTransition(R.anim.a9, R.anim.ar);
    }

    public void clickRealSub(View button) {
        if (selectedItem != null) {
            // A user who is already VIP must confirm before buying again; taps before any plan is
            // selected do nothing.
            if (UserStatus.INSTANCE.isVip2()) {
                showConfirmDialog();
            } else {
                viewModel.purchase(selectedItem.sku);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with RESULT_OK closes the page; other results leave it open.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            finish();
            overridePendingTransition(R.anim.a9, R.anim.ar);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NewVipSubBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // Registered here and unregistered in onDestroy, so purchase broadcasts reach this page
        // only while it exists.
        BillingHelper.getInstance().register(purchaseReceiver);
        PageTracker.getInstance().onPageEnter(258);
        // Paired with the false set in onDestroy.
        ChatApp.setVipPageOpen(true);
        initViews();
    }

    @Override
    public void onDestroy() {
        // The ViewModel can outlive this activity, so the flow is released and the references back
        // to the activity are cleared before it goes.
        if (viewModel != null) {
            if (viewModel.flow != null) {
                viewModel.flow.release();
                viewModel.flow = null;
            }
            viewModel.activity = null;
            viewModel.lifecycleOwner = null;
        }
        ActivityUtils.hideSoftInput((Context) this);
        BillingHelper.getInstance().unregister(purchaseReceiver);
        ChatApp.setVipPageOpen(false);
        PageTracker.getInstance().onPageExit("NewVipSubActivity");
        super.onDestroy();
    }

    public void showPrice() {
        binding.priceText.setVisibility(View.VISIBLE);
    }

    /**
     * The price is shown per week, and hidden when nothing is selected, the item has no sku or the
     * view model reports that sku unavailable.
     */
    public final void updatePrice() {
        if ((selectedItem == null) || (selectedItem.sku == null) || !viewModel.isAvailable(selectedItem.sku)) {
            binding.priceText.setVisibility(View.GONE);
            return;
        }
        // The text is revealed 200 ms later rather than at once; showPrice only makes it visible
        // again.
        binding.rootView.postDelayed(this::showPrice, 200);
        long priceMicros = selectedItem.sku.getPriceMicros();
        // Number of weeks in the plan: days are divided into weeks, a month counts as four weeks
        int divider;
        if (selectedItem.sku.getDays() > 0) {
            divider = selectedItem.sku.getDays() / 7;
        } else {
            divider = selectedItem.sku.getMonths() * 4;
        }
        float priceGoogle = priceMicros / 1000000F;
        String priceWeekString = PriceFormatter.format(selectedItem.sku, priceGoogle / divider);
        binding.priceText.setText(getResources().getString(R.string.a7, priceWeekString));
    }

    public BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A purchase broadcast sends the user home with vip_subscribed set, then closes this
            // page with the same exit animation as the close button.
            if (BillingHelper.getInstance().isPurchaseIntent(intent)) {
                Bundle params = new Bundle();
                params.putBoolean("vip_subscribed", true);
                AlioHomeActivity.launch(NewVipSubActivity.this, params);
                ToastUtil.makeText(ChatApp.getContext(), R.string.kr, Toast.LENGTH_SHORT).show();
                finish();
                overridePendingTransition(R.anim.a9, R.anim.ar);
            }
        }
    };

    @Override
    public void onPageSelected(int i) {
        if (indicators != null) {
            for (int j = 0; j < indicators.size(); j++) {
                // The modulo maps any page position onto a dot; with no indicators the loop never
                // runs, so there is no division by zero.
                if (i % indicators.size() == j) {
                    indicators.get(j).setBackgroundResource(R.drawable.ua);
                } else {
                    indicators.get(j).setBackgroundResource(R.drawable.ub);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void initViews() {
        viewModel = (new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())).get(SubscribeViewModel.class);

        binding.closeButton.setOnClickListener(this::clickClose);

        adapter = new MultiTypeAdapter();
        adapter.register(ProductItem.class, new ProductViewBinder(this, viewModel));

        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerView.setAdapter(adapter);
        binding.loadingView.setAppearVisibility(View.VISIBLE);

        viewModel.skuList.observe(this, this::updateSkuList);
        // Throws if the activity was started without extras; start always supplies them.
        String source = Objects.requireNonNull(getIntent().getExtras()).getString("source");

        FragmentManager manager = getSupportFragmentManager();
        viewModel.source = source;
        viewModel.activity = this;
        // The flow and its helper need the fragment manager and source before start is called.
        viewModel.flow = new SubscribeFlow(this, viewModel);
        viewModel.flow.fragmentManager = manager;
        viewModel.flow.helper.fragmentManager = manager;
        viewModel.flow.source = source;
        viewModel.flow.args.putString("source", source);
        viewModel.flow.placement = SkuPlacement.SUBSCRIBE.getValue();
        viewModel.flow.start();
        binding.subscribeButton.setOnClickListener(this::clickRealSub);

        // Plans are only requested when the view model holds no sources yet.
        if (viewModel.sources.isEmpty()) {
            viewModel.loadSkus();
        }

        int pageIndex;
        // Both of these sources open the page that belongs to free_message_dialog.
        if (TextUtils.equals(source, "free_message_top_dialog") || TextUtils.equals(source, "official")) {
            pageIndex = viewModel.sources.indexOf("free_message_dialog");
        } else if (TextUtils.equals(source, "home_page_camera")) {
            pageIndex = viewModel.sources.indexOf("home_page_vip_dialog");
        } else {
            pageIndex = viewModel.sources.indexOf(source);
            // An unknown source gives indexOf -1, which falls back to the first page.
            if (pageIndex >= viewModel.sources.size() || pageIndex <= 0) {
                pageIndex = 0;
            }
        }

        indicators.clear();
        binding.indicatorContainer.removeAllViews();
        // One 6 dp dot per tab with 3 dp side margins; the first starts highlighted to match page
        // 0.
        for (int i = 0; i < viewModel.getTabs().size(); i++) {
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    DisplayUtil.dpToPx(this, 6),
                    DisplayUtil.dpToPx(this, 6)
            );
            textView.setBackgroundResource(R.drawable.ub);
            if (i == 0) {
                textView.setBackgroundResource(R.drawable.ua);

            }
            lp.setMargins(
                    DisplayUtil.dpToPx(this, 3),
                    0,
                    DisplayUtil.dpToPx(this, 3),
                    0
            );
            textView.setLayoutParams(lp);
            binding.indicatorContainer.addView(textView);
            indicators.add(textView);
        }
        pagerAdapter = new PlanPagerAdapter(this, viewModel.getTabs());
        binding.viewPager.setAdapter(pagerAdapter);
        // The listener is added before setCurrentItem so the dots follow the starting page.
        binding.viewPager.addOnPageChangeListener(this);
        // The index came from sources, whose size can differ from the tab count, so it is clamped
        // again.
        if (pageIndex < 0 || pageIndex >= viewModel.getTabs().size()) {
            pageIndex = 0;
        }
        binding.viewPager.setCurrentItem(pageIndex);

    }

    public static void start(Context context, String source, String root) {
        Intent intent = new Intent(context, NewVipSubActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("root", root);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.ap, R.anim.a_);
        }
    }

    public void updateSkuList(List<ProductItem> list) {
        // A null or empty list leaves the loading view showing.
        if (null == list || list.isEmpty()) {
            return;
        }
        for (ProductItem item : list) {
            // After a refresh the previous choice is found again by product id, and its selected
            // flag is set from recommended.
            if (selectedItem != null && TextUtils.equals(selectedItem.sku.getProductId(), item.sku.getProductId())) {
                selectedItem = item;
                selectedItem.selected = selectedItem.recommended;
            }
        }

        if (null == selectedItem) {
            // With no previous choice the last item flagged selected wins.
            for (ProductItem item : list) {
                if (item.selected) {
                    selectedItem = item;
                }
            }
        }
        updatePrice();
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
        binding.loadingView.setAppearVisibility(View.GONE);
    }

    @Override
    public void onItemSelected(final ProductItem item) {
        // Selecting the current item again does nothing.
        if (selectedItem != item) {
            List<?> items = adapter.getItems();
            int to = items.indexOf(item);
            // Stays 0 if no row was flagged, so row 0 is redrawn in that case.
            int from = 0;
            for (int i = 0; i < items.size(); i++) {
                ProductItem x = (ProductItem) items.get(i);
                if (x.selected) {
                    from = i;
                }
                x.selected = false;
            }
            item.selected = true;
            selectedItem = item;
            updatePrice();
            adapter.notifyItemChanged(to);
            adapter.notifyItemChanged(from);
        }
    }
}
