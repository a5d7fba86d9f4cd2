/*
 * Lists five positions an item can hold: none, first, middle, last, single.
 */
package app.chat.message

enum class ItemPosition {
    NONE,
    FIRST,
    MIDDLE,
    LAST,
    SINGLE
}
