// Stand-in for Play Billing's BillingFlowParams (billing 5.1.0): the products a purchase sheet is opened for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Play Billing's build throws when no product details are given; this one checks nothing and
 * returns the builder's own object.
 */
public final class BillingFlowParams {
    private List<ProductDetailsParams> productDetailsParamsList = new ArrayList<>();

    public List<ProductDetailsParams> getProductDetailsParamsList() { return productDetailsParamsList; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) { params.productDetailsParamsList = new ArrayList<>(list); return this; }

        public BillingFlowParams build() { return params; }
    }

    public static final class ProductDetailsParams {
        private ProductDetails productDetails;
        private String offerToken;

        public ProductDetails getProductDetails() { return productDetails; }

        public String getOfferToken() { return offerToken; }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final ProductDetailsParams params = new ProductDetailsParams();

            public Builder setProductDetails(ProductDetails details) { params.productDetails = details; return this; }

            public Builder setOfferToken(String token) { params.offerToken = token; return this; }

            /**
             * Checks nothing, unlike Play Billing, whose build throws when no product details were
             * set.
             */
            public ProductDetailsParams build() { return params; }
        }
    }
}
