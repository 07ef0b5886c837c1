package com.priralio.fido.asm.process;

import com.priralio.fido.asm.ASMResponse;

/**
 * Receives the result of one ASM request.
 */
public interface ASMProcessListener<T> {
	void onResult(ASMResponse<T> asmResponse);
}
