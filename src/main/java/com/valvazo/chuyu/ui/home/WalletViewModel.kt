/*
 * Loads every part of the wallet page through ApiClient and publishes each answer to its own
 * LiveData, which the page observes. Each request goes through callback(), which forwards only
 * answers whose status is true. Actions such as sign() and receiveReward() reload the parts they
 * change once the server accepts them.
 */
package com.valvazo.chuyu.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.events.ToastUtils
import app.prefs.ApiClient
import app.prefs.UserPrefs
import com.valvazo.chuyu.ShuaApplication
import com.valvazo.chuyu.bean.BaseData
import com.valvazo.chuyu.bean.GoldBean
import com.valvazo.chuyu.bean.Me
import com.valvazo.chuyu.bean.SignBean
import com.valvazo.chuyu.bean.SignData
import com.valvazo.chuyu.bean.TaskBean
import com.valvazo.chuyu.bean.WalletUserSignBean
import lib.net.callback.DataCallback

/** The wallet page's data, loaded from the server. A refused request shows the server's message. */
class WalletViewModel : ViewModel() {
    val topTaskList = MutableLiveData<MutableList<SignData>>()
    val taskList = MutableLiveData<MutableList<SignData>>()
    val goldBean = MutableLiveData<GoldBean>()
    val signResult = MutableLiveData<BaseData<WalletUserSignBean>>()
    val taskInfo = MutableLiveData<TaskBean>()
    val signBean = MutableLiveData<SignBean>()
    val userInfo = MutableLiveData<Me>()

    /**
     * Looked up on every call rather than held, so requests go to whatever instance ApiClient
     * returns at that moment.
     */
    private val api get() = ApiClient.getInstance()

    /** The head and both task lists. */
    fun refreshData() {
        // These are three independent requests; their answers may arrive in any order, and each
        // one updates only its own LiveData.
        api.getTaskInfo(callback<BaseData<TaskBean>> { taskInfo.value = it.data })
        api.getTopTasks(callback<BaseData<MutableList<SignData>>> { topTaskList.value = it.data })
        api.getTasks(callback<BaseData<MutableList<SignData>>> { taskList.value = it.data })
    }

    fun loadSignData() {
        api.getSignInfo(callback<BaseData<SignBean>> { signBean.value = it.data })
    }

    fun loadUserData() {
        // Skipped when logged out, so userInfo keeps its last value; Me is itself a BaseData, so
        // the whole response is posted.
        if (UserPrefs.getInstance().isLoggedIn) api.getUserInfo(callback<Me> { userInfo.value = it })
    }

    /** Signs today; the new sign section follows the result. */
    fun sign() {
        api.sign(callback<BaseData<WalletUserSignBean>> {
            // Marks today as signed before publishing, so observers of signResult already see the
            // flag set.
            UserPrefs.getInstance().setTodayIsSigned(true)
            signResult.value = it
            loadSignData()
        })
    }

    fun receiveReward(isDouble: Boolean, type: String) {
        api.receiveReward(isDouble, type, callback<BaseData<GoldBean>> {
            goldBean.value = it.data
            // Reloads the head and both lists so the claimed task shows its new status.
            refreshData()
        })
    }

    /** Counts one watched video of the video task; the lists then show its new state. */
    fun finishVideoTask() {
        api.finishVideoTask(callback<BaseData<GoldBean>> { refreshData() })
    }

    /**
     * Setting LiveData.value needs the main thread, which is where DataCallback delivers. A false
     * status or a failure reaches the user only as a toast of the message, and onData is not
     * called.
     */
    private inline fun <reified T : BaseData<*>> callback(crossinline onData: (T) -> Unit) = object : DataCallback<T>() {
        override fun onSuccess(data: T) {
            if (data.isStatus) onData(data) else ToastUtils.show(ShuaApplication.getContext(), data.message)
        }

        override fun onFailure(code: Int, message: String) = ToastUtils.show(ShuaApplication.getContext(), message)
    }
}
