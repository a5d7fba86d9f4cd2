package com.synevik.library.utils.uri

/** A link found in a message's text: a web address, an e-mail address or a phone number. */
sealed class Link(private val value: String) {
    class Web(value: String) : Link(value)
    class Email(value: String) : Link(value)
    class Phone(value: String) : Link(value)

    fun getValue(): String = value

    companion object {
        /** The link behind a span's URL ("mailto:", "tel:" or a web address). */
        fun fromUrl(url: String): Link = when {
            url.startsWith("mailto:") -> Email(url.removePrefix("mailto:"))
            url.startsWith("tel:") -> Phone(url.removePrefix("tel:"))
            else -> Web(url)
        }
    }
}
