package profilescreen

import p6.m0_2

object EnableFlagSetter : (m0_2) -> Unit {
    override fun invoke(holder: m0_2) {
        // Only ever sets b to true; calling it twice changes nothing.
        holder.b = true
    }
}
