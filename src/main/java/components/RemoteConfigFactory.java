package components;

import fh.h_2;

import lf.f_2;
import lf.x_2;

public final class RemoteConfigFactory implements f_2 {
    public static final RemoteConfigFactory INSTANCE = new RemoteConfigFactory();

    @Override
    public final Object a(x_2 container) {
        // Builds a new h_2 on every call without reading the container.
        return new h_2();
    }
}
