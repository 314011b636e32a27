/*
 * Sizes given in INCH are multiplied by 25.4 before the limits are compared.
 */
package com.obvovan.ptouch.sdk;

/**
 * The unit of a custom paper's sizes. The id is what the paper check receives.
 */
public enum Unit {
    MILLIMETER(1),
    INCH(2),
    ;

    public final int id;

    Unit(int id) {
        this.id = id;
    }
}
