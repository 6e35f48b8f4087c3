/*
 * Wraps a TextureView as a render target that owns a window GL surface, one framebuffer and two
 * RGBA textures sized to the view. init needs the view's SurfaceTexture, wraps it, makes it
 * current, then creates the GL objects. swapTextures only exchanges the two indices, so the
 * texture last returned as output is returned as input afterwards without any GL copy. release
 * deletes the GL objects, then releases the surface.
 */
package com.brirolio.imageeditor;

import android.content.Context;
import android.opengl.GLES20;
import android.util.AttributeSet;
import android.view.TextureView;

import render.RenderTarget;

import gl.GlContext;
import gl.GlSurface;
import gl.WindowGlSurface;

/**
 * Render target backed by a TextureView, using one framebuffer and two
 * textures that swap roles between input and output.
 */
public class IEPreviewView extends TextureView implements RenderTarget {

    /**
     * Holds a single framebuffer name, which stays zero until init generates it.
     */
    private int[] framebuffers = new int[1];
    private int[] textures = new int[2];
    /**
     * The two indices always name different slots of textures, starting at 0 for input and 1 for
     * output.
     */
    private int inputIndex = 0;
    private int outputIndex = 1;

    private WindowGlSurface renderer;

    public IEPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IEPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(GlContext glContext) {
        renderer = new WindowGlSurface(glContext, getSurfaceTexture());

        // The surface must be current before any GL objects are generated, since generation
        // applies to the current context.
        makeCurrent();
        createFramebuffers();
        createTextures();
    }

    @Override
    public void release() {
        deleteFramebuffers();
        // The texture names are deleted before the surface is released.
        GLES20.glDeleteTextures(textures.length, textures, 0);

        WindowGlSurface renderer = this.renderer;
        if (renderer != null) {
            renderer.release();
        }
    }

    @Override
    public int getSurfaceWidth() {
        return getWidth();
    }

    @Override
    public int getSurfaceHeight() {
        return getHeight();
    }

    @Override
    public void swapBuffers() {
        GlSurface renderer = this.renderer;
        if (renderer != null) {
            renderer.swapBuffers();
        }
    }

    @Override
    public void makeCurrent() {
        GlSurface renderer = this.renderer;
        if (renderer != null) {
            renderer.makeCurrent();
        }
    }

    @Override
    public void bindFramebuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
    }

    @Override
    public void unbindFramebuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    public void swapTextures() {
        int tmp = inputIndex;
        inputIndex = outputIndex;
        outputIndex = tmp;
    }

    @Override
    public void attachTexture(int textureId) {
        // Attaches level 0 of the given texture to color attachment 0 of whatever framebuffer is
        // currently bound, so bindFramebuffer should come first.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureId, 0);
    }

    @Override
    public int getInputTextureId() {
        return textures[inputIndex];
    }

    @Override
    public int getOutputTextureId() {
        return textures[outputIndex];
    }

    private void createFramebuffers() {
        GLES20.glGenFramebuffers(framebuffers.length, framebuffers, 0);
    }

    private void deleteFramebuffers() {
        GLES20.glDeleteFramebuffers(framebuffers.length, framebuffers, 0);
    }

    private void createTextures() {
        GLES20.glGenTextures(textures.length, textures, 0);

        for (int textureId : textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            // Storage is sized from the view's width and height at init time and passed null, so
            // the contents start undefined, and nothing shown here resizes it later.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
                    getWidth(), getHeight(),
                    0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

            // set the texture's minification and magnification filters
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20
                    .GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20
                    .GL_LINEAR);

            // set the texture's horizontal and vertical wrapping modes
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20
                    .GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20
                    .GL_CLAMP_TO_EDGE);

            // Unbinding keeps later texture calls from changing the last texture in the loop.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }
}
