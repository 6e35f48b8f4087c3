package product;

/**
 * A plan a paywall offers: its id, whether it is chosen, its kind and the price the store gave for it.
 */
public class ProductInfo {
    public static final int TYPE_SUBSCRIPTION = 0;
    public static final int TYPE_WEEKLY = 1;
    public static final int TYPE_YEARLY = 2;

    private String productId;
    private boolean selected;
    private int type = TYPE_SUBSCRIPTION;
    private String price;
    private String currency;
    private String discount;
    private Object details;
    private String offerToken;

    public String getProductId() { return productId; }

    public void setProductId(String productId) { this.productId = productId; }

    public boolean isSelected() { return selected; }

    public void setSelected(boolean selected) { this.selected = selected; }

    public void markWeekly() { type = TYPE_WEEKLY; }

    public void markYearly() { type = TYPE_YEARLY; }

    public void markSubscription() { type = TYPE_SUBSCRIPTION; }

    public boolean isWeekly() { return type == TYPE_WEEKLY; }

    public boolean isYearly() { return type == TYPE_YEARLY; }

    public boolean isSubscription() { return type == TYPE_SUBSCRIPTION; }

    /** The store's details of this product, once a query found them. */
    public Object getDetails() { return details; }

    public void setDetails(Object details) { this.details = details; }

    public String getOfferToken() { return offerToken; }

    public void setOfferToken(String offerToken) { this.offerToken = offerToken; }

    /** The store's price, or null while none is loaded. */
    public String getPrice() { return price; }

    public void setPrice(String price) { this.price = price; }

    public String getCurrency() { return currency; }

    public void setCurrency(String currency) { this.currency = currency; }

    public String getDiscount() { return discount; }

    public void setDiscount(String discount) { this.discount = discount; }
}
