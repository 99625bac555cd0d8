package components;

import fh.a_2;
import fh.b_2;

import lf.f_2;
import lf.x_2;

public final class InstallationFactory implements f_2 {
    public static final InstallationFactory INSTANCE = new InstallationFactory();

    @Override
    public final Object a(x_2 container) {
        // The b_2 built here wraps the a_2 resolved from the container.
        a_2 cleaner = (a_2) container.a(a_2.class);
        return new b_2(cleaner);
    }
}
