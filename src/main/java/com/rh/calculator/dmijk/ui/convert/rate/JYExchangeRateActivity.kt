/*
 * Converts an amount between two currencies picked from a list. initZsData starts two independent
 * loads: the exchange key through KeyInfro, whose callback is moved onto the UI thread, and the
 * currency list from the app host on the IO dispatcher. convert is run by amount edits, currency
 * picks and the key's arrival. It does nothing until a key is held, and it tags each request with
 * a counter so that a slow older reply cannot overwrite a newer one. If either load fails, the
 * offline text is shown.
 */
package com.rh.calculator.dmijk.ui.convert.rate

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged

import com.ny.key.AccountCallBack
import com.ny.key.KeyInfro
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.http.RetrofitClient
import com.rh.calculator.dmijk.ui.base.JYBaseActivity
import com.rh.calculator.dmijk.ui.convert.tax.CityItem

import app.calculator.feature.shared.util.tax.city.CityData
import app.calculator.shared.core.net.HostConfig
import app.common.ActionCallback.ActionCallback.ExpressVideoAdAdapter.ActionCallback as CurrencyListAdapter
import app.library.base.base.utils.StatusBarUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 汇率换算: the currencies come from the app's currency list, the exchange service's key from the key
 * service, and each amount is converted by the exchange service at its current rate.
 */
class JYExchangeRateActivity : JYBaseActivity() {

    /**
     * Empty until the list loads; while it is, pickCurrency shows the offline text instead of a
     * dialog.
     */
    private var currencies: List<CityItem> = emptyList()
    /**
     * Null until KeyInfro's callback supplies one; convert returns at once while it is null.
     */
    private var appKey: String? = null
    /** Counts the conversions asked for; only the latest one's answer is shown. */
    private var latest = 0

    override fun setZsLayoutId(): Int = R.layout.activity_exchange_rate

    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtils.addStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtils.setDarkStatusIcons(this, true)
        findViewById<TextView>(R.id.tv_title).text = "汇率换算"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_rate_from).setOnClickListener { pickCurrency(it as TextView) }
        findViewById<TextView>(R.id.tv_rate_to).setOnClickListener { pickCurrency(it as TextView) }
        findViewById<EditText>(R.id.et_rate_amount).doAfterTextChanged { convert() }
    }

    override fun initZsData() {
        KeyInfro.getAcccount("your_app_id", false, callBack = object : AccountCallBack {
            override fun jishuInfro(appKey: String?) {
                runOnUiThread {
                    this@JYExchangeRateActivity.appKey = appKey
                    convert()
                }
            }

            override fun error() {
                runOnUiThread { showOffline() }
            }
        })
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val list = withContext(Dispatchers.IO) { RetrofitClient(HostConfig.TYPE_APP).service.getCurrencyList() }
                // A null payload throws here and is caught below, which shows the offline text.
                currencies = CityData.currencyItems(list.data!!)
            } catch (e: Exception) {
                showOffline()
            }
        }
    }

    private fun showOffline() {
        findViewById<TextView>(R.id.tv_rate_info).text = "网络异常，请检查网络后重试"
    }

    /** Lists the currencies (five common ones first, then A-Z) and puts the picked code on the row. */
    private fun pickCurrency(row: TextView) {
        if (currencies.isEmpty()) return showOffline()
        val adapter = CurrencyListAdapter(this, R.layout.city_item, currencies)
        AlertDialog.Builder(this).setAdapter(adapter) { _, position ->
            row.text = adapter.getItem(position)!!.nickName.removePrefix("#")
            convert()
        }.show()
    }

    private fun convert() {
        val key = appKey ?: return
        // The counter is bumped before the amount check, so an invalid amount also makes any reply
        // still in flight stale. Example: request 4 is pending and the field is cleared to "", so
        // latest becomes 5, the result is blanked, and request 4's reply is then dropped.
        val request = ++latest
        val amount = findViewById<EditText>(R.id.et_rate_amount).text.toString()
        val from = findViewById<TextView>(R.id.tv_rate_from).text.toString()
        val to = findViewById<TextView>(R.id.tv_rate_to).text.toString()
        if (amount.toDoubleOrNull() == null) {
            findViewById<TextView>(R.id.tv_rate_result).text = ""
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val body = mapOf("appkey" to key, "from" to from, "to" to to, "amount" to amount)
                val answer = withContext(Dispatchers.IO) {
                    RetrofitClient(HostConfig.TYPE_JISU).service.convertExchange(body)
                }
                // Example: typing "1" then "10" sends requests 1 and 2. If request 1 answers last,
                // 1 != 2 and its reply is ignored.
                if (request != latest) return@launch
                val result = answer.result
                findViewById<TextView>(R.id.tv_rate_result).text = result?.camount ?: ""
                // With no result the service's msg is shown; otherwise a rate line is built from
                // the two row texts and result.rate.
                findViewById<TextView>(R.id.tv_rate_info).text = if (result == null) answer.msg else "1 $from = ${result.rate} $to"
            } catch (e: Exception) {
                if (request == latest) showOffline()
            }
        }
    }
}
