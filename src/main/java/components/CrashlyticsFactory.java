package components;

import dh.a_2;

import fh.g_2;

import lf.f_2;
import lf.x_2;

import qc.e0_2;
import qc.w_2;

public final class CrashlyticsFactory implements f_2 {
    public static final CrashlyticsFactory INSTANCE = new CrashlyticsFactory();

    @Override
    public final Object a(x_2 container) {
        g_2 dependency = (g_2) container.a(g_2.class);
        // Holding the e0_2 class lock keeps the static e0_2.k call apart from other code that
        // locks the same class.
        synchronized (e0_2.class) {
            // Both required properties are always set here, so this check never fails.
            byte setFlags = (byte) ((byte) 1 | 2);
            if (setFlags != 3) {
                StringBuilder missing = new StringBuilder();
                if ((setFlags & 1) == 0) {
                    missing.append(" enableFirelog");
                }
                if ((setFlags & 2) == 0) {
                    missing.append(" firelogEventType");
                }
                String message = "Missing required properties:".concat(missing.toString());
                throw new IllegalStateException(message);
            }
            e0_2.k(new w_2("common", true, 1));
        }
        return new a_2();
    }
}
