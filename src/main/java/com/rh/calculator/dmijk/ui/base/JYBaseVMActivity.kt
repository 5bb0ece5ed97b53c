package com.rh.calculator.dmijk.ui.base

import android.os.Bundle
import com.rh.calculator.dmijk.vm.base.BaseViewModel

abstract class JYBaseVMActivity<VM : BaseViewModel> : JYBaseActivity() {

    lateinit var viewModel: VM

    override fun initActivity(savedInstanceState: Bundle?) {
        // The view model is assigned and observers are attached before the base init runs, so any
        // setup it triggers can already use viewModel.
        viewModel = initVM()
        startObserve()
        super.initActivity(savedInstanceState)
    }

    abstract fun startObserve()

    abstract fun initVM(): VM
}
