/*
 * Holds the enumerations describing a printer's connection type and model, plus the Serializable
 * SelectedDevice record that DevicePreferenceManager reads back from preferences.
 */
package com.obvovan.mobile_deploy_android.model;

import java.io.Serializable;

public class DeviceInfo {

    public enum Interface {
        BLUETOOTH,
        WIFI,
        WIFI_DIRECT,
        USB,
        NONE,
    }

    /**
     * Each constant carries a display model name and an int from 0 to 10 in declaration order.
     * Despite the name resourceId, that int is simply the number passed to the constructor.
     */
    public enum Device {
        RJ_4230B("RJ-4230B", 0),
        RJ_2030("RJ-2030", 1),
        RJ_2050("RJ-2050", 2),
        RJ_2150("RJ-2150", 3),
        RJ_3050("RJ-3050", 4),
        RJ_3050AI("RJ-3050Ai", 5),
        RJ_3150("RJ-3150", 6),
        RJ_3150AI("RJ-3150Ai", 7),
        PJ_763("PJ-763", 8),
        PJ_763MFI("PJ-763MFi", 9),
        UN_SUPPORT("UN_SUPPORT", 10),
        ;

        private String modelName;
        private int resourceId;

        private Device(String modelName, int id) {
            this.modelName = modelName;
            this.resourceId = id;
        }

        public String getModelName() {
            return this.modelName;
        }

        public int getResourceId() {
            return this.resourceId;
        }
    }

    /**
     * Saved and restored through Java serialization. The fixed serialVersionUID keeps old stored
     * bytes readable, and the enum fields serialize by constant name, so renaming a constant
     * breaks decoding of saved selections.
     */
    public static class SelectedDevice implements Serializable {
        private static final long serialVersionUID = 1L;
        public Interface deviceInterface;
        public Device device;
        /**
         * Both strings start out as empty rather than null.
         */
        public String macAddress = "";
        public String serialNo = "";
    }
}
