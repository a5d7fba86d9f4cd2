/*
 * Exposes the HCRoundCornerLayout attribute array and its indexes, so a view passes the array to
 * obtainStyledAttributes and reads each setting by index.
 */
package app

/** Attributes of the support chat's own views. */
object Styleable {
    val HCRoundCornerLayout: IntArray = R.styleable.HCRoundCornerLayout
    /**
     * Each index is valid only for a TypedArray obtained with the HCRoundCornerLayout array above.
     */
    val cornerRadius: Int = R.styleable.HCRoundCornerLayout_cornerRadius
    val roundTop: Int = R.styleable.HCRoundCornerLayout_roundTop
    val roundTopLeft: Int = R.styleable.HCRoundCornerLayout_roundTopLeft
    val roundTopRight: Int = R.styleable.HCRoundCornerLayout_roundTopRight
    val roundBottom: Int = R.styleable.HCRoundCornerLayout_roundBottom
    val roundBottomLeft: Int = R.styleable.HCRoundCornerLayout_roundBottomLeft
    val roundBottomRight: Int = R.styleable.HCRoundCornerLayout_roundBottomRight
}
