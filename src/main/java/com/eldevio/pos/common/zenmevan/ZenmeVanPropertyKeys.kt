/*
 * Declares ZenmeVanPropertyKeys, an object that has no members yet.
 */
package com.eldevio.pos.common.zenmevan

object ZenmeVanPropertyKeys
