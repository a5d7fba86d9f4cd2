/*
 * Holds one int size, 0 until set, with a plain getter and setter.
 */
package com.eldevio.pos.common.model;

public class ClothPojo {
    int size;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
