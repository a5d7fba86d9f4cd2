/*
 * Declares an empty class whose companion object has no members.
 */
package com.eldevio.pos.common.helper

class ZUtil {
	companion object {
		}
}
