package tormevan.app.ui.screens.insufficientfunds;

/** What the insufficient-funds dialog shows: for which flow, the balance and the amount needed. */
public final class InsufficientFundsArgs implements java.io.Serializable {
    public String flow;
    public double balance;
    public double requiredAmount;

    public InsufficientFundsArgs(String flow, double balance, double requiredAmount) {
        this.flow = flow;
        this.balance = balance;
        this.requiredAmount = requiredAmount;
    }
}
