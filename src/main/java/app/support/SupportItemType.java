/*
 * Lists the kinds of support items. Each kind carries a lowercase code equal to the JSON name
 * Moshi uses for it.
 */
package app.support;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@JsonClass(generateAdapter = false)
public enum SupportItemType {
    @Json(name = "tutorial")
    Tutorial("tutorial"),
    @Json(name = "web")
    Web("web"),
    @Json(name = "email")
    Email("email"),
    @Json(name = "chat")
    Chat("chat"),
    @Json(name = "call")
    Call("call"),
    @Json(name = "unknown")
    Unknown("unknown");
    
    public static final Companion Companion = new Companion();
    
    /**
     * Holds the constants in declaration order, from Tutorial to Unknown.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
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
