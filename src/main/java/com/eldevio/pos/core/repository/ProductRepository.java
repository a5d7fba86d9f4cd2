package com.eldevio.pos.core.repository;

import com.eldevio.pos.core.models.Product;
import com.eldevio.pos.core.models.ProductsCache;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The selected business's products as last loaded, kept in memory for the work that needs them
 * at once, such as the stock changes of a sale.
 */
@Singleton
public class ProductRepository {

    private ProductsCache cache = new ProductsCache();

    @Inject
    public ProductRepository() {
    }

    /** Replaces the products held with a fresh load. */
    public void setCache(ProductsCache cache) {
        this.cache = cache;
    }

    /** Each product by its id. */
    public Map<String, Product> productsById() {
        return cache.getAllItemsMap();
    }
}
