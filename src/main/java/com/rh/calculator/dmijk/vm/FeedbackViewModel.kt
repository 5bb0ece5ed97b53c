/*
 * Sends user feedback through the repository off the main thread and publishes the returned string
 * to observers only when the call succeeds.
 */
package com.rh.calculator.dmijk.vm

import androidx.lifecycle.MutableLiveData
import com.rh.calculator.dmijk.bean.FeedbackBean
import com.rh.calculator.dmijk.bean.base.ResultData
import com.rh.calculator.dmijk.repository.FeedbackRepository
import com.rh.calculator.dmijk.vm.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class FeedbackViewModel(private val feedbackRepository: FeedbackRepository) : BaseViewModel() {
    val feedback = MutableLiveData<String>()

    fun submitFeedback(bean: FeedbackBean): Job = launch {
        // The repository call runs on the IO dispatcher, then execution returns to the launching
        // coroutine's context before the value is set.
        val result = withContext(Dispatchers.IO) {
            feedbackRepository.feedback(bean)
        }
        // Any non-Success result is ignored, so observers get no update on failure.
        if (result is ResultData.Success) {
            feedback.value = result.data
        }
    }
}
