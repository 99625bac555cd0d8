package app.ride.home

/**
 * Both steps apply to the same graph and are kept together.
 */
private val RootGraphConfigurer = { graph: p6.m0_2 ->
    graph.b("rootGraph")
    graph.b = true
}
