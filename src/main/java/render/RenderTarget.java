package render;

import gl.GlContext;

/**
 * Where a chain of GL passes draws: a surface with one framebuffer and a pair of textures that
 * swap roles, so each pass reads the previous pass's output.
 */
public interface RenderTarget {

    /** Creates the surface, framebuffer and textures on the given context. */
    void init(GlContext glContext);

    /** Frees what {@link #init} created. */
    void release();

    int getSurfaceWidth();

    int getSurfaceHeight();

    /** Shows what was drawn to the surface. */
    void swapBuffers();

    /** Makes this target's surface current on the calling thread. */
    void makeCurrent();

    void bindFramebuffer();

    void unbindFramebuffer();

    /** The texture just written becomes the input of the next pass. */
    void swapTextures();

    /** Attaches a texture as color output of the bound framebuffer. */
    void attachTexture(int textureId);

    int getInputTextureId();

    int getOutputTextureId();
}
