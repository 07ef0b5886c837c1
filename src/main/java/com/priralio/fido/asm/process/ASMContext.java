/*
 * Wraps an Android Context unchanged; only this package can construct one.
 */
package com.priralio.fido.asm.process;

import android.content.Context;
import android.content.ContextWrapper;

public final class ASMContext extends ContextWrapper{

	ASMContext(Context base) {
		super(base);
	}
}
