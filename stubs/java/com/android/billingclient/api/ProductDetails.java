// Stand-in for Play Billing's ProductDetails (billing 5.1.0): a product's id, type and first offer's price.
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final String formattedPrice;
    private final String priceCurrencyCode;
    private final String offerToken;

    public ProductDetails(String productId, String productType, String formattedPrice, String priceCurrencyCode, String offerToken) {
        this.productId = productId;
        this.productType = productType;
        this.formattedPrice = formattedPrice;
        this.priceCurrencyCode = priceCurrencyCode;
        this.offerToken = offerToken;
    }

    public String getProductId() { return productId; }

    public String getProductType() { return productType; }

    /** The price of the product's first offer, as the store formats it. */
    public String getFormattedPrice() { return formattedPrice; }

    public String getPriceCurrencyCode() { return priceCurrencyCode; }

    /** The token of the product's first offer, which a purchase of a subscription names. */
    public String getOfferToken() { return offerToken; }
}
