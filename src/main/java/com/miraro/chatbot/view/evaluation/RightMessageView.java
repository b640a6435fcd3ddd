/*
 * Renders an outgoing chat message row: plain text for most types, and for types "1" and "2" a
 * media thumbnail in a ProcessImageView with a frame-animated loading image, plus a status area
 * holding a progress bar or a resend icon. initViews, run from the base constructor, finds the
 * child views, binds the media views and reads the display width only for the two media types, and
 * applies the Arabic bubble background. Each getView call runs updateView, which sets visibility
 * and status icons, starts the media load through Universal Image Loader or a frame-extraction
 * thread, and sets the icon. The model's uploading flag is shared state that both load paths
 * clear.
 */
package com.miraro.chatbot.view.evaluation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.mqtt.ProgressUpdater;
import com.miraro.chatbot.utils.ActivityUtil;
import com.miraro.chatbot.utils.ChatMediaHelper;
import com.miraro.chatbot.utils.ChatMessageSender;
import com.miraro.chatbot.utils.ChatMqttHelper;
import com.miraro.chatbot.utils.FileUtil;
import com.miraro.chatbot.utils.ImageUtils;
import com.miraro.chatbot.utils.LogUtil;
import com.miraro.chatbot.utils.ResourceUtils;
import com.miraro.chatbot.view.ImageClickListener;
import com.miraro.chatbot.view.ProcessImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.Locale;

public class RightMessageView extends BaseMessageView {
    private TextView contentText;
    private ImageView imageView;
    private ProgressBar progressBar;
    private ImageView errorIcon;
    private LinearLayout bubbleArea;
    private WindowManager wManager;

    public RightMessageView(Activity activity, ChatMessage model) {
        super(activity, model,"aihelp_msg_right");
    }
    /**
     * For type "1" a non-empty local path is used as is; otherwise the path is resolved from the
     * text. Type "2" resolves a server path from the text and falls back to the local path, then
     * looks for a thumbnail name from FileUtil.toLocalPath the same way.
     */
    private void loadContent() {
        if("1".equals(model.getType())) {
            String localPath = model.getLocalPath();
            String serverPath = localPath;
            if(TextUtils.isEmpty(localPath)) {// 本地路径为空
                serverPath = ChatMediaHelper.resolveMediaPath(activity,model.getText(),"1");
            }
            startLoadingAnimation();
            displayUploadImage(serverPath);

        }else if("2".equals(model.getType())){
            String text = model.getText();
            String localPath = model.getLocalPath();
            startLoadingAnimation();

            String serverPath = ChatMediaHelper.resolveMediaPath(activity, text, "2");
            if (TextUtils.isEmpty(serverPath)) {
                serverPath = ChatMediaHelper.resolveMediaPath(activity, localPath, "2");
            }
            String localName = FileUtil.toLocalPath(text);
            if (!TextUtils.isEmpty(localPath) && TextUtils.isEmpty(localName)) {// 本地查询是空的，用本地地址查询缩略图
                localName = FileUtil.toLocalPath(localPath);
            }
            if ((!TextUtils.isEmpty(localName) || !text.startsWith("file://")) && !text.equals(serverPath)) {
                displayUploadImage(serverPath);
            }else {
                if(!TextUtils.isEmpty(localPath)){//视频源文件
                    File localFile = new File(localPath.substring("file://".length()));
                    if(localFile.exists()){
                        displayUploadImage(localPath);
                        // 添加图片点击事件监听
                        bindImageClick();
                    }else if(ChatMqttHelper.isServiceAvailable(activity)){
                        // With the source file gone, the thumbnail is fetched asynchronously only
                        // while the MQTT helper reports the service available; otherwise the text
                        // path goes to the image loader.
                        loadImageAsync(progressImage,text);
                    }else{
                        displayUploadImage(text);
                        // 添加图片点击事件监听
                        bindImageClick();
                    }
                }else{
                    if(ChatMqttHelper.isServiceAvailable(activity)){
                        loadImageAsync(progressImage,text);
                    }else{
                        displayUploadImage(text);
                        // 添加图片点击事件监听
                        bindImageClick();
                    }

                }
            }
        }
    }
    /**
     * Both views are set only for types "1" and "2", so every media method here assumes a media
     * message.
     */
    private ImageView progressImage;
    private ProcessImageView uploadImage;
    /**
     * 显示loading动画
     * */
    private void startLoadingAnimation(){
        // The cast requires the layout to give this view an AnimationDrawable; start is posted to
        // the view's queue 100 ms later instead of running inside updateView.
        final AnimationDrawable frameAnim = (AnimationDrawable) progressImage.getDrawable();
        progressImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                frameAnim.start();
            }
        },100);
    }
    private void displayUploadImage(String path){
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // Memory and disk caching let a repeated getView for the same path load without fetching
        // again; the listener toggles progressImage and the upload progress.
        ImageLoader.getInstance().displayImage(path, uploadImage, options, new ImageLoadListener(progressImage));
    }
    /**
     * 布局样式
     * */
    private void applyRtlBackground() {
        // Context.getDrawable(int) exists only from API 21, so older devices keep the default
        // bubble; for media messages, updateView clears this background afterwards anyway.
        if (android.os.Build.VERSION.SDK_INT < 21) {
            return;
        }
        if (Locale.getDefault().getLanguage() != null
                && Locale.getDefault().getLanguage().trim().equals("ar")) {
            bubbleArea.setBackground(activity.getDrawable(
                    ResourceUtils.getResourceId(activity, "drawable", "aihelp_chat_bot_msg_bg_right_ar")));
        }
    }
    /**
     * 处理消息右侧图标
     * */
    private void updateStatusIcons(){
        if (model.getStatus() == 1) {//显示发送进度
            progressBar.setVisibility(View.VISIBLE);
            errorIcon.setVisibility(View.GONE);
        } else if (model.getStatus() == 2) {// 显示重发按钮
            progressBar.setVisibility(View.GONE);
            errorIcon.setVisibility(View.VISIBLE);
            // 添加重新发送点击事件，点击后将此条记录重新发
            errorIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Resends with the original message id and local path, but does nothing while
                    // ElvaManager reports visible.
                    if(!ElvaManager.getInstance().getVisible()) {
                        ChatMessageSender.sendMessage(activity
                                , model.getType(), model.getText(),model.getMessageId(),model.getLocalPath());
                    }
                }
            });
        } else {
            // Hiding the icon leaves in place any resend listener set by an earlier failed status.
            progressBar.setVisibility(View.GONE);
            errorIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to progressImage, so the loading image shows when a load starts and hides when it
     * completes; failure is not overridden, so a failed load leaves it visible.
     */
    class ImageLoadListener extends SimpleImageLoadingListener{
        private ImageView imageView;
        public ImageLoadListener(ImageView imageView){
            this.imageView = imageView;
        }
        @Override
        public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
            imageView.setVisibility(View.GONE);
            // Clearing the flag makes a later getView skip the progress thread and mark the image
            // complete at once.
            if(model.isUploading()){
                model.setUploading(false);
            }
            uploadImage.setOnClickListener(new ImageClickListener(model));
            uploadImage.setProgress(101,model.getType());
        }
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            imageView.setVisibility(View.VISIBLE);
            if(model.isUploading()){// 是否还在上传
                // While uploading, a ProgressUpdater thread drives uploadImage's progress only if
                // the MQTT service is available; otherwise no progress is set here.
                if(ChatMqttHelper.isServiceAvailable(activity)){
                    LogUtil.log("获取上传进度[2]：" + model.getText());
                    new Thread(new ProgressUpdater(uploadImage,model)).start();
                }
            }else{
                uploadImage.setProgress(101,model.getType());
            }
        }
    }
    /**
     * 给上传图片设置点击事件
     * */
    private void bindImageClick(){

        WindowManager wm = activity.getWindowManager();
        if(wm != null){
            final Display display = wm.getDefaultDisplay();
            if(display != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(null != display && null != uploadImage) {
                            uploadImage.setOnClickListener(new ImageClickListener(model));
                        }
                    }
                });
            }
        }
    }
    /**
     * 将视频缩略图显示到UI
     * */
    private void showScaledBitmap(final ImageView imageView, String sendpath){

        // Runs on a worker thread. A frame is extracted only when resolving leaves sendpath
        // unchanged; otherwise nothing is drawn and the loading image stays visible, although
        // uploading is already cleared.
        String serverPath = ChatMediaHelper.resolveMediaPath(activity, sendpath, "2");
        model.setUploading(false);
        if(sendpath.equals(serverPath)){
            final Bitmap bmp = ChatMediaHelper.extractVideoFrame(sendpath);
            if(bmp != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Scales the frame to the display width divided by 3.3, keeping its aspect
                        // ratio: with displayWidth 1080 and a 640x360 frame, vRatio is
                        // 1080/3.3/640 ≈ 0.511, giving 327x184.
                        float vRatio = displayWidth / (3.3f) / bmp.getWidth();
                        int w = (int) (bmp.getWidth() * vRatio);
                        int h = (int) (bmp.getHeight() * vRatio);
                        imageView.setVisibility(View.GONE);
                        uploadImage.setVisibility(View.VISIBLE);
                        uploadImage.setImageBitmap(ImageUtils.toRoundedBitmap(bmp,w,h,12));

                        // 保存缩略图
                        ChatMediaHelper.saveThumbnail(bmp,sendpath,activity.getFilesDir().getAbsolutePath());

                        uploadImage.setProgress(101,"2");
                    }
                });

            }
        }
    }
    private void loadImageAsync(final ImageView target, final String path) {
        if(path.startsWith("file://")){// 显示在本地的缩略图
            displayUploadImage(path);
        }else{
            // 从源文件取缩略图
            progressImage.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    showScaledBitmap(target,path);
                }
            }).start();
        }
        bindImageClick();
    }
    /**
     * Read in initViews only for media messages; it stays 0 for other types.
     */
    private float displayWidth;

    private void setIconFromResource(){
        if(!TextUtils.isEmpty(model.getIconName())) {
            int resID = ResourceUtils.getResourceId(activity, "drawable", model.getIconName());
            // Skipped when the lookup yields 0; a failure loading the drawable is printed and the
            // current icon is kept.
            if (resID != 0) {
                try {
                    Drawable draw = activity.getResources().getDrawable(resID);
                    imageView.setImageDrawable(draw);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    @Override
    protected void updateView() {
        // Media messages hide the text and drop the bubble background; setBackground needs API 16,
        // so older devices keep it.
        if ("1".equals(model.getType()) || "2".equals(model.getType())) {
            contentText.setVisibility(View.GONE);
            uploadImage.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 16) {
                bubbleArea.setBackground(null);
            }
        } else {
            // Text width is capped at the screen width minus 220 dp in landscape or 130 dp in
            // portrait; for example, if 130 dp is 390 px on a 1080 px screen, text wraps at 690
            // px.
            int width = ActivityUtil.getScreenWidth(activity);
            if (ActivityUtil.isLandscape(activity)) {
                contentText.setMaxWidth(width - ActivityUtil.dpToPx(activity, 220));
            } else {
                contentText.setMaxWidth(width - ActivityUtil.dpToPx(activity, 130));
            }

            contentText.setText(model.getText());
        }
        // Status icons come first, then the media load, then the icon; each getView call repeats
        // all three, so loads and animations restart on every call.
        updateStatusIcons();
        loadContent();
        setIconFromResource();
    }

    @Override
    protected void initViews() {
        bubbleArea = (LinearLayout) layout.findViewById(
                ResourceUtils.getResourceId(activity, "id", "aihelp_msg_right_area"));
        contentText = (TextView) layout.findViewById(
                ResourceUtils.getResourceId(activity, "id", "aihelp_msg_right_content"));
        imageView = (ImageView) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_imageView1"));
        progressBar = (ProgressBar) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_pb_loading_content"));
        errorIcon = (ImageView) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_iv_gantanhao_content"));
        // For any type other than "1" and "2", uploadImage, progressImage and wManager stay null,
        // and displayWidth stays 0.
        if("1".equals(model.getType())) {
            uploadImage = (ProcessImageView) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_upload_img"));
            progressImage = (ImageView) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_upload_image_prog"));

            wManager = activity.getWindowManager();
        }else if("2".equals(model.getType())) {
            uploadImage = (ProcessImageView) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_upload_img"));
            progressImage = (ImageView) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_upload_image_prog"));
            wManager = activity.getWindowManager();
        }
        if(wManager != null) {
            Display display = wManager.getDefaultDisplay();
            if (display != null) {
                displayWidth = display.getWidth();
            }
        }
        applyRtlBackground();
    }
}
