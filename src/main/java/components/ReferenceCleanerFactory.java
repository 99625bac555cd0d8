/*
 * Creates a new Cleaner, adds a zzd to its zzb set, and starts a daemon thread named MlKitCleaner
 * that runs a zzb task over the Cleaner's reference queue and that same set, then returns the
 * Cleaner.
 */
package components;

import com.google.mlkit.common.sdkinternal.Cleaner;
import com.google.mlkit.common.sdkinternal.zzd;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentContainer;

import com.google.mlkit.common.sdkinternal.zzb;

public final class ReferenceCleanerFactory implements ComponentFactory {
    public static final ReferenceCleanerFactory INSTANCE = new ReferenceCleanerFactory();

    @Override
    public final Object create(ComponentContainer container) {
        Cleaner cleaner = new Cleaner();
        ReferenceQueue queue = cleaner.zza;
        Set managers = cleaner.zzb;
        // The zzd is added before the thread starts, so the set already holds this entry when the
        // task begins.
        managers.add(new zzd(cleaner, queue, managers));
        // Daemon thread that drains the reference queue.
        zzb cleanerTask = new zzb(1, queue, managers);
        Thread thread = new Thread(cleanerTask, "MlKitCleaner");
        // As a daemon, this thread does not by itself keep the JVM running.
        thread.setDaemon(true);
        thread.start();
        return cleaner;
    }
}
