/*
 * Builds one FAQ list row from a FaqBase: it inflates the list-item layout, shows the item's
 * section id as text (highlighting the shared search term when one is set) and sends a click on
 * the row container to the FAQ activity found through ActivityTracker. A FaqItem opens either its
 * parent section or a section by title, depending on isValid; a FaqDetail opens the FAQ by id; any
 * other FaqBase subtype ignores the click.
 */
package com.miraro.chatbot.view.evaluation;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miraro.chatbot.FAQActivity;
import com.miraro.chatbot.faq.model.FaqBase;
import com.miraro.chatbot.faq.model.FaqDetail;
import com.miraro.chatbot.faq.model.FaqItem;
import com.miraro.chatbot.utils.ResourceUtils;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ActivityTracker;

import java.util.Locale;

public class FaqItemView {

    /**
     * Static, so one search term applies to every row built afterwards; an empty string turns
     * highlighting off.
     */
    public static String highlightText = "";

    private Context context;

    private FaqBase item;
    public FaqItemView(Context context, FaqBase item){
        this.context = context;
        this.item = item;
    }
    public LinearLayout buildView(){

        int resID = ResourceUtils.getResourceId(context,"layout", "aihelp_faq_list");
        LinearLayout layout = new LinearLayout(context);
        LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (vi != null) {
            vi.inflate(resID, layout, true);
        }

        RelativeLayout item = (RelativeLayout) layout.findViewById(ResourceUtils.getResourceId(context,
                "id", "aihelp_faq_list_rl"));

        TextView tv = (TextView) layout.findViewById(ResourceUtils.getResourceId(context,
                "id", "aihelp_faq_list_tv"));

        if(!StringUtils.isEmpty(highlightText)) {
            tv.setText(StringUtils.highlight(this.item.getSectionId(), highlightText));
        } else {
            tv.setText(this.item.getSectionId());
        }
        // 右对齐
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // Only the language code is compared, so any Arabic locale, such as ar-EG or ar-SA,
        // right-aligns the text, while other right-to-left languages keep the default gravity.
        if ("ar".equals(language.trim())) {
            tv.setGravity(Gravity.RIGHT);
        }

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is looked up at click time, not when the row is built; if none is
                // tracked, the click does nothing.
                FAQActivity activity = ActivityTracker.getFaqActivity();
                if(activity != null){
                    // FaqItemView.this.item is needed here because the local RelativeLayout named
                    // item shadows the field.
                    if(FaqItemView.this.item instanceof FaqItem){
                        FaqItem faqItem = (FaqItem)FaqItemView.this.item;
                        if(faqItem.isValid()){
                            Log.e("Elva","ParentSection: " + faqItem.getSectionId());
                            activity.openParentSection(faqItem.getTitle());
                        }else{
                            activity.openSection(faqItem.getTitle());
                        }
                    }else if(FaqItemView.this.item instanceof FaqDetail){
                        FaqDetail detail = (FaqDetail) FaqItemView.this.item;
                        Log.e("Elva","faqId: " + detail.getFaqId());
                        activity.openFaq(detail.getFaqId());
                    }
                }
            }
        });

        return layout;
    }
}
