/*
 * Shows a dialog where the user types feedback about one FAQ answer and sends it in the
 * background. The submit button stays disabled until the text box holds text, and a click on it
 * starts a FeedbackSubmitTask on a new thread. onSubmitResult then shows a toast and, on success,
 * refreshes feedback state in the FAQ and chat fragments using the message's create time. The
 * dialog's size depends on whether the context is a tablet.
 */
package com.miraro.chatbot.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.miraro.chatbot.core.DialogManager;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.utils.ActivityUtil;
import com.miraro.chatbot.utils.ResourceUtils;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ActivityTracker;

public class FeedbackDialog extends Dialog implements View.OnClickListener {

    private EditText feedbackInput;
    private TextView yesButton;
    private TextView noButton;

    private Context context;
    private String faqId;

    private ChatMessage model;

    public FeedbackDialog(Context context, String faqId, ChatMessage model) {
        super(context);

        this.context = context;
        this.faqId = faqId;
        this.model = model;

        // initView must run before updateButtonState because it assigns yesButton. Passing the
        // empty string then starts the dialog with submit disabled.
        initView();
        String message = "";
        updateButtonState(message);
    }

    /**
     * When enabled, the button has black text and an opaque background; when disabled, it has gray
     * text and a background alpha of 80 out of 255.
     */
    private void updateButtonState(String message) {
        // 输入为空时禁用提交按钮
        if (!StringUtils.isEmpty(message)) {
            yesButton.setEnabled(true);
            yesButton.setTextColor(Color.BLACK);
            yesButton.getBackground().setAlpha(255);
        } else {
            yesButton.setEnabled(false);
            yesButton.setTextColor(Color.GRAY);
            yesButton.getBackground().setAlpha(80);
        }
    }

    private void addTextWatcher() {
        feedbackInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newMessage = s.toString();
                // This runs on each edit, so clearing the text disables submit again.
                updateButtonState(newMessage);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 反馈成功后，刷新列表页
     */
    private void refreshFeedbackViews() {
        // The two fragments are refreshed independently, and neither is touched without a model,
        // because its create time is what they receive.
        if (ActivityTracker.getFaqFragment() != null && model != null) {
            ActivityTracker.getFaqFragment().refreshFeedback(model.getCreateTime());
        }
        if (ActivityTracker.getChatFragment() != null && model != null) {
            ActivityTracker.getChatFragment().setRefreshFeedbackView(model.getCreateTime());
        }
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "aihelp_feedback_view"), null);
        feedbackInput = (EditText) view.findViewById(ResourceUtils.getResourceId(context, "id", "aihelp_et_feedback_msg"));
        noButton = (TextView) view.findViewById(ResourceUtils.getResourceId(context, "id", "aihelp_tv_feedback_no"));
        yesButton = (TextView) view.findViewById(ResourceUtils.getResourceId(context, "id", "aihelp_tv_feedback_yes"));

        noButton.setOnClickListener(FeedbackDialog.this);
        yesButton.setOnClickListener(FeedbackDialog.this);

        addTextWatcher();

        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(view);

        Window window = getWindow();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (m != null) {
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = window.getAttributes();

            // The context is cast to Activity, so this dialog must be built with an Activity.
            // Tablets get 80% of the height and 40% of the width, and other devices get the
            // reverse; for example, a 1080×1920 phone display gives a dialog 864 wide by 768 tall.
            if (ActivityUtil.isTablet((Activity) context)) {
                layoutParams.height = (int) (d.getHeight() * 0.8);
                layoutParams.width = (int) (d.getWidth() * 0.4);
            } else {
                layoutParams.height = (int) (d.getHeight() * 0.4);
                layoutParams.width = (int) (d.getWidth() * 0.8);
            }
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Resource ids are looked up by name on each click and compared with the clicked view's
        // id.
        if (id == ResourceUtils.getResourceId(context, "id", "aihelp_tv_feedback_yes")) {
            String input = feedbackInput.getText().toString();
            // Rechecks the current text before submitting, so a click never sends empty feedback.
            updateButtonState(input);
            if (!StringUtils.isEmpty(input)) {
                // submit
                new Thread(new FeedbackSubmitTask(faqId, input, model)).start();
            }
        } else if (id == ResourceUtils.getResourceId(context, "id", "aihelp_tv_feedback_no")) {
            // Cancel closes the dialog through DialogManager rather than by calling dismiss() on
            // this instance.
            DialogManager.getInstance().dismissDialog();
        }
    }

    public void showDialog() {
        show();
    }

    /**
     * A failure only shows a toast, and feedback views are refreshed only on success.
     */
    public void onSubmitResult(boolean isSuccess) {
        if (isSuccess) {
            refreshFeedbackViews();
            Toast.makeText(context, context.getString(ResourceUtils.getResourceId(context, "string", "aihelp_alert_success")), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, context.getString(ResourceUtils.getResourceId(context, "string", "aihelp_alert_fail")), Toast.LENGTH_SHORT).show();
        }
    }
}
