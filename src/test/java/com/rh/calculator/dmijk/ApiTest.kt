package com.rh.calculator.dmijk

import app.calculator.shared.core.net.HostConfig
import com.rh.calculator.dmijk.bean.FeedbackBean
import com.rh.calculator.dmijk.http.RetrofitClient
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's API client against the local server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApiTest {

    @Before
    fun setUp() = TestServer.start()

    @Test
    fun feedbackReachesTheServerAndReturnsItsMessage() {
        val bean = FeedbackBean().apply {
            appSource = "dbjkjsq"
            content = "希望增加更多单位"
            contactInformation = "13800000000"
            feedbackType = 1
        }
        val result = TestServer.call { RetrofitClient(1).service.addFeedback(bean) }
        assertEquals(200, result.code)
        assertEquals("提交成功", result.message)
        assertTrue(result.data.matches(Regex("已收到您的第\\d+条反馈")))
    }

    @Test
    fun agreementListNamesPagesTheServerServes() {
        val result = TestServer.call { RetrofitClient(1).service.getAgreementConfig() }
        assertEquals(listOf(1, 2, 7, 8), result.data.map { it.protocolType })
        val page = OkHttpClient().newCall(Request.Builder().url(result.data.first().protocolUrl!!).build()).execute()
        assertTrue(page.body!!.string().contains("隐私政策"))
    }

    @Test(expected = UninitializedPropertyAccessException::class)
    fun unknownHostTypeThrows() {
        RetrofitClient(9).service
    }
}
