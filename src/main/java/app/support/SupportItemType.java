package app.support;

import gj.k_2;
import gj.p_2;

/**
 * Each annotation name matches the constant's code, so a new constant needs both set to the same
 * string.
 */
@p_2(generateAdapter = false)
public enum SupportItemType {
    @k_2(name = "tutorial")
    Tutorial("tutorial"),
    @k_2(name = "web")
    Web("web"),
    @k_2(name = "email")
    Email("email"),
    @k_2(name = "chat")
    Chat("chat"),
    @k_2(name = "call")
    Call("call"),
    @k_2(name = "unknown")
    Unknown("unknown");
    
    public static final Companion Companion = new Companion();
    
    /**
     * Wraps values() once, when the class loads.
     */
    private static final qr.a_2 entries = new qr.b_2<>(values());
    private final String code;

    private SupportItemType(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }

    public static final class Companion {
    }
}
