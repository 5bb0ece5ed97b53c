/*
 * Currency list reply; every field is nullable, so a missing part arrives as null.
 */
package com.rh.calculator.dmijk.bean

/** The app API's currency list: each currency's code, flag picture and Chinese name. */
class Currency(val data: MutableList<DataDTO>?) {
    class DataDTO(val currency: String?, val flagIcon: String?, val currencyName: String?)
}
