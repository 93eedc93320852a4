/*
 * Stand-in for ONE store IAP (not served by any registry here). See README.md.
 */
package com.gaa.sdk.iap;

import java.util.List;

public class ProductDetailsParams {
    List<String> productIds;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final ProductDetailsParams params = new ProductDetailsParams();

        public Builder setProductIdList(List<String> productIds) {
            params.productIds = productIds;
            return this;
        }

        /**
         * Ignores the product type, which ONE store's builder keeps for the query.
         */
        public Builder setProductType(String productType) {
            return this;
        }

        public ProductDetailsParams build() {
            return params;
        }
    }
}
