/*
 * Shows an image message by loading its URL through Fresco. Once the image arrives, the view is
 * resized to a fixed width with the image's own aspect ratio and the placeholder is hidden.
 * initVariableViews must run before a bind so that contentImage and placeHolder are set. Tapping
 * the content frame opens PhotoViewActivity with the URL, unless the URL is empty.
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
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.model.ImageMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.UIKitContext;

public class MessageRemoteImageHolder extends MessageContentHolder {
    /**
     * Width in pixels that every loaded image is laid out at; the height follows the image's
     * ratio.
     */
    private static final int DEFAULT_MAX_SIZE = 540;
    private SimpleDraweeView contentImage;
    private ImageView placeHolder;

    public MessageRemoteImageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.chat_message_adapter_content_image_custom;
    }

    @Override
    public void initVariableViews() {
        contentImage = rootView.findViewById(R.id.content_image_custom);
        placeHolder = rootView.findViewById(R.id.placeholder);
    }

    private void adjustParams(SimpleDraweeView draweeView, int originWidth, int originHeight) {
        ViewGroup.LayoutParams params = draweeView.getLayoutParams();
        // Height over width: a 1080x720 image gives about 0.667, so the view becomes 540 wide and
        // 360 tall; a zero width gives an infinite or NaN ratio.
        float rate = (float) originHeight / (float) originWidth;
        int width = DEFAULT_MAX_SIZE;
        params.width = width;
        params.height = (int) (width * rate);
        draweeView.setLayoutParams(params);
    }

    private void loadImage(String imagePath) {
        // setOldController lets Fresco reuse the controller a recycled row already holds instead
        // of building a new one.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(contentImage.getController())
                .setControllerListener(new ControllerListener<ImageInfo>() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {

                    }

                    @Override
                    public void onFinalImageSet(final String id, final ImageInfo imageInfo, final Animatable anim) {
                        // Runs only once the final image is set; on failure nothing happens, so
                        // the placeholder stays visible and the view keeps its layout size.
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
                .setUri(Uri.parse(imagePath))
                .build();
        contentImage.setController(controller);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, final int position) {
        final ImageMessage imageMessage = (ImageMessage) msg.getCustomData();

        // Removes the content frame's background so that only the image is drawn there.
        msgContentFrame.setBackground(null);
        // Loading starts on bind; a null imageUrl makes Uri.parse throw, while an empty one still
        // builds a controller and only the tap check below stops it.
        loadImage(imageMessage.imageUrl);
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 图片地址为空时不跳转
                if (TextUtils.isEmpty(imageMessage.imageUrl)) {
                    return;
                }
                Intent intent = new Intent(UIKitContext.getAppContext(), PhotoViewActivity.class);
                // The activity is started from the application context, not from an activity, so
                // NEW_TASK is needed for startActivity to accept it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("image_data", imageMessage.imageUrl);
                UIKitContext.getAppContext().startActivity(intent);
            }
        });
    }

}
