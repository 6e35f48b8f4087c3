package app.startup;

/**
 * The outcome of a billing request (a product query, a purchase, a history lookup), without billing-library types.
 */
public interface QueryResult {

    String getDebugMessage();

    boolean isItemAlreadyOwned();

    /** The request succeeded. */
    boolean isOk();

    int getResponseCode();
}
