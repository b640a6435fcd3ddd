/*
 * Describes a prompt with a title, sub text, an optional image, a version and copy text. It also
 * holds up to three buttons (positive, negative and neutral), each with its own show flag, text,
 * call-to-action string and color. fastjson fills every field from the JSON key of the same name.
 */
package com.fendelix.chat.data.model.other;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PromptConfig implements Serializable{

    @JSONField(name = "title")
    public String title;
    @JSONField(name = "subText")
    public String subText;
    /**
     * isBlocker reads false when its key is absent.
     */
    @JSONField(name = "isBlocker")
    public boolean isBlocker;
    @JSONField(name = "imageUrl")
    public String imageUrl;
    @JSONField(name = "version")
    public int version;

    /**
     * Each show flag is a primitive boolean, so a button whose flag is missing from the JSON reads
     * false.
     */
    @JSONField(name = "showPositiveButton")
    public boolean showPositiveButton;
    @JSONField(name = "positiveText")
    public String positiveText;
    @JSONField(name = "positiveCallToAction")
    public String positiveCallToAction;
    @JSONField(name = "positiveButtonColor")
    public String positiveButtonColor;

    @JSONField(name = "showNegativeButton")
    public boolean showNegativeButton;
    @JSONField(name = "negativeText")
    public String negativeText;
    @JSONField(name = "negativeCallToAction")
    public String negativeCallToAction;
    @JSONField(name = "negativeButtonColor")
    public String negativeButtonColor;

    @JSONField(name = "showNeutralButton")
    public boolean showNeutralButton;
    @JSONField(name = "neutralText")
    public String neutralText;
    @JSONField(name = "neutralCallToAction")
    public String neutralCallToAction;
    @JSONField(name = "neutralButtonColor")
    public String neutralButtonColor;

    /**
     * imageAspectRatio is kept as a String, not a number, so its format is whatever the JSON
     * sends.
     */
    @JSONField(name = "imageAspectRatio")
    public String imageAspectRatio;
    @JSONField(name = "copyText")
    public String copyText;


}
