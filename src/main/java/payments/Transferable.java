/*
 * Parcelable value whose string payload can be read and replaced, and which can produce a copy of
 * itself as another Transferable.
 */
package payments;

import android.os.Parcelable;

public interface Transferable extends Parcelable {
    Transferable copy();

    String getPayload();

    void setPayload(String payload);
}
