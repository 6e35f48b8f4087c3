// Stand-in for EasyPhotos' preview screen: lists the chosen photos (PhotoSelector) and returns RESULT_OK (request 13).
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.result.PhotoSelector;

/**
 * Lists only the paths of the chosen photos as plain text and sets RESULT_OK right away, unlike
 * the library's preview screen, which pages through the photos at full size.
 */
public class PreviewActivity extends Activity {
    public static void start(Activity activity, int albumItemIndex, int currIndex) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra("keyOfPreviewAlbumItemIndex", albumItemIndex);
        intent.putExtra("keyOfPreviewPhotoIndex", currIndex);
        activity.startActivityForResult(intent, 13);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        for (Photo photo : PhotoSelector.photos) text.append(photo.path).append('\n');
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
        setResult(RESULT_OK);
    }
}
