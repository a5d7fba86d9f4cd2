/*
 * Picks the placeholder strategy that parses a message's text. parseMessageText checks the sender
 * role before the bot parameters' field type, and copies the chosen strategy's defaultText onto
 * the message. formatText chooses only by field type, so it never uses the system strategy, and it
 * returns defaultText instead of the parts.
 */
package com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy

import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart

internal class TextParserFactory(
    private val booleanParserPlaceholderStrategy: BooleanParserPlaceholderStrategy,
    private val dateParserPlaceholderStrategy: DateParserPlaceholderStrategy,
    private val systemParserPlaceholderStrategy: SystemParserPlaceholderStrategyI,
    val defaultParserPlaceholderStrategy: DefaultParserPlaceholderStrategy
) {
    suspend fun parseMessageText(
        currentMessage: MessageModel,
        text: String,
        role: MessageModel.From,
        parameters: MessageModel.BotParameters?
    ): List<MessagePart> {
        // tech messages are always parsed by the system strategy
        val strategy: TextParserPlaceholderStrategy = when  {
                role == MessageModel.From.TECH -> systemParserPlaceholderStrategy
                parameters?.fieldType == MessageModel.BotParameters.FieldType.BOOLEAN -> booleanParserPlaceholderStrategy
                parameters?.fieldType == MessageModel.BotParameters.FieldType.DATE -> dateParserPlaceholderStrategy
                else -> defaultParserPlaceholderStrategy
        }
        val parts = strategy.parseMessage(
            role = role,
            text = text,
            currentMessage = currentMessage,
        ).also {
            // store the strategy's default text on the message
            currentMessage.defaultText = strategy.defaultText
        }
        return parts
    }

    suspend fun formatText(
        text: String,
        senderRole: MessageModel.From,
        botParameters: MessageModel.BotParameters?
    ): String {
        val strategy = when (botParameters?.fieldType) {
            MessageModel.BotParameters.FieldType.BOOLEAN -> booleanParserPlaceholderStrategy
            MessageModel.BotParameters.FieldType.DATE -> dateParserPlaceholderStrategy
            else -> defaultParserPlaceholderStrategy
        }
        // The returned parts are ignored. The call is made so the shared strategy instance sets
        // its defaultText, which the next line reads.
        strategy.parseMessage(
            role = senderRole,
            text = text,
        )
        return strategy.defaultText
    }
}
