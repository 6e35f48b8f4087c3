/*
 * Keeps a private mutable LiveData of prompt history behind a read-only LiveData view. Both are
 * private, and nothing here writes to them or observes them.
 */
package com.caldebex.face.view.history

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.caldebex.common.base.BaseViewModel
import com.caldebex.face.api.entity.PromptHistoryItem

class HistoryViewModel(application: Application): BaseViewModel(application) {
    private val mutableHistories = MutableLiveData<List<PromptHistoryItem>>()
    private val histories: LiveData<List<PromptHistoryItem>> = mutableHistories
}
