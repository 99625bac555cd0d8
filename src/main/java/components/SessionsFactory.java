package components;

import fh.g_2;

import gh.b_2;

import lf.f_2;
import lf.x_2;

/**
 * Resolves g_2 from the container, then returns a new b_2.
 */
public final class SessionsFactory implements f_2 {
    public static final SessionsFactory INSTANCE = new SessionsFactory();

    @Override
    public final Object a(x_2 container) {
        g_2 dependency = (g_2) container.a(g_2.class);
        return new b_2();
    }
}
