package gl;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

/** An EGL surface of a {@link GlContext}: made current to draw into, swapped to show. */
public abstract class GlSurface {
    protected final GlContext glContext;
    protected EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    protected GlSurface(GlContext glContext) {
        this.glContext = glContext;
    }

    public void makeCurrent() {
        if (!EGL14.eglMakeCurrent(glContext.getEglDisplay(), eglSurface, eglSurface, glContext.getEglContext())) {
            throw new IllegalStateException("eglMakeCurrent failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }

    /** Posts the drawn frame; false when the surface is gone. */
    public boolean swapBuffers() {
        return EGL14.eglSwapBuffers(glContext.getEglDisplay(), eglSurface);
    }

    public void release() {
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(glContext.getEglDisplay(), eglSurface);
            eglSurface = EGL14.EGL_NO_SURFACE;
        }
    }
}
