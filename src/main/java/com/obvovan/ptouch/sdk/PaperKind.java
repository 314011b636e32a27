/*
 * Kinds of custom paper; JNIWrapper chooses which sizes to check from the id.
 */
package com.obvovan.ptouch.sdk;

/**
 * The kinds of custom paper. The id is what the paper check receives.
 */
public enum PaperKind {
    ROLL(1),
    DIE_CUT(2),
    MARKED_ROLL(3),
    ;

    public final int id;

    PaperKind(int id) {
        this.id = id;
    }
}
