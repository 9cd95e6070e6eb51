/*
 * Declares the custom message permission name as a constant string.
 */
package com.calnora;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.calnora.permission.C2D_MESSAGE";
    }
}
