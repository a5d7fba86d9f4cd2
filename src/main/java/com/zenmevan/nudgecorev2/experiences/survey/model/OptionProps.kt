/*
 * Immutable value holding twelve nullable styling properties, one a nested Border; equality,
 * hashing and copy() use all twelve.
 */
package com.zenmevan.nudgecorev2.experiences.survey.model

data class OptionProps(
    val border: Border?,
    val borderColor: String?,
    val borderOpacity: Int?,
    val color: String?,
    val fontColor: String?,
    val fontSize: Int?,
    val lineHeight: Int?,
    val ff: String?,
    val fv: String?,
    val roundness: Int?,
    val selColor: String?,
    val selFontColor: String?
)
