/*
 * Mutable box for one Int that defaults to zero.
 */
package app.tools.calculator.calculator.ui.notebook

class IntHolder() {
    var value: Int = 0

    constructor(value: Int = 0) : this() {
        this.value = value
    }
}
