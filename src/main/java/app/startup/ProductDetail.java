package app.startup;

/**
 * A product as the store lists it, without billing-library types.
 */
public interface ProductDetail {
    /** The product id. */
    String getKey();

    /** The price as the store formats it. */
    String getPrice();

    String getCurrency();

    /** The discount offered on the product, or "" when there is none. */
    String getDiscount();

    /** The store's own details object, which a purchase of this product names. */
    Object getDetails();

    /** The token of the offer a purchase takes. */
    String getOfferToken();
}
