package collections

/**
 * The shared empty list, handed where a list of preference migrations is expected and none is set.
 */
object EmptyItems : List<Nothing> by emptyList()
