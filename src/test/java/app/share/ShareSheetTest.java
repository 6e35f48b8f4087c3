/*
 * Opens the share dialog over a real cached file and calls its adapter's click listener directly.
 * It checks the intent sent to a chosen target and the media-store insert made by the save entry.
 * List entries are read as share channels by id, and click positions are looked up by id, so the
 * test does not depend on the order of targets.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.face.dialog.ShareDialogParam;
import com.caldebex.face.view.gallery.ShareDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.share.target.ShareChannel;

/** J37: the share sheet lists the targets, the chosen one gets the file's content URI, and Save writes it to the media store. */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {

    @Test
    public void sheetListsTargetsAndChosenTargetGetsContentUri() throws Exception {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File video = new File(activity.getCacheDir(), "result.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The file only has to exist with some content; the bytes themselves are never
            // checked.
            out.write(new byte[]{1, 2, 3});
        }
        ShareDialogFragment sheet = ShareDialogFragment.Companion.newInstance(new ShareDialogParam("style", video.getPath(), null));
        sheet.show(activity.getSupportFragmentManager(), "share");
        // Runs the pending show transaction now, so the dialog's view and adapter exist before
        // they are read.
        activity.getSupportFragmentManager().executePendingTransactions();

        List<String> ids = new ArrayList<>();
        for (Object c : sheet.getAdapter().getData()) {
            ids.add(((ShareChannel) c).getId());
        }
        assertTrue(ids.contains("com.ss.android.ugc.trill"));
        assertTrue(ids.contains("com.tencent.mm"));
        int whatsApp = ids.indexOf("com.whatsapp");
        BaseQuickAdapter.OnItemClickListener click = sheet.getAdapter().getOnItemClickListener();
        // The view argument is null, so the listener has to work from the adapter and position
        // alone.
        click.onItemClick(sheet.getAdapter(), null, whatsApp);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The stream is shared through a content URI whose authority is the package name plus
        // .fileprovider, not through a file path.
        assertEquals(activity.getPackageName() + ".fileprovider", uri.getAuthority());

        // Save copies the file into the shared Movies album through the media store
        click.onItemClick(sheet.getAdapter(), null, ids.indexOf("com.ei.save"));
        // get(0) relies on the save click having made the first insert on this resolver during the
        // test.
        ShadowContentResolver.InsertStatement saved = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), saved.getUri());
        // A RELATIVE_PATH starting with Movies places the copy under the shared Movies directory.
        assertTrue(saved.getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH).startsWith("Movies"));
    }
}
