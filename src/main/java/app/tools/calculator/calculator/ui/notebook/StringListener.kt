/*
 * Callback that receives a single String through onValue.
 */
package app.tools.calculator.calculator.ui.notebook

interface StringListener {
    fun onValue(value: String)
}
