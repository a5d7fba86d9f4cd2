/*
 * Holds a product list and several product and variant lookup maps, each assigned separately
 * rather than kept in step.
 */
package com.eldevio.pos.core.models

class ProductsCache {
    var items: List<Product> = emptyList()
    var itemsByCategory: Map<String, List<Product>> = emptyMap()
    var allItemsMap: Map<String, Product> = emptyMap()
    var itemsBySku: Map<String, Product> = emptyMap()
    var variantsBySku: Map<String, ProductVariant> = emptyMap()
}
