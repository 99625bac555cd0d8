package ds;

/**
 * A k_2 that is also a no-argument function, whose get returns the value.
 */
public interface h_2<V> extends k_2<V>, kotlin.jvm.functions.Function0<V> {
    V get();
}
