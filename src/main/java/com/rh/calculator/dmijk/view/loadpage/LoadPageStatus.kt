package com.rh.calculator.dmijk.view.loadpage

/** The states a loading page shows. */
enum class LoadPageStatus { Loading, Fail, Empty, NoNet }
