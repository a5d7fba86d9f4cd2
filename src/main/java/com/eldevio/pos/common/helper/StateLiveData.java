/*
 * LiveData of StateData with one helper per status. Each helper builds a fresh StateData and posts
 * it, so it may be called off the main thread, and observers receive the value on the main thread.
 */
package com.eldevio.pos.common.helper;

import androidx.lifecycle.MutableLiveData;

public class StateLiveData<T> extends MutableLiveData<StateData<T>> {

    public void postComplete() {
        // postValue keeps only the latest pending value. If postLoading and then postSuccess run
        // before the main thread handles them, observers may see only the success.
        this.postValue(new StateData<T>().complete());
    }

    public void postError(Throwable error, String message) {
        this.postValue(new StateData<T>().error(error, message));
    }

    public void postLoading(String message) {
        this.postValue(new StateData<T>().loading(message));
    }

    public void postMessage(String message) {
        this.postValue(new StateData<T>().message(message));
    }

    public void postSuccess(T data) {
        this.postValue(new StateData<T>().success(data));
    }

}
