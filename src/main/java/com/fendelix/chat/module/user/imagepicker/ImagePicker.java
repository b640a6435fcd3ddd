/*
 * Lets a screen get one image from the camera or the gallery, optionally passes it through a
 * square UCrop crop, and reports the outcome through SelectCallback. takePhoto and pickFromGallery
 * only launch activities. The host must forward its onActivityResult here, where the request code
 * picks the next step: a camera or gallery result goes to startCrop or straight to the callback,
 * and a crop result goes to the callback. Camera capture is handled by the lazily created inner
 * PhotographHelper, which holds the file the camera writes to. Captured photos and crop outputs
 * are both written under a temp_upload_avatar folder in the app's external cache.
 */
package com.fendelix.chat.module.user.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fendelix.chat.R;
import com.fendelix.chat.util.log.LogHelper;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 选择头像的帮助类
 */
public class ImagePicker {

    /**
     * onActivityResult uses these codes to tell camera, gallery and UCrop.REQUEST_CROP results
     * apart, so they must differ from UCrop's code and from any code the host uses for results it
     * forwards here.
     */
    private static final int REQUEST_TAKE_PHOTO = 100;
    private static final int REQUEST_SELECT_FROM_GALLERY = 101;

    /**
     * Only one launch target is used: when fragment is non-null, results come back to the
     * fragment, otherwise to activity. activity is set in both cases because it also supplies
     * strings, colors and the package manager.
     */
    private Fragment fragment;
    private AppCompatActivity activity;
    private SelectCallback callback;
    /**
     * Created on the first call to takePhoto or setPhotoFile. While it is still null, a camera
     * result is reported as a failure.
     */
    private PhotographHelper photoHelper;
    //UCrop配置
    private UCrop.Options cropOptions;
    private File tempDir;
    private boolean cropEnabled = true;
    /**
     * Passed to UCrop as the maximum output size. Both stay 0 until setMaxResultSize is called.
     */
    private int maxWidth, maxHeight;

    /**
     * Results are delivered to this activity, so it must forward onActivityResult. The constructor
     * throws when activity is null.
     */
    public ImagePicker(AppCompatActivity activity, boolean cropEnabled) {
        this.activity = activity;
        this.cropEnabled = cropEnabled;
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        tempDir = new File(activity.getExternalCacheDir(), "temp_upload_avatar");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
    }

    /**
     * Crop stays enabled with this constructor. It throws when fragment is null or detached,
     * because getActivity then returns null. The host must be an AppCompatActivity, or the cast
     * fails.
     */
    public ImagePicker(Fragment fragment) {
        this.fragment = fragment;
        if (fragment != null) {
            activity = (AppCompatActivity) fragment.getActivity();
        }
        if (activity == null) {
            throw new IllegalArgumentException("fragment has detached");
        }
        tempDir = new File(activity.getExternalCacheDir(), "temp_upload_avatar");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
    }

    /**
     * 根据的不同的回调对象创建拍照辅助类
     */
    private PhotographHelper createHelper() {
        if (fragment != null) {
            return new PhotographHelper(fragment, tempDir, REQUEST_TAKE_PHOTO);
        }
        return new PhotographHelper(activity, tempDir, REQUEST_TAKE_PHOTO);
    }

    /**
     * Shared failure path for camera and gallery results, including a user cancel, which also
     * arrives as a resultCode other than RESULT_OK.
     */
    private void reportSelectError() {
        if (callback != null) {
            callback.onSelectFailed(activity.getString(R.string.string_read_photos_failed));
        }
        LogHelper.debug("SelectPicHandler", "select image error");
    }

    private void startCrop(Uri uri) {
        // Each crop writes to a new UUID-named JPEG in tempDir, so repeated crops don't overwrite
        // earlier results.
        File file = new File(tempDir, UUID.randomUUID().toString() + ".jpg");
        // Options are built once and reused for later crops. Output is compressed as JPEG to match
        // the file name.
        if (cropOptions == null) {
            cropOptions = new UCrop.Options();
            cropOptions.setStatusBarColor(ContextCompat.getColor(activity, 2131099764));
            cropOptions.setToolbarColor(ContextCompat.getColor(activity, R.color.color_title_bar));
            cropOptions.setToolbarWidgetColor(ContextCompat.getColor(activity, R.color.white));
            cropOptions.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        }
        // A fragment must launch UCrop through its own startActivityForResult so that the result
        // returns to that fragment. The activity path uses UCrop's start, which delivers
        // UCrop.REQUEST_CROP to the activity. An aspect ratio of 9:9 gives a square crop.
        if (fragment != null) {
            fragment.startActivityForResult(UCrop.of(uri, Uri.fromFile(file))
                    .withOptions(cropOptions)
                    .withAspectRatio(9, 9)
                    .withMaxResultSize(maxWidth, maxHeight)
                    .getIntent(activity), UCrop.REQUEST_CROP);
        } else {
            UCrop.of(uri, Uri.fromFile(file))
                    .withOptions(cropOptions)
                    .withAspectRatio(9, 9)
                    .withMaxResultSize(maxWidth, maxHeight)
                    .start(activity);
        }


    }

    /**
     * Returns this so the call can be chained with setCallback.
     */
    public ImagePicker setMaxResultSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        return this;
    }

    /**
     * Must be called from the host's onActivityResult with the arguments unchanged. Unknown
     * request codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO: {
                // The helper that launched the camera passed photoFile as EXTRA_OUTPUT, so the
                // image is read from that file and the data intent is not needed.
                if (resultCode == Activity.RESULT_OK && photoHelper != null) {
                    File photoFile = photoHelper.getPhotoFile();
                    if (cropEnabled) {
                        startCrop(Uri.fromFile(photoFile));
                    } else {
                        if (callback != null) {
                            callback.onSelectSuccess(Uri.fromFile(photoFile));
                        }
                    }
                } else {
                    reportSelectError();
                }
                break;
            }

            case REQUEST_SELECT_FROM_GALLERY: {
                // A gallery result carries the picked image as the intent's data URI. A missing
                // URI counts as a failure.
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    if (cropEnabled) {
                        startCrop(uri);
                    } else {
                        if (callback != null) {
                            callback.onSelectSuccess(uri);
                        }
                    }
                } else {
                    reportSelectError();
                }
                break;
            }

            case UCrop.REQUEST_CROP: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (callback != null) {
                        // getOutput reads back the UUID output file chosen in startCrop.
                        Uri resultUri = UCrop.getOutput(data);
                        callback.onSelectSuccess(resultUri);
                    }
                } else {
                    // Covers a cancelled crop as well as a UCrop error result, since neither is
                    // RESULT_OK.
                    if (callback != null) {
                        callback.onSelectFailed(activity.getString(R.string.string_read_photos_failed));
                    }
                    LogHelper.debug("SelectPicHandler", "select image error");
                }
                break;
            }

        }
    }

    public ImagePicker setCallback(SelectCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Replaces the file that a later camera result is read from, creating the helper first if
     * needed. getPhotoFile returns null until a helper exists.
     */
    public void setPhotoFile(File file) {
        if (photoHelper == null) {
            photoHelper = createHelper();
        }
        photoHelper.setPhotoFile(file);
    }

    public File getPhotoFile() {
        if (photoHelper != null) {
            return photoHelper.getPhotoFile();
        }
        return null;
    }

    /**
     * 从相册选择
     */
    public void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // resolveActivity returns null when no app handles the pick intent. In that case nothing
        // is launched and no callback fires.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            if (fragment != null) {
                fragment.startActivityForResult(
                        Intent.createChooser(intent, activity.getString(R.string.string_change_avatar_text_6)),
                        REQUEST_SELECT_FROM_GALLERY);
            } else {
                activity.startActivityForResult(
                        Intent.createChooser(intent, activity.getString(R.string.string_change_avatar_text_6)),
                        REQUEST_SELECT_FROM_GALLERY);
            }
        } else {
            LogHelper.debug("SelectPicHandler", "system can not support gallery");
        }
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        if (photoHelper == null) {
            photoHelper = createHelper();
        }
        photoHelper.takePhoto();
    }

    public interface SelectCallback {
        void onSelectSuccess(Uri imageUrl);

        void onSelectFailed(String errorMessage);
    }

    /**
     * Non-static inner class whose activity field shadows the outer one. photoFile holds the
     * camera output between takePhoto and the result.
     */
    private class PhotographHelper {

        private Activity activity;
        private Fragment fragment;
        private File photoFile;
        private File cacheDir;
        private int requestCode;

        PhotographHelper(Activity activity, File cacheDir, int requestCode) {
            this.activity = activity;
            this.cacheDir = cacheDir;
            this.requestCode = requestCode;
        }

        /**
         * Throws when the fragment is not attached to an activity.
         */
        PhotographHelper(Fragment fragment, File cacheDir, int requestCode) {
            FragmentActivity hostActivity = fragment.getActivity();
            if (hostActivity == null) {
                throw new IllegalArgumentException("Activity is null");
            }
            this.activity = hostActivity;
            this.fragment = fragment;
            this.cacheDir = cacheDir;
            this.requestCode = requestCode;
        }

        private boolean hasCameraApp() {
            PackageManager pm = activity.getPackageManager();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            return intent.resolveActivity(pm) != null;
        }

        /**
         * 在缓存的照片文件夹，创建一个名称为当前时间
         */
        private boolean createPhotoFile() {
            if (cacheDir == null) {
                LogHelper.debug("PhotographHelper", "photo dir is null");
                return false;
            }
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // Names have one-second resolution. A second call within the same second hits an
            // existing file, so createNewFile returns false and takePhoto stops. An IOException
            // also ends in false.
            String time = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date());
            photoFile = new File(cacheDir, time + ".jpg");
            try {
                return photoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }

        public File getPhotoFile() {
            return photoFile;
        }

        public void setPhotoFile(File file) {
            this.photoFile = file;
        }

        public void takePhoto() {
            if (hasCameraApp()) {
                if (!createPhotoFile()) {
                    LogHelper.debug("PhotographHelper", "can not create temp file");
                    return;
                }
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri tempFileUri;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    tempFileUri = Uri.fromFile(photoFile);
                } else {
                    tempFileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photoFile);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempFileUri);
                // requestCode is REQUEST_TAKE_PHOTO, so a forwarded result reaches the camera
                // branch of the outer onActivityResult.
                if (fragment != null) {
                    fragment.startActivityForResult(takePictureIntent, requestCode);
                } else if (activity != null) {
                    activity.startActivityForResult(takePictureIntent, requestCode);
                } else {
                    LogHelper.debug("PhotographHelper", "fragment or activity can not null");
                }
            } else {
                LogHelper.debug("PhotographHelper", "platform unsupport take photos");
            }
        }

    }
}
