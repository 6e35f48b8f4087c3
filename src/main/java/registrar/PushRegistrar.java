package registrar;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.caldebex.push.gcm.PushRegisterWorker;

/**
 * Registers this device for push with the backend through {@link PushRegisterWorker}. A newer start replaces a pending one, so only the latest token is sent.
 */
public class PushRegistrar {
    private static final String WORK_NAME = "push_register";

    public static void start(Context context) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(PushRegisterWorker.class).build();
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request);
    }
}
