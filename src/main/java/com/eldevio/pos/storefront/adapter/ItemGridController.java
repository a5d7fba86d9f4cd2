package com.eldevio.pos.storefront.adapter;

/**
 * The grid that owns a store-front item adapter; the adapter receives it as its placeholder
 * marker.
 */
public interface ItemGridController extends PlaceholderMarker {
}
