/*
 * Declares an empty interface with no methods, usable only as a type tag.
 */
package com.eldevio.pos.storefront.adapter;

public interface PlaceholderMarker {
}
