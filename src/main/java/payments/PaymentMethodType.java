/*
 * Lists wallet payment methods, each with the set of source-type strings it accepts: GooglePay
 * accepts both android_pay and google, each other constant one string; REGISTRY holds an instance
 * of an empty nested class.
 */
package payments;

import java.util.Collections;
import java.util.Set;

import kotlin.collections.SetsKt;

public enum PaymentMethodType {
    ApplePay(Collections.singleton("apple_pay")),
    GooglePay(SetsKt.setOf(new String[]{"android_pay", "google"})),
    Masterpass(Collections.singleton("masterpass")),
    VisaCheckout(Collections.singleton("visa_checkout"));
    public static final Registry REGISTRY = new Registry();
    public final Set<String> allowedSourceTypes;

    public static final class Registry {
    }

    PaymentMethodType(Set set) {
        this.allowedSourceTypes = set;
    }
}
