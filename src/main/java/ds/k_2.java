package ds;

/**
 * Subtype of b_2 with no members of its own, extended by h_2, i_2, j_2 and g_2.
 */
public interface k_2<V> extends b_2<V> {
}
