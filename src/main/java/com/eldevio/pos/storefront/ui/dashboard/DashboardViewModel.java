/*
 * Holds a fixed greeting string in LiveData, set once in its constructor; DashboardFragment
 * observes it with an empty handler.
 */
package com.eldevio.pos.storefront.ui.dashboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DashboardViewModel extends ViewModel {

    private MutableLiveData<String> message;

    public DashboardViewModel() {
        message = new MutableLiveData<>();
        message.setValue("This is dashboard fragment");
    }

    public LiveData<String> getMessage() {
        return message;
    }
}
