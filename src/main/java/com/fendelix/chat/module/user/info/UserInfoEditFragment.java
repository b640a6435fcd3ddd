/*
 * Shows the signed-in user's profile for editing and sends each change to the server through
 * UserInfoPresenter. doRequest loads the profile and handleSuccessResponse binds it. Each row then
 * opens its own editor. Name and about use a text-edit screen whose results come back in
 * onActivityResult by request code. Birthday uses a date picker and gender a bottom sheet. The
 * avatar uses an image picker whose chosen image is uploaded before its object key is saved. Every
 * save ends in onSaveSuccess or onSaveFailed, and mLoginUser holds the latest profile that later
 * edits compare against and prefill from.
 */
package com.fendelix.chat.module.user.info;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fendelix.chat.R;
import com.fendelix.chat.activity.AlioHostActivity;
import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.app.sdks.upload.AliyunUploader;
import com.fendelix.chat.app.sdks.upload.UploadListener;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.data.ApiResponse;
import com.fendelix.chat.data.model.user.LoginUser;
import com.fendelix.chat.databinding.FragmentUserEditBinding;
import com.fendelix.chat.module.base.LoadingFragment;
import com.fendelix.chat.module.permission.PermissionGroups;
import com.fendelix.chat.module.permission.PermissionSettingsDialogFragment;
import com.fendelix.chat.module.ui.dialog.BottomSelectDialog;
import com.fendelix.chat.module.user.imagepicker.ImagePicker;
import com.fendelix.chat.module.user.info.edit.TextEditFragment;
import com.fendelix.chat.util.ResUtils;
import com.fendelix.chat.util.ToastUtil;
import com.fendelix.chat.util.log.LogHelper;
import com.fendelix.chat.widget.Toolbar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

public class UserInfoEditFragment extends LoadingFragment<UserInfoPresenter> implements UserInfoView,
        ImagePicker.SelectCallback, EasyPermissions.PermissionCallbacks {
    private static final String TAG = "UserInfoEditFragment";
    /**
     * Bundle key under which the camera capture file survives recreation of the fragment;
     * onSaveInstanceState writes it and onCreate reads it back.
     */
    private static final String SAVE_CAPTURE_FILE_KEY = "save_capture_file";

    /**
     * Created in onCreate, so it exists before any click, permission result or activity result
     * reaches it.
     */
    private ImagePicker selectPicHandler;
    private FragmentUserEditBinding fragmentUserEditBinding;
    /**
     * The last profile from the load or from a save. It is null until the first load succeeds, and
     * the name, about and birthday handlers read from it.
     */
    private LoginUser mLoginUser;

    /**
     * Builds the arguments newInstance expects, with arg_load_on_start set to true and
     * arg_need_refresh set to false.
     */
    public static Bundle createArgument() {
        Bundle b = new Bundle();
        b.putBoolean("arg_load_on_start", true);
        b.putBoolean("arg_need_refresh", false);
        return b;
    }

    public static UserInfoEditFragment newInstance(Bundle b) {
        UserInfoEditFragment fragment = new UserInfoEditFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenterImpl(this);
    }

    /**
     * Fills every row from loginUser; the avatar and birthday rows keep their current display when
     * the value is empty or null. Gender 0 leaves the row clickable. Gender 1 shows the boy label
     * and any other non-zero value the girl label, and in both cases the row is disabled, so
     * gender can be picked only while it is still 0.
     */
    public void bindViewData(int userId, LoginUser loginUser, int rlRefresh) {
        fragmentUserEditBinding.tvAbout.setText(loginUser.getAbout());
        if (!TextUtils.isEmpty(loginUser.getAvatar())) {
            fragmentUserEditBinding.ivAvatar.setImageURI(loginUser.getAvatar());
        }
        fragmentUserEditBinding.uivName.setRightText(loginUser.getUserName());
        if (loginUser.getBirthday() != null) {
            // Locale.ENGLISH keeps the digits ASCII whatever the device language, which matches
            // the yyyy-MM-dd string sent when the birthday is saved.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            fragmentUserEditBinding.uivBirthday.setRightText(simpleDateFormat.format(loginUser.getBirthday()));
        }
        if (loginUser.getGender() != 0) {
            fragmentUserEditBinding.uivGender.setEnabled(false);
            fragmentUserEditBinding.tvGender.setText(loginUser.getGender() == 1? R.string.gender_hint_boy : R.string.gender_hint_girl);
        } else {
            fragmentUserEditBinding.uivGender.setEnabled(true);
        }
    }

    @Override
    protected View createLoadedView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // The click listeners are attached here, once for each inflated view, and each one opens
        // the editor for its row.
        fragmentUserEditBinding = FragmentUserEditBinding.inflate(inflater, container, false);
        fragmentUserEditBinding.uivAbout.setOnClickListener(this::onClickAbout);
        fragmentUserEditBinding.llAvatar.setOnClickListener(this::onClickAvatar);
        fragmentUserEditBinding.uivBirthday.setOnClickListener(this::onClickBirthday);
        fragmentUserEditBinding.uivGender.setOnClickListener(this::onClickGender);
        fragmentUserEditBinding.uivName.setOnClickListener(this::onClickUserName);
        return fragmentUserEditBinding.getRoot();
    }

    @Override
    protected View createTitleView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View titleView = inflater.inflate(R.layout.view_title_bar, container, false);
        Toolbar toolbar = titleView.findViewById(R.id.title_bar);
        toolbar.setTbTitle(R.string.profile_hint_edit_profile);
        return titleView;
    }

    @Override
    protected ApiResponse doRequest() throws Exception {
        return mPresenter.fetchUserInfo();
    }

    @Override
    protected void handleSuccessResponse(ApiResponse result) {
        // The cast relies on fetchUserInfo producing an ApiResponse<LoginUser>.
        this.mLoginUser = (LoginUser) result.getData();
        bindViewData(0, this.mLoginUser, 0);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker sees every result, including cancelled ones, before the RESULT_OK check
        // filters what reaches the text-edit branches below.
        selectPicHandler.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        // Codes 2 and 3 are the ones passed in onClickUserName and onClickAbout; the edited text
        // comes back in the "text" extra.
        switch (requestCode) {
            case 2: {
                Bundle bundle = data.getExtras();
                String username = bundle.getString("text");
                // An unchanged name sends nothing to the server.
                if (!mLoginUser.getUserName().equals(username)) {
                    // Because of the leading .* and find(), any run of four or more characters
                    // from the class anywhere in the name matches. For example, "amy2024" is
                    // rejected and "amy202" is kept, and a rejected name simply leaves the old one
                    // on screen.
                    Pattern continuousNumberPattern = Pattern.compile(
                            ".*[\\d|⁰|¹|²|³|⁴|⁵|⁶|⁷|⁸|⁹|①|②|③|④|⑤" +
                                    "|⑥|⑦|⑧|⑨|⑩]{4,}");
                    // names with four or more digits in a row are not saved
                    if (!continuousNumberPattern.matcher(username).find()) {
                        // The label changes before the server answers; onSaveSuccess later rebinds
                        // every row from the profile the server returns.
                        fragmentUserEditBinding.uivName.setRightText(username);
                        mPresenter.updateUserInfo(null, username, null, null, null);
                    }
                }
            }
            break;
            case 3: {
                Bundle bundle = data.getExtras();
                String intro = bundle.getString("text");
                // Only a changed intro is shown and saved; it is sent as the fifth argument of
                // updateUserInfo.
                if (!mLoginUser.getAbout().equals(intro)) {
                    fragmentUserEditBinding.tvAbout.setText(intro);
                    mPresenter.updateUserInfo(null, null, null, null, intro);
                }
            }
        }
    }

    void onClickAbout(View view) {
        Bundle arg = TextEditFragment.createBundle(R.string.profile_hint_edit_about,
                80,
                mLoginUser.getAbout(),
                null);
        // Request code 3 sends the returned text to the intro branch of onActivityResult.
        AlioHostActivity.launchForResult(this, 3, AlioHostActivity.TEXT_EDIT_TYPE, arg);
    }

    void onClickAvatar(View view) {
        showPicSelector();
    }

    void onClickBirthday(View view) {
        // The starting date comes from UserCenter's current user, and is 1 January 2000 when no
        // birthday is set. Calendar months start at 0, so mMonth 0 is January.
        final LoginUser loginUser = UserCenter.getCurrentLoginUser();
        int mYear = 2000;
        int mMonth = 0;
        int mDay = 1;
        if (loginUser.getBirthday() != null) {
            Calendar dateAndTime = Calendar.getInstance();
            dateAndTime.setTime(loginUser.getBirthday());
            mYear = dateAndTime.get(Calendar.YEAR);
            mMonth = dateAndTime.get(Calendar.MONTH);
            mDay = dateAndTime.get(Calendar.DAY_OF_MONTH);
        }
        DatePickerDialog.OnDateSetListener mDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(
                    DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Calendar.set takes a zero-based month, so picking 5 March 1995 gives monthOfYear
                // 2 and the formatter below sends "1995-03-05". The time-of-day fields keep the
                // values from the moment the date is set.
                Calendar dateAndTime = Calendar.getInstance();
                dateAndTime.set(year, monthOfYear, dayOfMonth);
                // The local profile is changed and rebound at once, before the save returns, so
                // the new date shows immediately.
                mLoginUser.setBirthday(dateAndTime.getTime());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                mPresenter.updateUserInfo(null, null, null, simpleDateFormat.format(dateAndTime.getTime()), null);
                bindViewData(0, mLoginUser, 0);
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), mDateListener, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    void onClickGender(View view) {
        // The sheet offers boy, girl and cancel items. Boy sends gender "1" and girl sends "2",
        // the same codes bindViewData reads back.
        BottomSelectDialog b = BottomSelectDialog.newInstance();
        b.viewProcessor = new BottomSelectDialog.ViewProcessor() {
            @Override
            public void process(BottomSelectDialog dialog) {
                dialog.buildItem(getString(R.string.gender_hint_boy), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragmentUserEditBinding.tvGender.setText(R.string.gender_hint_boy);
                        mPresenter.updateUserInfo(null, null, String.valueOf(1), null, null);
                    }
                }, R.color.text_hint, R.drawable.bg_top_rounded_border1);
                dialog.build0_5DividerItem();
                dialog.buildItem(getString(R.string.gender_hint_girl), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragmentUserEditBinding.tvGender.setText(R.string.gender_hint_girl);
                        mPresenter.updateUserInfo(null, null, String.valueOf(2), null, null);
                    }
                }, R.color.text_hint, R.drawable.bg_cell_border);
                dialog.build6dpDividerItem();
                dialog.buildCancelItem(getString(R.string.cancel), null);
            }
        };
        // Shown through the child fragment manager, so the sheet belongs to this fragment rather
        // than to its activity.
        b.show(getChildFragmentManager(), "BottomSelectDialog");
    }

    void onClickUserName(View view) {
        // Request code 2 sends the returned text to the name branch of onActivityResult.
        Bundle arg = TextEditFragment.createBundle(R.string.profile_hint_edit_user_name,
                22,
                mLoginUser.getUserName(),
                null);
        AlioHostActivity.launchForResult(this, 2, AlioHostActivity.TEXT_EDIT_TYPE, arg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker reports back to this fragment through onSelectSuccess and onSelectFailed.
        ImagePicker selector = new ImagePicker(this);
        selector.setCallback(this);
        selector.setMaxResultSize(500, 500);
        selectPicHandler = selector;
        // Restoring the capture file lets a photo taken while the fragment was being recreated be
        // found again when its activity result arrives.
        if (savedInstanceState != null) {
            File savedFile = (File) savedInstanceState.getSerializable(SAVE_CAPTURE_FILE_KEY);
            selectPicHandler.setPhotoFile(savedFile);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        //打开设置中心设置权限
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            DialogFragment permissionSettingsDialogFragment =
                    PermissionSettingsDialogFragment.newInstance("UserEditFragment", new ArrayList<>(perms));
            // Any exception thrown while showing the dialog is ignored, which leaves no dialog on
            // screen.
            try {
                permissionSettingsDialogFragment.show(getChildFragmentManager(),
                        permissionSettingsDialogFragment.getClass().getName());
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Reached after the camera item in showPicSelector asks for the permission, so the photo
        // is taken as soon as the permission is granted.
        selectPicHandler.takePhoto();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onSaveFailed(String errorMsg) {
        // A detached fragment does nothing; otherwise the toast uses the application context.
        if (isDetached()) return;
        this.hideProgress();
        ToastUtil.showShort(AppSetup.getContext(), errorMsg);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The file is written only when a capture file exists; onCreate reads it back under the
        // same key.
        File photoFile = selectPicHandler.getPhotoFile();
        if (photoFile != null) {
            outState.putSerializable(SAVE_CAPTURE_FILE_KEY, photoFile);
        }
    }

    @Override
    public void onSaveSuccess(LoginUser result) {
        // The fresh profile from the server replaces mLoginUser, is rebound to every row, and is
        // passed to UserCenter so the rest of the app sees it.
        this.hideProgress();
        mLoginUser = result;
        bindViewData(0, mLoginUser, 0);
        UserCenter.getInstance().updateLoginUser(mLoginUser);
    }

    @Override
    public void onSelectFailed(String msg) {
        ToastUtil.showShort(mActivity, msg);
    }

    @Override
    public void onSelectSuccess(Uri uri) {
        // A non-cancelable progress with an empty message covers the upload. On success,
        // updateUserInfo shows its own progress, which onSaveSuccess or onSaveFailed hides.
        showProgress("", false);
        String category = "avatar";
        // The image is uploaded under the "avatar" category.
        AliyunUploader uploader = new AliyunUploader(category);

        uploader.upload(uri, new UploadListener() {
            @Override
            public void onFailure(Uri uri, String msg) {
                LogHelper.debug(TAG, "onError:" + msg);
                // Nothing is done once mPresenter is null. A failed upload shows its message.
                if (mPresenter == null) return;
                hideProgress();
                ToastUtil.showShort(AppSetup.getContext(), msg);
            }

            @Override
            public void onProgress(Uri uri, double percent) {

            }

            @Override
            public void onSuccess(Uri uri, String objectKey) {
                LogHelper.debug(TAG, objectKey);
                if (mPresenter == null) return;
                // The object key returned by the upload is saved as the avatar, which is the first
                // argument of updateUserInfo.
                mPresenter.updateUserInfo(objectKey, null, null, null, null);

            }
        });
    }

    protected void showPicSelector() {
        BottomSelectDialog b = BottomSelectDialog.newInstance();
        b.viewProcessor = new BottomSelectDialog.ViewProcessor() {
            @Override
            public void process(BottomSelectDialog dialog) {
                // The header with its title is added to the dialog's container before any item, so
                // it sits at the top of the sheet.
                View headerView = View.inflate(getContext(), R.layout.view_dialog_header_add_pic, null);
                TextView tvTitle = headerView.findViewById(R.id.tv_title);
                tvTitle.setText(R.string.selector_info_hint);
                headerView.setBackgroundResource(R.drawable.bg_top_rounded_cell);
                dialog.bottomSelectDialogBinding.container.addView(headerView, dialog._wrapLayoutParams);
                dialog.buildItem(getString(R.string.selector_album), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPicHandler.pickFromGallery();
                    }
                }, R.color.text_hint, R.drawable.bg_cell_border1);
                dialog.build0_5DividerItem();
                dialog.buildItem(getString(R.string.selector_camera), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the camera permissions are already held, the photo is taken at once.
                        // Otherwise they are requested with code 0, and onPermissionsGranted takes
                        // the photo later.
                        if (EasyPermissions.hasPermissions(requireContext(), PermissionGroups.CAMERA_PERMISSIONS)) {
                            selectPicHandler.takePhoto();
                        } else {
                            EasyPermissions.requestPermissions(UserInfoEditFragment.this, "",
                                    0, PermissionGroups.CAMERA_PERMISSIONS);
                        }
                    }
                }, R.color.text_hint, R.drawable.bg_cell_border);
                dialog.build6dpDividerItem();
                dialog.buildCancelItem(getString(R.string.cancel), null);
            }
        };
        b.show(getChildFragmentManager(), "BottomSelectDialog");
    }

    @Override
    public void showProgress() {
        // The presenter calls this no-argument form, which shows a non-cancelable progress with
        // the saving text.
        showProgress(ResUtils.getString(R.string.save_ing), false);
    }
}
