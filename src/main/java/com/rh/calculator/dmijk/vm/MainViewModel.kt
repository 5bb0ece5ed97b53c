/*
 * Fetches update information from the repository on an IO thread, then publishes a successful
 * result to updateLiveData or shows a short toast for any other result.
 */
package com.rh.calculator.dmijk.vm

import androidx.lifecycle.MutableLiveData
import com.rh.calculator.dmijk.bean.UpdateBean
import com.rh.calculator.dmijk.bean.UpdateRequest
import com.rh.calculator.dmijk.bean.base.ResultData
import com.rh.calculator.dmijk.repository.MainRepository
import com.rh.calculator.dmijk.vm.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import app.library.base.base.utils.ToastUtils

class MainViewModel(private val mainRepository: MainRepository) : BaseViewModel(){

    /**
     * Receives the UpdateBean from each successful getMainUpdate call; nothing is posted
     * otherwise.
     */
    val updateLiveData= MutableLiveData<UpdateBean>()
    fun getMainUpdate(body: UpdateRequest): Job = launch {
        // The repository call runs on the IO dispatcher, and its result is handled back in the
        // launching coroutine.
        when (val data = withContext(Dispatchers.IO) {
            mainRepository.getUpdate(body)
        }) {
            is ResultData.Success -> {
                // Assigning value uses setValue rather than postValue, so this line must run on
                // the main thread.
                this@MainViewModel.updateLiveData.value=data.data
            }
            else -> {
                // Any non-success result means no newer version is available
                ToastUtils.showShort("您已是最新版本")
            }
        }
    }

}
