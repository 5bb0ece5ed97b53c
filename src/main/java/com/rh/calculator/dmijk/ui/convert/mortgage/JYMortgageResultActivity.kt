/*
 * Shows the result of a mortgage calculation. The loan set through Launcher.start is read from a
 * static field. One of four calculators is picked by repayment way and by whether the commercial
 * amount, the fund amount or both are set. Each calculator fills the summary texts and passes a
 * per-month schedule to the adapter. Amounts are strings in units shown as 万元 and are multiplied
 * by 10000 for the yuan figures. Launcher.start must run before the screen opens, since nothing
 * travels in the Intent.
 */
package com.rh.calculator.dmijk.ui.convert.mortgage

import app.library.base.base.utils.StatusBarUtils
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.adapter.JYMortgageMonthAdapter
import com.rh.calculator.dmijk.bean.Mortgage
import com.rh.calculator.dmijk.bean.MortgageMonth
import com.rh.calculator.dmijk.ui.base.JYBaseActivity
import kotlin.math.pow

class JYMortgageResultActivity : JYBaseActivity() {

    /**
     * Created in initViewZs. The calculators reach it through a safe call, so a schedule is
     * dropped if it is still null.
     */
    private var monthAdapter: JYMortgageMonthAdapter? = null

    override fun setZsLayoutId(): Int {
        return R.layout.activity_mortgage_result
    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        val rlTop: RelativeLayout = findViewById(R.id.rl_top)
        StatusBarUtils.addStatusBarPadding(this, rlTop)
        StatusBarUtils.setDarkStatusIcons(this, true)

        findViewById<TextView>(R.id.tv_title).setText("计算结果")
        findViewById<ImageView>(R.id.iv_back).setOnClickListener{ finish() }

        // Turns off the list's own vertical scrolling, so the month rows are laid out in a list
        // that does not scroll by itself.
        findViewById<RecyclerView>(R.id.rcv_month).layoutManager = object : LinearLayoutManager(this,RecyclerView.VERTICAL,false){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        monthAdapter = JYMortgageMonthAdapter()
        findViewById<RecyclerView>(R.id.rcv_month).adapter = monthAdapter

    }

    override fun initZsData() {

        // Picks the method by the stored repayment way: equal monthly installments or equal
        // principal. Any other value, or no mortgage, leaves the result views unfilled.
        when(mortgage?.way){
            "等额本息"->{
                // A commercial amount alone uses the commercial rate, and a fund amount alone uses
                // the fund rate. The remaining branch treats the loan as combined and reads all
                // four values.
                if (mortgage?.busAmount!=null&&mortgage?.fundAmount==null){
                    showEqualPayment(mortgage?.busAmount!!,mortgage?.busRate!!)
                }else if (mortgage?.busAmount==null&&mortgage?.fundAmount!=null){
                    showEqualPayment(mortgage?.fundAmount!!,mortgage?.fundRate!!)
                }else{
                    showCombinedEqualPayment(mortgage?.busAmount!!,mortgage?.busRate!!,
                        mortgage?.fundAmount!!,mortgage?.fundRate!!)
                }
            }
            "等额本金"->{
                if (mortgage?.busAmount!=null&&mortgage?.fundAmount==null){
                    showEqualPrincipal(mortgage?.busAmount!!,mortgage?.busRate!!)
                }else if (mortgage?.busAmount==null&&mortgage?.fundAmount!=null){
                    showEqualPrincipal(mortgage?.fundAmount!!,mortgage?.fundRate!!)
                }else{
                    showCombinedEqualPrincipal(mortgage?.busAmount!!,mortgage?.busRate!!,
                        mortgage?.fundAmount!!,mortgage?.fundRate!!)
                }
            }
        }
    }

 /**
                    等额本息
 每月还款金额（元）：mi    贷款总额（元）：a 总期数（期）：n   月利率：r
 mi =a*r*(1+r)^n ÷ [ (1+r)^n -1]
 还款总金额（元）：mi × n          利息：mi × n -a
 **/
    @SuppressLint("SetTextI18n")
    private fun showEqualPayment(str : String,rateStr : String){
        findViewById<RelativeLayout>(R.id.rl_mortgage_result).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_mortgage_result_com).visibility = View.GONE
        val monthLs =  arrayListOf<MortgageMonth>()
        val a = str.toDouble()
        // Turns the annual percent into a monthly fraction; for example 4.9 gives 4.9*0.01/12 ≈
        // 0.0040833. The term n is years times 12.
        val r = rateStr.toDouble()*0.01/12 //月利率
        val n = mortgage?.year!!.toInt() * 12
        // Example: a=100, r≈0.0040833 and n=360 give (1+r)^n≈4.336, so
        // mi≈100*0.0040833*4.336/3.336≈0.5307, shown as about 5307 yuan.
        val mi = a* r * (1+r).pow(n)/ ((1+r).pow(n) -1)//每月还款
        val pay = mi * n
        val lxPay = pay - a

        findViewById<TextView>(R.id.tv_type).text = "每月月供"
        findViewById<TextView>(R.id.tv_first_pay).text = String.format("%.2f", mi*10000)
        findViewById<TextView>(R.id.tv_amount).text = str+"万元"
        findViewById<TextView>(R.id.tv_rate).text = rateStr+"%"
        findViewById<TextView>(R.id.tv_time).text = mortgage?.year+"年"
        findViewById<TextView>(R.id.tv_extra).text = "累计利息(元)："+ String.format("%.2f", lxPay*10000)
        findViewById<TextView>(R.id.tv_backtotal).text = "累计还款金额(元)："+ String.format("%.2f", pay*10000)

        var shengyu = a//剩余本金

        // For month i, counted from 0, the principal part is a*r*(1+r)^i/((1+r)^n-1), which grows
        // each month. The interest part is the rest of mi, so each row's two parts add to mi. The
        // principal parts sum to a, so shengyu falls to about zero by the last month, apart from
        // rounding.
        for (i in 0..n-1){
            val yueMi = (1+r).pow(i) * (a*r) / ((1+r).pow(n) -1)//每月本金
            val yueMiLx = ((1+r).pow(n)-(1+r).pow(i)) * (a*r) / ((1+r).pow(n)-1)

            shengyu -= yueMi
            val monthObj = MortgageMonth(mi, yueMi, yueMiLx, shengyu)
            monthLs.add(monthObj)
        }

        monthAdapter?.setList(monthLs)
    }
    /**
    第一个月还款 = 剩余本金 *　月利率　+ 本金/还款期限
     **/
    @SuppressLint("SetTextI18n")
    private fun showEqualPrincipal(str:String,rateStr: String){
        findViewById<RelativeLayout>(R.id.rl_mortgage_result).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_mortgage_result_com).visibility = View.GONE

        val monthLs =  arrayListOf<MortgageMonth>()
        val a = str.toDouble()
        val r = rateStr.toDouble()*0.01/12
        val n = mortgage?.year!!.toInt() * 12
        // Each month repays the same principal; for example a=120 and n=120 give onePay=1.
        val onePay = a/n
        var pay = 0.0
        var shengyu = a//剩余本金

        val payLs = DoubleArray(n)
        payLs.forEachIndexed { index, _ ->
            val lx = (a-index*onePay)*r
            payLs[index] = onePay+lx
            // shengyu is reduced after the interest is worked out, so each row shows what remains
            // once that month is paid.
            shengyu -= onePay
            pay += payLs[index]

            val monthObj = MortgageMonth(payLs[index], onePay, lx, shengyu)
            monthLs.add(monthObj)
        }
        var lxpay = pay - a

        findViewById<TextView>(R.id.tv_type).text = "首月月供"
        // The first month is the largest payment under this method, which is why it is labelled as
        // the first-month payment rather than a monthly one.
        findViewById<TextView>(R.id.tv_first_pay).text = String.format("%.2f", payLs[0]*10000)
        findViewById<TextView>(R.id.tv_amount).text = str+"万元"
        findViewById<TextView>(R.id.tv_rate).text = rateStr+"%"
        findViewById<TextView>(R.id.tv_time).text = mortgage?.year+"年"
        findViewById<TextView>(R.id.tv_extra).text = "累计利息(元)："+ String.format("%.2f", lxpay*10000)
        findViewById<TextView>(R.id.tv_backtotal).text = "累计还款金额(元)："+ String.format("%.2f", pay*10000)
        monthAdapter?.setList(monthLs)
    }

    /**
     * 组合贷款公式：
    每月还款  n:贷款期限(月)   r:月利率
     =[P*r*(1+r)^n/((1+r)^n-1)]+[S*r*(1+r)^n/((1+r)^n-1)]

    总利息 = 每月还款 × n - 本金总额

     组合贷款每个月月供 = 商业贷款每个月月供 + 公积金贷款每个月月供
     */
    @SuppressLint("SetTextI18n")
    private fun showCombinedEqualPayment(str1:String, str2: String, str3:String, str4: String){
        findViewById<RelativeLayout>(R.id.rl_mortgage_result).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_mortgage_result_com).visibility = View.VISIBLE
        val monthLs =  arrayListOf<MortgageMonth>()
        val p = str1.toDouble()
        val s = str3.toDouble()
        val r1 = str2.toDouble()*0.01/12
        val r2 = str4.toDouble()*0.01/12
        val n = mortgage?.year!!.toInt() *12

        // Each part is an equal-installment payment on its own amount and rate over the same n
        // months. The combined monthly payment is their sum and stays fixed.
        val temp1 = p*r1*(1+r1).pow(n)/((1+r1).pow(n)-1)
        val temp2 = s*r2*(1+r2).pow(n)/((1+r2).pow(n)-1)

        val pay = (temp1 + temp2) * n
        val lxpay = pay - (p + s)

        findViewById<TextView>(R.id.tv_com_type).text = "每月月供"
        findViewById<TextView>(R.id.tv_first_com_pay).text = String.format("%.2f", (temp1 +temp2)*10000)
        findViewById<TextView>(R.id.tv_com_fund_amount).text = str3+"万元"
        findViewById<TextView>(R.id.tv_com_fund_rate).text = str4+"%"
        findViewById<TextView>(R.id.tv_com_fund_time).text = mortgage?.year+"年"
        findViewById<TextView>(R.id.tv_com_bus_amount).text = str1+"万元"
        findViewById<TextView>(R.id.tv_com_bus_rate).text = str2+"%"
        findViewById<TextView>(R.id.tv_com_bus_time).text = mortgage?.year+"年"
        findViewById<TextView>(R.id.tv_com_extra).text = "累计利息(元)："+ String.format("%.2f", lxpay*10000)
        findViewById<TextView>(R.id.tv_com_backtotal).text = "累计还款金额(元)："+String.format("%.2f", pay*10000)

        var shengyu = p + s//剩余本金
        //=[P*r*(1+r)^n/((1+r)^n-1)]+[S*r*(1+r)^n/((1+r)^n-1)]
        for (i in 0..n-1){
            val firstMonthBus = (1+r1).pow(i)*(p*r1)/((1+r1).pow(n)-1)
            val nowMonthGjj = (1+r2).pow(i)*(s*r2)/((1+r2).pow(n)-1)

            val nowMonthBus = ((1+r1).pow(n) -(1+r1).pow(i))*(p*r1)/((1+r1).pow(n)-1)
            val nowMonthGjj2 = ((1+r2).pow(n) -(1+r2).pow(i))*(s*r2)/((1+r2).pow(n)-1)

            val nowMonthPay = firstMonthBus + nowMonthGjj //每月本金
            val nowMonth = nowMonthBus + nowMonthGjj2 //每月利息
            shengyu -= nowMonthPay
            val monthObj = MortgageMonth(temp1 + temp2,nowMonthPay,nowMonth,shengyu)
            monthLs.add(monthObj)
        }
        monthAdapter?.setList(monthLs)
    }

    @SuppressLint("SetTextI18n")
    private fun showCombinedEqualPrincipal(str1:String, str2: String, str3:String, str4: String){
        findViewById<RelativeLayout>(R.id.rl_mortgage_result).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_mortgage_result_com).visibility = View.VISIBLE

        val monthLs =  arrayListOf<MortgageMonth>()
        val a = str1.toDouble()
        val s = str3.toDouble()
        val r1 = str2.toDouble()*0.01/12
        val r2 = str4.toDouble()*0.01/12
        val n = mortgage?.year!!.toInt() *12
        //每月应还本金
        val busPay = a/n
        val fundPay = s/n
        val onePay = busPay + fundPay
        val payLs = DoubleArray(n)

        //累计还款总计
        var heji = 0.0
        //剩余本金
        var shengyu = a + s
        for (i in 0..n-1){
            // Each part's interest is its own principal still owed before this month, times its
            // own monthly rate. For example a=60, n=120 and r1=0.005 give month 0 commercial
            // interest of 0.3, then 0.2975.
            val temp1 = (a-busPay*i)*r1
            val temp2 = (s-i*fundPay)* r2
            payLs[i] = busPay + temp1 + fundPay + temp2

            shengyu -= onePay
            heji += payLs[i]

            val monthObj = MortgageMonth(payLs[i], onePay, temp1 + temp2, shengyu)
            monthLs.add(monthObj)
        }
        // Total interest is the sum of all payments less both principals.
        val lxCount = heji - (a + s)
        findViewById<TextView>(R.id.tv_com_type).text = "首月月供"
        findViewById<TextView>(R.id.tv_first_com_pay).text = String.format("%.2f", payLs[0]*10000)
        findViewById<TextView>(R.id.tv_com_fund_amount).text = str3+"万元"
        findViewById<TextView>(R.id.tv_com_fund_rate).text = str4+"%"
        findViewById<TextView>(R.id.tv_com_fund_time).text = mortgage?.year+"年"
        findViewById<TextView>(R.id.tv_com_bus_amount).text = str1+"万元"
        findViewById<TextView>(R.id.tv_com_bus_rate).text = str2+"%"
        findViewById<TextView>(R.id.tv_com_bus_time).text = mortgage?.year+"年"
        findViewById<TextView>(R.id.tv_com_extra).text = "累计利息(元)："+ String.format("%.2f", lxCount*10000)
        findViewById<TextView>(R.id.tv_com_backtotal).text = "累计还款金额(元)："+String.format("%.2f", heji*10000)

        monthAdapter?.setList(monthLs)
    }

    /**
     * 跳转界面
     */
    companion object Launcher{
        /**
         * Shared by every instance and set only by start. initZsData reads it, so a screen opened
         * without start sees whatever loan was stored last, or null.
         */
        private var mortgage: Mortgage? = null

        /**
         * Stores the loan before the activity starts, because the Intent carries no extras and the
         * new screen finds its data only through this field.
         */
        fun start(activity: Activity, mortgage: Mortgage){
            this.mortgage = mortgage
            val intent = Intent(activity, JYMortgageResultActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
