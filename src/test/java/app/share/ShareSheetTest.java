package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.face.dialog.ShareDialogParam;
import com.caldebex.face.view.gallery.ShareDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.share.target.ShareChannel;

/** J37: the share sheet lists the targets and the chosen one gets the file's content URI. */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {

    @Test
    public void sheetListsTargetsAndChosenTargetGetsContentUri() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File video = new File(activity.getCacheDir(), "result.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{1, 2, 3});
        }
        ShareDialogFragment sheet = ShareDialogFragment.Companion.newInstance(new ShareDialogParam("style", video.getPath(), null));
        sheet.show(activity.getSupportFragmentManager(), "share");
        activity.getSupportFragmentManager().executePendingTransactions();

        List<String> ids = new ArrayList<>();
        for (Object c : sheet.getAdapter().getData()) {
            ids.add(((ShareChannel) c).getId());
        }
        assertTrue(ids.contains("com.ss.android.ugc.trill"));
        assertTrue(ids.contains("com.tencent.mm"));
        int whatsApp = ids.indexOf("com.whatsapp");
        BaseQuickAdapter.OnItemClickListener click = sheet.getAdapter().getOnItemClickListener();
        click.onItemClick(sheet.getAdapter(), null, whatsApp);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(activity.getPackageName() + ".fileprovider", uri.getAuthority());
    }
}
