/*
 * Wraps one billing-library ProductDetails and answers each ProductDetail call by reading from it.
 * Callers outside billing see only strings and an opaque details object.
 */
package billing;

import com.android.billingclient.api.ProductDetails;

import app.startup.ProductDetail;

/**
 * gp 商品详情
 */
public class CommodityDetail implements ProductDetail {
    final ProductDetails sku;

    public CommodityDetail(ProductDetails sku) {
        this.sku = sku;
    }

    /** The offer token a purchase of this product names. */
    public String getType() {
        return sku.getOfferToken();
    }

    @Override
    public String getKey() {
        return sku.getProductId();
    }

    @Override
    public String getPrice() {
        return sku.getFormattedPrice();
    }

    @Override
    public String getCurrency() {
        return sku.getPriceCurrencyCode();
    }

    @Override
    public Object getDetails() {
        // Returns the wrapped ProductDetails itself, in the billing library's own type.
        return sku;
    }

    @Override
    public String getOfferToken() {
        return sku.getOfferToken();
    }

    @Override
    public String getDiscount() {
        // No discount is read from the product, so every instance reports the same value.
        return "";
    }
}
