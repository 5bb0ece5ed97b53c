package com.rh.calculator.dmijk.bean

/**
 * One language in the translation dialog: the name shown (content) and its translation code (lable).
 */
class LDTranslationBean(val content: String, val lable: String)
