package components;

import fh.a_2;
import fh.n_2;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

import lf.f_2;
import lf.x_2;

import te.d2_2;

public final class ReferenceCleanerFactory implements f_2 {
    public static final ReferenceCleanerFactory INSTANCE = new ReferenceCleanerFactory();

    @Override
    public final Object a(x_2 container) {
        a_2 cleaner = new a_2();
        ReferenceQueue queue = cleaner.a;
        Set managers = cleaner.b;
        // n_2 shares the cleaner's own queue and set, and is itself entered into that set.
        managers.add(new n_2(cleaner, queue, managers));
        // Daemon thread that drains the reference queue.
        d2_2 cleanerTask = new d2_2(1, queue, managers);
        Thread thread = new Thread(cleanerTask, "MlKitCleaner");
        // Daemon status keeps this thread from holding the process open; each call starts a new
        // thread.
        thread.setDaemon(true);
        thread.start();
        return cleaner;
    }
}
