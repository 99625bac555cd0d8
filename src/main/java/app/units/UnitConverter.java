/*
 * Static helpers with separate jobs. Some convert packed size values and units with a c_2 density.
 * Others get an attribute's ordinal, create a cached switching provider, or close a collected
 * ASN.1 sequence.
 */
package app.units;

import com.google.android.gms.internal.mlkit_vision_face_bundled.b_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.lb_2;

import h9.j_2;

import k4.c_2;
import k4.h_2;
import k4.p_2;
import k4.q_2;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;
import org.xml.sax.Attributes;

import app.di2.ApplicationComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import z2.f_2;

public final class UnitConverter {
    public static final int roundToPx(float f, c_2 density) {
        float px = density.u0(f);
        // Both positive and negative infinity give Integer.MAX_VALUE instead of going through
        // lb_2.h.
        if (Float.isInfinite(px)) {
            return Integer.MAX_VALUE;
        }
        return lb_2.h(px);
    }

    public static final long toDpSize(long j, c_2 density) {
        int i = f_2.d;
        // The f_2.c value is never converted: it maps straight to the h_2.c value, and every other
        // value is converted by splitting it into two parts.
        if (j != f_2.c) {
            return b_2.b(density.l0(f_2.e(j)), density.l0(f_2.c(j)));
        }
        int i2 = h_2.d;
        return h_2.c;
    }

    public static final float spToPx(long j, c_2 density) {
        // Only values whose p_2.b part passes the q_2.a check against 4294967296L are converted.
        // Every other value throws IllegalStateException.
        if (q_2.a(p_2.b(j), 4294967296L)) {
            return density.u0(density.Q(j));
        }
        throw new IllegalStateException("Only Sp can convert to Px".toString());
    }

    public static final long toSize(long j, c_2 density) {
        int i = h_2.d;
        // Works in the reverse direction to toDpSize: h_2.c maps to f_2.c, and every other value
        // is converted part by part with u0.
        if (j != h_2.c) {
            return a.a_2.b(density.u0(h_2.b(j)), density.u0(h_2.a(j)));
        }
        int i2 = f_2.d;
        return f_2.c;
    }

    public static final int attributeOrdinal(Attributes attributes, int i) {
        // Takes the local name of the i-th attribute and returns the ordinal of the constant that
        // j_2.f_2.c resolves it to.
        return j_2.f_2.c(attributes.getLocalName(i)).ordinal();
    }

    public static final Provider cachedProvider(ApplicationComponent component, int i) {
        // DoubleCheck makes the switching provider's value get created once and then reused.
        return DoubleCheck.provider(new ApplicationComponent.SwitchingProvider<>(component, i));
    }

    // Wraps the collected items into a sequence added to the target and starts a fresh vector
    public static final ASN1EncodableVector closeSequence(ASN1EncodableVector items, ASN1EncodableVector target) {
        // Callers replace their items vector with the returned one to start collecting the next
        // sequence.
        target.add(new DERSequence(items));
        return new ASN1EncodableVector();
    }
}
