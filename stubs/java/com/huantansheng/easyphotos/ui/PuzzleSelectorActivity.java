// Stand-in for EasyPhotos' puzzle photo selector: lists the albums read by AlbumModel; the puzzle itself is not built.
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import com.huantansheng.easyphotos.models.album.AlbumModel;
import com.huantansheng.easyphotos.models.album.entity.AlbumItem;

public class PuzzleSelectorActivity extends Activity {
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, PuzzleSelectorActivity.class), 15);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Never calls setResult, so the caller gets RESULT_CANCELED whenever this screen closes,
        // unlike the library's screen, where photos are picked for a collage.
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        for (AlbumItem item : AlbumModel.getInstance().getAlbumItems()) {
            text.append(item.name).append(" (").append(item.photos.size()).append(")\n");
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
