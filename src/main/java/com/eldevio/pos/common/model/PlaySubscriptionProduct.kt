package com.eldevio.pos.common.model

/**
 * A subscription product as the Play store offers it.
 */
class PlaySubscriptionProduct
