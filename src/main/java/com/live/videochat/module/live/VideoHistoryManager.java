/*
 * Eagerly created singleton that writes video history rows through the DAO session and tells
 * listeners after each write. saveHistory does insertOrReplace inside an Observable and passes the
 * saved row to every listener, while getHistoryList reads all rows synchronously.
 */
package com.live.videochat.module.live;

import co.weldania.core.dao.DaoCore;
import co.weldania.core.dao.VideoHistoryInfo;

import com.live.videochat.support.rx.ErrorConsumer;
import com.live.videochat.support.rx.RxUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class VideoHistoryManager {
	private static final VideoHistoryManager INSTANCE = new VideoHistoryManager();

	public List<VideoHistoryListener> listeners = new ArrayList<>();

	public static VideoHistoryManager getInstance() {
		return INSTANCE;
	}

	/**
	 * A null row is ignored. insertOrReplace overwrites a row with the same key. If the write
	 * fails, the error goes to ErrorConsumer and no listener is called.
	 */
	public final void saveHistory(final VideoHistoryInfo historyInfo) {
		if (historyInfo != null) {
			RxUtils.subscribe(Observable.fromCallable(new Callable<VideoHistoryInfo>() {
				@Override
				public VideoHistoryInfo call() {
					DaoCore.daoSession.getVideoHistoryInfoDao().insertOrReplace(historyInfo);
					return historyInfo;
				}}),
					new Consumer<VideoHistoryInfo>() {
						@Override
						public void accept(VideoHistoryInfo videoHistoryInfo) throws Exception {
							if (listeners != null && listeners.size() > 0) {
								for (VideoHistoryListener listener : listeners) {
									listener.onSaved(videoHistoryInfo);
								}
							}
						}
					},
					new ErrorConsumer());
		}
	}

	public static List<VideoHistoryInfo> getHistoryList() {
		return DaoCore.daoSession.getVideoHistoryInfoDao().loadAll();
	}

	private VideoHistoryManager() {
	}

	public interface VideoHistoryListener {
		void onSaved(VideoHistoryInfo videoHistoryInfo);
	}
}
