/*
 * FAQ lookups, text searches and helpful votes returning FaqDetail objects; the DAOs implement
 * them against different databases.
 */
package com.miraro.chatbot.faq;

import com.miraro.chatbot.faq.model.FaqDetail;

import java.util.List;

public interface FaqDataSource {

    List<FaqDetail> findBySection(String section);

    List<FaqDetail> searchByBody(String faqText);

    FaqDetail findByPublishId(String publishId);

    List<FaqDetail> searchByTitle(String searchText);

    FaqDetail findByFaqId(String faqId);

    void updateHelpful(boolean b, String faqId);
}
