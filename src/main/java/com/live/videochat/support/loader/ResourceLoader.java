package com.live.videochat.support.loader;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

/**
 * Base of the material loaders: a subclass loads in loadMaterial and hands each outcome to
 * deliver, which publishes it to the observers of getMaterialData.
 */
public abstract class ResourceLoader<T> {
    private static final MutableLiveData<LoadResult> materialData = new MutableLiveData<>();

    public static LiveData<LoadResult> getMaterialData() {
        return materialData;
    }

    public static void onLoadFailed() {
        Log.w("ResourceLoader", "material load failed");
    }

    public abstract void loadMaterial(int id);

    /**
     * Publishes the outcome of load id; posted, so it may be called from any thread. Every load
     * shares the one LiveData, so the latest outcome is what observers see.
     */
    protected void deliver(LoadResult<T> result, int id) {
        materialData.postValue(result);
    }
}
