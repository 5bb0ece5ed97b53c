package com.rh.calculator.dmijk.ui.notebook

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/**
 * The title and content fields of the note editor.
 */
class MyEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EditText(context, attrs)
