/*
 * Builds its content in code: the inflated layout's root, which must be a LinearLayout, gets one
 * 160 by 160 pixel ImageView per entry of PICTURES. A tap wraps that image's resource id in an
 * IntHolder and passes it to the listener from setOnPictureListener. The dialog itself stays open.
 */
package com.rh.calculator.dmijk.ui.notebook

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.tools.calculator.calculator.ui.notebook.IntHolder
import com.rh.calculator.dmijk.R

/**
 * Picks a picture for a note from the note pictures; the choice goes to the listener as its
 * resource id.
 */
class NotebookPictureDialog : DialogFragment() {

    /**
     * Null until setOnPictureListener is called; taps are ignored while it is.
     */
    private var listener: OnPictureListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val pictures = inflater.inflate(R.layout.dialog_notebook_picture, container, false) as LinearLayout
        for (resId in PICTURES) {
            val image = ImageView(requireContext())
            image.setImageResource(resId)
            image.setOnClickListener { listener?.checkImage(IntHolder(resId)) }
            pictures.addView(image, LinearLayout.LayoutParams(160, 160))
        }
        return pictures
    }

    fun setOnPictureListener(listener: OnPictureListener) {
        this.listener = listener
    }

    fun showDialog(manager: FragmentManager, tag: String) {
        show(manager, tag)
    }

    interface OnPictureListener {
        fun checkImage(picture: IntHolder)
    }

    companion object {
        /**
         * The images appear in this array's order.
         */
        private val PICTURES = intArrayOf(R.mipmap.icon_notebook_one)

        fun newInstance(activity: Activity) = NotebookPictureDialog()
    }
}
