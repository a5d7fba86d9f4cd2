package com.synevik.library.repository.models.mappers.messages.utils

import android.text.SpannableString
import android.text.util.Linkify
import com.synevik.library.ui.models.messages.MessageModel

/**
 * Turns a message's plain text into display text: web addresses, e-mail addresses and phone
 * numbers become links, whoever the [author] is.
 */
class TextParsingTools {

    fun parse(text: String, author: MessageModel.From): CharSequence =
        SpannableString(text).also { Linkify.addLinks(it, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS) }
}
