/*
 * Collects unrelated static helpers. One reads the option value from a config and falls back to
 * the default instance. One clips a draw target to a path, one maps a small integer to a fixed
 * connection name, and one copies the bytes of an octet string at a sequence position.
 */
package app.drawing;

import options.OptionValue;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.util.Arrays;

import support.Config;
import support.ConfigKeys;

public final class AsnHelper {
    public static OptionValue getOrCreate(Config source) {
        OptionValue defaultInstance = OptionValue.DEFAULT;
        OptionValue value = source.retrieve(ConfigKeys.OPTION, defaultInstance);
        return value;
    }

    public static void clipPathOn(DrawTarget target, GraphicsPath path) {
        // Passes clip op 1, which CanvasDrawTarget.clipPath treats as INTERSECT, so the clip
        // narrows to the inside of the path.
        target.clipPath(path, 1);
    }

    public static String connectionName(int i) {
        if (i != 1) {
            if (i != 2) {
                // Any argument other than 1 or 2 reaches this throw, which raises a
                // NullPointerException.
                throw null;
            }
            return "connections_mobile_native";
        }
        return "connections_consent_combined_logo";
    }

    public static byte[] getOctetsAt(ASN1Sequence seq, int index) {
        ASN1OctetString element = ASN1OctetString.getInstance(seq.getObjectAt(index));
        // The octets are cloned, so the caller can change the returned array without changing the
        // parsed element.
        return Arrays.clone(element.getOctets());
    }
}
