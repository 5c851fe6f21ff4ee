/*
 * Holds typed values under fixed integer keys, mostly 260001 to 260026, in a PluginValueSet
 * converted from an Android SparseArray. The outer class only reads, and each getter pulls one key
 * with the type it expects. The nested builder writes the same keys into an AlbumScreen. Its xj()
 * turns them into a SparseArray that the outer constructor converts back, so a value goes from
 * builder setter to key to getter. Each getter's key has a matching setter, though the two usually
 * have different names: y(String) writes 260014 and am() reads it.
 */
package com.bytedance.sdk.openadsdk.zg.w.w;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;

import builders.AlbumScreen;
import converters.ValueSetConverter;

public class hf {
    /**
     * Every getter reads from this set, and the builder's second constructor starts from it, so
     * key numbers here and in the builder must change together.
     */
    public final PluginValueSet xj;

    public hf(SparseArray<Object> data) {
        this.xj = ValueSetConverter.fromSparseArray(data);
    }

    public String am() {
        return xj.objectValue(260014, String.class);
    }
    public int c() {
        return xj.intValue(260007);
    }

    public float d() {
        return xj.floatValue(260009);
    }

    public String dk() {
        return xj.objectValue(260024, String.class);
    }

    public int[] e() {
        return xj.objectValue(260017, int[].class);
    }

    public int et() {
        return xj.intValue(260025);
    }

    public float f() {
        return xj.floatValue(260008);
    }

    public String g() {
        return xj.objectValue(260013, String.class);
    }

    public String hf() {
        return xj.objectValue(260002, String.class);
    }

    public String ht() {
        return xj.objectValue(260022, String.class);
    }

    public boolean io() {
        return xj.booleanValue(260026);
    }

    public int jk() {
        return xj.intValue(260020);
    }

    public boolean kd() {
        return xj.booleanValue(260005);
    }

    public boolean p() {
        return xj.booleanValue(260011);
    }

    /**
     * Key 2600012 has seven digits, unlike its neighbours. The builder's w(int) writes this same
     * key, so the pair round-trips only while both sides keep it.
     */
    public int pl() {
        return xj.intValue(2600012);
    }

    public String pz() {
        return xj.objectValue(260021, String.class);
    }

    public int qt() {
        return xj.intValue(260015);
    }

    /**
     * Read as plain Object, so whatever the builder's xj(Object) stored comes back without a type
     * check and the caller must cast it.
     */
    public Object ra() {
        return xj.objectValue(260023, Object.class);
    }

    public boolean tf() {
        return xj.booleanValue(260010);
    }

    public String u() {
        return xj.objectValue(260004, String.class);
    }

    public String v() {
        return xj.objectValue(260019, String.class);
    }

    public String w() {
        return xj.objectValue(260003, String.class);
    }

    public String xj() {
        return xj.objectValue(260001, String.class);
    }

    public int y() {
        return xj.intValue(260006);
    }

    public int yo() {
        return xj.intValue(260018);
    }

    public int zg() {
        return xj.intValue(260016);
    }

    /**
     * Collects values in an AlbumScreen. Each setter writes one key and returns this, so calls can
     * be chained before xj().
     */
    public static class xj {
        private final AlbumScreen xj;

        public xj() {
            xj = AlbumScreen.create();
        }

        /**
         * Starts from the value set of an existing hf, so a variant can be built by calling only
         * the setters whose values differ.
         */
        public xj(hf values) {
            xj = AlbumScreen.from(values.xj);
        }

        public xj c(String adUnitId) {
            xj.putString(260019, adUnitId);
            return this;
        }

        public xj d(String mediaExtra) {
            xj.putString(260022, mediaExtra);
            return this;
        }

        public xj f(String customData) {
            xj.putString(260021, customData);
            return this;
        }

        public xj hf(String codeId) {
            xj.putString(260002, codeId);
            return this;
        }

        public xj kd(String rewardName) {
            xj.putString(260013, rewardName);
            return this;
        }

        public xj tf(String extraData) {
            xj.putString(260024, extraData);
            return this;
        }

        public xj u(String appName) {
            xj.putString(260004, appName);
            return this;
        }

        public xj w(String secretKey) {
            xj.putString(260003, secretKey);
            return this;
        }

        public xj xj(String accountId) {
            xj.putString(260001, accountId);
            return this;
        }

        public xj y(String userId) {
            xj.putString(260014, userId);
            return this;
        }

        public xj c(int adCount) {
            xj.putInt(260020, adCount);
            return this;
        }

        public xj f(int orientation) {
            xj.putInt(260025, orientation);
            return this;
        }

        /**
         * Chosen for int arguments: hf(320) writes 320 under 260007, read by c(). hf(320f) picks
         * the float overload and writes 260009, read by d().
         */
        public xj hf(int width) {
            xj.putInt(260007, width);
            return this;
        }

        public xj kd(int mediaType) {
            xj.putInt(260016, mediaType);
            return this;
        }

        public xj u(int adType) {
            xj.putInt(260015, adType);
            return this;
        }

        public xj w(boolean isExpressAd) {
            xj.putBoolean(260011, isExpressAd);
            return this;
        }

        public xj xj(boolean isDeepLinkSupported) {
            xj.putBoolean(260005, isDeepLinkSupported);
            return this;
        }

        public xj y(int adCountPerRequest) {
            xj.putInt(260018, adCountPerRequest);
            return this;
        }
        public xj hf(float width) {
            xj.putFloat(width, 260009);
            return this;
        }

        public xj u(boolean isMuted) {
            xj.putBoolean(260026, isMuted);
            return this;
        }

        public xj w(int timeout) {
            xj.putInt(2600012, timeout);
            return this;
        }

        /**
         * An int argument lands here under 260006, read by y(). A float picks xj(float) and key
         * 260008, read by f().
         */
        public xj xj(int position) {
            xj.putInt(260006, position);
            return this;
        }

        public xj hf(boolean isAutoPlay) {
            xj.putBoolean(260010, isAutoPlay);
            return this;
        }

        public xj xj(float height) {
            xj.putFloat(height, 260008);
            return this;
        }

        /**
         * An int[] argument resolves here rather than to xj(Object) because int[] is more
         * specific. A bare null literal is ambiguous among the String, int[] and Object overloads
         * and needs a cast.
         */
        public xj xj(int[] adTypes) {
            xj.putObject(260017, adTypes);
            return this;
        }

        public xj xj(Object extraObject) {
            xj.putObject(260023, extraObject);
            return this;
        }

        /**
         * Builds the AlbumScreen, takes its SparseArray and wraps it in a new hf, whose
         * constructor converts it back to a value set.
         */
        public hf xj() {
            return new hf(xj.build().sparseArray());
        }
    }
}
