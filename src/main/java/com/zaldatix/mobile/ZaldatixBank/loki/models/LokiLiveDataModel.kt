/*
 * Keeps one LokiDataModel in LiveData; postValue sets it later on the main thread, so the value
 * can briefly read null after construction.
 */
package com.zaldatix.mobile.ZaldatixBank.loki.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LokiLiveDataModel : ViewModel() {
    val liveData: MutableLiveData<LokiDataModel> = MutableLiveData<LokiDataModel>()

    init {
        liveData.postValue(LokiDataModel())
    }
}
