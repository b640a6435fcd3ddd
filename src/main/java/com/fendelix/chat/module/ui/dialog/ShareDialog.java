/*
 * Lets the user share the app's store link to one of five target apps. Each share button carries
 * an integer tag used as an index into two parallel string arrays: target package names and
 * display names. On a tap, the code checks that the target package is installed and shows a toast
 * naming the app if it is not. If it is installed, the dialog closes and a plain-text send intent
 * goes to that package. The container background is kept, and a close button simply dismisses.
 */
package com.fendelix.chat.module.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendelix.chat.R;
import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.databinding.DialogShareBinding;
import com.fendelix.chat.util.PackageInfoCache;
import com.fendelix.chat.util.ResUtils;
import com.fendelix.chat.util.ToastUtil;

public class ShareDialog extends BaseDialog {

    /**
     * The text sent as EXTRA_TEXT in every share intent.
     */
    private static final String SHARING_URL = "https://play.google.com/store/apps/details?id=com.fendelix.chat";

    public ShareDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        DialogShareBinding binding = DialogShareBinding.inflate(inflater, parent, false);

        // Tags 0 to 4 follow the order of share_to_pkg and share_to_name, so both arrays must list
        // their targets in this same order.
        int index = 0;
        binding.tvFacebook.setTag(index++);
        binding.tvMessenger.setTag(index++);
        binding.tvTwitter.setTag(index++);
        binding.tvWhatsapp.setTag(index++);
        binding.tvInstagram.setTag(index++);

        binding.tvFacebook.setOnClickListener(this::onClick);
        binding.tvMessenger.setOnClickListener(this::onClick);
        binding.tvTwitter.setOnClickListener(this::onClick);
        binding.tvWhatsapp.setOnClickListener(this::onClick);
        binding.tvInstagram.setOnClickListener(this::onClick);

        binding.btnClose.setOnClickListener(this::onCloseClick);

        return binding.getRoot();
    }

    void onClick(View v) {
        String[] shareToPkgs = v.getResources().getStringArray(R.array.share_to_pkg);
        String[] shareToNames = v.getResources().getStringArray(R.array.share_to_name);
        // The tag holds a boxed Integer, so the cast unboxes it; a view without a tag would fail
        // here.
        int index = (int) v.getTag();
        String pkg = shareToPkgs[index];
        String name = shareToNames[index];
        // A null package info is treated as "not installed". The dialog stays open, and the toast
        // inserts the display name.
        if (PackageInfoCache.getInstance().getPackageInfo(AppSetup.getContext(), pkg) == null) {
            ToastUtil.showShort(AppSetup.getContext(), ResUtils.formatString(R.string.tip_there_is_no_appname_on_this_phone, name));
            return;
        }
        dismiss();
        shareTo(pkg);
    }

    void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Keeps the container background that BaseDialog would otherwise remove.
     */
    @Override
    protected boolean shouldClearBackground() {
        return false;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
     * context rather than from an activity. If no activity in the package handles the intent,
     * nothing happens, and launch exceptions are only printed.
     */
    public void shareTo(String packageNames) {
        Intent intent = new Intent();
        intent.setPackage(packageNames);
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, SHARING_URL);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(AppSetup.getContext().getPackageManager()) != null) {
            try {
                AppSetup.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
