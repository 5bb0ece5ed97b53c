/*
 * Hosts five tab fragments in one shared container and switches between them by hiding every
 * created fragment and then showing or lazily adding the chosen one, all in one transaction. When
 * the activity starts, initViewZs(savedInstanceState) looks up any fragments the fragment manager
 * restored by tag and creates the home fragment if it is missing. It then calls the no-argument
 * initViewZs to show home and style tab one, and only after that registers the five tab click
 * listeners. The fragment fields, the tab views' selected flags and the companion tags are shared
 * state that every handler reads and updates. Leaving the screen takes two back presses within two
 * seconds.
 */
package com.rh.calculator.dmijk.ui

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentTransaction

import com.gyf.immersionbar.ImmersionBar
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.ui.base.JYBaseActivity
import com.rh.calculator.dmijk.ui.convert.JYConvertFragment
import com.rh.calculator.dmijk.ui.home.HomeFragment
import com.rh.calculator.dmijk.ui.netspeed.NetSpeedJZFragment
import com.rh.calculator.dmijk.ui.notebook.NotebookFragment
import com.rh.calculator.dmijk.ui.translate.CameraNewFragment

import app.library.base.base.utils.MainTabIcons

class MainActivity : JYBaseActivity() {
    /**
     * Wall-clock milliseconds recorded at the start of initViewZs(savedInstanceState).
     */
    var loadTime=0L
    private var cameraNewFragment: CameraNewFragment? = null

    private var homeFragment: HomeFragment? = null
    private var convertFragment: JYConvertFragment? = null
    private var notebookFragment: NotebookFragment? = null
    var isbz=false
    private var netSpeedJZFragment: NetSpeedJZFragment? = null

    /**
     *  标签下标，随实例状态一起保存和恢复。
     */
    private var lastPosition = 0
    /**
     * Time of the back press that last showed the exit toast. Because it starts at 0, the first
     * press always shows the toast, since any current time minus 0 is greater than 2000.
     */
    private var lastBackPressTime = 0L

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * activity.
     */
    val handler = Handler()

    override fun setZsLayoutId() = R.layout.activity_main

    override fun initZsData() {
    }

    /**
     * Only queues hide operations on the caller's transaction, and nothing changes until that
     * transaction is committed. Fields that are still null are skipped, because those tabs were
     * never visited or were not restored.
     */
    private fun hideAllFragments(transaction: FragmentTransaction) {
        homeFragment?.let { transaction.hide(it) }
        cameraNewFragment?. let { transaction.hide(it) }
        convertFragment?.let { transaction.hide(it) }
        notebookFragment?.let { transaction.hide(it) }
        netSpeedJZFragment?.let { transaction.hide(it) }
    }
    /**
     * Requires homeFragment to be non-null, which the caller ensures just before calling this. The
     * method shows the home fragment with dark status-bar text, then gives tab one the selected
     * color, icon and selected flag.
     */
    private fun initViewZs() {
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            init()
        }
        supportFragmentManager.beginTransaction().run {
            // After recreation the manager may already hold home plus other restored fragments.
            // For example, if home and camera were restored, camera is hidden and home is shown,
            // so a second home instance is not stacked in the container. On a fresh start home is
            // added with TAG_HOME so later lookups can find it.
            if (homeFragment!!.isAdded) {
                hideAllFragments(this)
                show(homeFragment!!)
            } else {
                add(com.lorretec.provider.R.id.fl_container, homeFragment!!, TAG_HOME)
            }
            commit()
        }
        findViewById<TextView>(R.id.tv_one).run {
            setTextColor(MainTabIcons.getSelectTextColor(this@MainActivity))
        }

        findViewById<ImageView>(R.id.iv_one).run {
            setImageResource(MainTabIcons.getHomeIcon(this@MainActivity))
        }

        // Marking tab one as selected makes its click listener return early until another tab is
        // chosen.
        findViewById<LinearLayout>(R.id.ll_one).run {
            isSelected = true
        }
    }
    /**
     * Sets all five tabs to their unselected state: not selected, grey text, and the default icon.
     * The selected look is applied afterward by each click handler.
     */
    private fun resetTabs() {
        findViewById<LinearLayout>(R.id.ll_one).isSelected = false
        findViewById<LinearLayout>(R.id.ll_two).isSelected = false
        findViewById<LinearLayout>(R.id.ll_three).isSelected = false
        findViewById<LinearLayout>(R.id.ll_four).isSelected = false
        findViewById<LinearLayout>(R.id.ll_five).isSelected = false

        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.color_cccccc))
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.color_cccccc))
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.color_cccccc))
        findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.color_cccccc))
        findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(R.color.color_cccccc))

       findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.main_home)
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.main_translate)
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.main_convert)
        findViewById<ImageView>(R.id.iv_four).setImageResource(R.mipmap.main_notebook)
        findViewById<ImageView>(R.id.iv_five).setImageResource(R.mipmap.main_netspeed)
    }

    /**
     * The order matters: the fragments must be looked up and home guaranteed before the initial
     * display. The listeners come last, so no tab switch can run against null fields.
     */
    override fun initViewZs(savedInstanceState: Bundle?) {
        loadTime = System.currentTimeMillis()
        // Fragments restored by the fragment manager after recreation are reused instead of added again.
        homeFragment = supportFragmentManager.findFragmentByTag(TAG_HOME) as? HomeFragment
        cameraNewFragment = supportFragmentManager.findFragmentByTag(TAG_CAMERA) as? CameraNewFragment
        convertFragment = supportFragmentManager.findFragmentByTag(TAG_CONVERT) as? JYConvertFragment
        notebookFragment = supportFragmentManager.findFragmentByTag(TAG_NOTEBOOK) as? NotebookFragment
        netSpeedJZFragment = supportFragmentManager.findFragmentByTag(TAG_NETSPEED) as? NetSpeedJZFragment
        if (null == homeFragment) {
            homeFragment = HomeFragment()
        }
        initViewZs()

        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener {
            // Tapping the tab that is already active does nothing. The selected flag is the only
            // record of which tab is active, since resetTabs clears all five before the chosen one
            // is set again.
            if (it.isSelected) return@setOnClickListener
            supportFragmentManager.beginTransaction().apply {
                hideAllFragments(this)
                // resetTabs clears all five tabs to the unselected look, so the lines below only
                // have to restyle the chosen tab.
                resetTabs()
                ImmersionBar.with(this@MainActivity).apply {
                    statusBarDarkFont(true)
                    init()
                }
                // The fragment is created and added only on the first visit. Later visits just
                // show the existing instance, so its view state survives switching between tabs.
                if (null == homeFragment) {
                    homeFragment = HomeFragment()
                    add(com.lorretec.provider.R.id.fl_container, homeFragment!!, TAG_HOME)
                } else {
                    show(homeFragment!!)
                }
                findViewById<TextView>(R.id.tv_one).setTextColor(MainTabIcons.getSelectTextColor(this@MainActivity))
                findViewById<ImageView>(R.id.iv_one).setImageResource(MainTabIcons.getHomeIcon(this@MainActivity))
                // The tab styling takes effect at once, while the fragment change happens only
                // when the committed transaction runs on the main thread.
                it.isSelected = true
                commit()
            }
        }

        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener {
            if (it.isSelected) return@setOnClickListener
            supportFragmentManager.beginTransaction().apply {
                hideAllFragments(this)
                resetTabs()

                ImmersionBar.with(this@MainActivity).apply {
                    // This tab and the ll_five tab switch to light status-bar text. The other three
                    // tabs use dark text, so every tab handler sets the font color again.
                    statusBarDarkFont(false)
                    init()
                }

                // The fragment is created lazily here as well, and the tag is recorded so it can
                // be found again after recreation.
                if (null == cameraNewFragment) {
                    cameraNewFragment = CameraNewFragment()
                    add(com.lorretec.provider.R.id.fl_container, cameraNewFragment!!, TAG_CAMERA)
                } else {
                    show(cameraNewFragment!!)
                }
                findViewById<TextView>(R.id.tv_two).setTextColor(MainTabIcons.getSelectTextColor(this@MainActivity))
                findViewById<ImageView>(R.id.iv_two).setImageResource(MainTabIcons.getTranslateIcon(this@MainActivity))
                it.isSelected = true
                commit()
            }
        }

        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener {
            if (it.isSelected) return@setOnClickListener
            supportFragmentManager.beginTransaction().apply {
                hideAllFragments(this)
                resetTabs()

                ImmersionBar.with(this@MainActivity).apply {
                    statusBarDarkFont(true)
                    init()
                }

                if (null == convertFragment) {
                    convertFragment = JYConvertFragment()
                    // The convert fragment is added under TAG_CONVERT, the same tag that
                    // initViewZs(savedInstanceState) uses to look it up.
                    add(com.lorretec.provider.R.id.fl_container, convertFragment!!, TAG_CONVERT)
                } else {
                    show(convertFragment!!)
                }
                findViewById<TextView>(R.id.tv_three).setTextColor(MainTabIcons.getSelectTextColor(this@MainActivity))
                findViewById<ImageView>(R.id.iv_three).setImageResource(MainTabIcons.getConvertIcon(this@MainActivity))
                it.isSelected = true
                commit()
            }
        }


        findViewById<LinearLayout>(R.id.ll_four).setOnClickListener {
            if (it.isSelected) return@setOnClickListener

            supportFragmentManager.beginTransaction().apply {
                hideAllFragments(this)
                resetTabs()

                ImmersionBar.with(this@MainActivity).apply {
                    statusBarDarkFont(true)
                    init()
                }

                if (null == notebookFragment) {
                    notebookFragment = NotebookFragment()
                    // The notebook fragment goes into the same container as the others, so
                    // hideAllFragments must list it to keep it from overlapping other tabs.
                    add(com.lorretec.provider.R.id.fl_container, notebookFragment!!, TAG_NOTEBOOK)
                } else {
                    show(notebookFragment!!)
                }
                findViewById<TextView>(R.id.tv_four).setTextColor(MainTabIcons.getSelectTextColor(this@MainActivity))
                findViewById<ImageView>(R.id.iv_four).setImageResource(MainTabIcons.getNotebookIcon(this@MainActivity))
                it.isSelected = true
                commit()
            }
        }


        findViewById<LinearLayout>(R.id.ll_five).setOnClickListener {
            if (it.isSelected) return@setOnClickListener

            supportFragmentManager.beginTransaction().apply {
                hideAllFragments(this)
                resetTabs()

                ImmersionBar.with(this@MainActivity).apply {
                    statusBarDarkFont(false)
                    init()
                }

                if (null == netSpeedJZFragment) {
                    netSpeedJZFragment = NetSpeedJZFragment()
                    // The net speed fragment is created lazily under TAG_NETSPEED, the same way as
                    // the other tabs.
                    add(com.lorretec.provider.R.id.fl_container, netSpeedJZFragment!!, TAG_NETSPEED)
                } else {
                    show(netSpeedJZFragment!!)
                }
                findViewById<TextView>(R.id.tv_five).setTextColor(MainTabIcons.getSelectTextColor(this@MainActivity))
                findViewById<ImageView>(R.id.iv_five).setImageResource(MainTabIcons.getNetSpeedIcon(this@MainActivity))
                it.isSelected = true
                commit()
            }
        }
    }




    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // If the gap is more than 2000 ms, the press only arms exit. For example, a press at 10000
        // shows the toast and stores 10000. Another press at 11500 gives a gap of 1500, so the
        // activity finishes. A press at 12500 instead gives 2500, so the toast shows again and the
        // window restarts. A gap of exactly 2000 finishes.
        if (currentTime - lastBackPressTime > 2000) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            lastBackPressTime = currentTime
        } else {
            // finish() is called directly, and the superclass back handling is never invoked from
            // this method.
            finish()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getInt returns 0 when the key is absent. The key must match the one written in
        // onSaveInstanceState.
        lastPosition = savedInstanceState.getInt("last_position")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The value is written after super has saved its own state, under the same key that
        // onRestoreInstanceState reads.
        outState.putInt("last_position", lastPosition)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * These tags connect the add calls to the findFragmentByTag lookups. Renaming one means a
     * restored fragment is no longer found, and a second instance is added on top of it.
     */
    private companion object {
        const val TAG_HOME = "home"
        const val TAG_CAMERA = "camera"
        const val TAG_CONVERT = "convert"
        const val TAG_NOTEBOOK = "notebook"
        const val TAG_NETSPEED = "netspeed"
    }

}
