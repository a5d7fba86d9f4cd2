/*
 * Thirteen nullable properties describing text and its layout; height and width are strings, while
 * constHeight and constWidth are integers.
 */
package com.zenmevan.nudgecorev2.experiences.survey.model

data class Question(
    val alignment: String?,
    val constHeight: Int?,
    val constWidth: Int?,
    val fontColor: String?,
    val fontSize: Int?,
    val height: String?,
    val lineHeight: Int?,
    val margin: Margin?,
    val ff: String?,
    val fv: String?,
    val padding: Padding?,
    val text: String?,
    val width: String?
)
