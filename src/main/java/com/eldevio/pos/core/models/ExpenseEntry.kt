/*
 * Holds one expense or income record for Firestore. Its private fields are reached only through
 * getter and setter pairs whose @PropertyName tags store them under short keys such as "a" for
 * amount and "n" for note. The public id, categoryId and ts use their own names. ts is left null
 * on the client and filled by the server on write, and getType can answer even when no type was
 * ever stored.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp

class ExpenseEntry {
    var id = ""

    private var amount: Double = 0.0
    private var type: String? = null

    var categoryId: String? = null

    private var note: String? = null

    private var categoryName: String = ""

    private var createdById: String? = null
    private var createdByName: String? = null

    private var createdDate: Timestamp? = null

    private var createdByEmail: String? = null

    @ServerTimestamp
    var ts: Timestamp? = null

    /**
     * A stored type always wins; otherwise the sign of amount decides, so -12.5 gives "expense"
     * and 0.0 or 40.0 gives "income".
     */
    fun getType(): String? {
        if (type != null) {
            return type
        } else if (amount < 0) {
            return "expense"
        } else if (amount >= 0) {
            return "income"
        } else {
            // Reached only when amount is NaN, since both comparisons above are false for NaN.
            return ""
        }
    }

    fun setType(type: String?) {
        this.type = type
    }

    /**
     * The getter and setter must carry the same key, or reads and writes would use different
     * document fields.
     */
    @PropertyName("a")
    fun getAmount(): Double {
        return amount
    }

    @PropertyName("a")
    fun setAmount(amount: Double) {
        this.amount = amount
    }

    @PropertyName("c")
    fun getCategoryName(): String {
        return categoryName
    }

    @PropertyName("c")
    fun setCategoryName(categoryName: String) {
        this.categoryName = categoryName
    }


    @PropertyName("d")
    fun getCreatedDate(): Timestamp? {
        return createdDate
    }

    @PropertyName("d")
    fun setCreatedDate(createdDate: Timestamp?) {
        this.createdDate = createdDate
    }


    @PropertyName("bId")
    fun getCreatedById(): String? {
        return createdById
    }

    @PropertyName("bId")
    fun setCreatedById(createdById: String?) {
        this.createdById = createdById
    }

    @PropertyName("bN")
    fun getCreatedByName(): String? {
        return createdByName
    }

    @PropertyName("bN")
    fun setCreatedByName(createdByName: String?) {
        this.createdByName = createdByName
    }

    @PropertyName("bE")
    fun getCreatedByEmail(): String? {
        return createdByEmail
    }

    @PropertyName("bE")
    fun setCreatedByEmail(createdByEmail: String?) {
        this.createdByEmail = createdByEmail
    }

    @PropertyName("n")
    fun getNote(): String? {
        return note
    }

    @PropertyName("n")
    fun setNote(note: String?) {
        this.note = note
    }
}
