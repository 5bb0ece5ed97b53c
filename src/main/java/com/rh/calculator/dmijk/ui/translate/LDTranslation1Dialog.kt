/*
 * Presents two wheel pickers of language entries, one for the source and one for the target, and
 * reports the chosen pair to a listener when the user confirms. viewCreated calls initView, which
 * fills fromData and toData from the translations getter, drops one entry from the target copy and
 * records each wheel's selection in fromIndex and toIndex. onConfirmClick reads the entries at
 * those indexes, passes their labels and contents to the listener, then dismisses. Cancel and the
 * down icon only dismiss.
 */
package com.rh.calculator.dmijk.ui.translate

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Nullable
import androidx.fragment.app.FragmentActivity
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.bean.LDTranslationBean
import app.library.base.base.utils.MainTabIcons

/**
 * Holds a FragmentActivity so initView can get the selected-text colour for both wheels from
 * MainTabIcons.
 */
class LDTranslation1Dialog(val mContext: FragmentActivity) : Common1Dialog() {
    var fromData: MutableList<LDTranslationBean> = ArrayList()
    var toData: MutableList<LDTranslationBean> = ArrayList()
    /**
     * Builds a new 22-entry list on every access, with a blank-labelled entry at the first and
     * last positions.
     */
    private val translations: List<LDTranslationBean>
        get(){
            val datas: MutableList<LDTranslationBean> = ArrayList()
            datas.add(LDTranslationBean("", ""))
            datas.add(LDTranslationBean("自动检测", "auto"))
            datas.add(LDTranslationBean("英语", "en"))
            datas.add(LDTranslationBean("中文", "zh"))
            datas.add(LDTranslationBean("日语", "jp"))
            datas.add(LDTranslationBean("韩语", "kor"))
            datas.add(LDTranslationBean("葡萄牙语", "pt"))
            datas.add(LDTranslationBean("法语", "fra"))
            datas.add(LDTranslationBean("德语", "de"))
            datas.add(LDTranslationBean("意大利语", "it"))
            datas.add(LDTranslationBean("西班牙", "spa"))
            datas.add(LDTranslationBean("俄语", "ru"))
            datas.add(LDTranslationBean("荷兰语", "nl"))
            datas.add(LDTranslationBean("马来语", "may"))
            datas.add(LDTranslationBean("瑞典语", "swe"))
            datas.add(LDTranslationBean("印尼语", "id"))
            datas.add(LDTranslationBean("波兰语", "pl"))
            datas.add(LDTranslationBean("罗马尼亚语", "rom"))
            datas.add(LDTranslationBean("土耳其语", "tr"))
            datas.add(LDTranslationBean("希腊语", "el"))
            datas.add(LDTranslationBean("匈牙利语", "hu"))
            datas.add(LDTranslationBean("", ""))
            return datas
        }

    override fun getLayoutId(): Int {
        return R.layout.dialog_translation
    }

    var listener: OnSelectContentListener? = null
    /**
     * Both indexes start at 1. Confirming without scrolling therefore yields fromData[1], the auto
     * entry, and toData[1], which is the English entry once the auto entry has been removed from
     * toData.
     */
    var fromIndex = 1
    var toIndex = 1
    private fun initView() {
        // New lists are created here, so calling initView again replaces the entries instead of
        // appending duplicates.
        fromData = ArrayList<LDTranslationBean>()
        toData = ArrayList<LDTranslationBean>()
        val datas = translations
        val ryFrom = requireView().findViewById<WheelView>(R.id.ry_form)
        ryFrom.setSelectedTextColor(MainTabIcons.getSelectTextColor(mContext))
        fromData.addAll(datas)
        ryFrom.setItems(fromData)
        val ryTo = requireView().findViewById<WheelView>(R.id.ry_to)
        ryTo.setSelectedTextColor(MainTabIcons.getSelectTextColor(mContext))
        toData.addAll(datas)
        // the target list has no "auto" entry
        toData.removeAt(1)
        // After the removal toData has 21 entries and fromData has 22. The same index can
        // therefore name different languages in the two wheels.
        ryTo.setItems(toData)
        // The recorded index is later used directly as a position in fromData and toData. It must
        // line up with the items given to each wheel.
        requireView().findViewById<WheelView>(R.id.ry_form).setOnWheelViewListener { selectedIndex, item -> fromIndex = selectedIndex }
        requireView().findViewById<WheelView>(R.id.ry_to).setOnWheelViewListener { selectedIndex, item -> toIndex = selectedIndex }
        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener() { view -> onCancelClick(view) }

        requireView().findViewById<ImageView>(R.id.iv_down).setOnClickListener() { view -> onDownIconClick(view) }
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener() { view -> onConfirmClick(view) }

    }

    private fun onConfirmClick(view: View?) {
        // The callback is skipped when no listener is set or the lists are still empty, but the
        // dialog is dismissed either way.
        if (null != listener&& fromData.size>0&& toData.size>0) {
            listener!!.onSelectContent(
                fromData.get(fromIndex).lable, toData.get(toIndex).lable,
                fromData.get(fromIndex).content, toData.get(toIndex).content
            )
        }
        dismiss()
    }

    private fun onCancelClick(view: View?) {
        dismiss()
    }

    private fun onDownIconClick(view: View?) {
        dismiss()
    }

    interface OnSelectContentListener {
        fun onSelectContent(fromLabel: String, toLabel: String, fromContent: String, toContent: String)
    }

    /**
     * initView runs here because it relies on requireView, which needs the dialog's view to exist.
     */
    override fun viewCreated(view: View?, @Nullable savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    fun setOnSelectButtonListener(listener: OnSelectContentListener?) {
        this.listener = listener
    }

}
