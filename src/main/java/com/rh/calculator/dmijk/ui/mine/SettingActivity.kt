/*
 * Drives a settings screen. Three checkboxes store voice, shock and science flags in AppSettings.
 * A horizontal RecyclerView acts as a snapping picker for the decimal-digit count, where "智能"
 * stands for 0 and 1 to 10 follow. The picker is built only after layout: initViewZs registers a
 * one-shot global layout listener that measures the list, derives the center offset and pad count,
 * then calls init to fill mDatas and findView to attach the adapter and scroll listener. After a
 * user drag comes to rest, the scroll listener picks the item nearest the center, and
 * scrollToCenter slides it there, marks it in MAdapter and saves the digit count.
 */
package com.rh.calculator.dmijk.ui.mine

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretec.utils.PlateInsideActivityUtil
import com.lorretec.utils.PlateMmkvUtils
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.dialog.JYChangeStyleDialog
import com.rh.calculator.dmijk.ui.MainActivity
import com.rh.calculator.dmijk.ui.base.JYBaseActivity
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.fragment_setting.*
import kotlin.math.abs
import org.jetbrains.anko.startActivity
import app.calculator.feature.shared.common.loadAd
import app.calculator.feature.shared.common.checkLogin as login
import app.common.ActionCallback.ActionCallback.settings.AppSettings
import com.rh.calculator.dmijk.util.CenterItemUtils
import app.library.base.base.utils.ClickHelper
import app.library.base.base.utils.DimenUtils
import app.library.base.base.utils.MainTabIcons
import app.library.base.base.utils.StatusBarUtils
import app.library.base.base.utils.ToastUtils
import app.calculator.feature.shared.util.web.AdPreloader

// 设置界面
class SettingActivity : JYBaseActivity() {

    /**
     * Set once in the layout callback to half of rcv_point's width; every center distance is
     * measured against it.
     */
    private var centerToLiftDistance = 0 //当前中间位置距离 手机左边的距离theL
    private var mDatas: MutableList<String>? = null
    private var mAdapter: MAdapter? = null


    /**
     * Number of blank entries padded onto each end of mDatas, derived from the measured width
     * before init runs.
     */
    private var childViewHalfCount = 0
    /**
     * Cleared on the first touch, so the swipe hint toast from touching appears only once per
     * activity instance.
     */
    private var isFirstIn = true
    private val centerViewItems = ArrayList<CenterItemUtils.CenterViewItem>()
    private val decelerateInterpolator = DecelerateInterpolator()

    /**
     * Builds the picker list: "智能", then "1" to "10", with childViewHalfCount blank strings at
     * each end so the first and last real items can still reach the center. With 3 pads the list
     * holds 17 entries and "10" sits at index 13. It must run after childViewHalfCount is set, and
     * each call appends rather than rebuilds.
     */
    private fun init() {
        if (mDatas == null) {
            mDatas = ArrayList()
        }

        mDatas!!.add("智能")
        for (i in 1 until 11) {
            mDatas!!.add(i.toString())
        }

        //前补齐i个
        for (i in 0 until childViewHalfCount) {
            // Each insert at index 0 shifts every real entry one place to the right.
            mDatas!!.add(0, "")
        }
        //后补齐i个
        for (i in 0 until childViewHalfCount) {
            mDatas!!.add("")
        }
    }

    /**
     * On a style selection, the running MainActivity is finished and a fresh one is started with
     * NEW_TASK, then this screen closes with no transition animation.
     */
    private fun toShowStyle() {
        val styleDialog = JYChangeStyleDialog(this)
        styleDialog.setOnSelectButtonListener(object : JYChangeStyleDialog.OnSelectButtonListener {
            override fun onStyleSelected() {
                PlateInsideActivityUtil.getInstance().finishActivity(PlateInsideActivityUtil.getInstance().getActivity(MainActivity::class.java))
                val intent = Intent(this@SettingActivity, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
                overridePendingTransition(0, 0)
            }
        })
        styleDialog.show()
    }

    /**
     * Set by a touch and read when scrolling goes idle, so that snapping only follows user
     * gestures.
     */
    private var isTouch = false

    private fun onSlideHintClick(view: View) {
        ToastUtils.show("可左右滑动切换当前小数位数")
    }

    /**
     * Marks that the next idle state follows a user gesture and shows the swipe hint on the first
     * touch. Returning false leaves the event to the RecyclerView so scrolling still works.
     */
    private fun onPointListTouch(
        view: View, event: MotionEvent
    ): Boolean {
        if (isFirstIn) {
            isFirstIn = false
            ToastUtils.show("可左右滑动切换当前小数位数")
        }
        isTouch = true
        return false
    }

    /**
     * Attaches the adapter and scroll listener. It is called once from the layout callback after
     * mDatas is filled, since getItemCount reads mDatas.
     */
    private fun findView() {
        mAdapter = MAdapter()
        rcv_point.adapter = mAdapter

        // The list starts with childViewHalfCount blank pads and then "智能" (0), so digit n sits at
        // n + childViewHalfCount.
        rcv_point.scrollToPosition(AppSettings.getInstance().getDecimalDigits() + childViewHalfCount)

        rcv_point.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Snapping happens only when scrolling stops after a touch. scrollToCenter's own
                // smooth scroll also ends in an idle state, but isTouch is already cleared by
                // then, so it does not snap again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    //当前显示的第一个item 和最后一个item
                    val firstPosition = layoutManager!!.findFirstVisibleItemPosition()
                    val lastPosition = layoutManager.findLastVisibleItemPosition()
                    Log.i("ccb", "onScrollStateChanged:首个item: ${firstPosition}  末尾item:${lastPosition}")
                    if (isTouch) {
                        isTouch = false
                        //要移动到的位置
                        var mCurrentIndex =
                            (firstPosition + (lastPosition - firstPosition) / 2)
                        //新的坐标
                        centerViewItems.clear()

                        // The midpoint of the visible range is only a first guess. Its two
                        // neighbours and itself are measured against the center, and the position
                        // returned by getMinDifferItem from those distances becomes the target.
                        // Index 0 skips this step.
                        if (mCurrentIndex != 0) {
                            //除了第一个
                            for (ii in mCurrentIndex - 1 until mCurrentIndex + 2) {
                                val itemView = (recyclerView.layoutManager!!.findViewByPosition(ii))!!

                                // Example: for a center of 540 and a view with left 400 and width
                                // 165, its center is 482 and the stored distance is 58.
                                val centerViewLeftL = itemView.left
                                //当前中间控件的中心距离手机左側距离
                                val currentCenterViewL = centerViewLeftL + itemView.width / 2
                                //当前中间位置距离
                                centerViewItems.add(
                                    CenterItemUtils.CenterViewItem(
                                        ii, abs(centerToLiftDistance - currentCenterViewL)
                                    )
                                )
                            }

                            // 要移动到的
                            mCurrentIndex =
                                CenterItemUtils.getMinDifferItem(centerViewItems).position
                        }
                        scrollToCenter(
                            mCurrentIndex,
                        )
                    }
                }
            }

            //移动中
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Every scroll step asks each attached child view to redraw.
                val childCount = recyclerView.childCount
                for (i in 0 until childCount) {
                    val child = recyclerView.getChildAt(i)
                    child.invalidate() // 触发重新绘制
                }
            }
        })
        rl_ry.setOnClickListener(::onSlideHintClick)
        rcv_point.setOnTouchListener(::onPointListTouch)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onVoiceCheckChanged(
        buttonView: CompoundButton, isChecked: Boolean
    ) {
        // isPressed is true only for a user tap, so programmatic changes, such as those from
        // initZsData, are not saved. The flag is stored only when the block given to login runs.
        if (!cb_voice.isPressed) {
            return
        }

        login {
            AppSettings.getInstance().setVoice(isChecked)
        }
    }

    private fun onShockCheckChanged(
        buttonView: CompoundButton, isChecked: Boolean
    ) {
        // Same rule as the voice box: only a pressed change is saved, and only inside the login
        // block.
        if (!cb_shock.isPressed) {
            return
        }

        login {
            AppSettings.getInstance().setShock(isChecked)
        }
    }

    private fun onScienceCheckChanged(
        buttonView: CompoundButton, isChecked: Boolean
    ) {
        // Same rule again: only a pressed change is saved, and only inside the login block.
        if (!cb_science.isPressed) {
            return
        }

        login {
            AppSettings.getInstance().setScience(isChecked)
        }
    }

    /**
     * 滑动到中间位置
     */
    private fun scrollToCenter(
        position: Int,
    ) {
        var position = position
        Log.e("position 111", "" + position)
        // Clamps into the range of real items. The lowest is index childViewHalfCount ("智能") and
        // the highest is itemCount - childViewHalfCount - 1 ("10"); with 3 pads and 17 items that
        // range is 3 to 13.
        if (position < childViewHalfCount) {
            position = childViewHalfCount
        }
        if (position >= mAdapter!!.itemCount - childViewHalfCount - 1) {
            position = mAdapter!!.itemCount - childViewHalfCount - 1
        }

        val layoutManager = rcv_point.layoutManager
        val currentCenterView =
            (layoutManager as LinearLayoutManager).findViewByPosition(position)
        Log.i("ccb", "滑动后中间View的索引: $position")
        // If the target view is not currently laid out, nothing scrolls, nothing is highlighted
        // and nothing is saved.
        if (currentCenterView == null) {
            return
        }

        //中心控件的一半长度
        val currentCenterViewHalfWidth = currentCenterView.width / 2
        //当前中心控件离手机左側距离
        val currentCenterViewL = currentCenterView.left - centerToLiftDistance
        //移动后还需再次移动多少距离
        val d = currentCenterViewL + currentCenterViewHalfWidth

        Log.i(
            "ccb", """
     居中位置距离左部距离: $centerToLiftDistance
     当前居中控件距离左部距离: ${currentCenterView.left}
     当前居中控件的一半高度: $currentCenterViewHalfWidth
     滑动后再次移动距离: ${d}
     """.trimIndent()
        )
        // d is the target's center minus the list's center. For a center of 540, a left of 600 and
        // a width of 165, d = 600 - 540 + 82 = 142, so the content moves 142 px to the left.
        rcv_point.smoothScrollBy(d, 0, decelerateInterpolator)
        Log.e("position 222", "" + position)
        // The selection drives the highlight in MAdapter. Saving then maps "智能" to 0 and a digit
        // string to its number; a blank entry would save nothing, but clamping keeps position off
        // the pads.
        mAdapter!!.setSelectPosition(position)
        Log.e("position 333", mDatas!![position])
        //保存小数位数
        if (mDatas!![position] == "智能") {
            AppSettings.getInstance().setDecimalDigits(0)
        } else if (!TextUtils.isEmpty(mDatas!![position])) {
            AppSettings.getInstance().setDecimalDigits(mDatas!![position].toInt())
        }
    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        PlateMmkvUtils.set("is_home_native", true)
        StatusBarUtils.addStatusBarPadding(this, rl_set_top)

        iv_back.setOnClickListener(::onBackClick)
        cb_voice.setOnCheckedChangeListener(::onVoiceCheckChanged)
        cb_shock.setOnCheckedChangeListener(::onShockCheckChanged)
        cb_science.setOnCheckedChangeListener(::onScienceCheckChanged)

        //更换
        ClickHelper.bindClick(rl_change_style, object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@SettingActivity, "change_style")
                toShowStyle()
            }
        })

        //设置
        ClickHelper.bindClick(rl_setting, object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                login {
                    startActivity<MineActivity>()
                }
            }
        })

        // Only the layout manager is set here. Data and adapter wait for the global layout pass,
        // because the pad count depends on the measured width.
        rcv_point.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rcv_point.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing itself first keeps this callback to a single run, so init does not
                // append the list twice.
                rcv_point.viewTreeObserver.removeOnGlobalLayoutListener(this)
                //获得RecyclerView的长度
                val mRecyclerViewWidth = rcv_point.width
                //获得RecyclerView中间位置距离左边的距离
                centerToLiftDistance = mRecyclerViewWidth / 2
                //初始化数据
                val singleItemW = DimenUtils.dp2px(55F)
                // The pad count is about half the number of items that fit across. With a width of
                // 1080 and an item width of 165, 1080 / 165 = 6 and (6 + 1) / 2 = 3.
                childViewHalfCount = ((rcv_point.width / singleItemW) + 1) / 2
                init()
                findView()
            }
        })

        tv_beian.text = Html.fromHtml("<u>浙ICP备0000000000号-0A</u>");

        ClickHelper.bindClick(tv_beian, object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                AdPreloader.openUrl(
                    this@SettingActivity,
                    "https://beian.miit.gov.cn/#/Integrated/recordQuery", ""
                )
            }
        })

        fl_setting_native.let {
            loadAd(it)
        }

    }

    override fun onResume() {
        super.onResume()


    }

    override fun initZsData() {
        // Loads the saved flags into the checkboxes. Any listener call these assignments cause is
        // ignored, because the boxes are not pressed.
        cb_voice.isChecked = AppSettings.getInstance().getVoice()
        cb_shock.isChecked = AppSettings.getInstance().getShock()
        cb_science.isChecked = AppSettings.getInstance().getScience()
    }

    override fun setZsLayoutId(): Int {
        return R.layout.fragment_setting
    }

    /**
     * Binds the picker entries. Blanks are INVISIBLE so they keep their width as padding. An entry
     * is highlighted when it is the selected position or when its text matches the saved digit
     * count.
     */
    inner class MAdapter internal constructor(

    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * -1 means nothing has been chosen yet, so before the first snap only the text match
         * against the saved setting decides the highlight.
         */
        private var selectPosition = -1
        override fun getItemCount(): Int {
            return mDatas!!.size
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder, position: Int
        ) {
            holder as VH
            val currentText =
                if (AppSettings.getInstance().getDecimalDigits() == 0) "智能"
                else AppSettings.getInstance().getDecimalDigits().toString() + ""
            // Example: with 2 saved, the entry "2" is highlighted even when selectPosition points
            // elsewhere, and a saved 0 matches "智能".
            if (selectPosition != position && currentText != mDatas?.get(position)) {
                holder.tv.setTextColor(resources.getColor(R.color.color_484848))
            } else {
                holder.tv.setTextColor(MainTabIcons.getSelectTextColor(this@SettingActivity))
            }
            if (TextUtils.isEmpty(mDatas?.get(position))) {
                holder.itemView.visibility = View.INVISIBLE
            } else {
                holder.itemView.visibility = View.VISIBLE
                holder.tv.text = mDatas?.get(position)
            }

        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            return VH(
                LayoutInflater.from(this@SettingActivity)
                    .inflate(R.layout.item_auto_select_h, parent, false)
            )
        }

        internal inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tv: TextView
            init {
                tv = itemView.findViewById(R.id.tv)
            }
        }


        fun setSelectPosition(position: Int) {
            selectPosition = position
            // Rebinds every row, so both the old and the new selection get recolored.
            notifyDataSetChanged()
        }
    }

}
