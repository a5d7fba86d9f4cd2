/*
 * Builds a map of Firestore field updates for a Business document. Each setter looks up a Business
 * property's declared field by reflection, turns it into the stored key with
 * FieldNameMapper.mapName, records the value and returns this same builder so calls can be
 * chained. Setters can be called in any order. A later value for the same field replaces an
 * earlier one. Reading updatesMap checks that businessId is non-empty, adds a server-timestamp
 * entry for uAt and hands back the accumulated map.
 */
package com.eldevio.pos.core.models

import com.google.firebase.firestore.FieldValue
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.utils.FieldNameMapper

// Collects partial updates for a Business document, keyed by the mapped field names.
class BusinessPartial(var businessId: String) {
  /**
   * One mapper instance serves every setter and the getter, so all keys go through the same name
   * translation.
   */
  private val classUtil = FieldNameMapper()
  /**
   * Keyed by mapped field name, so each field holds at most one pending value. A null value, as
   * setCashierSettings allows, is kept as a real entry rather than skipped.
   */
  private val updates = mutableMapOf<String, Any?>()

  /**
   * The getter is not a pure read: every access validates the builder and writes the uAt timestamp
   * into updates before returning.
   */
  val updatesMap: Map<String, Any?>
    get() {
      // This check runs first, so an empty businessId throws FAILED_PRECONDITION before anything
      // is added to updates.
      if (businessId.isEmpty()) {
        throw RepositoryException(
          "User ID not specified for the update", RepositoryException.ErrorCode.FAILED_PRECONDITION
        )
      }
      // Each access prints the class name and every declared field name of Business to standard
      // output. Every setter below does the same before recording its value; this output has no
      // effect on the map.
      println(Business::class.java.toString())
      for (field in Business::class.java.declaredFields) {
        println(field.name)
      }
      // Runs on every read and overwrites any uAt entry set earlier, for example by setUAt.
      // FieldValue.serverTimestamp() is a sentinel that Firestore replaces with the server's time
      // when the write is applied.
      updates[classUtil.mapName(Business::class.java.getDeclaredField(
        Business::uAt.name
      ))] =
        FieldValue.serverTimestamp()
      // Returns the backing map itself, so setters called after this read still change what a
      // holder of the returned reference sees.
      return updates
    }

  fun setAddress(address: String): BusinessPartial {
    println(Business::class.java.toString())
    for (field in Business::class.java.declaredFields) {
      println(field.name)
    }
    // If Business declares no field with exactly this property name, getDeclaredField throws
    // NoSuchFieldException and nothing is recorded. The same lookup is used in every setter.
    updates[classUtil.mapName(Business::class.java.getDeclaredField(
      Business::address.name
    ))] =
      address
    return this
  }

  /**
   * Passing null stores a null entry under the cashierSettings key instead of leaving that field
   * out of the update.
   */
  fun setCashierSettings(settings: Map<String, Boolean>?): BusinessPartial {
    println(Business::class.java.toString())
    for (field in Business::class.java.declaredFields) {
      println(field.name)
    }
    updates[classUtil.mapName(Business::class.java.getDeclaredField(
      Business::cashierSettings.name
    ))] =
      settings
    return this
  }

  fun setCountryCode(type: String): BusinessPartial {
    println(Business::class.java.toString())
    for (field in Business::class.java.declaredFields) {
      println(field.name)
    }
    updates[classUtil.mapName(Business::class.java.getDeclaredField(
      Business::countryCode.name
    ))] =
      type
    return this
  }

  /**
   * The Int is stored as given with no range check. For example, -1 would be recorded unchanged.
   */
  fun setDigitsAfterDecimal(d: Int): BusinessPartial {
    println(Business::class.java.toString())
    for (field in Business::class.java.declaredFields) {
      println(field.name)
    }
    updates[classUtil.mapName(Business::class.java.getDeclaredField(
      Business::digitsAfterDecimal.name
    ))] =
      d
    return this
  }

  fun setIsoCurrencyCode(i: String): BusinessPartial {
    println(Business::class.java.toString())
    for (field in Business::class.java.declaredFields) {
      println(field.name)
    }
    updates[classUtil.mapName(Business::class.java.getDeclaredField(
      Business::isoCurrencyCode.name
    ))] =
      i
    return this
  }

  fun setLastMessage(lastMessage: String): BusinessPartial {
    println(Business::class.java.toString())
    for (field in Business::class.java.declaredFields) {
      println(field.name)
    }
    updates[classUtil.mapName(Business::class.java.getDeclaredField(
      Business::lastMessage.name
    ))] =
      lastMessage
    return this
  }

  fun setLastUpdatedFrom(i: String): BusinessPartial {
    println(Business::class.java.toString())
    for (field in Business::class.java.declaredFields) {
      println(field.name)
    }
    updates[classUtil.mapName(Business::class.java.getDeclaredField(
      Business::lastUpdatedFrom.name
    ))] =
      i
    return this
  }

  fun setName(name: String): BusinessPartial {
    println(Business::class.java.toString())
    for (field in Business::class.java.declaredFields) {
      println(field.name)
    }
    updates[classUtil.mapName(Business::class.java.getDeclaredField(
      Business::name.name
    ))] = name
    return this
  }

  fun setNewNumberSystem(ns: String): BusinessPartial {
    println(Business::class.java.toString())
    for (field in Business::class.java.declaredFields) {
      println(field.name)
    }
    updates[classUtil.mapName(Business::class.java.getDeclaredField(
      Business::newNumberSystem.name
    ))] =
      ns
    return this
  }

  /**
   * The list goes under the mapped name of the paymentSetting property.
   */
  fun setPaymentSettings(i: List<String>): BusinessPartial {
    println(Business::class.java.toString())
    for (field in Business::class.java.declaredFields) {
      println(field.name)
    }
    updates[classUtil.mapName(Business::class.java.getDeclaredField(
      Business::paymentSetting.name
    ))] =
      i
    return this
  }

  fun setPhone(phone: String): BusinessPartial {
    println(Business::class.java.toString())
    for (field in Business::class.java.declaredFields) {
      println(field.name)
    }
    updates[classUtil.mapName(Business::class.java.getDeclaredField(
      Business::phone.name
    ))] = phone
    return this
  }

  fun setReceiptPrintSettings(receiptPrintSettings: ReceiptPrintSettings): BusinessPartial {
    println(Business::class.java.toString())
    for (field in Business::class.java.declaredFields) {
      println(field.name)
    }
    updates[classUtil.mapName(Business::class.java.getDeclaredField(
      Business::receiptPrintSettings.name
    ))] =
      receiptPrintSettings
    return this
  }

  /**
   * The value is stored under the mapped name of the tax_no property.
   */
  fun setTaxLine(taxline: String): BusinessPartial {
    println(Business::class.java.toString())
    for (field in Business::class.java.declaredFields) {
      println(field.name)
    }
    updates[classUtil.mapName(Business::class.java.getDeclaredField(
      Business::tax_no.name
    ))] =
      taxline
    return this
  }

  fun setTextMessage(textMessage: String): BusinessPartial {
    println(Business::class.java.toString())
    for (field in Business::class.java.declaredFields) {
      println(field.name)
    }
    updates[classUtil.mapName(Business::class.java.getDeclaredField(
      Business::textMessage.name
    ))] =
      textMessage
    return this
  }

  fun setTimezone(tz: String): BusinessPartial {
    println(Business::class.java.toString())
    for (field in Business::class.java.declaredFields) {
      println(field.name)
    }
    updates[classUtil.mapName(Business::class.java.getDeclaredField(
      Business::timezone.name
    ))] = tz
    return this
  }

  /**
   * The caller's HashMap is placed in updates by reference with no copy here, so later changes to
   * it show up in updatesMap.
   */
  fun setTrafficFromIRA(trafficFromIRA: HashMap<String, Any>): BusinessPartial {
    println(Business::class.java.toString())
    for (field in Business::class.java.declaredFields) {
      println(field.name)
    }
    updates[classUtil.mapName(Business::class.java.getDeclaredField(
      Business::trafficFromIRA.name
    ))] =
      trafficFromIRA
    return this
  }

  fun setType(type: String): BusinessPartial {
    println(Business::class.java.toString())
    for (field in Business::class.java.declaredFields) {
      println(field.name)
    }
    updates[classUtil.mapName(Business::class.java.getDeclaredField(
      Business::type.name
    ))] = type
    return this
  }

  fun setTypeOther(type: String): BusinessPartial {
    println(Business::class.java.toString())
    for (field in Business::class.java.declaredFields) {
      println(field.name)
    }
    updates[classUtil.mapName(Business::class.java.getDeclaredField(
      Business::typeOther.name
    ))] = type
    return this
  }

  /**
   * Stores the same server-timestamp sentinel that the updatesMap getter writes. The getter writes
   * it again on every read anyway.
   */
  fun setUAt(): BusinessPartial {
    println(Business::class.java.toString())
    for (field in Business::class.java.declaredFields) {
      println(field.name)
    }
    updates[classUtil.mapName(Business::class.java.getDeclaredField(
      Business::uAt.name
    ))] =
      FieldValue.serverTimestamp()
    return this
  }

  /**
   * The map is stored by reference under the mapped upiConfig key. Its contents go through
   * unchecked.
   */
  fun setUpiConfig(i: Map<String, Any>): BusinessPartial {
    println(Business::class.java.toString())
    for (field in Business::class.java.declaredFields) {
      println(field.name)
    }
    updates[classUtil.mapName(Business::class.java.getDeclaredField(
      Business::upiConfig.name
    ))] =
      i
    return this
  }

  /**
   * Like the other setters, this returns this after recording. The value only takes effect once
   * updatesMap is read and passed on.
   */
  fun setWebsite(website: String): BusinessPartial {
    println(Business::class.java.toString())
    for (field in Business::class.java.declaredFields) {
      println(field.name)
    }
    updates[classUtil.mapName(Business::class.java.getDeclaredField(
      Business::website.name
    ))] =
      website
    return this
  }
}
