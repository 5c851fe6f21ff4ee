/*
 * Turns six kinds of call into SparseArrays for one caller-supplied function. Arguments go at keys
 * 0 upward, and each call carries its own id from 221101 to 221106 under -99999987, with Void
 * under -99999985. The receiver can tell the three four-argument methods apart only by that id,
 * since their payloads have the same shape.
 */
package com.bytedance.sdk.openadsdk.zg.w.xj;

import android.util.SparseArray;

import builders.AlbumScreen;
import calls.ComposeKeyHelper;

import java.util.function.Function;

public class w {
	private final Function<SparseArray<Object>, Object> xj_4;

	/**
	 * Falls back to AlbumScreen.NO_OP so the senders below never call apply on null. Whatever
	 * apply returns is dropped.
	 */
	public w(Function<SparseArray<Object>, Object> callback) {
		this.xj_4 = callback != null ? callback : AlbumScreen.NO_OP;
	}

	public void hf(long first, long second, String text, String extraText) {
		// Capacity 6 fits the four arguments plus the two reserved keys.
		SparseArray<Object> array = new SparseArray<>(6);
		array.put(0, first);
		array.put(1, second);
		array.put(2, text);
		array.put(3, extraText);

		// reserved keys: call id and expected return type
		array.put(-99999987, 221103);
		array.put(-99999985, Void.class);
		xj_4.apply(array);
	}

	public void w(long first, long second, String text, String extraText) {
		SparseArray<Object> array = new SparseArray<>(6);
		array.put(0, first);
		array.put(1, second);
		array.put(2, text);
		array.put(3, extraText);
		array.put(-99999987, 221104);
		array.put(-99999985, Void.class);

		xj_4.apply(array);
	}

	/**
	 * Sends only the reserved keys, with id 221101 and no arguments.
	 */
	public void xj() {
		SparseArray<Object> array = new SparseArray<>(2);

		ComposeKeyHelper.putCallInfo(221101, array, -99999987, -99999985, Void.class);

		xj_4.apply(array);
	}

	public void xj(long first, long second, String text, String extraText) {
		SparseArray<Object> array = new SparseArray<>(6);
		array.put(0, first);
		array.put(1, second);
		array.put(2, text);
		array.put(3, extraText);

		array.put(-99999987, 221102);
		array.put(-99999985, Void.class);

		xj_4.apply(array);
	}

	public void xj(long code, String message, String detail) {
		SparseArray<Object> array = new SparseArray<>(5);
		array.put(0, code);
		array.put(1, message);
		array.put(2, detail);

		array.put(-99999987, 221105);
		array.put(-99999985, Void.class);

		xj_4.apply(array);
	}

	public void xj(String text, String extraText) {
		SparseArray<Object> array = new SparseArray<>(4);
		array.put(0, text);
		array.put(1, extraText);

		ComposeKeyHelper.putCallInfo(221106, array, -99999987, -99999985, Void.class);
		xj_4.apply(array);
	}

}
