/*
 * Firestore model for an in-app message card with up to two buttons, plus string constants that
 * field values are compared against. Firestore fills instances through the implicit no-argument
 * constructor and the getter/setter pairs, and document fields with no match are ignored.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.firestore.PropertyName;

import java.util.Map;

@IgnoreExtraProperties
public class InAppMessage{

    /**
     * Static fields are skipped by Firestore's mapper, so these constants are never read from or
     * written to documents.
     */
    public static String CLASS = "class";
    public static String URL = "url";

    public static String PLAIN_COLOR = "plain";
    public static String PRIMARY_COLOR = "primary";
    public static String GREEN_COLOR = "green";
    public static String RED_COLOR = "red";

    public static String NEVER = "never";
    public static String TEXT_CARD = "textCard";
    public static String IMAGE_CARD = "imageCard";

    /**
     * The fields are package-private, so Firestore reaches them only through the public getters
     * and setters below.
     */
    String id;
    String title;
    String buttonText1;
    String buttonText2;
    String buttonClick1;
    String buttonClick2;
    String buttonAction1;
    String buttonAction2;
    String type;
    /**
     * Primitive fields such as delay and the booleans stay 0 or false when the document lacks
     * them.
     */
    long delay;
    String buttonColor1;
    String buttonColor2;
    boolean gifImage;
    String mainImg;

    Map<String, Object> buttonMap1;
    Map<String, Object> buttonMap2;
    String backgroundColor;

    /**
     * Reference fields such as expiryDate, the button maps and the strings stay null when absent.
     */
    Timestamp expiryDate;
    boolean open;
    boolean always;
    boolean random;

    /**
     * Typed as Object so any Firestore value type can be stored here without a mapping error.
     */
    Object ts;

    Timestamp cAt;

    /**
     * Firestore's mapper also accepts the "get" prefix on boolean getters, so this maps to the
     * property "always".
     */
    public boolean getAlways() {
        return always;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getButtonAction1() {
        return buttonAction1;
    }

    public String getButtonAction2() {
        return buttonAction2;
    }

    public String getButtonClick1() {
        return buttonClick1;
    }

    public String getButtonClick2() {
        return buttonClick2;
    }

    public String getButtonColor1() {
        return buttonColor1;
    }

    public String getButtonColor2() {
        return buttonColor2;
    }

    public Map<String, Object> getButtonMap1() {
        return buttonMap1;
    }

    public Map<String, Object> getButtonMap2() {
        return buttonMap2;
    }

    public String getButtonText1() {
        return buttonText1;
    }

    public String getButtonText2() {
        return buttonText2;
    }

    public long getDelay() {
        return delay;
    }

    public Timestamp getExpiryDate() {
        return expiryDate;
    }

    public boolean getGifImage() {
        return gifImage;
    }

    public String getId() {
        return id;
    }

    public String getMainImg() {
        return mainImg;
    }

    public boolean getOpen() {
        return open;
    }

    public boolean getRandom() {
        return random;
    }

    public String getTitle() {
        return title;
    }

    public Object getTs() {
        return ts;
    }

    public String getType() {
        return type;
    }

    @PropertyName("cAt")
    public Timestamp getcAt(){
        return cAt;
    }

    public void setAlways(boolean always) {
        this.always = always;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setButtonAction1(String buttonAction1) {
        this.buttonAction1 = buttonAction1;
    }

    public void setButtonAction2(String buttonAction2) {
        this.buttonAction2 = buttonAction2;
    }

    public void setButtonClick1(String buttonClick1) {
        this.buttonClick1 = buttonClick1;
    }

    public void setButtonClick2(String buttonClick2) {
        this.buttonClick2 = buttonClick2;
    }

    public void setButtonColor1(String buttonColor1) {
        this.buttonColor1 = buttonColor1;
    }

    public void setButtonColor2(String buttonColor2) {
        this.buttonColor2 = buttonColor2;
    }

    public void setButtonMap1(Map<String, Object> buttonMap1) {
        this.buttonMap1 = buttonMap1;
    }

    public void setButtonMap2(Map<String, Object> buttonMap2) {
        this.buttonMap2 = buttonMap2;
    }

    public void setButtonText1(String buttonText1) {
        this.buttonText1 = buttonText1;
    }

    public void setButtonText2(String buttonText2) {
        this.buttonText2 = buttonText2;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setExpiryDate(Timestamp expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setGifImage(boolean gifImage) {
        this.gifImage = gifImage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setRandom(boolean random) {
        this.random = random;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTs(Object ts) {
        this.ts = ts;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Matches the getter's "cAt" key, so reads and writes use the same name.
     */
    @PropertyName("cAt")
    public void setcAt(Timestamp cAt) {
        this.cAt = cAt;
    }
}
