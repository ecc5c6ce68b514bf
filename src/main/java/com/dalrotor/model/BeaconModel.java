/*
 * Holds one beacon entry and its nested type as fields mapped to JSON. Gson matches each field
 * name to a JSON key, and @SerializedName supplies the key class, which cannot be a Java field
 * name. The inner BeaconList wraps the array of beacons found under the key Beacon_getActive. All
 * values, including major, minor and active, stay as the strings received, and nothing here
 * converts or checks them.
 */
package com.dalrotor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BeaconModel {

    private String beacon_type_id;
    private String uuid;
    private String major;
    private String minor;
    private String active;
    private String description;
    private String push_message;
    private String item_id;
    /**
     * class is a reserved word in Java, so the field takes another name and the annotation maps it
     * back to the key class.
     */
    @SerializedName("class")
    private String beaconClass;
    /**
     * Filled from a nested object under the key type. Because Type is private, code outside
     * BeaconModel cannot refer to Type by name or call its getters.
     */
    private Type type;

    public String getBeacon_type_id() {

        return beacon_type_id;
    }

    public void setBeacon_type_id(String beacon_type_id) {
        this.beacon_type_id = beacon_type_id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMinor() {
        return minor;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPush_message() {
        return push_message;
    }

    public void setPush_message(String push_message) {
        this.push_message = push_message;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getBeaconClass() {
        return beaconClass;
    }

    public void setBeaconClass(String beaconClass) {
        this.beaconClass = beaconClass;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public class BeaconList {

        private List<BeaconModel> Beacon_getActive;

        public List<BeaconModel> getBeacon_getActive() {
            return Beacon_getActive;
        }

        public void setBeacon_getActive(List<BeaconModel> beacon_getActive) {
            this.Beacon_getActive = beacon_getActive;
        }
    }

    private class Type {

        private String beacon_type_id;
        private String name;
        @SerializedName("class")
        private String beaconClass;

        public String getBeacon_type_id() {
            return beacon_type_id;
        }

        public void setBeacon_type_id(String beacon_type_id) {
            this.beacon_type_id = beacon_type_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBeaconClass() {
            return beaconClass;
        }

        public void setBeaconClass(String beaconClass) {
            this.beaconClass = beaconClass;
        }
    }
}
