/*
 * Feeds a list view with FaqDetail rows, each showing the entry's section id with the shared
 * static keyword highlighted by StringUtils.highlight. setItems copies the caller's list into the
 * adapter's own list and calls notifyDataSetChanged, after which the view asks getView for each
 * row. Rows are reused through a ViewHolder stored in the view's tag.
 */
package com.miraro.chatbot.alert;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miraro.chatbot.faq.model.FaqDetail;
import com.miraro.chatbot.utils.ResourceUtils;
import com.miraro.chatbot.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AlertFaqAdapter extends BaseAdapter {
    private Context context;

    private List<FaqDetail> items = new ArrayList<>();
    /**
     * Static, so one keyword serves every adapter instance; it is read at bind time, so a change
     * shows only on rows bound afterwards.
     */
    public static String highlightKeyword = "";

    public AlertFaqAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it does not follow an item when setItems replaces the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Layout and view ids are resolved by name through ResourceUtils at run time, and the
            // row is inflated with a null parent.
            convertView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context,"aihelp_alertlistviewitem_view"), null);
            viewHolder.textView = (TextView) convertView.findViewById(ResourceUtils.getResourceId(context,"id","aihelp_tv_alert_faq_item"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SpannableString res = StringUtils.highlight(items.get(position).getSectionId(), highlightKeyword);
        viewHolder.textView.setText(res);
        return convertView;
    }

    public void setItems(List<FaqDetail> replyList) {
        // A null or empty list is ignored and the old rows stay, so this method cannot clear the
        // adapter.
        if (replyList != null && replyList.size() > 0) {
            items.clear();
            items.addAll(replyList);
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder {
        TextView textView;
    }
}
