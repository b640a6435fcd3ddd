/*
 * Shows a video message as its cover image, loaded through Fresco. Once the cover arrives, the
 * view is resized to a fixed width with the cover's aspect ratio and the placeholder is hidden.
 * initVariableViews must run before a bind so that contentImage and placeHolder are set. Tapping
 * the frame opens VideoViewActivity with the video URL, not the cover URL, unless the video URL is
 * empty.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendelix.chat.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.tencent.qcloud.tim.uikit.component.video.VideoViewActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.model.RemoteVideoMessageModel;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.UIKitContext;

public class MessageRemoteVideoHolder extends MessageContentHolder {
    private SimpleDraweeView contentImage;
    private ImageView placeHolder;

    /**
     * Width in pixels every cover is laid out at; the height follows the cover's ratio.
     */
    private static final int DEFAULT_MAX_SIZE = 540;

    public MessageRemoteVideoHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.chat_message_adapter_content_video_remote;
    }

    @Override
    public void initVariableViews() {
        contentImage = rootView.findViewById(R.id.content_image_custom);
        placeHolder = rootView.findViewById(R.id.placeholder);
    }

    private void adjustParams(SimpleDraweeView draweeView, int originWidth, int originHeight) {
        ViewGroup.LayoutParams params = draweeView.getLayoutParams();
        // A 720x1280 portrait cover gives about 1.778, so the view becomes 540 wide and 960 tall;
        // a zero width gives an infinite or NaN ratio.
        float rate = (float) originHeight / (float) originWidth;
        int width = DEFAULT_MAX_SIZE;
        params.width = width;
        params.height = (int) (width * rate);
        draweeView.setLayoutParams(params);
    }

    private void loadImage(String url) {
        // setOldController lets Fresco reuse the controller this recycled row already holds.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(contentImage.getController())
                .setControllerListener(new ControllerListener<ImageInfo>() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {

                    }

                    @Override
                    public void onFinalImageSet(final String id, final ImageInfo imageInfo, final Animatable anim) {
                        // If the cover fails to load, none of this runs, so the placeholder stays
                        // and the view keeps its layout size.
                        adjustParams(contentImage, imageInfo.getWidth(), imageInfo.getHeight());
                        placeHolder.setVisibility(View.GONE);
                    }

                    @Override
                    public void onIntermediateImageSet(final String id, final ImageInfo imageInfo) {

                    }

                    @Override
                    public void onIntermediateImageFailed(final String id, final Throwable throwable) {

                    }

                    @Override
                    public void onFailure(final String id, final Throwable throwable) {

                    }

                    @Override
                    public void onRelease(final String id) {

                    }
                })
                .setUri(Uri.parse(url))
                .build();
        contentImage.setController(controller);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, final int position) {
        final RemoteVideoMessageModel videoMessage = (RemoteVideoMessageModel) msg.getCustomData();

        msgContentFrame.setBackground(null);

        // Only the cover is loaded here; a null coverUrl makes Uri.parse throw on bind, whatever
        // the video URL holds.
        loadImage(videoMessage.coverUrl);
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses videoUrl, so a message with a cover but no video shows the cover
                // and ignores taps.
                if (TextUtils.isEmpty(videoMessage.videoUrl)) {
                    return;
                }
                Intent intent = new Intent(UIKitContext.getAppContext(), VideoViewActivity.class);
                // The extra is stored as a Parcelable Uri, not as a string.
                intent.putExtra("camera_video_path", Uri.parse(videoMessage.videoUrl));
                // setFlags replaces any flags with NEW_TASK, which a start from the application
                // context needs.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIKitContext.getAppContext().startActivity(intent);
            }
        });
    }
}
