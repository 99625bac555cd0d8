package ds;

/**
 * A k_2 whose value is read from a receiver through get(receiver).
 */
public interface i_2<T, V> extends k_2<V>, wr.l_2<T, V> {
    void d();

    V get(T receiver);
}
