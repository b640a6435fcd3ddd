/*
 * Two fixed lists of FAQ field names: baseFields holds six core names, and extendedFields repeats
 * them in the same order and then adds the update time, update date and image fields.
 */
package com.miraro.chatbot.faq.fields;

public class FaqFieldNames {

    public static final String[] baseFields = new String[]{
            "faqId",
            "publishId",
            "sectionId",
            "title",
            "isValid",
            "isHelpFull"
    };


    public static final String[] extendedFields = new String[]{
            "faqId",
            "publishId",
            "sectionId",
            "title",
            "isValid",
            "isHelpFull",
            "lastUpdateTime",
            "lastUpdateDate",
            "imgUrl"//image url

    };

}
