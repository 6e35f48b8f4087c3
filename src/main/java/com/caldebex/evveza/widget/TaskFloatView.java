package com.caldebex.evveza.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evveza.domain_module.R;

/**
 * The floating progress of the AI tasks: a bar with the progress, the finished and total counts,
 * and a close button. While a task is generating the content pulses; pause stops it.
 */
public class TaskFloatView extends FrameLayout {

    /** Status of a task that is still generating; others (done, failed) stop the pulse. */
    public static final int STATUS_GENERATING = 0;

    private final ProgressBar progressBar;
    private final TextView countView;
    private final ObjectAnimator pulse;
    private int status = STATUS_GENERATING;

    public TaskFloatView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_task_float, this, true);
        progressBar = findViewById(R.id.floatProgress);
        countView = findViewById(R.id.floatCount);
        pulse = ObjectAnimator.ofFloat(findViewById(R.id.floatContent), "alpha", 1f, 0.5f);
        pulse.setDuration(800);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
    }

    public boolean isRunning() {
        return pulse.isRunning();
    }

    public void resume() {
        if (status == STATUS_GENERATING && !pulse.isRunning()) {
            pulse.start();
        }
    }

    public void pause() {
        pulse.cancel();
    }

    /** Shows the current state again: pulsing while generating. */
    public void refresh() {
        if (status == STATUS_GENERATING) {
            resume();
        } else {
            pause();
        }
    }

    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void updateStatus(int status) {
        this.status = status;
        refresh();
    }

    /** @param finished tasks done so far, @param total tasks started */
    public void updateCounts(int finished, int total) {
        countView.setText(finished + "/" + total);
    }
}
