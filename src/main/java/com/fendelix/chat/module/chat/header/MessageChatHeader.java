/*
 * Chat-screen header that shows the peer's title, avatar and online state, and handles back, more
 * and a block/report menu. Callers supply state through setTargetJid, setTargetName, setIcon and
 * setOnlineStatus. The jid and icon fields are read only later, when a button or menu entry is
 * tapped, so they must be set before the user taps. Each constructor runs initView, which wires
 * only the back and more buttons to onClick. Each branch of onClick casts the context or activity
 * to AlioBaseActivity, either to finish it or to reach its fragment manager.
 */
package com.fendelix.chat.module.chat.header;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fendelix.chat.R;
import com.fendelix.chat.activity.AlioBaseActivity;
import com.fendelix.chat.activity.AlioHostActivity;
import com.fendelix.chat.util.UiUtils;
import com.fendelix.chat.util.ResUtils;

import app.chat.core.databinding.MessageChatHeaderBinding;
import app.chat.core.ui.dialog.common.BlockConfirmDialog;
import app.chat.core.ui.dialog.common.BottomSelectDialog;
import app.chat.core.ui.dialog.common.ReportDialog;
import app.chat.core.ui.route.ChatRoutes;

public class MessageChatHeader extends FrameLayout implements View.OnClickListener {
    private String jid;
    /**
     * Compared with "detail" in onClick to decide whether the more button closes this screen or
     * starts another one.
     */
    private String source = "";
    private String icon = "";
    /**
     * Set by setOnlineStatus, including values that have no matching style.
     */
    private int onlineStatus;

    private MessageChatHeaderBinding binding;

    public MessageChatHeader(Context context) {
        super(context);
        initView();
    }
    public MessageChatHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MessageChatHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public String getJid(){
        return jid;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public String getSource() {
        return source;
    }

    /**
     * Returns the same field as getJid.
     */
    public String getTargetJid(){
        return jid;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==binding.backButton.getId()) {
            ((AlioBaseActivity) getContext()).finish();
        }else if(v.getId()==binding.moreButton.getId()){
            // With no jid there is nothing to route to, so the tap does nothing.
            if(getContext()!=null&&!TextUtils.isEmpty(jid)){
                // Coming from the "detail" source, the screen is finished instead of starting
                // another host activity for the same jid.
                if(TextUtils.equals(source, "detail")){
                    ((AlioBaseActivity)getContext()).finish();
                }else {
                    AlioHostActivity.start(getContext(), 5, ChatRoutes.forJid(jid));
                }
            }
        } else if (v.getId() == R.id.w0) {
            final Activity activity = UiUtils.getActivity(this);
            // The menu needs the fragment manager of a live AlioBaseActivity; in any other case
            // nothing is shown.
            if(!UiUtils.isActivityAlive(activity) || !(activity instanceof AlioBaseActivity)) {
                return;
            }
            // The initializer adds entries in display order: a block entry, a divider, a report
            // entry, spacing, then an entry that only dismisses the sheet.
            BottomSelectDialog dialog = BottomSelectDialog.create();
            dialog.initializer = new BottomSelectDialog.Initializer() {
                @Override
                public void build(BottomSelectDialog dialog) {
                    dialog.addItem(ResUtils.getString(R.string.an), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // jid and icon are read at tap time, so setter calls made after the
                            // menu opens are reflected in the dialog.
                            BlockConfirmDialog.newInstance(jid, icon).show(((AlioBaseActivity) activity).getSupportFragmentManager(), "BlockConfirmDialog");
                        }
                    }, R.color.ik, R.drawable.iz);
                    dialog.addDivider();
                    dialog.addItem(ResUtils.getString(R.string.le), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ReportDialog.newInstance(jid, icon).show(((AlioBaseActivity) activity).getSupportFragmentManager(), ReportDialog.class.getName());
                        }
                    }, R.color.ij, R.drawable.ix);
                    dialog.addSpacing();
                    dialog.addItem(ResUtils.getString(R.string.b2), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismissAllowingStateLoss();
                        }
                    });
                }
            };
            dialog.show(((AlioBaseActivity) activity).getSupportFragmentManager(), "BottomSelectDialog");
        }
    }

    /**
     * Makes the avatar visible, loads the URI into it and keeps the string for the block and
     * report dialogs.
     */
    public void setIcon(String icon){
        binding.iconView.setVisibility(VISIBLE);
        binding.iconView.setImageURI(icon);
        this.icon = icon;
    }

    public void setOnlineStatus(int status) {
        onlineStatus = status;
        // The field changes at once, while the views change in a task posted to this view's queue,
        // which runs later on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                // Statuses 0, 1 and 2 each set the icon colour, text colour and label; 0 hides the
                // dot, while 1 and 2 show it. Any other value, such as 3, only hides the dot and
                // leaves the last colour and label in place.
                if(status == 0){
                    int color = ResUtils.getColor(R.color.ek);
                    binding.statusIcon.setImageDrawable(new ColorDrawable(color));
                    binding.statusText.setTextColor(color);
                    binding.statusText.setText(R.string.m7);
                    binding.statusDot.setVisibility(GONE);
                } else if (status == 1){
                    int color = ResUtils.getColor(R.color.ei);
                    binding.statusIcon.setImageDrawable(new ColorDrawable(color));
                    binding.statusText.setTextColor(color);
                    binding.statusText.setText(R.string.m8);
                    binding.statusDot.setVisibility(VISIBLE);
                }else if (status == 2){
                    int color = ResUtils.getColor(R.color.hu);
                    binding.statusIcon.setImageDrawable(new ColorDrawable(color));
                    binding.statusText.setTextColor(color);
                    binding.statusText.setText(R.string.m6);
                    binding.statusDot.setVisibility(VISIBLE);
                }else {
                    binding.statusDot.setVisibility(GONE);
                }
            }
        });
    }

    public void setTargetJid(String jid){
        this.jid = jid;
    }
    public void setTargetName(String targetName){
        binding.titleText.setText(targetName);
    }
    private void initView(){
        // Inflated with the header as parent and attached, so the binding's views become the
        // header's children.
        binding = MessageChatHeaderBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.backButton.setOnClickListener(this);
        binding.moreButton.setOnClickListener(this);
        setBackgroundColor(getResources().getColor(R.color.bk));
    }
}
