package ds;

/**
 * Combines i_2 with k_2 and declares no members of its own.
 */
public interface g_2<T, V> extends i_2<T, V>, k_2<V> {
}
