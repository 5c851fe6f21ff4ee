/*
 * A read-only view of keyed values in the 2610xx range, converted from a SparseArray that the
 * caller supplies, since there is no builder here. Two getters unwrap nested arrays: p() into a
 * u_2, which can in turn unwrap a w, and qt() into another view class.
 */
package com.bytedance.sdk.openadsdk.zg.w.w;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;

import converters.ValueSetConverter;

import java.util.Map;

public class xj {
	public final PluginValueSet xj;

	public xj(SparseArray<Object> data) {
		this.xj = ValueSetConverter.fromSparseArray(data);
	}

	public int am() {
		return xj.intValue(261015);
	}

	public boolean c() {
		return xj.booleanValue(261007);
	}

	public int[] d() {
		return xj.objectValue(261009, int[].class);
	}

	/**
	 * Unchecked cast of the raw Map at 261018 to Map<String, Object>.
	 */
	public Map<String, Object> e() {
		return xj.objectValue(261018, Map.class);
	}

	public boolean f() {
		return xj.booleanValue(261008);
	}

	public int g() {
		return xj.intValue(261014);
	}

	public String hf() {
		return xj.objectValue(261002, String.class);
	}

	public String kd() {
		return xj.objectValue(261005, String.class);
	}

	/**
	 * A new u_2 is built on each call from the array at 261012. Returns null when that key yields
	 * null.
	 */
	public u_2 p() {
		SparseArray<Object> sparseArray = xj.objectValue(261012, SparseArray.class);
		if (sparseArray != null) {
			return new u_2(sparseArray);
		}
		return null;
	}

	public int pl() {
		return xj.intValue(261013);
	}

	public com.bytedance.sdk.openadsdk.mediation.init.xj.hf.xj.xj qt() {
		SparseArray<Object> sparseArray = xj.objectValue(261016, SparseArray.class);
		if (sparseArray != null) {
			return new com.bytedance.sdk.openadsdk.mediation.init.xj.hf.xj.xj(sparseArray);
		}
		return null;
	}

	public boolean tf() {
		return xj.booleanValue(261011);
	}

	public String u() {
		return xj.objectValue(261004, String.class);
	}

	public boolean w() {
		return xj.booleanValue(261003);
	}


	public String xj() {
		return xj.objectValue(261001, String.class);
	}

	public int y() {
		return xj.intValue(261006);
	}

	public boolean zg() {
		return xj.booleanValue(261017);
	}

}
