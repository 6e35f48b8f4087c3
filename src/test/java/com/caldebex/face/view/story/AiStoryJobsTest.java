/*
 * Exercises the story template flow reached through a storyToVideo deep link. The link's intent
 * builds the details page, which fills in the template title from the server. With no cast,
 * generate sends the user to a face-checking album, whose answers are replayed as activity
 * results. A photo without a face must raise a toast and leave the cast empty. A photo with a face
 * fills the cast and shows a sheet; with a nickname entered, the full-scene button submits the
 * story and opens the waiting page. A second test sends an unknown template id and expects the
 * error view.
 */
package com.caldebex.face.view.story;

import static com.caldebex.face.home.CreateTabTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.deeplink.DeepLinkRouter;
import com.blankj.utilcode.util.Utils;
import com.caldebex.album_api.AlbumLaunchParams;
import com.caldebex.album_api.AlbumLaunchReturnParams;
import com.caldebex.biz_face_api.entity.TaskDetail;
import com.caldebex.biz_face_api.params.AiStoryWaitingPageLaunchParams;
import com.caldebex.common.utils.ClickUtils;
import com.caldebex.face.R;
import com.caldebex.face.home.CreateTabTest;
import com.google.gson.JsonObject;
import com.huantansheng.easyphotos.AiAvatarAlbumActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.BackendServer;

/** J31: a storyToVideo link opens the story template; its cast photos are face-checked, uploaded and submitted with it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiStoryJobsTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 picks a free port; the property is set from the running server's URL.
        server = BackendServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }


    /** A 400x400 PNG of sky, with a skin-coloured face in the middle when face is set. */
    public static File photo(String name, boolean face) throws Exception {
        // The face box covers x 120 to 279 and y 100 to 299, a 160 by 200 block whose horizontal
        // centre is (120 + 280) / 2 = 200.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 90, 200));
        // The face flag sits in the outer loop condition, so with face false no pixel is painted
        // and the whole image keeps the sky colour.
        for (int y = 100; face && y < 300; y++) {
            for (int x = 120; x < 280; x++) bitmap.setPixel(x, y, Color.rgb(220, 170, 140));
        }
        // The file goes to the app's cache directory under the given name, so a later call with
        // the same name overwrites it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the bytes written here are what the upload check later compares
            // with the server's copy.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void storyLinkOpensTheTemplateWhoseFaceCheckedCastIsSubmitted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        CreateTabTest.useThisApplicationForARouter();
        CreateTabTest.login(server, 100);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkRouter.INSTANCE.dispatch(host, "clipfly://storyToVideo?templateId=story-1");
        AiStoryStyleDetailsActivity page = Robolectric.buildActivity(AiStoryStyleDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView title = page.findViewById(R.id.u5);
        // The title is only set once the template query has answered; waiting on it means the page
        // holds template data before generate is clicked.
        waitFor(() -> "Story 1".equals(title.getText().toString()));

        // without a cast, generate opens the face-checked album
        page.findViewById(R.id.Z7).performClick();
        // getNextStartedActivityForResult removes the request from the shadow's queue; the
        // captured request is kept so pick can answer exactly this request.
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(AiAvatarAlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        assertTrue(((AlbumLaunchParams) album.intent.getSerializableExtra("launch_data")).getFaceCheck());

        // a photo without a face is rejected and kept out of the cast
        RecyclerView castList = page.findViewById(R.id.Z4);
        pick(page, album, photo("sky.png", false));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.template_photo_no_face),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        // The cast adapter must still be empty after the rejection toast.
        assertEquals(0, castList.getAdapter().getItemCount());

        // a face joins the cast and the sheet opens; its full story is submitted with the cast and nickname
        File face = photo("face.png", true);
        pick(page, album, face);
        waitFor(() -> castList.getAdapter().getItemCount() == 1);
        View sheet = page.findViewById(R.id.i);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        ((EditText) sheet.findViewById(com.evveza.domain_module.R.id.et_nickname)).setText("Ann");
        // lastClickTime is a static field, hence set(null, ...); zeroing it lets the next click
        // pass the ClickUtils timing check however recently the earlier clicks ran.
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
        sheet.findViewById(com.evveza.domain_module.R.id.view_full_scene).performClick();
        // Submitting finishes the details page, so the started intent is read only after
        // isFinishing turns true.
        waitFor(page::isFinishing);
        Intent waiting = shadowOf(page).getNextStartedActivity();
        assertEquals(AiStoryStyleLoadingActivity.class.getName(), waiting.getComponent().getClassName());
        TaskDetail task = ((AiStoryWaitingPageLaunchParams) waiting.getSerializableExtra("launch_data")).getTaskDetails().get(0);
        JsonObject sent = server.submitParamsOf(task.getTaskId());
        assertEquals("story-1", sent.get("templateId").getAsString());
        assertEquals("Ann", sent.get("nickname").getAsString());
        // imageUrls holds server paths, not local files; the bytes stored there must equal
        // face.png byte for byte, which shows the picked photo itself was uploaded.
        assertArrayEquals(Files.readAllBytes(face.toPath()), server.file(sent.getAsJsonArray("imageUrls").get(0).getAsString()));
    }

    /** The album hands the picked photo back to the page. */
    private static void pick(Activity page, ShadowActivity.IntentForResult album, File photo) {
        // Both path arguments get the same file path; the other fields are left null or zero.
        AlbumLaunchReturnParams picked = new AlbumLaunchReturnParams(photo.getPath(), photo.getPath(), null, null, 0, 0, null);
        // receiveResult matches the result to the request intent, which is why the intent captured
        // from the generate click is passed back in.
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("launch_data", picked));
    }

    @Test
    public void storyLinkForAnUnknownTemplateShowsTheErrorView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        CreateTabTest.useThisApplicationForARouter();
        CreateTabTest.login(server, 100);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the backend knows no such template: it answers an error code without data
        DeepLinkRouter.INSTANCE.dispatch(host, "clipfly://storyToVideo?templateId=no-such-story");
        AiStoryStyleDetailsActivity page = Robolectric.buildActivity(AiStoryStyleDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // once the query is answered the loading view (R3) goes and the error view (V0) shows
        View loading = page.findViewById(R.id.R3);
        // If no answer arrives the loading view stays visible, and waitFor fails before the
        // error-view check is reached.
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.V0).getVisibility());
    }
}
