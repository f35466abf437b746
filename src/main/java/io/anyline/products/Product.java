/*
 * Lists the scannable products, each tied to the lowercase string that toString returns. Strings
 * map back to products through a lookup table filled once when the enum class initializes.
 */
package io.anyline.products;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum Product {
    BARCODE("barcode"),
    METER("meter"),
    DIAL_METER("dial_meter"),
    UNIVERSAL_ID("universal_id"),
    MRZ("mrz"),
    GERMAN_ID_FRONT("german_id_front"),
    VIN("vin"),
    TIN("tin"),
    COMMERCIAL_TIRE_ID("commercial_tire_id"),
    TIRE_SIZE("tire_size"),
    CONTAINER("container"),
    CONTAINER_VERTICAL("container_vertical"),
    LICENSE_PLATE("license_plate"),
    OCR("ocr"),
    DOCUMENT("document"),
    JAPANESE_LANDING_PERMISSION("japanese_landing_permission");

    private final String product;
    private static final Map<String, Product> productsByValue;

    static {
        // Each key is a constant's string, so the map holds one entry per constant.
        // ConcurrentHashMap rejects null keys, so fromString(null) throws NullPointerException.
        Map<String, Product> map = new ConcurrentHashMap<String, Product>();
        for (Product product : Product.values()) {
            map.put(product.getProduct(), product);
        }
        productsByValue = Collections.unmodifiableMap(map);
    }

    private Product(String product) {
        this.product = product;
    }

    public String getProduct() {
        return this.product;
    }

    @Override
    public String toString() {
        return product;
    }

    /**
     * Get a product by its respective value
     *
     * @param productValue The product value
     * @return null if not a valid value
     */
    public static Product fromString(final String productValue) {
        // Lookup is exact and case-sensitive: "tire_size" gives TIRE_SIZE, while "TIRE_SIZE" gives
        // null.
        return productsByValue.get(productValue);
    }
}
