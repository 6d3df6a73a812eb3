/*
 * Keeps one MediaPlayer for the app and tracks its lifecycle in playState. play() first discards
 * any current player through release2(), then builds a new one for the URI and prepares it
 * asynchronously. The shared PlayerListener records the prepared, completion and error states and
 * starts playback once preparation finishes. release2() stops and detaches the old player before
 * handing it off for release, so only one player is referenced at a time. After construction only
 * notifyState changes playState.
 */
package com.live.videochat.utility;

import android.media.MediaPlayer;
import android.net.Uri;

import com.live.videochat.App;
import com.live.videochat.support.rx.RxUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class MediaPlayerManager {

	public static volatile MediaPlayerManager instance;

	/**
	 * Double-checked locking; the volatile field makes a fully constructed instance visible to
	 * other threads.
	 */
	public static MediaPlayerManager getInstance() {
		if (instance == null) {
			synchronized (MediaPlayerManager.class) {
				if (instance == null) {
					instance = new MediaPlayerManager();
				}
			}
		}
		return instance;
	}

	private MediaPlayerManager() {
		// One listener object is attached to every player that play() creates.
		listener = new PlayerListener();
	}

	/**
	 * Null when idle, after release2() or after a failed play().
	 */
	MediaPlayer player;
	// 使用 currentUri 记录着当前播放的 音频
	Uri currentUri;
	/**
	 * The last state passed to notifyState; onPrepared reads it to decide whether to start.
	 */
	int playState = MEDIA_MP_NONE;

	/** Player Error */
	private static final int MEDIA_MP_ERROR = 10;
	/** Player is loading media source */
	private static final int MEDIA_MP_LOADING = 1;
	/** Player is loading completed */
	private static final int MEDIA_MP_LOADED = 2;
	/** Player is preparing for play */
	private static final int MEDIA_MP_PREPARING = 3;
	/** Player is prepared to play */
	private static final int MEDIA_MP_PREPARED = 4;
	/** Player is playing */
	private static final int MEDIA_MP_PLAYING = 5;
	/** Player is pausing */
	private static final int MEDIA_MP_PAUSE = 6;
	/** Player finished to play */
	private static final int MEDIA_MP_COMPLETED = 8;
	/** Player is stopped */
	private static final int MEDIA_MP_STOPPED = 7;
	/** Player is released */
	private static final int MEDIA_MP_RELEASED = 9;
	/** None **/
	private static final int MEDIA_MP_NONE = 0;

	private class PlayerListener implements MediaPlayer.OnBufferingUpdateListener,
			MediaPlayer.OnCompletionListener,
			MediaPlayer.OnErrorListener,
			MediaPlayer.OnPreparedListener {

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {

		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			notifyState(mp, currentUri, MEDIA_MP_COMPLETED);
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// Returning true marks the error handled, so MediaPlayer does not also call
			// onCompletion.
			notifyState(mp, currentUri, MEDIA_MP_ERROR);
			return true;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			// notifyState has just set PREPARED, so the check below passes and playback starts at
			// once, moving the state to PLAYING.
			notifyState(mp, currentUri, MEDIA_MP_PREPARED);
			// player is null if release2() ran before this callback arrived.
			if (null != player) {
				if (playState == MEDIA_MP_PREPARED || playState == MEDIA_MP_PAUSE || playState == MEDIA_MP_COMPLETED) {
					player.start();
					notifyState(player, currentUri, MEDIA_MP_PLAYING);
				}
			}
		}
	}

	/**
	 * 
	 * 主要用来统一管理播放器状态
	 * 
	 */
	final void notifyState(MediaPlayer player, Uri uri, int state) {
		playState = state;
		if (listeners != null) {
			for (Object object : listeners) {

			}
		}
	}

	/**
	 * Returns true when setup reached prepareAsync; actual playback begins later in onPrepared.
	 * Calling release2() first keeps a single live player.
	 */
	public final boolean play(Uri uri, boolean loop) {
		release2();
		try {
			player = new MediaPlayer();
			currentUri = uri;
			// States advance LOADING, LOADED, then PREPARING as each setup step succeeds.
			notifyState(player, currentUri, MEDIA_MP_LOADING);
			player.setDataSource(App.getInstance(), uri);
			notifyState(player, currentUri, MEDIA_MP_LOADED);
			player.setLooping(loop);
			player.setOnCompletionListener(listener);
			player.setOnErrorListener(listener);
			player.setOnBufferingUpdateListener(listener);
			player.setOnPreparedListener(listener);
			// Returns immediately; preparation finishes on the listener's onPrepared.
			player.prepareAsync();
			notifyState(player, currentUri, MEDIA_MP_PREPARING);
		} catch (Exception e) {
			// Any setup exception records ERROR, clears both fields and makes play() return false.
			notifyState(player, currentUri, MEDIA_MP_ERROR);
			player = null;
			currentUri = null;
			e.printStackTrace();
		}
		boolean ret =player != null;

		return ret;
	}

	/**
	 * Stops a playing player and detaches all listeners, so late callbacks from it cannot change
	 * the state tracked for the next player.
	 */
	public final void release2() {

		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
				notifyState(player, currentUri, MEDIA_MP_STOPPED);
			}
			player.setOnCompletionListener(null);
			player.setOnErrorListener(null);
			player.setOnBufferingUpdateListener(null);
			player.setOnPreparedListener(null);
			final MediaPlayer tmp = player;
			// The field is cleared before release so no other method reaches a player being
			// released.
			player = null;
			notifyState(tmp, currentUri, MEDIA_MP_RELEASED);
			// release() runs inside an Observable subscribed through RxUtils; the consumer ignores
			// the result.
			RxUtils.subscribe(Observable.just(tmp).map(new Function<MediaPlayer, Boolean>() {
				@Override
				public Boolean apply(MediaPlayer t) throws Exception {
					t.release();
					return true;
				}
			}), new Consumer<Boolean>() {
				@Override
				public void accept(Boolean b) throws Exception {

				}
			});
		}
		// Cleared even when there was no player.
		currentUri = null;
	}

	private List<Object> listeners;
	private PlayerListener listener;

}
