package listener;

/**
 * The billing provider's side of Play Billing's purchase updates.
 */
public interface PurchasesUpdatedListener extends com.android.billingclient.api.PurchasesUpdatedListener {
}
