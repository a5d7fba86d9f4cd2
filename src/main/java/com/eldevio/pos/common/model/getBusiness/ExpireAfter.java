package com.eldevio.pos.common.model.getBusiness;

/**
 * How long a free trial runs, as the plan info gives it.
 */
public class ExpireAfter {
}
