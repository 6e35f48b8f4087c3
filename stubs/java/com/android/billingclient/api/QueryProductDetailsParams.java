// Stand-in for Play Billing's QueryProductDetailsParams (billing 5.1.0): the products a detail query asks for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsParams {
    private List<Product> productList = new ArrayList<>();

    public List<Product> getProductList() { return productList; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private final QueryProductDetailsParams params = new QueryProductDetailsParams();

        /**
         * Accepts an empty list or mixed product types, both of which Play Billing rejects with an
         * exception.
         */
        public Builder setProductList(List<Product> products) { params.productList = new ArrayList<>(products); return this; }

        public QueryProductDetailsParams build() { return params; }
    }

    public static final class Product {
        private String productId;
        private String productType;

        public String getProductId() { return productId; }

        public String getProductType() { return productType; }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final Product product = new Product();

            public Builder setProductId(String id) { product.productId = id; return this; }

            public Builder setProductType(String type) { product.productType = type; return this; }

            /**
             * Play Billing's build throws when the product id or type is unset; this one does not
             * check.
             */
            public Product build() { return product; }
        }
    }
}
