package com.eldevio.pos.common.model

/**
 * The server's answer when the account is in use on more devices than the plan allows.
 */
class MultiLoginRestrictionData
