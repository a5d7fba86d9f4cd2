/*
 * Builds a support request. Each setter stores its value in a field and also puts it into the
 * public child map under the same key, so child holds only the values set on this instance. setoId
 * and setuAt take no arguments. The first takes its id from Reff, and the second adds a
 * server-timestamp placeholder that Firestore resolves to the server's time on write. getuAt
 * converts the stored Timestamp to a Date.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.Timestamp;
import com.eldevio.pos.common.helper.Reff;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@IgnoreExtraProperties
public class Support {

    String userId;
    String type;
    String subject;
    String status;
    String text;
    Timestamp uAt;
    String bId;
    boolean open;
    String oId;
    boolean contact;
    public Map<String, Object> child = new HashMap<>();

    public boolean getContact() {
        return contact;
    }

    public boolean getOpen() {
        return open;
    }

    public String getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getbId() {
        return bId;
    }

    public String getoId() {
        return oId;
    }

    /**
     * Returns null when uAt was never filled. setuAt does not fill it, because setuAt only touches
     * child.
     */
    public Date getuAt() {
        if(uAt!=null)
        return uAt.toDate();
        else return null;
    }

    public void setContact(boolean contact) {
        this.contact = contact;
        child.put("contact",contact);
    }

    public void setOpen(boolean open) {
        this.open = open;
        child.put("open",open);
    }

    public void setStatus(String status) {
        this.status = status;
        // As with every mirrored setter, a null argument records an explicit null entry in child
        // rather than leaving the key absent.
        child.put("status",status);
    }

    public void setSubject(String subject) {
        this.subject = subject;
        child.put("subject",subject);
    }

    public void setText(String text) {
        this.text = text;
        child.put("text",text);
    }

    public void setType(String type) {
        this.type = type;
        child.put("type",type);
    }

    public void setUserId(String userId) {
        this.userId = userId;
        child.put("userId",userId);
    }

    public void setbId(String bId) {
        this.bId = bId;
        child.put("bId",bId);
    }

    /**
     * Takes no argument; the id comes from Reff.help.document().getId() and is mirrored into child.
     */
    public void setoId() {
        this.oId=Reff.help.document().getId();
        child.put("oId",this.oId);
    }

    public void setuAt() {
        child.put("uAt", FieldValue.serverTimestamp());
    }
}
