package app.ad.inner;

import android.view.View;
import android.widget.TextView;

import com.tp.adx.sdk.InnerMediaVideoMgr;

/**
 * Countdown text update task.
 */
public class CountdownTextTask implements Runnable {
    
    public final long mills;
    
    public final InnerMediaVideoMgr.a holder;
    
    /**
     * Compared against 5000 in run, so it is read in milliseconds.
     */
    public final long position;

    /**
     * Instantiates a new countdown text task.
     *
     * @param videoProgressHolder the video progress holder
     * @param timeRemaining the time remaining
     * @param currentPosition the current position
     */
    public CountdownTextTask(InnerMediaVideoMgr.a videoProgressHolder, long timeRemaining,
                             long currentPosition) {
        this.mills = timeRemaining;
        this.holder = videoProgressHolder;
        this.position = currentPosition;
    }

    @Override
    public void run() {
        // Both views are read from the enclosing manager on every run and may be null, so each is
        // checked.
        TextView countdownText = holder.this$0.y;
        if (countdownText != null) {
            // The value is printed as-is with an "s" suffix, e.g. 7 shows "7s".
            countdownText.setText(String.valueOf(mills) + "s");
        }
        View skipView = holder.this$0.z;
        if (skipView != null) {
            // Skip view appears only after five seconds
            if (skipView.getVisibility() == View.GONE && position > 5000) {
                holder.this$0.z.setVisibility(View.VISIBLE);
            }
        }
    }
}
