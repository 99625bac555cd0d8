/*
 * Data-less marker; its shared INSTANCE is the value ClearSharingFlagJob expects.
 */
package app.ui.sharing;

import java.io.Serializable;

public final class ClearSharingFlagResult implements Serializable {
    public static final ClearSharingFlagResult INSTANCE = new ClearSharingFlagResult();
}
