/*
 * Registers 108 class-to-encoder pairs with a registrar in one pass: each message class, plus
 * FrameRecord and ConfigRecord, is paired with the shared INSTANCE of its encoder. Reading each
 * INSTANCE initializes that encoder class, so the static blocks of FrameEncoder and ConfigEncoder,
 * which build their field metadata, run during registerAll if they have not run already. The
 * registry holds no state of its own, and all of its work goes to the registrar passed in.
 */
package app.encoding;

/**
 * Has no fields besides INSTANCE, so one object serves every caller and registerAll can be called
 * on it more than once; whether a repeat call is harmless depends on the registrar.
 */
public final class EncoderRegistry {

    /**
     * Created when EncoderRegistry is initialized; callers reach registerAll through it because
     * the method is not static.
     */
    public static final EncoderRegistry INSTANCE = new EncoderRegistry();

    /**
     * Calls register once per pair, in source order, on the calling thread. If an encoder class
     * fails to initialize, the ExceptionInInitializerError escapes here and the remaining register
     * calls do not run, while the ones before it have already been made.
     */
    public void registerAll(registration.EncoderRegistrar registrar) {
        // Each call passes the class literal as the key and the encoder's singleton as the value,
        // so the same encoder object is handed over for that class rather than a new encoder per
        // call.
        registrar.register(ProtoMessage1.class, ProtoMessage1Encoder.INSTANCE);
        registrar.register(ProtoMessage2.class, ProtoMessage2Encoder.INSTANCE);
        registrar.register(ProtoMessage3.class, ProtoMessage3Encoder.INSTANCE);
        registrar.register(ProtoMessage4.class, ProtoMessage4Encoder.INSTANCE);
        registrar.register(ProtoMessage5.class, ProtoMessage5Encoder.INSTANCE);
        registrar.register(ProtoMessage6.class, ProtoMessage6Encoder.INSTANCE);
        registrar.register(ProtoMessage7.class, ProtoMessage7Encoder.INSTANCE);
        registrar.register(ProtoMessage8.class, ProtoMessage8Encoder.INSTANCE);
        registrar.register(ProtoMessage9.class, ProtoMessage9Encoder.INSTANCE);
        registrar.register(ProtoMessage10.class, ProtoMessage10Encoder.INSTANCE);
        registrar.register(ProtoMessage11.class, ProtoMessage11Encoder.INSTANCE);
        registrar.register(ProtoMessage12.class, ProtoMessage12Encoder.INSTANCE);
        registrar.register(ProtoMessage13.class, ProtoMessage13Encoder.INSTANCE);
        registrar.register(ProtoMessage14.class, ProtoMessage14Encoder.INSTANCE);
        registrar.register(ProtoMessage15.class, ProtoMessage15Encoder.INSTANCE);
        registrar.register(ProtoMessage16.class, ProtoMessage16Encoder.INSTANCE);
        registrar.register(ProtoMessage17.class, ProtoMessage17Encoder.INSTANCE);
        registrar.register(ProtoMessage18.class, ProtoMessage18Encoder.INSTANCE);
        registrar.register(ProtoMessage19.class, ProtoMessage19Encoder.INSTANCE);
        registrar.register(ProtoMessage20.class, ProtoMessage20Encoder.INSTANCE);
        registrar.register(ProtoMessage21.class, ProtoMessage21Encoder.INSTANCE);
        registrar.register(ProtoMessage22.class, ProtoMessage22Encoder.INSTANCE);
        registrar.register(ProtoMessage23.class, ProtoMessage23Encoder.INSTANCE);
        registrar.register(ProtoMessage24.class, ProtoMessage24Encoder.INSTANCE);
        registrar.register(ProtoMessage25.class, ProtoMessage25Encoder.INSTANCE);
        registrar.register(ProtoMessage26.class, ProtoMessage26Encoder.INSTANCE);
        registrar.register(ProtoMessage27.class, ProtoMessage27Encoder.INSTANCE);
        registrar.register(ProtoMessage28.class, ProtoMessage28Encoder.INSTANCE);
        registrar.register(ProtoMessage29.class, ProtoMessage29Encoder.INSTANCE);
        registrar.register(ProtoMessage30.class, ProtoMessage30Encoder.INSTANCE);
        registrar.register(ProtoMessage31.class, ProtoMessage31Encoder.INSTANCE);
        registrar.register(ProtoMessage32.class, ProtoMessage32Encoder.INSTANCE);
        registrar.register(ProtoMessage33.class, ProtoMessage33Encoder.INSTANCE);
        registrar.register(ProtoMessage34.class, ProtoMessage34Encoder.INSTANCE);
        registrar.register(ProtoMessage35.class, ProtoMessage35Encoder.INSTANCE);
        registrar.register(ProtoMessage36.class, ProtoMessage36Encoder.INSTANCE);
        registrar.register(ProtoMessage37.class, ProtoMessage37Encoder.INSTANCE);
        registrar.register(ProtoMessage38.class, ProtoMessage38Encoder.INSTANCE);
        registrar.register(ProtoMessage39.class, ProtoMessage39Encoder.INSTANCE);
        registrar.register(ProtoMessage40.class, ProtoMessage40Encoder.INSTANCE);
        registrar.register(ProtoMessage41.class, ProtoMessage41Encoder.INSTANCE);
        registrar.register(ProtoMessage42.class, ProtoMessage42Encoder.INSTANCE);
        registrar.register(ProtoMessage43.class, ProtoMessage43Encoder.INSTANCE);
        registrar.register(ProtoMessage44.class, ProtoMessage44Encoder.INSTANCE);

        // Moving a call changes the order in which encoder classes are initialized and registered;
        // the blank lines between runs carry no behaviour.
        registrar.register(ProtoMessage45.class, ProtoMessage45Encoder.INSTANCE);
        registrar.register(ProtoMessage46.class, ProtoMessage46Encoder.INSTANCE);
        registrar.register(ProtoMessage47.class, ProtoMessage47Encoder.INSTANCE);
        registrar.register(ProtoMessage48.class, ProtoMessage48Encoder.INSTANCE);
        registrar.register(ProtoMessage49.class, ProtoMessage49Encoder.INSTANCE);
        registrar.register(ProtoMessage50.class, ProtoMessage50Encoder.INSTANCE);
        registrar.register(ProtoMessage51.class, ProtoMessage51Encoder.INSTANCE);
        registrar.register(ProtoMessage52.class, ProtoMessage52Encoder.INSTANCE);
        registrar.register(ProtoMessage53.class, ProtoMessage53Encoder.INSTANCE);
        // FrameRecord sits in the numbered run between ProtoMessage53 and ProtoMessage55 and is
        // paired with FrameEncoder, whose static block runs here on first access to
        // FrameEncoder.INSTANCE.
        registrar.register(FrameRecord.class, FrameEncoder.INSTANCE);
        registrar.register(ProtoMessage55.class, ProtoMessage55Encoder.INSTANCE);
        registrar.register(ProtoMessage56.class, ProtoMessage56Encoder.INSTANCE);
        registrar.register(ProtoMessage57.class, ProtoMessage57Encoder.INSTANCE);
        registrar.register(ProtoMessage58.class, ProtoMessage58Encoder.INSTANCE);

        // Nothing in this method checks that a class matches its encoder; a mismatched pair would
        // surface when that encoder casts its value, as FrameEncoder and ConfigEncoder do with
        // ClassCastException.
        registrar.register(ProtoMessage59.class, ProtoMessage59Encoder.INSTANCE);
        registrar.register(ProtoMessage60.class, ProtoMessage60Encoder.INSTANCE);

        // Adding a message type means adding one register call with its class and its encoder's
        // INSTANCE; a class left out here gets no encoder from this registry.
        registrar.register(ProtoMessage61.class, ProtoMessage61Encoder.INSTANCE);
        registrar.register(ProtoMessage62.class, ProtoMessage62Encoder.INSTANCE);
        registrar.register(ProtoMessage63.class, ProtoMessage63Encoder.INSTANCE);
        registrar.register(ProtoMessage64.class, ProtoMessage64Encoder.INSTANCE);
        registrar.register(ProtoMessage65.class, ProtoMessage65Encoder.INSTANCE);
        registrar.register(ProtoMessage66.class, ProtoMessage66Encoder.INSTANCE);
        registrar.register(ProtoMessage67.class, ProtoMessage67Encoder.INSTANCE);
        registrar.register(ProtoMessage68.class, ProtoMessage68Encoder.INSTANCE);
        registrar.register(ProtoMessage69.class, ProtoMessage69Encoder.INSTANCE);
        // ConfigRecord likewise sits between ProtoMessage69 and ProtoMessage71, paired with
        // ConfigEncoder; touching ConfigEncoder.INSTANCE initializes that class and runs its
        // descriptor-building static block.
        registrar.register(ConfigRecord.class, ConfigEncoder.INSTANCE);
        registrar.register(ProtoMessage71.class, ProtoMessage71Encoder.INSTANCE);
        registrar.register(ProtoMessage72.class, ProtoMessage72Encoder.INSTANCE);
        registrar.register(ProtoMessage73.class, ProtoMessage73Encoder.INSTANCE);
        registrar.register(ProtoMessage74.class, ProtoMessage74Encoder.INSTANCE);
        registrar.register(ProtoMessage75.class, ProtoMessage75Encoder.INSTANCE);
        registrar.register(ProtoMessage76.class, ProtoMessage76Encoder.INSTANCE);
        registrar.register(ProtoMessage77.class, ProtoMessage77Encoder.INSTANCE);
        registrar.register(ProtoMessage78.class, ProtoMessage78Encoder.INSTANCE);
        registrar.register(ProtoMessage79.class, ProtoMessage79Encoder.INSTANCE);

        registrar.register(ProtoMessage80.class, ProtoMessage80Encoder.INSTANCE);
        registrar.register(ProtoMessage81.class, ProtoMessage81Encoder.INSTANCE);
        registrar.register(ProtoMessage82.class, ProtoMessage82Encoder.INSTANCE);
        registrar.register(ProtoMessage83.class, ProtoMessage83Encoder.INSTANCE);
        registrar.register(ProtoMessage84.class, ProtoMessage84Encoder.INSTANCE);
        registrar.register(ProtoMessage85.class, ProtoMessage85Encoder.INSTANCE);
        registrar.register(ProtoMessage86.class, ProtoMessage86Encoder.INSTANCE);
        registrar.register(ProtoMessage87.class, ProtoMessage87Encoder.INSTANCE);
        registrar.register(ProtoMessage88.class, ProtoMessage88Encoder.INSTANCE);

        // Each encoder is reached through its INSTANCE field, so its constructor runs once when
        // its class is initialized, not once per registerAll call.
        registrar.register(ProtoMessage89.class, ProtoMessage89Encoder.INSTANCE);
        registrar.register(ProtoMessage90.class, ProtoMessage90Encoder.INSTANCE);
        registrar.register(ProtoMessage91.class, ProtoMessage91Encoder.INSTANCE);

        // The registrar is used only through register; registerAll neither reads it back nor
        // returns anything, so callers cannot tell from here which pairs took effect.
        registrar.register(ProtoMessage92.class, ProtoMessage92Encoder.INSTANCE);
        registrar.register(ProtoMessage93.class, ProtoMessage93Encoder.INSTANCE);
        registrar.register(ProtoMessage94.class, ProtoMessage94Encoder.INSTANCE);

        registrar.register(ProtoMessage95.class, ProtoMessage95Encoder.INSTANCE);
        registrar.register(ProtoMessage96.class, ProtoMessage96Encoder.INSTANCE);
        registrar.register(ProtoMessage97.class, ProtoMessage97Encoder.INSTANCE);
        registrar.register(ProtoMessage98.class, ProtoMessage98Encoder.INSTANCE);
        registrar.register(ProtoMessage99.class, ProtoMessage99Encoder.INSTANCE);
        registrar.register(ProtoMessage100.class, ProtoMessage100Encoder.INSTANCE);
        registrar.register(ProtoMessage101.class, ProtoMessage101Encoder.INSTANCE);
        registrar.register(ProtoMessage102.class, ProtoMessage102Encoder.INSTANCE);
        registrar.register(ProtoMessage103.class, ProtoMessage103Encoder.INSTANCE);
        registrar.register(ProtoMessage104.class, ProtoMessage104Encoder.INSTANCE);
        registrar.register(ProtoMessage105.class, ProtoMessage105Encoder.INSTANCE);
        registrar.register(ProtoMessage106.class, ProtoMessage106Encoder.INSTANCE);
        registrar.register(ProtoMessage107.class, ProtoMessage107Encoder.INSTANCE);
        // The last pair registered; after this call returns, all 108 pairs have been handed to the
        // registrar, 106 of them ProtoMessage classes.
        registrar.register(ProtoMessage108.class, ProtoMessage108Encoder.INSTANCE);
    }
}
