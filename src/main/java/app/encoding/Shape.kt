package app.encoding

import android.graphics.PointF

/** A shape read from a parcel by [ShapeCreator]: its type and its points. */
class Shape(val type: Int, val points: List<PointF>?)
