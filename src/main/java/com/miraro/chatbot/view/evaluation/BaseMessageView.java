/*
 * Base for chat message rows: the constructor inflates the layout named by resName into a new
 * LinearLayout and, if the inflater service exists, calls initViews so subclasses can find child
 * views; getView runs updateView to fill them from the ChatMessage and returns that same layout.
 */
package com.miraro.chatbot.view.evaluation;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.utils.ResourceUtils;

public  abstract class BaseMessageView {
    protected Activity activity;
    protected LinearLayout layout;
    protected ChatMessage model;
    public BaseMessageView(Activity activity, ChatMessage model,String resName){
        this.activity = activity;
        this.model = model;
        // 读取xml view
        int resID = ResourceUtils.getResourceId(activity,"layout",resName);
        layout = new LinearLayout(activity);
        LayoutInflater vi = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (vi != null) {
            vi.inflate(resID, layout, true);
            // Runs while the subclass is still inside super(), so subclass fields set here must
            // not have initializers, which would overwrite them once super returns.
            initViews();
        }
    }

    public LinearLayout getView(){
        updateView();
        return layout;
    }

    protected abstract void updateView();

    protected abstract void initViews();
}
