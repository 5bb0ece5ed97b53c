/*
 * Provides an abstract dialog base that subclasses configure through abstract hooks for layout,
 * entry animation, cancelability, title handling and width scale. show and dismiss guard an
 * isShown flag with DIALOG_LOCK so that repeated show calls add the fragment only once, and
 * onDismiss clears the flag. onCreateView inflates the layout, onViewCreated runs the subclass
 * hook and the entry animation, and onStart sizes the window. After state is saved, reflection
 * looks up a fragment manager and calls its noteStateNotSaved.
 */
package com.rh.calculator.dmijk.ui.translate

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.lang.reflect.Field
import java.lang.reflect.Method

abstract class BaseDialogFragment : DialogFragment() {
    /**
     * Cache filled by invokeFragmentManagerNoteStateNotSaved together with
     * noteStateNotSavedMethod, so the reflective lookup runs only until both are found.
     */
    var fragmentMgr: Any? = null
    lateinit var mRootView: View
    /**
     * Set in onCreateView and read in onStart, which runs later, to turn widthScale into pixels.
     */
    var dm: DisplayMetrics? = null
    var noteStateNotSavedMethod: Method? = null
    /**
     * Simple class names that stop the superclass walk in invokeFragmentManagerNoteStateNotSaved.
     */
    val activityClassName = arrayOf("Activity", "FragmentActivity")
    var widthScale = 1f
    var width = 0

    /**
     * True from a successful add in show until onDismiss or a successful dismiss. It is read and
     * written only while holding DIALOG_LOCK.
     */
    private var isShown = false
    private val DIALOG_LOCK = Any()
    var mDialogListener: DialogListener? = null

    fun setOnDialogListener(listener: DialogListener?) {
        mDialogListener = listener
    }

    interface DialogListener {
        fun onConfirm()
        fun onCancel()
        fun onDismiss()

        fun onResult(vararg args: String)
    }

    protected abstract fun getLayoutId(): Int
    protected abstract fun viewCreated(view: View?, savedInstanceState: Bundle?)
    protected abstract fun animIn(): Int
    protected abstract fun animOut(): Int
    protected abstract fun hasTitle(): Boolean
    protected abstract fun getX(): Int
    protected abstract fun getY(): Int
    protected abstract fun getGravity(): Int

    // The width scale default 1.0, if 0 it will using FrameLayout.LayoutParams.WRAP_CONTENT
    protected abstract fun setWidthScale():Float

    /**
     * Uses the state-loss-tolerant dismissal. If it throws, isShown stays true, so later show
     * calls return early until onDismiss runs.
     */
    override fun dismiss() {
        synchronized(DIALOG_LOCK) {
            isShown = try {
                super.dismissAllowingStateLoss()
                false
            } catch (e: Exception) {
                true
            }
        }

    }

    /**
     * The actual add and commit happen in show, under the fixed tag "BaseDialogFragment".
     */
    fun showDialog(fragmentManager: FragmentManager) {
        val ft = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag(tag)
        if (prev != null) {
            ft.remove(prev)
        }
        ft.addToBackStack(null)
        show(fragmentManager)
    }

    protected abstract fun dismissDialog()

    @Throws(NoSuchFieldException::class)
    open fun prepareField(c: Class<*>, fieldName: String): Field {
        var c = c
        var f: Field? = null
        try {
            f = c.getDeclaredField(fieldName)
            f.isAccessible = true
        } finally {
            c = c.superclass
        }
        return f!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title is removed only for dialogs whose subclass reports a non-zero dim amount.
        if (!dimAmountIsZero() && dialog != null) {
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        dm = activity!!.resources.displayMetrics
        // A layout id of 0 means the subclass set no layout, so a RuntimeException is thrown
        // before inflating.
        if (getLayoutId() == 0) {
            throw RuntimeException("需要设置布局文件")
        }
        return inflater.inflate(getLayoutId(), container, false)
    }

    abstract override fun isCancelable(): Boolean
    protected abstract fun dimAmountIsZero(): Boolean
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        invokeFragmentManagerNoteStateNotSaved()
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog!!.window
            if (window != null) {
                // A fully transparent background lets the inflated layout draw its own shape.
                window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
                val attr = window.attributes
                // 只要不为0，宽度按比例
                widthScale = setWidthScale()
                // For example, widthPixels 1080 and scale 0.8 give 864 px. A scale of 0 gives
                // WRAP_CONTENT.
                width = if (widthScale == 0f) {
                    FrameLayout.LayoutParams.WRAP_CONTENT
                } else {
                    (dm!!.widthPixels * widthScale).toInt()
                }
                attr.width = width
                window.attributes = attr
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hook runs before mRootView is assigned, so viewCreated must use its view argument
        // and not the lateinit field.
        viewCreated(view, savedInstanceState)
        mRootView = view
        if (animIn() != 0) {
            mRootView.startAnimation(AnimationUtils.loadAnimation(activity, animIn()))
        }
    }

    fun show(manager: FragmentManager) {
        setCancelable(isCancelable())
        synchronized(DIALOG_LOCK) {
            // A dialog already marked shown is left as it is.
            if (isShown) {
                return
            }
            // Remove this dialog from the manager before showing it again.
            manager.beginTransaction().remove(this).commitAllowingStateLoss()
            try {
                // Dismiss this dialog if it is already added.
                if (this.isAdded) {
                    dismiss()
                }
                // Add the dialog if it is not attached.
                if (!this.isAdded) {
                    val transaction = manager.beginTransaction()
                    // The fixed tag is used, not the fragment's own tag.
                    transaction.add(this, "BaseDialogFragment")
                    transaction.commitAllowingStateLoss()
                    isShown = true
                }
            } catch (e: Exception) {
                isShown = false
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        synchronized(DIALOG_LOCK) {
            isShown = false
        }
    }

    open fun invokeFragmentManagerNoteStateNotSaved() {
        // Below API 11 nothing is done.
        if (Build.VERSION.SDK_INT < 11) {
            return
        }
        try {
            if (noteStateNotSavedMethod != null && fragmentMgr != null) {
                noteStateNotSavedMethod!!.invoke(fragmentMgr)
                return
            }
            // The loop climbs the superclass chain until it reaches a class named Activity or
            // FragmentActivity. Any exception on the way, including running past the root, is
            // caught below.
            var cls: Class<*> = javaClass
            while (true) {
                cls = cls.superclass!!
                if (activityClassName[0] == cls.simpleName || activityClassName[1] == cls.simpleName) {
                    break
                }
            }
            val fragmentMgrField = prepareField(cls, "mFragments") ?: return
            // The manager is read from this fragment instance through the accessible field and
            // cached with its method for later calls.
            fragmentMgr = fragmentMgrField[this]
            noteStateNotSavedMethod = fragmentMgr?.let { getDeclaredMethod(it, "noteStateNotSaved") }
            if (noteStateNotSavedMethod != null) {
                noteStateNotSavedMethod!!.invoke(fragmentMgr)
            }
        } catch (e: Exception) {
            // Reflection failures are ignored.
        }
    }

    /**
     * Searches the object's class and its superclasses, stopping before Object, and returns the
     * first declared match. It returns null if no class in the chain declares the method.
     */
    open fun getDeclaredMethod(`object`: Any, methodName: String, vararg parameterTypes: Class<*>): Method? {
        var method: Method? = null
        var clazz: Class<*> = `object`.javaClass
        while (clazz != Any::class.java) {
            try {
                method = clazz.getDeclaredMethod(methodName, *parameterTypes)
                return method
            } catch (e: Exception) {
                // do nothing
            }
            clazz = clazz.superclass!!
        }
        return null
    }
}
