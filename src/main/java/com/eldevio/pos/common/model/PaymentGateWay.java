/*
 * A class with no fields or methods.
 */
package com.eldevio.pos.common.model;

public class PaymentGateWay {
}
