/*
 * Checks that Product.fromString returns each value for its own toString, and null for "TIN".
 */
package io.anyline.products

import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class ProductTest {
    @Test fun fromStringFindsEachValue() {
        Product.values().forEach { assertSame(it, Product.fromString(it.toString())) }
        assertNull(Product.fromString("TIN"))
    }
}
