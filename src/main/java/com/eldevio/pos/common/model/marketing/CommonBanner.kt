package com.eldevio.pos.common.model.marketing

/**
 * The banner an experiment shows to every screen.
 */
class CommonBanner
