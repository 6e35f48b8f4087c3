// Stand-in for androidx.camera.view.PreviewView of CameraX camera-view (no camera runs on the JVM; notes/libs.md: a FrameLayout is enough): the view the face camera screen lays out.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The camera preview area: a plain frame that the camera's frames would be drawn into. */
public class PreviewView extends FrameLayout {
    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
