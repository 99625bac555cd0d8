/*
 * Builds the zzg component for an MlKitContext-dependent registration: it resolves the
 * MlKitContext from the container, then, under the zzss class lock, checks a two-bit property mask
 * and passes a new zzru built from "common", true and 1 to zzss.zza before returning a fresh zzg.
 */
package components;

import com.google.mlkit.common.internal.model.zzg;

import com.google.mlkit.common.sdkinternal.MlKitContext;

import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentContainer;

import com.google.android.gms.internal.mlkit_common.zzss;
import com.google.android.gms.internal.mlkit_common.zzru;

public final class CrashlyticsFactory implements ComponentFactory {
    public static final CrashlyticsFactory INSTANCE = new CrashlyticsFactory();

    @Override
    public final Object create(ComponentContainer container) {
        MlKitContext dependency = (MlKitContext) container.get(MlKitContext.class);
        // Locking on the zzss class makes this call to zzss.zza wait for any other code that holds
        // the same class lock.
        synchronized (zzss.class) {
            // Both required properties are always set here, so this check never fails.
            byte setFlags = (byte) ((byte) 1 | 2);
            if (setFlags != 3) {
                StringBuilder missing = new StringBuilder();
                // Bit 1 stands for enableFirelog and bit 2 for firelogEventType; each clear bit
                // adds its name to the message.
                if ((setFlags & 1) == 0) {
                    missing.append(" enableFirelog");
                }
                if ((setFlags & 2) == 0) {
                    missing.append(" firelogEventType");
                }
                String message = "Missing required properties:".concat(missing.toString());
                throw new IllegalStateException(message);
            }
            zzss.zza(new zzru("common", true, 1));
        }
        return new zzg();
    }
}
