/*
 * Holds one pre-chat form field's settings. The setters are private, so only the four constructors
 * fill the values; each sets a different subset and leaves the rest at their defaults (INPUT type,
 * not required, limit 1, DEPARTMENT recipient). FieldType maps to JSON strings through
 * SerializedName and to ints through value.
 */
package app.dorveno.form

import com.google.gson.annotations.SerializedName

class FormField {
    var key: String = ""
        private set
    var hint: String? = null
        private set
    var type: FieldType = FieldType.INPUT
        private set
    var isRequired: Boolean = false
        private set
    /**
     * PreChatFragment passes index to getString, so it is read as a string resource id.
     */
    var index: Int? = null
        private set
    /**
     * Defaults to 1, but the first two constructors may set it to null.
     */
    var limit: Int? = 1
        private set
    var placeholder: String? = null
        private set
    var recipient: Recipient = Recipient.DEPARTMENT
        private set

    /**
     * Built from a hint; index stays null and type stays INPUT.
     */
    constructor(
        hint: String,
        key: String,
        isRequired: Boolean,
        limit: Int?,
        placeHolder: String?
    ) {
        this.hint = hint
        this.key = key
        this.isRequired = isRequired
        this.limit = limit
        this.placeholder = placeHolder
    }

    /**
     * Built from an index; hint stays null, so the fragment names the field by its resource
     * string.
     */
    constructor(
        index: Int,
        key: String,
        isRequired: Boolean,
        limit: Int?,
        placeholder: String?
    ) {
        this.index = index
        this.key = key
        this.isRequired = isRequired
        this.limit = limit
        this.placeholder = placeholder
    }

    constructor(
        type: FieldType
    ) {
        this.type = type
    }

    /**
     * A recipient field is always a PICKER.
     */
    constructor(
        recipient: Recipient,
        index: Int
    ) {
        this.recipient = recipient
        this.type = FieldType.PICKER
        this.index = index
    }

    enum class FieldType(val value: Int) {
        @SerializedName("title") TITLE(0),
        @SerializedName("input") INPUT(1),
        @SerializedName("button") BUTTON(2),
        @SerializedName("picker") PICKER(3);

        companion object {
            // Unknown values fall back to a plain input field
            fun fromValue(value: Int): FieldType = values().firstOrNull { it.value == value } ?: INPUT
        }
    }

    /**
     * value is a constructor parameter, not a property, so it cannot be read back.
     */
    enum class Recipient(value: Int) { DEPARTMENT(0) }
}
