package aw

import p6.m0_2

object LoginRouteInit : Function1<m0_2, Unit> {
    /**
     * Sets the flag to true on every call and never reads it.
     */
    override fun invoke(holder: m0_2) {
        holder.b = true
    }
}
