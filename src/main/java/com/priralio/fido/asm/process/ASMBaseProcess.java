/*
 * Base for ASM operations: it wraps the caller's context and keeps the listener, and subclasses
 * run their work in process() and pass their response to onResult.
 */
package com.priralio.fido.asm.process;

import android.content.Context;

import com.priralio.fido.asm.ASMResponse;
import com.priralio.fido.util.Logs;

abstract class ASMBaseProcess<T> {

	private static final String TAG = "ASMBaseProcess";
	
	protected ASMContext mContext;
	private ASMProcessListener<T> mAsmProcessListener;
	
	ASMBaseProcess(Context context, ASMProcessListener<T> asmProcessListener){
		this.mContext = new ASMContext(context);
		this.mAsmProcessListener = asmProcessListener;
	}
	
	public abstract void process();
	
	abstract String getTag();
	
	void onResult(ASMResponse<T> asmResponse){
		Logs.d(TAG+"("+getTag()+")", "onResult");
		
		// With no listener the response is dropped after logging; the tag reads, for example,
		// "ASMBaseProcess(ASMAuthenticate)".
		if(mAsmProcessListener == null){
			Logs.d(TAG+"("+getTag()+")", "mAsmProcessListener null");
			return;
		}
		
		mAsmProcessListener.onResult(asmResponse);
	}
}
