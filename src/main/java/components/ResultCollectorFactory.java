package components;

import eh.c_2;

import lf.f_2;
import lf.x_2;

public final class ResultCollectorFactory implements f_2 {
    public static final ResultCollectorFactory INSTANCE = new ResultCollectorFactory();

    @Override
    public final Object a(x_2 container) {
        // Builds the nested c_2.a_2 from what container.c returns for dh.a_2.
        return new c_2.a_2(container.c(dh.a_2.class));
    }
}
