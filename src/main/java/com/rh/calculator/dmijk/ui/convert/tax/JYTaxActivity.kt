/*
 * Hosts a two-page tax calculator. Page one collects a salary, a city and twelve insurance and
 * fund amounts, and page two collects a bonus and a month's salary. Tab buttons and swipes both
 * switch pages and restyle the tab headers. Results from the city and item pickers come back
 * through onActivityResult and fill page-one fields and state. Checked inputs go to result screens
 * as a TaxBean or as intent extras. A native ad is loaded into the visible page only while the
 * "isconver_native" flag is true, and each load clears the flag.
 */
package com.rh.calculator.dmijk.ui.convert.tax

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.lorretec.utils.PlateMmkvUtils
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.bean.SpecialItem
import com.rh.calculator.dmijk.bean.TaxBean
import com.rh.calculator.dmijk.ui.base.JYBaseActivity

import app.calculator.feature.shared.common.AdContainerLoader
import app.library.base.base.utils.ClickHelper
import com.rh.calculator.dmijk.utils.PrefsUtil
import app.library.base.base.utils.StatusBarUtils

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_tax.*

class JYTaxActivity : JYBaseActivity() {

    // Set once in initViewZs; toShowNative and every click handler read it, so it must not be
    // touched before initViewZs has run.
    private lateinit var tab01: View
    private lateinit var tab02: View
    // The two request codes let onActivityResult tell the city picker's result from the item
    // picker's result.
    private val REQUEST_CODE_TAX_SELECT_CITY = 10000
    private val REQUEST_CODE_TAX_SELECT_ITEM = 10001
    // Index order is pager position: initViewZs adds tab01 first and tab02 second, and the adapter
    // returns these same view instances.
    private val mViews: MutableList<View> = ArrayList()
    private var mAdapter: PagerAdapter? = null

    // True while the ll_pay_item block is expanded; it starts false, so the block's first tap
    // expands it.
    private var isShowItem = false
    private var tv_select_location: TextView? = null//城市
    private var tv_select_item: TextView? = null//专项附加扣除 数量
    // Cached so onActivityResult can fill these from a picked city; the salary handler looks most
    // of the same views up again by id.
    private var et_personal_pension: EditText? = null
    private var et_unit_pension: EditText? = null
    private var et_personal_treatment: EditText? = null
    private var et_unit_treatment: EditText? = null
    private var et_personal_unemployment: EditText? = null
    private var et_unit_unemployment: EditText? = null
    private var et_personal_injury: EditText? = null
    private var et_unit_injury: EditText? = null
    private var et_personal_fertility: EditText? = null
    private var et_unit_fertility: EditText? = null
    private var et_personal_provident_fund: EditText? = null
    private var et_unit_provident_fund: EditText? = null
    // Nullable because it is assigned from data?.getIntExtra; it stays 0 until the item picker
    // returns, and TaxBean gets it as sum ?: 0.
    private var sum: Int? = 0
    // Last list returned by the item picker; it is sent back as "listfrom" so the picker opens
    // with the earlier choice, and it is not sent while empty.
    private var listExtra: List<SpecialItem> = ArrayList()

    override fun setZsLayoutId(): Int {
        return R.layout.activity_tax
    }

    // Resets both tab buttons to the unselected look
    private fun updateDefault(): Unit {
        tv_tax_btn_one.setTextColor(resources.getColor(R.color.color_959595))
        tv_tax_btn_two.setTextColor(resources.getColor(R.color.color_959595))
        iv_tax_btn_one.visibility = View.INVISIBLE
        iv_tax_btn_two.visibility = View.INVISIBLE
    }

    // Sets the ad flags first so the first toShowNative call can load an ad, then wires the tabs,
    // inflates both pages, binds fields and handlers, and attaches the pager adapter last.
    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtils.addStatusBarPadding(this, rl_top)
        StatusBarUtils.setDarkStatusIcons(this, true)
        // Only "isconver_native" is read in this class, by toShowNative; "is_home_native" is only
        // written here.
        PlateMmkvUtils.set("is_home_native", true)
        PlateMmkvUtils.set("isconver_native", true)

        tv_title.text = "个税计算"
        iv_back.setOnClickListener { finish() }
        // Page 0 gets its selected look directly here, not from a page-change callback.
        iv_tax_btn_one.visibility = View.VISIBLE
        tv_tax_btn_one.setTextColor(resources.getColor(R.color.color_484848))
        tax_btn_one.setOnClickListener {
            // Tapping the tab that is already showing does nothing, so no ad runs and no restyle
            // happens.
            if (viewPager.currentItem != 0) {
                // The page switch and the restyle sit inside the runWithAd block, so they take
                // effect only when that block is invoked.
                AdContainerLoader.runWithAd(this@JYTaxActivity) {
                    viewPager.currentItem = 0
                    updateDefault()
                    iv_tax_btn_one.visibility = View.VISIBLE
                    tv_tax_btn_one.setTextColor(resources.getColor(R.color.color_484848))
                }
            }
        }
        tax_btn_two.setOnClickListener {
            if (viewPager.currentItem != 1) {
                AdContainerLoader.runWithAd(this@JYTaxActivity) {
                    viewPager.currentItem = 1
                    updateDefault()
                    iv_tax_btn_two.visibility = View.VISIBLE
                    tv_tax_btn_two.setTextColor(resources.getColor(R.color.color_484848))
                }
            }
        }


        // Inflated with no parent; each page is attached to the pager later, in instantiateItem.
        var inflater = LayoutInflater.from(this)
        tab01 = inflater.inflate(R.layout.layout_tax_one, null)
        tab02 = inflater.inflate(R.layout.layout_tax_two, null)


        // These three views are only used by the expand/collapse toggle below.
        var rl = tab01.findViewById<RelativeLayout>(R.id.rl_pay_item)
        var ivArrow = tab01.findViewById<ImageView>(R.id.iv_arrow)
        var layoutItem = tab01.findViewById<LinearLayout>(R.id.ll_pay_item)
        tv_select_location = tab01.findViewById<TextView>(R.id.tv_select_location)
        tv_select_item = tab01.findViewById<TextView>(R.id.tv_select_item)
        et_personal_pension = tab01.findViewById<EditText>(R.id.et_personal_pension)
        et_unit_pension = tab01.findViewById<EditText>(R.id.et_unit_pension)
        et_personal_treatment = tab01.findViewById<EditText>(R.id.et_personal_treatment)
        et_unit_treatment = tab01.findViewById<EditText>(R.id.et_unit_treatment)
        et_personal_unemployment = tab01.findViewById<EditText>(R.id.et_personal_unemployment)
        et_unit_unemployment = tab01.findViewById<EditText>(R.id.et_unit_unemployment)
        et_personal_injury = tab01.findViewById<EditText>(R.id.et_personal_injury)
        et_unit_injury = tab01.findViewById<EditText>(R.id.et_unit_injury)
        et_personal_fertility = tab01.findViewById<EditText>(R.id.et_personal_fertility)
        et_unit_fertility = tab01.findViewById<EditText>(R.id.et_unit_fertility)
        et_personal_provident_fund = tab01.findViewById<EditText>(R.id.et_personal_provident_fund)
        et_unit_provident_fund = tab01.findViewById<EditText>(R.id.et_unit_provident_fund)
        // Swaps the arrow icon and the block's visibility, then flips isShowItem, all inside the
        // ad callback.
        rl.setOnClickListener {
            AdContainerLoader.runWithAd(this@JYTaxActivity) {
                if (isShowItem) {
                    ivArrow.setImageResource(R.mipmap.iv_arrow_gray_down)
                    layoutItem.visibility = View.GONE
                } else {
                    ivArrow.setImageResource(R.mipmap.iv_arrow_gray_up)
                    layoutItem.visibility = View.VISIBLE
                }
                isShowItem = !isShowItem
            }
        }

        // The !! holds because tv_select_location was assigned a few lines above.
        ClickHelper.action(tv_select_location!!, object : ClickHelper.ActionCallback {
            override fun onEventClick() {
                AdContainerLoader.runWithAd(this@JYTaxActivity) {
                    var intent = Intent(this@JYTaxActivity, JYSelectCityActivity::class.java)
                    this@JYTaxActivity.startActivityForResult(
                        intent,
                        REQUEST_CODE_TAX_SELECT_CITY
                    )
                }
            }
        })

        ClickHelper.action(tv_select_item!!, object : ClickHelper.ActionCallback {
            override fun onEventClick() {
                AdContainerLoader.runWithAd(this@JYTaxActivity) {
                    var intent = Intent(this@JYTaxActivity, JYSelectItemActivity::class.java)
                    // A first-time selection opens the picker with no "listfrom" extra.
                    if (listExtra.isNotEmpty()) {
                        intent.putExtra("listfrom", listExtra as Serializable)
                    }
                    this@JYTaxActivity.startActivityForResult(
                        intent,
                        REQUEST_CODE_TAX_SELECT_ITEM
                    )
                }
            }
        })


        //工资计算
        ClickHelper.action(
            tab01.findViewById<Button>(R.id.bt_start_1),
            object : ClickHelper.ActionCallback {
                override fun onEventClick() {
                    var len = tab01.findViewById<EditText>(R.id.et_salary).text.toString().length
                    if (len == 0) {
                        Toast.makeText(this@JYTaxActivity, "请输入税前工资！", Toast.LENGTH_SHORT).show()
                        return
                    }
                    var value = tab01.findViewById<EditText>(R.id.et_salary).text.toString()
                    if ((value.toDoubleOrNull() ?: 0.0) <= 0) {
                        Toast.makeText(this@JYTaxActivity, "税前工资不能为0！", Toast.LENGTH_SHORT).show()
                        return
                    } else {
                        AdContainerLoader.runWithInterstitial(this@JYTaxActivity) {
                            // Field texts are read when the interstitial block runs, not when the
                            // button was tapped. The argument order must match TaxBean's
                            // constructor, and the amounts are passed as raw strings.
                            val taxBean = TaxBean(
                                tv_select_location?.text.toString(),
                                tab01.findViewById<EditText>(R.id.et_salary).text.toString(),
                                sum ?: 0,
                                et_personal_pension?.text.toString(),
                                tab01.findViewById<EditText>(R.id.et_unit_pension).text.toString(),
                                tab01.findViewById<EditText>(R.id.et_personal_treatment).text.toString(),
                                tab01.findViewById<EditText>(R.id.et_unit_treatment).text.toString(),
                                tab01.findViewById<EditText>(R.id.et_personal_unemployment).text.toString(),
                                tab01.findViewById<EditText>(R.id.et_unit_unemployment).text.toString(),
                                tab01.findViewById<EditText>(R.id.et_personal_injury).text.toString(),
                                tab01.findViewById<EditText>(R.id.et_unit_injury).text.toString(),
                                tab01.findViewById<EditText>(R.id.et_personal_fertility).text.toString(),
                                tab01.findViewById<EditText>(R.id.et_unit_fertility).text.toString(),
                                tab01.findViewById<EditText>(R.id.et_personal_provident_fund).text.toString(),
                                tab01.findViewById<EditText>(R.id.et_unit_provident_fund).text.toString()
                            )
                            JYTaxSalaryResultActivity.start(this@JYTaxActivity, taxBean)
                        }
                    }
                }
            },
        )
        //年终奖计算
        ClickHelper.action(
            tab02.findViewById<Button>(R.id.bt_start_2),
            object : ClickHelper.ActionCallback {
                override fun onEventClick() {
                    // Same two-step check as the salary page, applied first to the bonus and then
                    // to the month's salary; the first failure shows a toast and returns.
                    var len = tab02.findViewById<EditText>(R.id.et_awards).text.toString().length
                    if (len == 0) {
                        Toast.makeText(this@JYTaxActivity, "请输入年终奖！", Toast.LENGTH_SHORT).show()
                        return
                    }
                    var value = tab02.findViewById<EditText>(R.id.et_awards).text.toString()
                    if ((value.toDoubleOrNull() ?: 0.0) <= 0) {
                        Toast.makeText(this@JYTaxActivity, "年终奖不能为0！", Toast.LENGTH_SHORT).show()
                        return
                    }
                    var lenMs =
                        tab02.findViewById<EditText>(R.id.et_month_salary).text.toString().length
                    if (lenMs == 0) {
                        Toast.makeText(this@JYTaxActivity, "请输入当月工资！", Toast.LENGTH_SHORT).show()
                        return
                    }
                    var valueMs =
                        tab02.findViewById<EditText>(R.id.et_month_salary).text.toString()
                    if ((valueMs.toDoubleOrNull() ?: 0.0) <= 0) {
                        Toast.makeText(this@JYTaxActivity, "当月工资不能为0！", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // Both values go as unparsed strings under "preTaxIncome" and "monthSalary",
                    // so the result screen must parse them itself.
                    AdContainerLoader.runWithInterstitial(this@JYTaxActivity) {
                        val intent = Intent(this@JYTaxActivity, JYTaxAwardsResultActivity::class.java)
                        intent.putExtra(
                            "preTaxIncome",
                            tab02.findViewById<EditText>(R.id.et_awards).text.toString()
                        )
                        intent.putExtra(
                            "monthSalary",
                            tab02.findViewById<EditText>(R.id.et_month_salary).text.toString()
                        )
                        startActivity(intent)
                    }

                }
            },
        )
        // Adding tab01 before tab02 is what makes position 0 the salary page and position 1 the
        // bonus page.
        mViews.add(tab01)
        mViews.add(tab02)

        // Pages live in mViews for the whole activity; destroyItem only detaches a view, so a
        // later instantiateItem re-adds the same instance with its typed text intact.
        mAdapter = object : PagerAdapter() {
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(mViews.get(position))
            }

            override fun getCount(): Int {
                return mViews.size
            }


            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                var view = mViews.get(position)
                container.addView(view)
                return view
            }

            // An identity match works because instantiateItem returns the page view itself as its
            // key object.
            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }
        }
        viewPager.adapter = mAdapter
        // Handles swipes as well as programmatic page changes; only onPageSelected does any work.
        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageScrollStateChanged(state: Int) {}
            // Reads viewPager.currentItem instead of the position argument. It restyles the tabs
            // and sets "isconver_native" through PrefsUtil before calling toShowNative, which
            // reads the flag through PlateMmkvUtils.
            override fun onPageSelected(position: Int) {
                val currentItem: Int = viewPager.getCurrentItem()
                updateDefault()
                when (currentItem) {
                    0 -> {
                        iv_tax_btn_one.visibility = View.VISIBLE
                        tv_tax_btn_one.setTextColor(resources.getColor(R.color.color_484848))
                        PrefsUtil.set("isconver_native", true)
                        this@JYTaxActivity.toShowNative()
                    }
                    1 -> {
                        iv_tax_btn_two.visibility = View.VISIBLE
                        tv_tax_btn_two.setTextColor(resources.getColor(R.color.color_484848))
                        PrefsUtil.set("isconver_native", true)
                        this@JYTaxActivity.toShowNative()
                    }
                }
            }
        })
    }


    // Runs against a pager already set up in initViewZs; 0 is the salary page.
    override fun initZsData() {
        //设置默认Tab
        viewPager.currentItem = 0
    }

    override fun onResume() {
        super.onResume()
        // After the first load the flag is false, so coming back to this screen loads no new ad
        // unless something has set the flag true again.
        toShowNative()
    }

    // Shows a native ad in the current tab's container once per "isconver_native" flag
    private fun toShowNative(): Unit {
        // The flag is cleared before loading, so each time it is set true gives at most one load,
        // into whichever page is showing; positions other than 0 and 1 load nothing.
        if (PlateMmkvUtils.getBoolean("isconver_native")) {
            PlateMmkvUtils.set("isconver_native", false)
            when (viewPager.currentItem) {
                0 -> AdContainerLoader.loadNativeAd(
                    this,
                    tab01.findViewById<FrameLayout>(R.id.fl_container_1)
                )
                1 -> AdContainerLoader.loadNativeAd(
                    this,
                    tab02.findViewById<FrameLayout>(R.id.fl_container_2)
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_TAX_SELECT_CITY && resultCode == RESULT_OK) {
            // The result must carry a "CityBean" extra; the cast has no fallback.
            var cityBean = data?.getSerializableExtra("CityBean") as CityBean
            // Titles whose id is below 8 lose their first two characters, e.g. a five-character
            // title keeps only indexes 2 to 4. This assumes such titles are at least two
            // characters long.
            if (cityBean.id < 8) {
                var str = cityBean.title
                var cutStr = str.substring(2, cityBean.title.length)
                tv_select_location?.text = cutStr
            } else {
                tv_select_location?.text = cityBean.title
            }

            // All twelve rate fields are overwritten with the city's values, replacing anything
            // the user typed.
            et_personal_pension?.setText(cityBean.personalPension)
            et_unit_pension?.setText(cityBean.unitPension)
            et_personal_treatment?.setText(cityBean.personalTreatment)
            et_unit_treatment?.setText(cityBean.unitTreatment)
            et_personal_unemployment?.setText(cityBean.personalUnemployment)
            et_unit_unemployment?.setText(cityBean.unitUnemployment)
            et_personal_injury?.setText(cityBean.personalInjury)
            et_unit_injury?.setText(cityBean.unitInjury)
            et_personal_fertility?.setText(cityBean.personalFertility)
            et_unit_fertility?.setText(cityBean.unitFertility)
            et_personal_provident_fund?.setText(cityBean.personalProvidentFund)
            et_unit_provident_fund?.setText(cityBean.unitProvidentFund)

        } else if (requestCode == REQUEST_CODE_TAX_SELECT_ITEM && resultCode == RESULT_OK) {
            // count only feeds the label; sum is kept for TaxBean. For example, count 3 and sum
            // 2000 produce "3项(2000元)".
            var count: Int? = data?.getIntExtra("count", 0)
            sum = data?.getIntExtra("sum", 0)
            // Replaces the stored list, which is handed back to the picker the next time it opens.
            listExtra = data?.getSerializableExtra("list") as ArrayList<SpecialItem>
            tv_select_item?.text = "" + count + "项(" + sum + "元)"
        }
    }


}
