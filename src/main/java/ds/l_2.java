package ds;

import java.util.List;

/**
 * Extends a_2 with three accessors, and c() returns a list of m_2.
 */
public interface l_2 extends a_2 {
    boolean a();

    List<m_2> c();

    d_2 e();
}
