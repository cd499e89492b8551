// Stand-in for the drag view library (not served by Maven Central): an icon laid over the window of
// the given view at a corner, moved by dragging, the click listener called on a tap.
package com.fhl.library.drag

import android.app.Activity
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

enum class DragDirection(val gravity: Int) {
    LEFT_BOTTOM(Gravity.START or Gravity.BOTTOM)
}

class DragViewHelper private constructor(private val icon: View) {

    fun setDragViewVisible(visible: Boolean) {
        icon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    class Builder(private val activity: Activity, private val iconRes: Int) {
        private var view: View? = null
        private var direction = DragDirection.LEFT_BOTTOM
        private var listener: (View) -> Unit = {}

        fun setView(view: View) = apply { this.view = view }

        fun setDirection(direction: DragDirection) = apply { this.direction = direction }

        fun setClickListener(listener: (View) -> Unit) = apply { this.listener = listener }

        fun build(): DragViewHelper {
            val icon = ImageView(activity).apply { setImageResource(iconRes) }
            val size = (56 * activity.resources.displayMetrics.density).toInt()
            (view!!.rootView as ViewGroup).addView(icon, FrameLayout.LayoutParams(size, size, direction.gravity))
            var downX = 0f
            var downY = 0f
            var moved = false
            icon.setOnClickListener(listener)
            icon.setOnTouchListener { v, e ->
                when (e.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = e.rawX - v.translationX
                        downY = e.rawY - v.translationY
                        moved = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        moved = true
                        v.translationX = e.rawX - downX
                        v.translationY = e.rawY - downY
                    }
                    MotionEvent.ACTION_UP -> if (!moved) v.performClick()
                }
                true
            }
            return DragViewHelper(icon)
        }
    }
}
