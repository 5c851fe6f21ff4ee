package com.bytedance.sdk.openadsdk.zg.w.xj;

import android.util.SparseArray;

import builders.AlbumScreen;
import calls.ComposeKeyHelper;

import java.util.function.Function;

public class xj {
	private final Function<SparseArray<Object>, Object> xj;

	/**
	 * The cast is checked against Function only, so a non-Function argument throws
	 * ClassCastException here. The generic types are not verified.
	 */
	public xj(Object callback) {
		this.xj = callback != null ? (Function<SparseArray<Object>, Object>) callback : AlbumScreen.NO_OP;
	}

	/**
	 * Sends call id 223101 with no arguments.
	 */
	public void xj() {
		SparseArray<Object> array = new SparseArray<>(2);

		// stores the call id and the expected return type in the reserved keys
		ComposeKeyHelper.putCallInfo(223101, array, -99999987, -99999985, Void.class);

		xj.apply(array);
	}
}
