package ds;

/**
 * Combines e_2, a_2 and d_2 and adds members b() and g().
 */
public interface c_2<T> extends e_2, a_2, d_2 {
    String b();

    boolean g(Object obj);
}
