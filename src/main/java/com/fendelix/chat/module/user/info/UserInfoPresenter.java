/*
 * Presenter contract for the profile screen: one blocking call fetches the profile, and one update
 * call sends only the fields given to it.
 */
package com.fendelix.chat.module.user.info;

import com.fendelix.chat.data.ApiResponse;
import com.fendelix.chat.data.model.user.LoginUser;
import com.fendelix.chat.module.base.FragmentContract;

import java.io.IOException;

public interface UserInfoPresenter extends FragmentContract {

    ApiResponse<LoginUser> fetchUserInfo() throws IOException;

    void updateUserInfo(String avatar, String username, String gender, String birthday, String intro);
}
