/*
 * Maps a media URL to its duration in milliseconds by preparing a throwaway MediaPlayer, for use
 * as an RxJava map function; any failure yields 0.
 */
package com.live.videochat.utility;

import android.media.MediaPlayer;
import android.net.Uri;

import com.live.videochat.App;

import io.reactivex.functions.Function;

final class DurationLoader implements Function<String, Long> {
	@Override
	public Long apply(String url) throws Exception {
		return loadDuration(url);
	}

	private static Long loadDuration(String url)  {
		Long duration = 0l;
		MediaPlayer mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(App.getInstance(), Uri.parse(url));
			// prepare() blocks until the source is read, so this should run off the main thread.
			mediaPlayer.prepare();
			duration = Long.valueOf(mediaPlayer.getDuration());
			mediaPlayer.reset();
		} catch (Exception e) {
			duration = 0l;
		} finally {
			// Runs on success and on failure.
			mediaPlayer.release();
		}
		return duration;
	}
}
