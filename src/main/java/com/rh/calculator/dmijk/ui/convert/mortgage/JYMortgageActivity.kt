/*
 * Drives the mortgage screen: initViewZs inflates the three loan pages into a ViewPager and wires
 * both the tab texts and the pager's page changes to the same tab actions. It also gives each
 * page's calculate button its own click action. The companion is the shared interface for those
 * actions: resetTabs clears the tab marks, the page and repayment-way getters read the pages by
 * fixed index, and calculate checks a Mortgage before opening the result screen. pages is set in
 * initViewZs, so no companion getter may run before it.
 */
package com.rh.calculator.dmijk.ui.convert.mortgage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.bean.Mortgage
import com.rh.calculator.dmijk.ui.base.JYBaseActivity

import app.library.base.base.utils.StatusBarUtils

/**
 * 房贷计算: a pager of three loan forms (0 commercial, 1 provident fund, 2 combination), each with
 * its repayment way and a calculate button that hands a Mortgage to JYMortgageResultActivity.
 */
class JYMortgageActivity : JYBaseActivity() {

    /**
     * Indexes 0, 1 and 2 match the tab order and the pager positions. The pages live as long as
     * the activity and are re-added to the pager rather than inflated again.
     */
    private lateinit var pages: List<View>

    override fun setZsLayoutId(): Int = R.layout.activity_mortgage

    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtils.addStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtils.setDarkStatusIcons(this, true)
        findViewById<TextView>(R.id.tv_title).text = "房贷计算"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        val inflater = LayoutInflater.from(this)
        // Inflated with no parent; they get one only when instantiateItem adds them to the pager.
        pages = listOf(
            R.layout.layout_mortgage_commercial,
            R.layout.layout_mortgage_provident_fund,
            R.layout.layout_mortgage_combination
        ).map { inflater.inflate(it, null) }
        // A tap on a tab text and a swipe onto the same page run the same action, since the list
        // index equals the page position.
        val tabActions = listOf(BusinessTabAction(this), ProvidentFundTabAction(this), CombinationTabAction(this))
        findViewById<TextView>(R.id.tv_mor_btn_business).setOnClickListener { tabActions[0]() }
        findViewById<TextView>(R.id.tv_mor_btn_provident_fund).setOnClickListener { tabActions[1]() }
        findViewById<TextView>(R.id.tv_mor_btn_combination).setOnClickListener { tabActions[2]() }

        // The commercial action is built at click time, so it takes the term the field holds then.
        pages[0].findViewById<View>(R.id.bt_mor_calculate).setOnClickListener {
            CommercialClickAction(this, pages[0].findViewById<EditText>(R.id.et_mor_time).text.toString())()
        }
        pages[1].findViewById<View>(R.id.bt_mor_calculate).setOnClickListener { ProvidentFundClickAction(this)() }
        pages[2].findViewById<View>(R.id.bt_mor_calculate).setOnClickListener { CombinationClickAction(this)() }

        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = pages.size

            // The page object is the view itself, which is why isViewFromObject can compare the
            // two directly.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(pages[position])
                return pages[position]
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(pages[position])
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tabActions[position]()
            }
        })
    }

    override fun initZsData() {
        // ViewPager does not report its first page through onPageSelected, so the commercial tab
        // is marked here.
        BusinessTabAction(this)()
    }

    companion object {

        private val tabTexts = intArrayOf(R.id.tv_mor_btn_business, R.id.tv_mor_btn_provident_fund, R.id.tv_mor_btn_combination)
        private val tabMarks = intArrayOf(R.id.iv_business, R.id.iv_provident_fund, R.id.iv_combination)

        /** Shows every tab unselected; the tab actions then mark their own. */
        fun resetTabs(activity: JYMortgageActivity) {
            tabMarks.forEach { activity.findViewById<ImageView>(it).visibility = View.INVISIBLE }
            tabTexts.forEach {
                activity.findViewById<TextView>(it).setTextColor(activity.resources.getColor(R.color.color_959595))
            }
        }

        fun getCommercialView(activity: JYMortgageActivity): View = activity.pages[0]

        fun getProvidentFundView(activity: JYMortgageActivity): View = activity.pages[1]

        fun getCombinationView(activity: JYMortgageActivity): View = activity.pages[2]

        fun getCommercialType(activity: JYMortgageActivity): String = way(getCommercialView(activity))

        fun getProvidentFundType(activity: JYMortgageActivity): String = way(getProvidentFundView(activity))

        fun getCombinationType(activity: JYMortgageActivity): String = way(getCombinationView(activity))

        /** The checked repayment way of a page: "等额本息" or "等额本金". */
        private fun way(page: View): String {
            val group = page.findViewById<RadioGroup>(R.id.rg_mor_way)
            // Expects one button in rg_mor_way to be checked; the way returned is that button's
            // own label.
            return page.findViewById<RadioButton>(group.checkedRadioButtonId).text.toString()
        }

        /**
         * Opens the result when every amount and rate given is a number above 0 and the term a
         * whole number of years above 0; otherwise asks for them.
         */
        fun calculate(activity: JYMortgageActivity, mortgage: Mortgage) {
            // Null fields are left out, so each loan type checks only the amounts and rates it
            // sets. An amount of "0" or "abc" counts as 0.0 and fails. A year of "20.5" gives null
            // from toIntOrNull and fails. An amount of "1000000" with rate "4.9" and year "30"
            // passes.
            val numbers = listOfNotNull(mortgage.busAmount, mortgage.busRate, mortgage.fundAmount, mortgage.fundRate)
            val year = mortgage.year?.toIntOrNull()
            if (numbers.any { (it.toDoubleOrNull() ?: 0.0) <= 0.0 } || year == null || year <= 0) {
                Toast.makeText(activity, "请输入正确的贷款金额、年限和利率", Toast.LENGTH_SHORT).show()
                return
            }
            JYMortgageResultActivity.start(activity, mortgage)
        }
    }
}
