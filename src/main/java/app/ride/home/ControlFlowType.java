/*
 * Kinds of ride control flow, each carrying a short string code.
 */
package app.ride.home;

public enum ControlFlowType {
    SharingControlFlow("SHARING"),
    TaxiControlFlow("TAXI"),
    RentalControlFlow("RENTAL");


    /**
     * Code string for the flow, for example SHARING for SharingControlFlow.
     */
    public final String code;
    ControlFlowType(String code) {
        this.code = code;
    }

}
