/*
 * Firestore-mapped country defaults: dialing code, ISO currency code, number-system pattern, name
 * and time zones. The fields are public and also have getters and setters, so Firestore can read
 * and write them. @IgnoreExtraProperties lets documents carry extra fields without failing
 * deserialisation.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

import java.util.List;

@IgnoreExtraProperties
public class CountryInfo {

  public String defaultIsdCode;
  public String defaultIsoCurrencyCode;
  public String defaultNumberSystem;
  public String name;
  /**
   * Null when the document has no timezones field; the list is stored as given, not copied.
   */
  public List<String> timezones;

  public CountryInfo(String defaultIsdCode, String defaultIsoCurrencyCode, String defaultNumberSystem, String name, List<String> timezones) {
    this.defaultIsdCode = defaultIsdCode;
    this.defaultIsoCurrencyCode = defaultIsoCurrencyCode;
    this.defaultNumberSystem = defaultNumberSystem;
    this.name = name;
    this.timezones = timezones;
  }

  public String getDefaultIsdCode() {
    return defaultIsdCode;
  }

  public String getDefaultIsoCurrencyCode() {
    return defaultIsoCurrencyCode;
  }

  public String getDefaultNumberSystem() {
    return defaultNumberSystem;
  }

  public String getName() {
    return name;
  }

  public List<String> getTimezones() {
    return timezones;
  }

  public void setDefaultIsdCode(String defaultIsdCode) {
    this.defaultIsdCode = defaultIsdCode;
  }

  public void setDefaultIsoCurrencyCode(String defaultIsoCurrencyCode) {
    this.defaultIsoCurrencyCode = defaultIsoCurrencyCode;
  }

  public void setDefaultNumberSystem(String defaultNumberSystem) {
    this.defaultNumberSystem = defaultNumberSystem;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setTimezones(List<String> timezones) {
    this.timezones = timezones;
  }

  /**
   * Firestore's object mapping builds instances through this no-argument constructor and then sets
   * properties; removing it breaks reads into this class.
   */
  public CountryInfo() {
  }
}
