/*
 * Singleton ObjectEncoder that EncoderRegistry pairs with ConfigRecord; its static block builds
 * field metadata once, when the class is first initialized, and encode casts its two arguments
 * before throwing.
 */
package app.encoding;

import java.io.IOException;

public final class ConfigEncoder implements com.google.firebase.encoders.ObjectEncoder {

    public static final ConfigEncoder INSTANCE = new ConfigEncoder();

    // Field metadata for tags 1, 2 and 3
    static {
        // The descriptor expression nests: the ProtoFieldImpl for tag 1 sits innermost, tag 2 is
        // applied around it and tag 3 outermost, each with the same DEFAULT encoding.
        Class<ProtoField> innerType = ProtoField.class;
        Class<ProtoField> middleType = ProtoField.class;
        Class<ProtoField> outerType = ProtoField.class;
        IntEncoding encoding = IntEncoding.DEFAULT;
        descriptors.FieldDescriptors.create(androidx.appcompat.widget.e1_2.f(outerType,
                androidx.appcompat.widget.d1_2.b(androidx.appcompat.widget.e1_2.f(middleType,
                androidx.appcompat.widget.d1_2.b(androidx.appcompat.widget.e1_2.f(innerType,
                        new ProtoFieldImpl(1, encoding)), 2, encoding)), 3,
                encoding)));
    }

    @Override
    public void encode(Object value, Object context) throws IOException {
        // A value of any other type fails here with ClassCastException before the throw below is
        // reached.
        ConfigRecord config = (ConfigRecord) value;
        com.google.firebase.encoders.ObjectEncoderContext encoderContext = (com.google.firebase.encoders.ObjectEncoderContext) context;
        // Always fails with a NullPointerException
        throw null;
    }

}
