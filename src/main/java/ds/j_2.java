package ds;

import kotlin.jvm.functions.Function2;

/**
 * A k_2 that is also a two-argument function and adds one method, i.
 */
public interface j_2<D, E, V> extends k_2<V>, Function2<D, E, V> {
    void i();
}
