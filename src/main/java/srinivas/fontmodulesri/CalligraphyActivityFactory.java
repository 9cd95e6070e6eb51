/*
 * Declares one hook that returns a View from a parent, an existing view, a tag name, a context and
 * attributes.
 */
package srinivas.fontmodulesri;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

interface CalligraphyActivityFactory {

  View onActivityCreateView(View parent, View view, String name, Context context, AttributeSet attributeSet);
}
