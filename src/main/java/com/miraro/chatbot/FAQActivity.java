/*
 * Finds its views by resource name, wires the feedback and contact buttons, then starts
 * FaqSyncUtils.checkAndDownloadFaqs. One LinearLayout shows either rows of FaqItemView or, through
 * openFaq, a single answer. show clears the layout and hides the answer and feedback each time, so
 * every view starts from the same state. The shown field holds the entry whose answer is on
 * screen, and the feedback button reports on that entry.
 */
package com.miraro.chatbot;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.miraro.chatbot.core.DialogManager;
import com.miraro.chatbot.datastore.RecordQueryProxy;
import com.miraro.chatbot.faq.model.FaqBase;
import com.miraro.chatbot.faq.model.FaqDetail;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.utils.FaqSyncUtils;
import com.miraro.chatbot.utils.PreferenceUtils;
import com.miraro.chatbot.utils.ResourceUtils;
import com.miraro.chatbot.view.ActivityTracker;
import com.miraro.chatbot.view.evaluation.FaqItemView;

import java.util.List;

/**
 * The FAQ screen (ChatbotSdk opens it): downloads the FAQ list (FaqLoadTask), then shows its sections,
 * a section's entries, and an entry's answer with a button that sends feedback on it.
 */
public class FAQActivity extends FragmentActivity {
    private LinearLayout list;
    private TextView empty;
    private TextView answer;
    private TextView feedback;
    /**
     * Set only by openFaq, the one place that makes the feedback button visible; the button reads
     * this field.
     */
    private FaqDetail shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.setFaqActivity(this);
        PreferenceUtils.init(this);
        setContentView(ResourceUtils.getLayoutId(this, "aihelp_faq_main"));
        list = findViewById(id("aihelp_ll_faq_list"));
        empty = findViewById(id("aihelp_tv_faq_empty"));
        answer = findViewById(id("aihelp_tv_faq_answer"));
        feedback = findViewById(id("aihelp_tv_faq_feedback"));
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feedback message carries the current time in milliseconds and the entry's
                // section id as the selected question, and goes to DialogManager with the entry's
                // id.
                ChatMessage model = new ChatMessage();
                model.setCreateTime(String.valueOf(System.currentTimeMillis()));
                model.setPitchonQuestion(shown.getSectionId());
                DialogManager.getInstance().show(FAQActivity.this, shown.getFaqId(), model);
            }
        });
        // The flags of ChatbotSdk.showFAQsWithTags show the button that opens the support chat, with the player's tags.
        View contact = findViewById(id("aihelp_tv_faq_contact"));
        // A missing extra gives null, which equals neither string, so the button stays hidden
        // unless a flag is exactly "1".
        contact.setVisibility("1".equals(getIntent().getStringExtra("showContactButtonFlag"))
                || "1".equals(getIntent().getStringExtra("showConversationFlag")) ? View.VISIBLE : View.GONE);
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every extra of this screen's intent is copied to the chat screen's intent.
                startActivity(new Intent(FAQActivity.this, ChatMainActivity.class).putExtras(getIntent()));
            }
        });
        // Started last, once all the views it may lead to updating have been found.
        FaqSyncUtils.checkAndDownloadFaqs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while the tracker still holds this instance, so a newer FAQ screen keeps
        // its registration.
        if (ActivityTracker.getFaqActivity() == this) {
            ActivityTracker.setFaqActivity(null);
        }
    }

    private int id(String name) {
        // Ids are looked up by name at run time through ResourceUtils, not through generated
        // constants.
        return ResourceUtils.getResourceId(this, "id", name);
    }

    /** The list was stored: its sections are shown. */
    public void showList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads all stored FAQs from RecordQueryProxy again on each call.
                show(new RecordQueryProxy().listAllFaqs());
            }
        });
    }

    public void showEmpty() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // null gives no rows and shows the empty text.
                show(null);
            }
        });
    }

    private void show(List<? extends FaqBase> items) {
        list.removeAllViews();
        answer.setVisibility(View.GONE);
        feedback.setVisibility(View.GONE);
        // The empty text shows for both a null list and an empty one.
        empty.setVisibility(items == null || items.isEmpty() ? View.VISIBLE : View.GONE);
        if (items != null) {
            for (FaqBase item : items) {
                list.addView(new FaqItemView(this, item).buildView());
            }
        }
    }

    /** The entries of a section (a section item carries its id as its title, see RecordWriter). */
    public void openSection(String sectionId) {
        // Replaces whatever is on screen with the records RecordQueryProxy returns for this
        // section id; show treats null as empty.
        show(new RecordQueryProxy().queryRecords(sectionId));
    }

    public void openParentSection(String sectionId) {
        // Goes back up by rendering the given section exactly as openSection does.
        openSection(sectionId);
    }

    /** The answer of one entry. */
    public void openFaq(String faqId) {
        FaqDetail detail = new RecordQueryProxy().queryRecord(faqId);
        // An unknown id leaves the current view unchanged.
        if (detail == null) {
            return;
        }
        shown = detail;
        // show(null) clears the rows and hides the answer; the empty text it turns on is hidden
        // again at once, because an answer is about to fill the view.
        show(null);
        empty.setVisibility(View.GONE);
        // The text is parsed as HTML, with the section id in bold on the first line: section s1
        // with answer Hi shows a bold s1, a line break, then Hi.
        answer.setText(Html.fromHtml("<b>" + detail.getSectionId() + "</b><br/>" + detail.getAnswer()));
        answer.setVisibility(View.VISIBLE);
        feedback.setVisibility(View.VISIBLE);
    }

    /** Feedback on the shown entry was received: it can't be sent twice. */
    public void refreshFeedback(String createTime) {
        // Posted to the UI thread, so it can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                feedback.setVisibility(View.GONE);
            }
        });
    }
}
