/*
 * Keeps a fixed text in LiveData for the notifications screen to show.
 */
package com.eldevio.pos.storefront.ui.notifications;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the text that NotificationsFragment shows.
 */
public class NotificationsViewModel extends ViewModel {

    private final MutableLiveData<String> text;

    public NotificationsViewModel() {
        text = new MutableLiveData<>();
        // The text is set in the constructor, so an observer added later receives it at once.
        text.setValue("This is notifications fragment");
    }

    public LiveData<String> getText() {
        return text;
    }
}
