/*
 * Bridges app-wide LiveData into this ViewModel. From init it observes, with observeForever, both
 * the user service's create count and CreateCountHelper's credit activity, and re-posts each value
 * into private LiveData. The score is exposed through getScoreLiveData. The observers hold a
 * reference to this ViewModel, so onCleared must remove both, or the long-lived sources keep it
 * alive and keep posting into it.
 */
package com.caldebex.user.mine

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.common.base.BaseViewModel
import com.caldebex.user.mine.api.CreateCountHelper
import com.caldebex.user_api.entity.ActivityEntity
import state.AppStateHolder

class MineViewModel(application: Application) : BaseViewModel(application) {

    private val _tasks = MutableLiveData<List<TaskDetail>>()
    private val tasks: LiveData<List<TaskDetail>> = _tasks

    private val _loading = MutableLiveData<Boolean>()
    private val loading: LiveData<Boolean> = _loading

    private val _completed = MutableLiveData<Boolean>()
    private val completed: LiveData<Boolean> = _completed

    private val _score = MutableLiveData<Long>()
    private val score: LiveData<Long> = _score

    private val scoreObserver: Observer<Long>

    private val _activity = MutableLiveData<ActivityEntity>()
    private val activity: LiveData<ActivityEntity> = _activity
    private val activityObserver: Observer<ActivityEntity>

    private fun postScore(score: Long) {
        // postValue hands the value to the main thread; several posts made before it runs collapse
        // to the latest one.
        _score.postValue(score)
    }

    private fun postActivity(activity: ActivityEntity?) {
        _activity.postValue(activity)
    }

    var filterTag: String = "notFilm"
        private set
    var mode: Int = 1

    init {
        scoreObserver = Observer { score ->
            postScore(score)
        }
        activityObserver = Observer { activity ->
            postActivity(activity)
        }
        // observeForever is used because a ViewModel has no LifecycleOwner; the observer fires at
        // once if the source already holds a value.
        AppStateHolder.getInstance().userService.getCreateCountLiveData().observeForever(scoreObserver)
        CreateCountHelper.activityLiveData.observeForever(activityObserver)
    }

    fun getScoreLiveData(): LiveData<Long> {
        return score
    }

    override fun onCleared() {
        super.onCleared()
        AppStateHolder.getInstance().userService.getCreateCountLiveData().removeObserver(scoreObserver)
        CreateCountHelper.activityLiveData.removeObserver(activityObserver)
    }

    companion object
}
