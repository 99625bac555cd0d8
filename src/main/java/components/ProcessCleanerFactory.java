package components;

import eh.c_2;

import java.util.Set;

import lf.f_2;
import lf.x_2;

public final class ProcessCleanerFactory implements f_2 {
    public static final ProcessCleanerFactory INSTANCE = new ProcessCleanerFactory();

    @Override
    public final Object a(x_2 container) {
        // Gathers every registered c_2.a_2 into one set and hands it to c_2.
        Set entries = container.h(c_2.a_2.class);
        return new c_2(entries);
    }
}
