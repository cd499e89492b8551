// Stand-in for ShapeView's ShapeTextView (not served by Maven Central): a TextView whose shape
// comes from the layout's background.
package com.hjq.shape.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * A plain TextView that ignores the shape attributes the library's ShapeTextView uses to draw its
 * own background.
 */
class ShapeTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
