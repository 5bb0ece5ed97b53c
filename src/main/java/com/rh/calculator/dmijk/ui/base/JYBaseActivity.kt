package com.rh.calculator.dmijk.ui.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.lorretec.utils.PlateInsideActivityUtil
import com.gyf.immersionbar.ImmersionBar
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.ext.getAppTheme
import com.rh.calculator.dmijk.ui.ProgressDialogFragment

abstract  class JYBaseActivity : AppCompatActivity() {

    private var progressZsDialogFragment: ProgressDialogFragment? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be applied before super.onCreate and setContentView, or the inflated
        // views ignore it.
        setTheme(getAppTheme())
        super.onCreate(savedInstanceState)
        setContentView(setZsLayoutId())
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e : Exception  ){

        }
        // Registered here and removed in onDestroy, so every subclass is tracked for its whole
        // lifetime.
        PlateInsideActivityUtil.getInstance().addActivity(this)
        initImmersionBar()
        initActivity(savedInstanceState)
    }

    abstract fun setZsLayoutId(): Int

    override fun onDestroy() {
        super.onDestroy()
        PlateInsideActivityUtil.getInstance().finishActivity(this)
    }


    /** View lookup that a screen may cache; the base looks the view up each time. */
    open fun findViewCached(id: Int): View? = findViewById(id)

    open fun clearViewCache() {}

    abstract fun initViewZs(savedInstanceState: Bundle?)
    abstract fun initZsData()

    /**
     * 初始化沉浸式状态栏和底部导航栏。
     * 通过 ImmersionBar 库设置状态栏文字颜色和底部导航栏的颜色。
     */
    open fun initImmersionBar() {
        // 使用 ImmersionBar 库初始化状态栏文字颜色和底部导航栏的颜色。
        ImmersionBar.with(this)
            .statusBarDarkFont(true) // 设置状态栏的文字颜色为深色
            .navigationBarColor(R.color.color000000) // 设置底部导航栏的颜色为 R.color.color000000
            .init() // 应用设置
    }


    /**
     * One dialog instance is reused per activity; a call while it is already added is ignored, so
     * the message of the first call stays.
     */
    fun showProgressDialog(@StringRes resId: Int) {
        val progressDialogFragment =
            progressZsDialogFragment ?: ProgressDialogFragment.newInstance().also {
                progressZsDialogFragment = it
            }
        if (!progressDialogFragment.isAdded) {
            progressDialogFragment.show2(supportFragmentManager, resId, false)
        }
    }

    /**
     * Views are initialised before data, so initZsData can rely on initViewZs having run.
     */
    open fun initActivity(savedInstanceState: Bundle?) {
        initViewZs(savedInstanceState)
        initZsData()
    }


    /**
     * Does nothing if no dialog was ever shown; the tag is set as soon as show2 queues the dialog,
     * so a dismiss before that show has run removes it too. State-loss dismissal allows calling it
     * after the state is saved.
     */
    fun dismissProgressDialog() {
        val progressDialogFragment = progressZsDialogFragment ?: return
        if (progressDialogFragment.tag != null) {
            progressDialogFragment.dismissAllowingStateLoss()
        }
    }


}
