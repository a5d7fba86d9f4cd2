/*
 * Holds one survey question's content and display settings as an immutable value.
 */
package com.zenmevan.nudgecorev2.experiences.survey.model

/**
 * Only description, question and options are non-null; skip_cnds is typed Any?, so callers must
 * cast it before use.
 */
data class SurveyQuestion(
    val asset: String?,
    val bgColor: String?,
    val bgObjectFit: String?,
    val cta: String?,
    val description: Question,
    val detTh: Int?,
    val hasCta: Boolean?,
    val image: Image?,
    val link: String?,
    val maxValue: Int?,
    val optionProps: OptionProps?,
    val options: List<String>,
    val primaryColor: String?,
    val promTh: Int?,
    val question: Question,
    val roundness: Int?,
    val secondaryColor: String?,
    val skipOption: Boolean?,
    val skip_cnds: Any?,
    val type: Int?,
    val uiType: Int?
)
