package components;

import fh.d_2;
import fh.h_2;

import lf.f_2;
import lf.x_2;

public final class TokenStoreFactory implements f_2 {
    public static final TokenStoreFactory INSTANCE = new TokenStoreFactory();

    @Override
    public final Object a(x_2 container) {
        // d_2 gets whatever container.c returns for h_2, not an h_2 built here.
        return new d_2(container.c(h_2.class));
    }
}
