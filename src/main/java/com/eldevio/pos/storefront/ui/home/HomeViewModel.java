/*
 * Holds a LiveData text whose value is set to a fixed greeting when the ViewModel is built.
 */
package com.eldevio.pos.storefront.ui.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {

    private MutableLiveData<String> text;

    public HomeViewModel() {
        text = new MutableLiveData<>();
        text.setValue("This is home fragment");
    }

}
