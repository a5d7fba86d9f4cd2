/*
 * Holds one option's image, name and subtitle strings plus a clicked flag. The no-argument
 * constructor lets Firestore build it from a document, @IgnoreExtraProperties drops unknown
 * document keys, and the three-argument constructor leaves clicked false.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class TemplateSpinner {
    String img;
    String name;
    String sub;
    boolean clicked;

    public TemplateSpinner() {
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getSub() {
        return sub;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public TemplateSpinner(String img, String name, String sub) {
        this.img = img;
        this.name = name;
        this.sub = sub;
    }
}
