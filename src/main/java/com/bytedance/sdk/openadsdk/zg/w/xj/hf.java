/*
 * Forwards an event to a caller-supplied function as a SparseArray. The code goes at key 0 and the
 * payload map at key 1, plus call id 100101 and Void as the return type. A null callback is
 * replaced by AlbumScreen.NO_OP.
 */
package com.bytedance.sdk.openadsdk.zg.w.xj;

import android.util.SparseArray;

import builders.AlbumScreen;
import calls.ComposeKeyHelper;

import java.util.Map;
import java.util.function.Function;

public class hf {
	private final Function<SparseArray<Object>, Object> xj;

	public hf(Function<SparseArray<Object>, Object> callback) {
		this.xj = callback != null ? callback : AlbumScreen.NO_OP;
	}

	public void xj(int eventCode, Map data) {
		SparseArray<Object> array = new SparseArray<>(4);
		array.put(0, eventCode);
		array.put(1, data);

		// stores the call id and the expected return type in the reserved keys
		ComposeKeyHelper.putCallInfo(100101, array, -99999987, -99999985, Void.class);
		xj.apply(array);
	}

}
