package com.caldebex.face.view.text2image;

import static com.caldebex.face.home.CreateTabTest.login;
import static com.caldebex.face.home.CreateTabTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.caldebex.biz_face_api.entity.TaskDetail;
import com.caldebex.common.Resource;
import com.caldebex.common.base.BaseMVVMActivity;
import com.caldebex.face.R;
import com.caldebex.face.api.entity.Text2VideoGeneratorReq;
import com.caldebex.face.home.CreateTabTest;
import com.caldebex.face.utils.AiTaskLooperHelper;
import com.caldebex.face.utils.AiTaskUtils;
import com.caldebex.face.view.generator.video.text2image.Text2ImageUseCase;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.backend.BackendServer;

/** J16 the text-to-image result screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Text2ImageResultTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void stopLooping() {
        AiTaskLooperHelper.INSTANCE.stopLooping();
    }

    /** Submits a text-to-image task, opens its result screen as the app does and waits until the task is done. */
    private Text2ImageResultActivity openFinishedResult() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        CreateTabTest.useThisApplicationForARouter();
        login(server, 100);
        MutableLiveData<Resource<List<TaskDetail>>> submitted = new MutableLiveData<>();
        Text2VideoGeneratorReq req = new Text2VideoGeneratorReq("a red fox in snow", null, "1:1", "512", null, 1, null, null, null, null, null, false, null);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> new Text2ImageUseCase().submitGen(req, submitted, cont));
        waitFor(() -> submitted.getValue() != null);

        // the app opens the result screen with the tasks and polls them (the app's poll timer runs
        // from its start; here it starts once the screen listens, or a first poll could finish the task unseen)
        AiTaskLooperHelper.INSTANCE.stopLooping();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AiTaskUtils.INSTANCE.dispatchTaskEvent(host, "text2image", submitted.getValue(), null, true, true);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Text2ImageResultActivity.class.getName(), intent.getComponent().getClassName());
        Text2ImageResultActivity activity = Robolectric.buildActivity(Text2ImageResultActivity.class, intent).setup().get();
        AiTaskLooperHelper.INSTANCE.startLooping();
        waitFor(() -> shownTask(activity).isSuccess());
        return activity;
    }

    private static TaskDetail shownTask(Text2ImageResultActivity activity) {
        RecyclerView list = activity.findViewById(R.id.A4);
        return (TaskDetail) ((Text2ImageResultAdapter) list.getAdapter()).getData().get(0);
    }

    @Test
    public void j16_resultScreenShowsTheImagesOnceTheTaskIsDone() throws Exception {
        Text2ImageResultActivity activity = openFinishedResult();
        RecyclerView list = activity.findViewById(R.id.A4);
        TaskDetail task = shownTask(activity);
        waitFor(() -> list.getChildCount() > 0 && task.getPreViewUrl().equals(list.getChildAt(0).findViewById(R.id.o2).getTag()));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.o2).getVisibility());
        // the item's preview button opens the image full screen
        list.getChildAt(0).findViewById(R.id.N2).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void j16_downloadSavesTheShownImageReportReachesTheServerAndLikeOpensFeedback() throws Exception {
        Text2ImageResultActivity activity = openFinishedResult();
        TaskDetail task = shownTask(activity);
        Field field = BaseMVVMActivity.class.getDeclaredField("viewModel");
        field.setAccessible(true);
        Text2ImageResultViewModel model = (Text2ImageResultViewModel) field.get(activity);

        // download: the shown image's bytes are written to the device's pictures
        activity.findViewById(R.id.X7).performClick();
        waitFor(() -> model.getCoverPaths().getValue() != null);
        byte[] saved = Files.readAllBytes(new File(model.getCoverPaths().getValue().get(0)).toPath());
        assertArrayEquals(server.file(task.getCoverPath()), saved);
        // and the user is told (ToastUtils shows its text in its own toast view)
        waitFor(() -> ShadowToast.getLatestToast() != null && activity.getString(R.string.download_success).equals(
                ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString()));

        // report: a reason is picked and the server marks the task reported
        activity.findViewById(R.id.E2).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // the app waits a second before it sends the report
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> server.reportOf(task.getTaskId()) == 1);

        // like: the server answers and the feedback page opens
        activity.findViewById(R.id.Z1).performClick();
        android.app.Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> {
            android.content.Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith("FeedBackActivity");
        });
    }

    @Test
    public void styleChosenOnTheScreenGoesWithTheVideoItMakes() throws Exception {
        Text2ImageResultActivity activity = openFinishedResult();
        com.caldebex.face.widget.TemplateListView styles = activity.findViewById(R.id.Y4);
        // the inputs wait for the screen's first loading work to end: the images are saved
        activity.findViewById(R.id.X7).performClick();
        waitFor(() -> styles.isEnabled() && styles.getVisibility() == View.VISIBLE && styles.getStyleId() != null && styles.getChildCount() > 1);
        String chosen = styles.getTemplatesAdapter().getStyles().get(1).getId();
        assertNotEquals(chosen, styles.getStyleId());
        // the user taps the second style, then makes a video of the shown image
        styles.getChildAt(1).performClick();
        assertEquals(chosen, styles.getStyleId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.i8).performClick();
        Field field = BaseMVVMActivity.class.getDeclaredField("viewModel");
        field.setAccessible(true);
        Text2ImageResultViewModel model = (Text2ImageResultViewModel) field.get(activity);
        waitFor(() -> model.getImageTasksLive().getValue() != null);
        String taskId = model.getImageTasksLive().getValue().getData().get(0).getTaskId();
        assertEquals(chosen, server.submitParamsOf(taskId).get("styleId").getAsString());
    }

    @Test
    public void modelPickedInTheModelListIsTakenByTheScreen() throws Exception {
        Text2ImageResultActivity activity = openFinishedResult();
        com.caldebex.face.widget.GeneratorModelParamsLayout modelRow = activity.findViewById(R.id.b4);
        // the model row shows its loading until the screen's first loading work ends: the images are saved
        activity.findViewById(R.id.X7).performClick();
        waitFor(() -> modelRow.getLoadingLottie().getVisibility() != View.VISIBLE);
        // past the app's double-tap guard, the model row opens the model list
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        modelRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.caldebex.face.dialog.generator.params.GeneratorModelDialog dialog = (com.caldebex.face.dialog.generator.params.GeneratorModelDialog)
                activity.getSupportFragmentManager().findFragmentByTag("ModelListTag");
        // the list holds the one model of the tool, already marked as chosen (a tap on it does nothing): it is handed to the listener as a tap would
        com.caldebex.face.api.entity.AigcModel model = ((com.caldebex.face.api.entity.CreditsCostConfigV2)
                dialog.requireArguments().getSerializable("EXTRA_MODEL_CONFIG")).getModelList().get(0);
        dialog.getListener().onModelSelected(model);
        shadowOf(Looper.getMainLooper()).idle();
        Field field = BaseMVVMActivity.class.getDeclaredField("viewModel");
        field.setAccessible(true);
        Text2ImageResultViewModel viewModel = (Text2ImageResultViewModel) field.get(activity);
        assertEquals(model.getId(), viewModel.getSelectedOptionsLive().getValue().getModel().getId());
        assertEquals(model.getTitle(), ((android.widget.TextView) modelRow.findViewById(R.id.w6)).getText().toString());
    }
}
