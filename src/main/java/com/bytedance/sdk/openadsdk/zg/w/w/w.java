/*
 * Reads two doubles, keys 262001 and 262002, from a SparseArray and also keeps that array in data,
 * so u_2's builder can nest it whole. The nested builder boxes each double into its helper under
 * the matching key and hands the resulting array to the constructor.
 */
package com.bytedance.sdk.openadsdk.zg.w.w;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;

import converters.ValueSetConverter;

public class w {
	public PluginValueSet xj;
	// What u_2's builder stores, nested structures being kept as SparseArrays
	public final SparseArray<Object> data;

	public w(SparseArray<Object> data) {
		this.data = data;
		this.xj = ValueSetConverter.fromSparseArray(data);
	}

	public double hf() {
		return xj.doubleValue(262002);
	}

	public double xj() {
		return xj.doubleValue(262001);
	}

	public static class xj {
		private final com.bytedance.sdk.openadsdk.zg.u_2 xj;

		public xj() {
			xj = com.bytedance.sdk.openadsdk.zg.u_2.xj();
		}

		public xj hf(double maxPrice) {
			xj.xj(262002, Double.valueOf(maxPrice));
			return this;
		}

		public xj xj(double minPrice) {
			xj.xj(262001, Double.valueOf(minPrice));
			return this;
		}

		public w xj() {
			return new w(xj.hf());
		}
	}
}
