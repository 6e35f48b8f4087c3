/*
 * Runs the album activity under Robolectric against a content provider that serves image files as
 * the media store, and opens each row's content URI through a registered input stream. The first
 * test checks the grid's order. It then checks that a faceless photo and an 8:1 photo become
 * unselectable, each showing its reason as a toast on a second tap, and that tapping the face
 * photo finishes the activity with paths that exist. The second test serves bytes that are not an
 * image, expecting the photo refused and the progress dialog dismissed. MediaStoreImages.files is
 * static, so each test sets it before registering the provider.
 */
package com.huantansheng.easyphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.Utils;
import com.caldebex.album_api.AlbumLaunchParams;
import com.caldebex.album_api.AlbumLaunchReturnParams;
import com.caldebex.common.widget.MaterialProgressDialog;
import com.caldebex.face.home.CreateTabTest;
import com.caldebex.face.view.story.AiStoryJobsTest;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.result.PhotoSelector;
import com.huantansheng.easyphotos.ui.adapter.ViewHolders;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J40: the album lists the media store's pictures, refuses a photo without a face and hands the chosen one back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiAvatarAlbumTest {
    /** The device's picture table: rows of id, file, name. */
    public static class MediaStoreImages extends ContentProvider {
        /**
         * Set by each test before the provider is registered and read on every query, so file i
         * becomes row id i + 1, the same id the test appends to EXTERNAL_CONTENT_URI for that
         * file's input stream.
         */
        static File[] files;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Selection, arguments and sort order are ignored: every file is returned, with
            // columns in exactly the order the caller projected.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < files.length; i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        // Ids start at 1, so with files sky, face, wide the ids are 1, 2, 3.
                        case MediaStore.Images.Media._ID: row[c] = i + 1; break;
                        case MediaStore.Images.Media.DATA: row[c] = files[i].getAbsolutePath(); break;
                        case MediaStore.Images.Media.DISPLAY_NAME: row[c] = files[i].getName(); break;
                        case MediaStore.Images.Media.MIME_TYPE: row[c] = "image/png"; break;
                        case MediaStore.Images.Media.SIZE: row[c] = files[i].length(); break;
                        case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[c] = "Camera"; break;
                        // Only the bounds are decoded, from the file path rather than the
                        // registered stream; for the 800x100 picture this gives width 800 and
                        // height 100.
                        case MediaStore.Images.Media.WIDTH: case MediaStore.Images.Media.HEIGHT:
                            BitmapFactory.Options bounds = new BitmapFactory.Options();
                            bounds.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(files[i].getAbsolutePath(), bounds);
                            row[c] = projection[c].equals(MediaStore.Images.Media.WIDTH) ? bounds.outWidth : bounds.outHeight;
                            break;
                        // Any other projected column gets 0 rather than failing the query.
                        default: row[c] = 0;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * Only queries are served; getType always answers PNG, and insert, delete and update
         * change nothing.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Waits with the clock running, so the grid gets laid out between checks. */
    private static void settle(BooleanSupplier condition) throws InterruptedException {
        // Each poll first advances the main looper by 50 ms, so posted callbacks and layout passes
        // run before the condition is read again.
        CreateTabTest.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void listsMediaStoreRefusesFacelessPhotoAndReturnsChosenPaths() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Utils and the router are set up before the activity is built, because setup() below runs
        // its creation at once.
        Utils.init(app);
        CreateTabTest.useThisApplicationForARouter();
        File sky = AiStoryJobsTest.photo("sky.png", false);
        File face = AiStoryJobsTest.photo("face.png", true);
        // a picture out of shape: 800x100, a ratio over 4:1
        File wide = new File(app.getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(wide)) {
            // PNG is lossless, so the quality of 100 is ignored; only the 800x100 size matters
            // here.
            Bitmap.createBitmap(800, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This order fixes adapter positions: 0 is the camera cell, then sky at 1, face at 2 and
        // wide at 3.
        MediaStoreImages.files = new File[]{sky, face, wide};
        // Registered under the media store authority, the provider answers image queries made
        // through the content resolver.
        Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
        for (int i = 0; i < 3; i++) {
            File file = MediaStoreImages.files[i];
            // Each content URI opens its own file; the checked FileNotFoundException is wrapped
            // because the supplier cannot throw it.
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + 1), () -> {
                        try {
                            return new FileInputStream(file);
                        } catch (FileNotFoundException e) {
                            throw new RuntimeException(e);
                        }
                    });
        }
        // Granted before the activity is built, so the permission is already held when setup()
        // creates it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        Intent intent = new Intent(app, AiAvatarAlbumActivity.class)
                .putExtra("launch_data", new AlbumLaunchParams(null, true, "test", true));
        ActivityController<AiAvatarAlbumActivity> controller = Robolectric.buildActivity(AiAvatarAlbumActivity.class, intent).setup();
        AiAvatarAlbumActivity activity = controller.get();
        RecyclerView grid = activity.mBinding.rvPhotos;
        // the camera cell, then the three pictures of the media store
        settle(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4
                && grid.findViewHolderForAdapterPosition(3) != null);
        // Index 0 of the data list is the camera cell, so index 1 is the first picture.
        Photo skyPhoto = ((ViewHolders) grid.getAdapter()).getDataList().get(1);
        assertEquals(sky.getAbsolutePath(), skyPhoto.path);

        // no face: the check marks it refused, and a tap on it shows why
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle(() -> skyPhoto.unSelectable && grid.findViewHolderForAdapterPosition(1) != null);
        // A tap on a refused photo only shows the toast, and the activity stays open.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(activity.getString(R.string.t), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // out of shape: a tap marks it refused, and a second tap shows why
        Photo widePhoto = ((ViewHolders) grid.getAdapter()).getDataList().get(3);
        assertEquals(wide.getAbsolutePath(), widePhoto.path);
        // As with sky, the first tap only checks; here the 800x100 size, a ratio of 8, is what
        // gets the photo refused.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        settle(() -> widePhoto.unSelectable && grid.findViewHolderForAdapterPosition(3) != null);
        assertEquals(activity.getString(R.string.B), widePhoto.unSelectableReason);
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The toast repeats the reason stored on the photo, so both are R.string.B.
        assertEquals(widePhoto.unSelectableReason, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // a face: the picked, saved and cropped paths go back to the caller
        settle(() -> grid.findViewHolderForAdapterPosition(2) != null);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The wait spans the check and the writing of the files that the result's path and crop
        // path name.
        settle(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AlbumLaunchReturnParams result = (AlbumLaunchReturnParams) shadowOf(activity).getResultIntent()
                .getSerializableExtra("launch_data");
        // The origin path is the listed file itself, while path and crop path must name files that
        // now exist.
        assertEquals(face.getAbsolutePath(), result.getOriginPath());
        assertTrue(new File(result.getPath()).isFile());
        assertTrue(new File(result.getCropPath()).isFile());
    }

    @Test
    public void aPhotoThatCannotBeDecodedIsRefusedAndTheLoadingGoesAway() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        CreateTabTest.useThisApplicationForARouter();
        // listed as a fine 400x400 picture, but its content reads as no image at all
        File broken = AiStoryJobsTest.photo("broken.png", true);
        // One file gives a grid of two items: the camera cell, then this photo at position 1.
        MediaStoreImages.files = new File[]{broken};
        Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
        // The stream for id 1 yields plain text, while the provider still reads the sizes from the
        // real file, so the listing looks valid.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1),
                () -> new ByteArrayInputStream("not a picture".getBytes()));
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        Intent intent = new Intent(app, AiAvatarAlbumActivity.class)
                .putExtra("launch_data", new AlbumLaunchParams(null, true, "test", true));
        AiAvatarAlbumActivity activity = Robolectric.buildActivity(AiAvatarAlbumActivity.class, intent).setup().get();
        RecyclerView grid = activity.mBinding.rvPhotos;
        settle(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2
                && grid.findViewHolderForAdapterPosition(1) != null);
        Photo brokenPhoto = ((ViewHolders) grid.getAdapter()).getDataList().get(1);
        assertEquals(broken.getAbsolutePath(), brokenPhoto.path);

        // the face check can't read it: the photo is refused and the loading dialog closes
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle(() -> brokenPhoto.unSelectable);
        // The latest dialog must be the progress dialog and already dismissed, even though the
        // check failed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // PhotoSelector.photos is static, so the refused photo must not remain in it as selected.
        assertFalse(PhotoSelector.photos.contains(brokenPhoto));
        assertFalse(activity.isFinishing());
    }
}
