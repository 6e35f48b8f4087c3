/*
 * Saves the shared file into the device gallery and picks the save routine by share type. Type 4
 * saves a video or an image depending on the URI's content, type 5 saves a generic file, and type
 * 2 decodes the file to a bitmap and saves that. Each branch first resolves the file URI to a File
 * and does nothing when that yields null. The result is reported by a short toast.
 */
package app.share.target;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.caldebex.common.utils.FileUtils2;
import com.caldebex.share.R;
import com.caldebex.share.executor.ShareParams;

import java.io.File;

public class SaveToGalleryTarget extends SimpleShareChannel {

    public SaveToGalleryTarget(Activity activity) {
        super(activity);
    }

    @Override
    public String getId() {
        return "com.ei.save";
    }

    @Override
    public Drawable getIcon() {
        return getDrawable2(R.drawable.ic_share_save);
    }

    @Override
    public CharSequence getName() {
        return getString3(R.string.share_save);
    }

    @Override
    public void doShare(ShareParams params) {
        // Types other than 2, 4 and 5, or a null file URI, end the call with no toast at all.
        if ((params.getType() == 2
                || params.getType() == 4
                || params.getType() == 5) && params.getFileUri() != null) {

            if (params.getType() == 4){
                File targetFile = UriUtils.uri2File(params.getFileUri());
                if (targetFile != null) {
                    try {
                        // Type 4 may hold either kind of media, so the URI is checked for video
                        // before the routine is chosen. Any exception from either save shows the
                        // failure toast instead of the success toast.
                        if (FileUtils2.isVideoUri(activity, params.getFileUri())) {
                            FileUtils2.saveVideoToGallery(activity, targetFile.getPath());
                        } else {
                            FileUtils2.saveImageToGallery(activity, targetFile.getPath());
                        }

                        ToastUtils.showShort(R.string.share_save_success);
                    } catch (Exception e) {
                        ToastUtils.showShort(R.string.share_save_failed);
                    }
                }
            }else if (params.getType() == 5) {
                final File targetFile = UriUtils.uri2File(params.getFileUri());
                if (targetFile != null) {
                    FileUtils2.saveFileToGallery(activity, targetFile);
                    ToastUtils.showShort(R.string.share_save_success);
                }

            } else {

                File targetFile = UriUtils.uri2File(params.getFileUri());
                if (targetFile != null) {
                    // Type 2 is the only branch that goes through an in-memory bitmap: the file at
                    // the path is decoded and the result is handed to the saver.
                    final Bitmap bitmap = BitmapFactory.decodeFile(targetFile.getPath());
                    FileUtils2.saveBitmapToGallery(activity, bitmap);
                    ToastUtils.showShort(R.string.share_save_success);
                }
            }
        }
    }

    @Override
    protected String getChannelName() {
        return "save";
    }
}
