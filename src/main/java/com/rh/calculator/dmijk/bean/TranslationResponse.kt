package com.rh.calculator.dmijk.bean

/** The picture translation's reply: the translated picture (Base64). */
class TranslationResponse(val pasteImg: String?)
