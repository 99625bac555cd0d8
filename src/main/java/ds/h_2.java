package ds;

/**
 * A k_2 whose value is read with no arguments through get().
 */
public interface h_2<V> extends k_2<V>, wr.a_2<V> {
    V get();
}
