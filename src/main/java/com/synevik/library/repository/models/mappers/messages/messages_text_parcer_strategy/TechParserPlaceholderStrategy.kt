/*
 * Turns a tech message into display parts for the chat. parseMessage looks up the initiating agent
 * and the target agent through the agent provider, then passes them and the current user id to
 * formatMessage. formatMessage shows an attached error text in the error color, or else asks a
 * formatter chosen by the message's tech action for the text. A null result from formatMessage
 * makes parseMessage fall back to the raw text as a plain text part.
 */
package com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan

import com.synevik.library.R
import com.synevik.library.repository.models.mappers.messages.tech.HcTechMessageFormatter
import com.synevik.library.repository.storage.IAgentModelProvider
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import app.ui.extensions.getColorCompat
import com.synevik.library.utils.logger.HcLogger

internal class TechParserPlaceholderStrategy(
    private val context: Context,
    private val customerAgentRepository: IAgentModelProvider,
    private val logger: HcLogger
): SystemParserPlaceholderStrategyI {

    /**
     * Keeps the text from the last call that had a message; the empty-message path leaves it
     * unchanged.
     */
    override var currentText: String = ""

    override suspend fun parseMessage(
        role: MessageModel.From,
        text: String,
        currentMessage: MessageModel?,
    ): List<MessagePart> {
        // With no message there is nothing to format, so the result is an empty list rather than
        // the raw-text fallback.
        val message = currentMessage ?: return listOf()
        currentText = text

        val currentUserId = customerAgentRepository.getCurrentUserId()
        val initiatorId = message.agentId
        // Each agent stays null when its id is missing, and formatMessage receives it as null.
        val initiatorAgent = initiatorId?.let { customerAgentRepository.getAgent(it.toInt()) }
        val targetAgentId = message.tech?.targetAgentId
        val targetAgent = targetAgentId?.let { customerAgentRepository.getAgent(it.toInt()) }

        val parsedText = formatMessage(context, message, currentUserId, initiatorAgent, targetAgent)
        return if (parsedText == null) {
            // fallback to raw message text
            listOf(MessagePart.Text(text = text))
        } else {
            listOf(MessagePart.System(parsedText))
        }
    }

    fun formatMessage(
        context: Context,
        message: MessageModel,
        userId: Int?,
        initiatorAgent: HcUserModel?,
        targetAgent: HcUserModel?,
    ) : CharSequence? {
        // A missing tech action yields null, which parseMessage turns into the raw-text fallback.
        val action = message.techAction ?: return null
        val errorMessage = message.tech?.errorMessage
        return if (errorMessage != null) {
            SpannableStringBuilder().apply {
                val red = context.getColorCompat(R.color.tech_message_error)
                // Read before the append so the span starts at the error text; on this empty
                // builder a 12-character error gets a span from 0 to 12.
                val length = length
                append(errorMessage)
                setSpan(ForegroundColorSpan(red), length, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }.run { SpannedString(this) }
        } else {
            val formatter = HcTechMessageFormatter.Factory(
                context,
                message,
                userId,
                initiatorAgent,
                targetAgent
            ).create(action)
            // If create returns null, format is skipped; the null is still logged and returned.
            formatter?.format().also {
                logger.log("TechParserPlaceholder", "$action: $it")
            }
        }
    }
}
