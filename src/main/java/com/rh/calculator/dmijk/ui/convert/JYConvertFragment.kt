/*
 * Shows a screen of conversion entries and routes each tap to the matching screen. Every button
 * goes through ClickHelper and runOnClick and then into one of two paths. Codes 4 to 12 go to
 * toConvertActivity. Codes 1 to 3 go to toConvertDialog, which may first show a SecondSpeedDialog,
 * depending on the two PlateTools switches and the per-type flags kept in ConvertStore. mType
 * carries the chosen code from toConvertDialog into the dialog's callback. initView arms the
 * "isconver_native" flag, and the next onResume consumes it, so showNative runs once per created
 * view.
 */
package com.rh.calculator.dmijk.ui.convert

import android.content.Intent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.lorretec.plate.PlateTools
import com.lorretec.utils.PlateMmkvUtils
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.ui.base.JYBaseFragment
import com.rh.calculator.dmijk.ui.convert.base.JYBaseConversionActivity
import com.rh.calculator.dmijk.ui.convert.mortgage.JYMortgageActivity
import com.rh.calculator.dmijk.ui.convert.rate.JYExchangeRateActivity
import com.rh.calculator.dmijk.ui.convert.tax.JYTaxActivity
import com.rh.calculator.dmijk.ui.convert.unit.JYUnitConversionActivity

import DalsaDex.app.ActionCallback.ActionCallback.dialog.SecondSpeedDialog
import app.library.base.base.utils.ClickHelper
import app.library.base.base.utils.StatusBarUtils
import app.library.base.base.utils.ConvertStore
import app.calculator.feature.shared.common.runOnClick
import app.calculator.feature.shared.common.showNative
import app.calculator.feature.shared.common.runAfterUnlock

import org.jetbrains.anko.startActivity

//单位转换
class JYConvertFragment : JYBaseFragment() {
    /**
     * The code from the latest toConvertDialog call. The dialog callback reads it later, so it
     * must be set before toShowDialog runs. Only 1, 2 and 3 open a screen; any other value opens
     * nothing.
     */
    private var mType = 0

    /**
     * Code 5 opens JYBaseConversionActivity with no extras. Any other code, for example 6, opens
     * JYUnitConversionActivity with the int extra "type" set to that code.
     */
    private fun toConvertActivity(type: Int) {
        if (type == 5) {
            requireActivity().startActivity<JYBaseConversionActivity>()
        } else {
            val intent = Intent(requireActivity(), JYUnitConversionActivity::class.java)
            intent.putExtra("type", type)
            startActivity(intent)
        }

    }

    /**
     * Shows a SecondSpeedDialog whose confirm action records the current mType in ConvertStore and
     * then opens its screen through runAfterUnlock.
     */
    private fun toShowDialog() {
        val dialog = SecondSpeedDialog(requireActivity())
        dialog.setListener(object : SecondSpeedDialog.ActionCallback {
            override fun onClick() {
                // The flag is stored before runAfterUnlock is called. From then on,
                // toConvertDialog opens this type directly whatever runAfterUnlock then does.
                ConvertStore.put(mType, true)
                requireActivity().runAfterUnlock {
                    // mType is read when the block runs, not when the dialog was built. A change
                    // to mType in between would open a different screen.
                    when (mType) {
                        1 -> {
                            requireActivity().startActivity<JYMortgageActivity>()
                        }

                        2 -> {
                            requireActivity().startActivity<JYExchangeRateActivity>()
                        }

                        3 -> {
                            requireActivity().startActivity<JYTaxActivity>()
                        }
                    }
                }

            }
        })
        dialog.show()
    }

    /**
     * Stores the code in mType, then picks between opening the screen at once and showing the
     * dialog.
     */
    private fun toConvertDialog(type: Int) {
        mType = type
        // The dialog path is used only when both switches are on. Otherwise the else branch opens
        // the screen directly with no dialog and no ConvertStore access.
        if (PlateTools.isTotalOnoff() && PlateTools.isInsideOnoff()) {
            val historyMap = ConvertStore.load();
            // An empty map, a missing entry and a stored false all lead to the dialog. Example: if
            // load returns {1=true}, code 1 opens JYMortgageActivity directly, while code 2 shows
            // the dialog.
            if (historyMap.isNotEmpty() && historyMap[type] != null) {
                val flag = historyMap[type]!!
                if (flag) {
                    when (mType) {
                        1 -> {
                            requireActivity().startActivity<JYMortgageActivity>()
                        }

                        2 -> {
                            requireActivity().startActivity<JYExchangeRateActivity>()
                        }

                        3 -> {
                            requireActivity().startActivity<JYTaxActivity>()
                        }
                    }
                } else {
                    toShowDialog()
                }
            } else {
                toShowDialog()
            }
        } else {
            // The same code-to-screen mapping as in the flag-true branch and in the dialog
            // callback. All three must be kept in step.
            when (mType) {
                1 -> {
                    requireActivity().startActivity<JYMortgageActivity>()
                }

                2 -> {
                    requireActivity().startActivity<JYExchangeRateActivity>()
                }

                3 -> {
                    requireActivity().startActivity<JYTaxActivity>()
                }
            }
        }
    }

    override fun initData() {

    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_convert
    }

    override fun onResume() {
        super.onResume()
        // initView sets this flag to true, so only the first resume after the view is created
        // fills fl_convert_container. Resetting it to false first keeps later resumes from calling
        // showNative again until initView runs once more.
        if (PlateMmkvUtils.getBoolean("isconver_native")) {
            PlateMmkvUtils.set("isconver_native", false)
            requireActivity().showNative(requireView().findViewById<FrameLayout>(R.id.fl_convert_container))
        }
    }

    override fun initView() {
        // Arms the one-shot flag that onResume checks and clears.
        PlateMmkvUtils.set("isconver_native", true)
        // Pads the top bar by the status bar height so the bar is not drawn under it.
        StatusBarUtils.addStatusBarPadding(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.rl_convert_top))
        // Each entry is wired the same way: a ClickHelper default click whose handler runs inside
        // runOnClick. Mortgage, rate and tax pass codes 1 to 3 to toConvertDialog.
        ClickHelper.setDefaultClick(requireView().findViewById<LinearLayout>(R.id.con_btn_mortgage), object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().runOnClick {
                    toConvertDialog(1)
                }
            }
        })
        ClickHelper.setDefaultClick(requireView().findViewById<LinearLayout>(R.id.con_btn_rate), object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().runOnClick {
                    toConvertDialog(2)
                }
            }
        })
        ClickHelper.setDefaultClick(requireView().findViewById<LinearLayout>(R.id.con_btn_tax), object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().runOnClick {
                    toConvertDialog(3)
                }
            }
        })
        // From here on, each entry passes its code to toConvertActivity. Code 4 goes to
        // JYUnitConversionActivity like codes 6 to 12, while code 5 goes to
        // JYBaseConversionActivity.
        ClickHelper.setDefaultClick(requireView().findViewById<LinearLayout>(R.id.con_btn_save), object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().runOnClick {
                    toConvertActivity(4)
                }
            }
        })
        ClickHelper.setDefaultClick(requireView().findViewById<LinearLayout>(R.id.con_btn_base), object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().runOnClick {
                    toConvertActivity(5)
                }
            }
        })
        ClickHelper.setDefaultClick(requireView().findViewById<LinearLayout>(R.id.con_btn_length), object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().runOnClick {
                    toConvertActivity(6)
                }
            }
        })
        ClickHelper.setDefaultClick(requireView().findViewById<LinearLayout>(R.id.con_btn_area), object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().runOnClick {
                    toConvertActivity(7)
                }
            }
        })
        ClickHelper.setDefaultClick(requireView().findViewById<LinearLayout>(R.id.con_btn_volume), object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().runOnClick {
                    toConvertActivity(8)
                }
            }
        })
        ClickHelper.setDefaultClick(requireView().findViewById<LinearLayout>(R.id.con_btn_temperature), object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().runOnClick {
                    toConvertActivity(9)
                }
            }
        })
        ClickHelper.setDefaultClick(requireView().findViewById<LinearLayout>(R.id.con_btn_speed), object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().runOnClick {
                    toConvertActivity(10)
                }
            }
        })
        ClickHelper.setDefaultClick(requireView().findViewById<LinearLayout>(R.id.con_btn_time), object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().runOnClick {
                    toConvertActivity(11)
                }
            }
        })
        // The last entry uses code 12, the highest code this fragment sends to
        // JYUnitConversionActivity.
        ClickHelper.setDefaultClick(requireView().findViewById<LinearLayout>(R.id.con_btn_weight), object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().runOnClick {
                    toConvertActivity(12)
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
