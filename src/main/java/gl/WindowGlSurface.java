/*
 * Wraps a SurfaceTexture in an EGL window surface of the given context. It uses the context's
 * config, so frames drawn while it is current appear in that view.
 */
package gl;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;

/** A {@link GlSurface} that draws into a window, here a TextureView's SurfaceTexture. */
public class WindowGlSurface extends GlSurface {

    public WindowGlSurface(GlContext glContext, SurfaceTexture surfaceTexture) {
        super(glContext);
        // The texture exists only once the view's surface is available, so callers wait for that
        // before building this.
        if (surfaceTexture == null) {
            throw new IllegalArgumentException("the view has no SurfaceTexture yet");
        }
        // No extra attributes, so the surface takes EGL's defaults.
        int[] attribs = {EGL14.EGL_NONE};
        eglSurface = EGL14.eglCreateWindowSurface(glContext.getEglDisplay(), glContext.getEglConfig(),
                surfaceTexture, attribs, 0);
        if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) {
            throw new IllegalStateException("eglCreateWindowSurface failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }
}
