/*
 * Stateless serializable singleton exposed as INSTANCE; it holds no fields.
 */
package util.singleton;

import java.io.Serializable;

public final class SharedInstance implements Serializable {

    public static final SharedInstance INSTANCE = new SharedInstance();
}
