package com.priralio.fido.element;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Context for Element interface
 *
 */
public final class ElementContext extends ContextWrapper {

	/**
	 * @param base Context
	 */
	ElementContext(Context base) {
		// Built only inside this package; ElementManager passes the application context.
		super(base);
	}
}
