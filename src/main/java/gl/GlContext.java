/*
 * Sets up EGL for rendering: opens the default display, picks one RGBA8888 ES2 config, and creates
 * a context on it, optionally sharing with another. GlSurface subclasses build their surfaces from
 * getEglDisplay, getEglConfig and getEglContext. Any failed step throws IllegalStateException from
 * the constructor. release ends the whole setup and must come after the surfaces are released.
 */
package gl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

/**
 * An EGL display and an OpenGL ES 2.0 context on it, with the RGBA8888 config that window
 * surfaces made for this context use.
 */
public class GlContext {
    /**
     * Attribute of Android's recordable-config extension; set to 1 below to ask for a config that
     * is also recordable.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLConfig eglConfig;

    public GlContext() {
        this(EGL14.EGL_NO_CONTEXT);
    }

    /** Creates a context that shares textures with {@code sharedContext} (or with none). */
    public GlContext(EGLContext sharedContext) {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
            throw new IllegalStateException("no EGL display");
        }
        // eglInitialize writes the major version into index 0 and the minor into index 1.
        int[] version = new int[2];
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            // Reset so that release does not terminate a display that never initialized.
            eglDisplay = EGL14.EGL_NO_DISPLAY;
            throw new IllegalStateException("eglInitialize failed");
        }
        int[] attribs = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };
        // Asks for at most one config, the best match for the attributes.
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // A successful call can still match nothing; count[0] == 0 means no config fits.
        if (!EGL14.eglChooseConfig(eglDisplay, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw new IllegalStateException("no RGBA8888 ES2 EGL config");
        }
        eglConfig = configs[0];
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig,
                sharedContext == null ? EGL14.EGL_NO_CONTEXT : sharedContext, contextAttribs, 0);
        if (eglContext == null || eglContext == EGL14.EGL_NO_CONTEXT) {
            throw new IllegalStateException("eglCreateContext failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }

    public EGLDisplay getEglDisplay() {
        return eglDisplay;
    }

    public EGLContext getEglContext() {
        return eglContext;
    }

    public EGLConfig getEglConfig() {
        return eglConfig;
    }

    /** Destroys the context and lets go of the display; surfaces made on it must be released first. */
    public void release() {
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            // Unbinds the context from this thread before it is destroyed.
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroyContext(eglDisplay, eglContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(eglDisplay);
        }
        // Because the fields are reset, a second release finds EGL_NO_DISPLAY and does nothing.
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglConfig = null;
    }
}
