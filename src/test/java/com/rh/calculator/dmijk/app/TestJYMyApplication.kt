/*
 * Robolectric calls beforeTest, prepareTest and afterTest around every test method; the first two
 * do nothing here, and afterTest tears down the global Koin context the inherited Application set
 * up.
 */
package com.rh.calculator.dmijk.app

import org.koin.core.context.stopKoin
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method

/**
 * Robolectric starts this in place of JYMyApplication (its "Test" name): the same Application, with Koin
 * stopped after each test, since every test starts a new Application and Koin may be started once at a time.
 */
class TestJYMyApplication : JYMyApplication(), TestLifecycleApplication {
    override fun beforeTest(method: Method?) {}

    override fun prepareTest(test: Any?) {}

    override fun afterTest(method: Method?) {
        stopKoin()
    }
}
