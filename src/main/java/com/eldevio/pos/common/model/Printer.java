/*
 * Printer settings: connection, name, address, id, size, pid and vid strings, an ip, model, model
 * name and type, and four boolean flags. The connection is read through getC/setC, so its property
 * key is "c". The no-argument constructor lets Firestore build instances when it reads documents.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Printer {

    /**
     * Stored under "c" through getC/setC.
     */
    String connection;
    String name;
    String address;
    String id;
    String size;
    String pid;
    String vid;
    /**
     * All four default to false, and isSpace, isQr, isAuto and isCopy give them the keys "space",
     * "qr", "auto" and "copy".
     */
    boolean
            space,
            qr,
            auto,
            copy;
    String ip;
    String model, modelName, type;


    public Printer() {
    }


    public String getAddress() {
        return address;
    }

    public String getC() {
        return connection;
    }

    public String getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public String getModel() {
        return model;
    }

    public String getModelName() {
        return modelName;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public String getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public String getVid() {
        return vid;
    }

    public boolean isAuto() {
        return auto;
    }

    public boolean isCopy() {
        return copy;
    }

    public boolean isQr() {
        return qr;
    }

    public boolean isSpace() {
        return space;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public void setC(String connection) {
        this.connection = connection;
    }

    public void setCopy(boolean copy) {
        this.copy = copy;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setQr(boolean qr) {
        this.qr = qr;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSpace(boolean space) {
        this.space = space;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * Sets only name, address, id and auto, leaving the other strings null and the other flags
     * false.
     */
    public Printer(String name, String address, String id, boolean auto) {
        this.name = name;
        this.address = address;
        this.id = id;
        this.auto = auto;
    }
}
