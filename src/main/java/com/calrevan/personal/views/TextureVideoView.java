/*
 * Plays video on a TextureView through a MediaPlayer, with a small state machine over State.
 * Playback needs three things, in any order: a prepared source, a surface and a play() request.
 * play(), PreparedListener and onSurfaceTextureAvailable each set their own flag and start the
 * player once the other two are true. setDataSource resets the player and starts prepareAsync with
 * size, completion and prepared listeners; VideoSizeListener fits the frame with a transform
 * matrix, and CompletionListener moves the state to END. Destroying the surface releases the
 * player, and the new player created for a later surface needs a new data source.
 */
package com.calrevan.personal.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.MediaController;

import java.io.IOException;

public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener, MediaController.MediaPlayerControl{

    private static final String TAG = TextureVideoView.class.getName();
    private MediaPlayer mediaPlayer;
    private ScaleType scaleType;
    /**
     * Set after a source is accepted and cleared when the surface is destroyed; play() only logs
     * while it is false.
     */
    private boolean dataSourceSet;
    private Surface surface;

	/**
	 * Package-private, like the fields below, so the listener classes in this package can read and
	 * update them directly.
	 */
	State state;
	VideoEndedListener listener ;
	float videoWidth;
	float videoHeight;
	/**
	 * Used by VideoSizeListener to read the screen size.
	 */
	Activity activity;
	/**
	 * The three readiness flags that play(), PreparedListener and onSurfaceTextureAvailable check
	 * against each other.
	 */
	boolean surfaceReady;	
	boolean playRequested;
	boolean prepared;
	/*视频播放状态*/
	public enum State{
		/* 未初始化*/
	    UNINITIALIZED,
	    /* 正在播放*/
	    PLAY,
	    /* 停止*/
	    STOP,
	    /* 暂停*/
	    PAUSE,
	    /* 播放结束*/
	    END }

    /* 视频拉伸方式，默认 CENTER_CROP */
    public enum ScaleType {
        CENTER_CROP, TOP, BOTTOM
    }

    public TextureVideoView(Context context) {
        super(context);
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        activity = (Activity) context;
        init();
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        init();
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        init();
    }

    private void init() {
        resetPlayer();
        setScaleType(ScaleType.CENTER_CROP);
        setSurfaceTextureListener(this);
    }

	/*设置视频拉伸方式*/
    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * Reuses the existing player through reset() or creates one. Clearing prepared and
     * playRequested drops any pending play(), so play() must be called again after a new source is
     * set.
     */
    private void resetPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        prepared = false;
        playRequested = false;
        state = State.UNINITIALIZED;
    }
	/*设置视频播放源*/
    public void setDataSource(String path) {
        // Resetting first returns the player to its idle state, which setDataSource requires; on
        // IOException the error is only logged and prepareMedia is never reached.
        resetPlayer();
        try {
            mediaPlayer.setDataSource(path);
            dataSourceSet = true;
            prepareMedia();
        } catch (IOException e) {
        	logMessage(e.getMessage());
        }
    }
	/*设置视频播放源*/
    public void setDataSource(Context context, Uri uri) {
        resetPlayer();
        try {
            mediaPlayer.setDataSource(context, uri);
            dataSourceSet = true;
            prepareMedia();
        } catch (IOException e) {
        	logMessage(e.getMessage());
        }
    }
	/*设置视频播放源*/
    public void setDataSource(AssetFileDescriptor afd) {
        resetPlayer();
        try {
            // Offset and length select the asset's byte range inside the file descriptor it
            // shares.
            long offset = afd.getStartOffset();
            long length = afd.getLength();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), offset, length);
            dataSourceSet = true;
            prepareMedia();
        } catch (IOException e) {
        	logMessage(e.getMessage());
        }
    }

    private void prepareMedia() {
        try {
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
			mediaPlayer.setOnCompletionListener(new CompletionListener(this));
            // prepareAsync returns at once; PreparedListener later sets prepared and may start
            // playback.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new PreparedListener(this));
        } catch (IllegalArgumentException e) {
        	logMessage(e.getMessage());
        } catch (SecurityException e) {
        	logMessage(e.getMessage());
        } catch (IllegalStateException e) {
        	logMessage(e.toString());
        }
    }
	/*播放*/
	public final void play() {
		try {
			// Once all flags are set, the outcome depends on state: PLAY does nothing, PAUSE
			// resumes in place, END or STOP seek to 0 and start, and UNINITIALIZED starts fresh.
			// playRequested stays true, so a later preparation or surface can complete the
			// request.
			if (!dataSourceSet) {
				logMessage("play() was called but data source was not set.");
			} else {
				playRequested = true;
				if (!prepared) {
					logMessage("play() was called but video is not prepared yet, waiting.");
				} else if (!surfaceReady) {
					logMessage("play() was called but view is not available yet, waiting.");
				} else if (state == State.PLAY) {
					logMessage("play() was called but video is already playing.");
				} else if (state == State.PAUSE) {
					logMessage("play() was called but video is paused, resuming.");
					state = State.PLAY;
					mediaPlayer.start();
				} else if (state == State.END || state == State.STOP) {
					logMessage("play() was called but video already ended, starting over.");
					state = State.PLAY;
					mediaPlayer.seekTo(0);
					mediaPlayer.start();
				} else {
					state = State.PLAY;
					mediaPlayer.start();
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void start() {

	}
	/*暂停*/
	@Override
	public void pause() {
		// From PLAY or UNINITIALIZED the state moves to PAUSE. The player is paused only if it is
		// actually playing, so a pause before any start still sends the next play() down the
		// resume branch.
		if (state == State.PAUSE) {
			logMessage("pause() was called but video already paused.");
		} else if (state == State.STOP) {
			logMessage("pause() was called but video already stopped.");
		} else if (state == State.END) {
			logMessage("pause() was called but video already ended.");
		} else {
			state = State.PAUSE;
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		}
	}
	/*停止播放*/
	public final void stop() {
		try {
			if (state == State.STOP) {
				logMessage("stop() was called but video already stopped.");
			} else if (state == State.END) {
				logMessage("stop() was called but video already ended.");
			} else {
				// If the player is not playing, only the state changes; the rewind happens later,
				// when play() sees STOP and seeks to 0.
				state = State.STOP;
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					mediaPlayer.seekTo(0);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/*释放资源*/
	public final void release() {
		try {
			// Nulling the field makes onSurfaceTextureAvailable create a new player; setLooping,
			// seekTo and getDuration dereference it and need a live player.
			if (mediaPlayer != null) {
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/* 设置是否循环播放*/
	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	@Override
	public void seekTo(int pos) {
		mediaPlayer.seekTo(pos);
	}

	@Override
	public boolean isPlaying() {
		return false;
	}

	@Override
	public int getBufferPercentage() {
		return 0;
	}

	@Override
	public boolean canPause() {
		return false;
	}

	@Override
	public boolean canSeekBackward() {
		return false;
	}

	@Override
	public boolean canSeekForward() {
		return false;
	}

	@Override
	public int getAudioSessionId() {
		return 0;
	}

	@Override
	public int getDuration() {
		return mediaPlayer.getDuration();
	}

	@Override
	public int getCurrentPosition() {
		return 0;
	}

	/*打印日志*/
	static void logMessage(String message) {
		Log.d(TAG, message);}

	/*视频播放结束监听*/
	public interface VideoEndedListener {
		void onVideoEnded(MediaPlayer mp);
	}

	public void setListener(VideoEndedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
		try {
			// The player is null after release() or a destroyed surface; resetPlayer then creates
			// one whose prepared flag is false, so playback waits for a new source.
			if (mediaPlayer == null) {
				resetPlayer();
			}
			surface = new Surface(surfaceTexture);
			mediaPlayer.setSurface(surface);
			surfaceReady = true;
			// Starts playback here when the surface is the last of the three conditions to arrive.
			if (dataSourceSet && playRequested && prepared) {
				logMessage("View is available and play() was called.");
				play();
			}
		}catch (IllegalStateException e){
			logMessage(e.toString());
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		try {
			 // stop and release sit in separate try blocks, so release is still attempted if stop
			 // throws.
			 mediaPlayer.stop() ;
		}catch (Exception e) {
			e.printStackTrace();
		}
		try {
			 mediaPlayer.release() ;
		}catch (Exception e) {
			e.printStackTrace();
		}
		mediaPlayer = null;
		surfaceReady = false;
		dataSourceSet = false;
		state = State.STOP;
		if (surface != null) {
			surface.release();
			surface = null;
		}
		// Returning true tells TextureView it may release the SurfaceTexture itself.
		return true ;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}
}
