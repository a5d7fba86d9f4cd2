/*
 * Declares an empty public class with no fields or methods.
 */
package com.eldevio.pos.report;

public class ReportStub {

}
