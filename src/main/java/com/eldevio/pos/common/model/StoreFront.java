/*
 * Holds one store's storefront settings as a mutable bean. It has a config object per setting
 * group (domain, theme, locale, catalog, appointment, cover page, dine-in, order, pricing, home
 * page, payment) and a contact, plus scalar details such as logo URL, title, terms text,
 * return-policy text and creation and update timestamps. Nothing is computed: each getter returns
 * its field and each setter overwrites it, so any validation or defaulting happens in callers. The
 * Firestore and Gson annotations and the getter and setter names together decide the key each
 * field is stored under when the object is read from or written to a document or JSON.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.firestore.PropertyName;
import com.google.firebase.Timestamp;
import com.google.gson.annotations.SerializedName;
import com.eldevio.pos.common.model.storefront.AppointmentConfig;
import com.eldevio.pos.common.model.storefront.CatalogConfig;
import com.eldevio.pos.common.model.storefront.Contact;
import com.eldevio.pos.common.model.storefront.CoverPageConfig;
import com.eldevio.pos.common.model.storefront.DineInConfig;
import com.eldevio.pos.common.model.storefront.DomainConfig;
import com.eldevio.pos.common.model.storefront.HomePageConfig;
import com.eldevio.pos.common.model.storefront.LocaleConfig;
import com.eldevio.pos.common.model.storefront.OrderConfig;
import com.eldevio.pos.common.model.storefront.PaymentConfig;
import com.eldevio.pos.common.model.storefront.PricingConfig;
import com.eldevio.pos.common.model.storefront.ThemeConfig;

import java.util.List;

public class StoreFront {
    /**
     * Payment is a public field with no accessors. Both annotations pin its stored key to
     * lowercase payment, so Firestore and Gson read and write the same key even though the Java
     * name starts with a capital letter.
     */
    @PropertyName("payment")
    @SerializedName("payment")
    public PaymentConfig Payment;
    String domainName;
    DomainConfig domainConfig;
    ThemeConfig themeConfig;
    LocaleConfig localeConfig;
    CatalogConfig catalogConfig;
    AppointmentConfig appointmentConfig;
    CoverPageConfig coverPageConfig;
    /**
     * This is the only field with an initializer. A freshly constructed store front already has a
     * DineInConfig, so getDineInConfig returns non-null until something writes null over it, while
     * every other config field starts null.
     */
    DineInConfig dineInConfig = new DineInConfig();
    OrderConfig orderConfig;
    PricingConfig pricingConfig;
    HomePageConfig homePageConfig;
    String logoUrl;
    Timestamp cAt;
    Timestamp uAt;
    Contact contact;
    boolean hasCoverPage;
    boolean hasHomePage;
    /**
     * The setter stores the list reference and the getter returns that same reference, so later
     * changes a caller makes to that list are seen through this object.
     */
    List<String> enabledCountries;
    String title;
    String tAndC;
    String returnPolicy;
    String storeName;

    public AppointmentConfig getAppointmentConfig() {
        return appointmentConfig;
    }

    public CatalogConfig getCatalogConfig() {
        return catalogConfig;
    }

    public Contact getContact() {
        return contact;
    }

    public CoverPageConfig getCoverPageConfig() {
        return coverPageConfig;
    }

    public DineInConfig getDineInConfig() {
        return dineInConfig;
    }

    public DomainConfig getDomainConfig() {
        return domainConfig;
    }

    public String getDomainName() {
        return domainName;
    }

    public List<String> getEnabledCountries() {
        return enabledCountries;
    }

    /**
     * Bean-style mappers strip the get prefix from this getter, giving the property name
     * hasCoverPage, which matches the field; getHasHomePage works the same way.
     */
    public boolean getHasCoverPage() {
        return hasCoverPage;
    }

    public boolean getHasHomePage() {
        return hasHomePage;
    }

    public HomePageConfig getHomePageConfig() {
        return homePageConfig;
    }

    public LocaleConfig getLocaleConfig() {
        return localeConfig;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public OrderConfig getOrderConfig() {
        return orderConfig;
    }

    public PricingConfig getPricingConfig() {
        return pricingConfig;
    }

    public String getReturnPolicy() {
        return returnPolicy;
    }

    public String getStoreName() {
        return storeName;
    }

    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The lowercase c after get is kept so that the derived property name is cAt, the same as the
     * field. getuAt, gettAndC and their setters rely on the same spelling for their keys.
     */
    public Timestamp getcAt() {
        return cAt;
    }

    public String gettAndC() {
        return tAndC;
    }

    public Timestamp getuAt() {
        return uAt;
    }

    public void setAppointmentConfig(AppointmentConfig appointmentConfig) {
        this.appointmentConfig = appointmentConfig;
    }

    public void setCatalogConfig(CatalogConfig catalogConfig) {
        this.catalogConfig = catalogConfig;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setCoverPageConfig(CoverPageConfig coverPageConfig) {
        this.coverPageConfig = coverPageConfig;
    }

    /**
     * Accepts null, which replaces the default DineInConfig created at construction.
     */
    public void setDineInConfig(DineInConfig dineInConfig) {
        this.dineInConfig = dineInConfig;
    }

    public void setDomainConfig(DomainConfig domainConfig) {
        this.domainConfig = domainConfig;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setEnabledCountries(List<String> enabledCountries) {
        this.enabledCountries = enabledCountries;
    }

    public void setHasCoverPage(boolean hasCoverPage) {
        this.hasCoverPage = hasCoverPage;
    }

    public void setHasHomePage(boolean hasHomePage) {
        this.hasHomePage = hasHomePage;
    }

    public void setHomePageConfig(HomePageConfig homePageConfig) {
        this.homePageConfig = homePageConfig;
    }

    public void setLocaleConfig(LocaleConfig localeConfig) {
        this.localeConfig = localeConfig;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setOrderConfig(OrderConfig orderConfig) {
        this.orderConfig = orderConfig;
    }

    public void setPricingConfig(PricingConfig pricingConfig) {
        this.pricingConfig = pricingConfig;
    }

    public void setReturnPolicy(String returnPolicy) {
        this.returnPolicy = returnPolicy;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setThemeConfig(ThemeConfig themeConfig) {
        this.themeConfig = themeConfig;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setcAt(Timestamp cAt) {
        this.cAt = cAt;
    }

    public void settAndC(String tAndC) {
        this.tAndC = tAndC;
    }

    public void setuAt(Timestamp uAt) {
        this.uAt = uAt;
    }
}
