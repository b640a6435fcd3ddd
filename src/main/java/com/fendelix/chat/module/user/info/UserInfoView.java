/*
 * Callbacks the presenter uses to show progress on the screen and report how a save turned out.
 */
package com.fendelix.chat.module.user.info;

import com.fendelix.chat.data.model.user.LoginUser;
import com.fendelix.chat.module.base.ViewerHost;

public interface UserInfoView extends ViewerHost {

    void hideProgress();

    void onSaveFailed(String errorMsg);

    void onSaveSuccess(LoginUser result);

    void showProgress();
}
