package tormevan.app.ui.screens.webpayment;

/** The web payment route's arguments: the back end's request and the page to show. */
public final class WebPaymentArgs {
    public String requestId;
    public String url;

    public WebPaymentArgs(String requestId, String url) {
        this.requestId = requestId;
        this.url = url;
    }
}
