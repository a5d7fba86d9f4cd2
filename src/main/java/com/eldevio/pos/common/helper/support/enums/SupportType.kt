/*
 * Lists the support types; INTERCOM is the only constant.
 */
package com.eldevio.pos.common.helper.support.enums

enum class SupportType {
    INTERCOM
}
