/*
 * Koin module: one shared data source and shared repositories, plus view models created per owner.
 */
package com.rh.calculator.dmijk.app

import com.rh.calculator.dmijk.repository.FeedbackRepository
import com.rh.calculator.dmijk.repository.MainRepository
import com.rh.calculator.dmijk.repository.datasource.RemoteDataSource
import com.rh.calculator.dmijk.vm.FeedbackViewModel
import com.rh.calculator.dmijk.vm.MainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * What Koin hands the screens: the app API's data source, the repositories over it and their view models.
 */
val JYAppModule = module {
    single { RemoteDataSource() }
    // get() fills each constructor argument from the definitions Koin holds, so the data source
    // must stay declared here.
    single { MainRepository(get()) }
    single { FeedbackRepository(get()) }
    viewModel { MainViewModel(get()) }
    viewModel { FeedbackViewModel(get()) }
}
