package com.caldebex.common.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.MediaController;

/**
 * Plays one video through a MediaPlayer onto this TextureView's surface. The view can be given a
 * fixed size (setFixedSize), which then wins over the layout's measure specs, and the picture is
 * scaled to cover the view (center crop) from the video size.
 * <p>
 * The player is prepared as soon as a URI is set, even before the surface exists; the surface is
 * attached when it becomes available, so preparing, starting and the listeners do not wait for
 * the first frame to be drawable.
 */
public class FixedTextureVideoView extends TextureView
        implements TextureView.SurfaceTextureListener, MediaController.MediaPlayerControl {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Uri uri;
    private MediaPlayer player;
    private Surface surface;
    private boolean prepared;
    /** Set by start and cleared by pause, so a start before preparing plays once prepared. */
    private boolean playWhenPrepared;
    private int seekWhenPrepared;
    private float volume = 1f;

    private int mVideoWidth;
    private int mVideoHeight;
    private int fixedWidth;
    private int fixedHeight;

    private MediaController mediaController;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnInfoListener onInfoListener;

    public FixedTextureVideoView(Context context) {
        this(context, null);
    }

    public FixedTextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        if (uri == null) {
            return;
        }
        releasePlayer();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(this::onPlayerPrepared);
        mp.setOnVideoSizeChangedListener((p, width, height) -> setVideoSize(width, height));
        mp.setOnCompletionListener(p -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(p);
            }
        });
        mp.setOnInfoListener((p, what, extra) -> onInfoListener != null && onInfoListener.onInfo(p, what, extra));
        mp.setOnErrorListener(this::onPlayerError);
        try {
            mp.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build());
            mp.setDataSource(getContext(), uri);
            if (surface != null) {
                mp.setSurface(surface);
            }
            mp.prepareAsync();
        } catch (Exception e) {
            // Reported from the main looper, like a player error, so listeners set right after
            // setVideoURI still receive it.
            mainHandler.post(() -> {
                if (player == mp) {
                    onPlayerError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            });
        }
    }

    private void onPlayerPrepared(MediaPlayer mp) {
        prepared = true;
        if (mediaController != null) {
            mediaController.setEnabled(true);
        }
        mp.setVolume(volume, volume);
        if (mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
            setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
        }
        if (seekWhenPrepared > 0) {
            mp.seekTo(seekWhenPrepared);
            seekWhenPrepared = 0;
        }
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(mp);
        }
        if (playWhenPrepared && player == mp && !mp.isPlaying()) {
            mp.start();
        }
    }

    /** An unhandled error only stops playback; the player is kept until release. */
    private boolean onPlayerError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        playWhenPrepared = false;
        if (onErrorListener != null) {
            onErrorListener.onError(mp, what, extra);
        }
        return true;
    }

    private void releasePlayer() {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        prepared = false;
    }

    /** Releases the player; the URI is kept, so resume opens it again. */
    public void release() {
        playWhenPrepared = false;
        releasePlayer();
    }

    public void stopPlayback() {
        if (player != null && prepared) {
            player.stop();
        }
        release();
    }

    public void resume() {
        playWhenPrepared = true;
        if (player == null) {
            openVideo();
        } else if (prepared && !player.isPlaying()) {
            player.start();
        }
    }

    @Override
    public void start() {
        playWhenPrepared = true;
        if (player != null && prepared) {
            player.start();
        }
    }

    @Override
    public void pause() {
        playWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public int getDuration() {
        return player != null && prepared ? player.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        if (player != null && prepared) {
            player.seekTo(pos);
        } else {
            seekWhenPrepared = pos;
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return player != null ? 100 : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return player != null ? player.getAudioSessionId() : 0;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null && prepared) {
            player.setVolume(volume, volume);
        }
    }

    public void setMediaController(MediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(getParent() instanceof View ? (View) getParent() : this);
            controller.setEnabled(prepared);
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    /** Fixes the view's measured size; 0 or less on either side gives measuring back to layout. */
    public void setFixedSize(int width, int height) {
        fixedWidth = width;
        fixedHeight = height;
        requestLayout();
        updateTransform();
    }

    /** Sets the size of the picture, from which the cover scaling is computed. */
    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        updateTransform();
    }

    public int getmVideoWidth() {
        return mVideoWidth;
    }

    public int getmVideoHeight() {
        return mVideoHeight;
    }

    /** Clips the view to rounded corners of this radius in pixels. */
    public void setRoundCorner(float radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(radius > 0);
        invalidateOutline();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedWidth > 0 && fixedHeight > 0) {
            setMeasuredDimension(fixedWidth, fixedHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateTransform();
    }

    /**
     * TextureView stretches the picture to the view; this matrix undoes the stretch and scales
     * the picture to cover the view, centred. Example: video 720x1280 in a 1080x1080 view covers
     * at 1.5x, so the picture is 1080x1920 and its top and bottom 420 px are cut.
     */
    private void updateTransform() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (viewWidth == 0 || viewHeight == 0 || mVideoWidth <= 0 || mVideoHeight <= 0) {
            return;
        }
        float scale = Math.max(viewWidth / (float) mVideoWidth, viewHeight / (float) mVideoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(mVideoWidth * scale / viewWidth, mVideoHeight * scale / viewHeight,
                viewWidth / 2f, viewHeight / 2f);
        setTransform(matrix);
        invalidate();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (player != null) {
            player.setSurface(surface);
        } else if (playWhenPrepared) {
            openVideo();
        }
        updateTransform();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        updateTransform();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (player != null) {
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
