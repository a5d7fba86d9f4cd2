/*
 * Holds two flags that start false and can only be switched to true, exposed to observers as
 * read-only LiveData. There is no way to reset them, so once a flag is set it stays true for the
 * life of the view model.
 */
package com.eldevio.pos.salescounter.sales.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.eldevio.pos.common.viewmodel.BaseViewModel

class SharedDataViewModel: BaseViewModel() {
    private val _firstFlag = MutableLiveData<Boolean>(false)
    val firstFlag: LiveData<Boolean> = _firstFlag

    private val _secondFlag = MutableLiveData<Boolean>(false)
    val secondFlag: LiveData<Boolean> = _secondFlag

    fun setSecondFlagTrue() {
        // postValue can be called from any thread; observers get the value later on the main
        // thread, and repeated posts before delivery merge into one.
        _secondFlag.postValue(true)
    }

    fun setFirstFlagTrue() {
        _firstFlag.postValue(true)
    }

}
