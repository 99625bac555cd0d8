package appcontext

import android.content.Context

/**
 * Module of the graph's Context binding: the application the graph was made for.
 */
class ContextModule(@JvmField val context: Context)
