package srinivas.fontmodulesri;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Hands the activity's base context to the Calligraphy library, which applies its fonts to every
 * view inflated through the returned context.
 */
public class CalligraphyContextWrapper {

    public static ContextWrapper wrap(Context base) {
        return uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(base);
    }
}
