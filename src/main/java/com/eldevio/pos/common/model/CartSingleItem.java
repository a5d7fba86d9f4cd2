/*
 * Holds only a package-private name, with no methods.
 */
package com.eldevio.pos.common.model;

public class CartSingleItem {
    String name;
}
