package ds;

/**
 * A k_2 that is also a one-argument function, reading the value from a receiver.
 */
public interface i_2<T, V> extends k_2<V>, kotlin.jvm.functions.Function1<T, V> {
    void d();

    V get(T receiver);
}
