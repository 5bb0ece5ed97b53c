package com.rh.calculator.dmijk.ui.base

import com.rh.calculator.dmijk.vm.base.BaseViewModel

abstract class JYBaseVMFragment<VM : BaseViewModel> : JYBaseFragment() {

    //lazy 懒加载属性默认 LazyThreadSafetyMode.SYNCHRONIZED
//lateinit 延迟初始化 必须是var 且不为 Int Long 等数字类型
    protected lateinit var mViewModel: VM

    override fun onFragmentFirstVisible() {
        // Built on first visibility, not creation, so mViewModel is unset until then and reading
        // it earlier throws.
        mViewModel = initVM()
        // Observers are attached before the base first-visible hook, so data loaded there reaches
        // them.
        startObserve()
        super.onFragmentFirstVisible()
    }

    abstract fun startObserve()

    abstract fun initVM(): VM
}
