/*
 * Holds categories both as a list and as a map keyed by string.
 */
package com.eldevio.pos.core.models

class CategoriesCache {
   var categories : List<Category> = listOf()
   var categoryById : Map<String, Category> = mapOf()
}
