/*
 * Sends text, images or web pages through the WeChat SDK API that WxApiProvider supplies, not
 * through an intent. doShare grants read access on the content URI when it applies. It then builds
 * a SendMessageToWX request with a message from buildMessage by share type, sets the scene from
 * isMoments, fills in the title and description, and sends the request. Subclasses can change the
 * scene, icon and name through isMoments and the thumbnail through loadThumbnail.
 */
package app.share.target;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.caldebex.common.utils.BitmapUtils2;
import com.caldebex.share.R;
import com.caldebex.share.executor.ShareParams;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.share.wechat.WxApiProvider;

import java.io.File;

public class WeChatTarget extends IntentShareTarget {

    private IWXAPI api;

    public WeChatTarget(Activity activity) {
        super(activity);
        api = WxApiProvider.getInstance().getApi();
    }

    @Override
    public String getId() {
        return "com.tencent.mm";
    }

    @Override
    public Drawable getIcon() {
        return getDrawable2(isMoments() ? R.drawable.ic_share_wechat_moments : R.drawable.ic_share_wechat);
    }

    @Override
    public CharSequence getName() {
        return getString3(isMoments() ? R.string.share_wechat_moments : R.string.share_wechat);
    }

    @Override
    protected String getChannelName() {
        return "wechat";
    }

    protected boolean isMoments() {
        return false;
    }

    @Override
    public void doShare(ShareParams params) {
        // This uses the same test as the image branch of buildMessage, so whenever that branch
        // picks the content URI, the receiving app already has read access to it.
        if (supportsContentUri() && isApiSupported() && params.getContentUri() != null) {
            activity.grantUriPermission("com.tencent.mm",
                    params.getContentUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction(params.getType());
        req.message = buildMessage(params);
        req.scene = isMoments() ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        req.message.title = params.getTitle();

        // A null or empty description falls back to the title, so a share with only a title still
        // shows text as its description.
        if (TextUtils.isEmpty(params.getDesc())){
            req.message.description = params.getTitle();
        }else {
            req.message.description = params.getDesc();
        }

        api.sendReq(req);
    }

    public boolean supportsContentUri() {
        return true;
    }

    public boolean isApiSupported() {
        // The installed app's supported API level must reach this threshold before content URIs
        // are used. Below it, the image branch uses the file URI's path instead.
        return api.getWXAppSupportAPI() >= 0x27000D00;
    }

    private String createTransaction(int type) {
        // The transaction id joins the share type and the current time in milliseconds, for
        // example type 2 at 1000 ms gives "2_1000".
        return type + "_" + System.currentTimeMillis();
    }

    private WXMediaMessage buildMessage(ShareParams params) {
        final String text = params.getText();
        WXMediaMessage.IMediaObject mediaObject = null;
        final WXMediaMessage msg = new WXMediaMessage();
        // Type 1 sends text, 2 an image and 3 a web page. Any other type leaves mediaObject null,
        // though the title and description are still set by doShare.
        switch (params.getType()) {
            case 1:{
                final WXTextObject textObject = new WXTextObject();
                textObject.text = text;
                mediaObject = textObject;
                break;
            }
            case 2:{
                final WXImageObject imageObject = new WXImageObject();
                mediaObject = imageObject;

                final Uri targetUri;
                final String imagePath;
                if (supportsContentUri() && isApiSupported() && params.getContentUri() != null) {
                    targetUri = params.getContentUri();
                    imagePath = params.getContentUri().toString();
                } else {
                    targetUri = params.getFileUri();
                    imagePath = params.getFileUri() != null ? params.getFileUri().getPath() : null;
                }

                // The image path and a 90x90 thumbnail are set only for a local image URI;
                // otherwise the image object goes out without a path. With a content URI the path
                // is the URI string, and with a file URI it is the plain file path.
                if (targetUri != null && params.isLocalImageUri()) {
                    imageObject.imagePath = imagePath;
                    msg.setThumbImage(BitmapUtils2.decodeBitmap(getActivity(), targetUri, 90, 90));
                }
                break;
            }
            case 3:
                final WXWebpageObject webpageObject = new WXWebpageObject();
                mediaObject = webpageObject;
                webpageObject.webpageUrl = params.getUrl();
                final Bitmap bitmap = loadThumbnail(params);
                if (bitmap != null) {
                    msg.setThumbImage(bitmap);
                }
                break;
        }
        msg.mediaObject = mediaObject;
        return msg;
    }

    protected Bitmap loadThumbnail(ShareParams params) {
        // A non-empty thumb path takes priority and is decoded to 90x90. Otherwise the thumbnail
        // is decoded from the resource id at its natural size.
        if (!TextUtils.isEmpty(params.getImageThumbPath())) {
            return BitmapUtils2.decodeBitmap(getActivity(), Uri.fromFile(new File(params.getImageThumbPath())), 90, 90);
        } else {
            return BitmapFactory.decodeResource(getActivity().getResources(), params.getImageThumbResId());
        }
    }
}
