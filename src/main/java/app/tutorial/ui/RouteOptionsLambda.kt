package app.tutorial.ui

class RouteOptionsLambda : (p6.m0_2) -> Unit {
    override fun invoke(holder: p6.m0_2) {
        // Sets only b; every other field of the holder keeps its value.
        holder.b = true
    }

    companion object {
        @JvmField
        val instance = RouteOptionsLambda()
    }
}
