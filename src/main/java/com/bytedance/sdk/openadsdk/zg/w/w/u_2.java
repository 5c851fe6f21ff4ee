/*
 * Holds keyed values in the 2621xx range, read from a PluginValueSet converted from a SparseArray.
 * Two keys hold nested SparseArrays, which d() and zg() wrap in their own view classes, so nested
 * data travels as raw arrays and is wrapped only when read. The nested builder writes most keys
 * into an AlbumScreen, and its xj() turns them into a new u_2. Keys 262113, 262119, 262120 and
 * 262121 have no setter there, so they are present only when the incoming array already carries
 * them.
 */
package com.bytedance.sdk.openadsdk.zg.w.w;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;

import builders.AlbumScreen;
import converters.ValueSetConverter;

import java.util.Map;

public class u_2 {

    public final PluginValueSet hf_3;

    public u_2(SparseArray<Object> data) {
        this.hf_3 = ValueSetConverter.fromSparseArray(data);
    }

    public String am() {
        return hf_3.objectValue(262112, String.class);
    }

    public boolean c() {
        return hf_3.booleanValue(262111);
    }

    /**
     * Each call wraps the array stored at 262102 in a new w. It returns null when that key yields
     * null, which includes a builder that was given a null w.
     */
    public w d() {
        SparseArray<Object> sparseArray = hf_3.objectValue(262102, SparseArray.class);
        if (sparseArray != null) {
            return new w(sparseArray);
        } else {
            return null;
        }
    }

    public boolean f() {
        return hf_3.booleanValue(262120);
    }

    public boolean g() {
        return hf_3.booleanValue(262121);
    }

    public boolean hf() {
        return hf_3.booleanValue(262103);
    }

    public boolean kd() {
        return hf_3.booleanValue(262108);
    }

    public String p() {
        return hf_3.objectValue(262107, String.class);
    }

    public String pl() {
        return hf_3.objectValue(262109, String.class);
    }

    /**
     * Unchecked: the raw Map from key 262119 comes back as Map<String, Object> with no check of
     * its entries.
     */
    public Map<String, Object> qt() {
        return hf_3.objectValue(262119, Map.class);
    }

    public String tf() {
        return hf_3.objectValue(262105, String.class);
    }

    public boolean u() {
        return hf_3.booleanValue(262106);
    }

    public boolean w() {
        return hf_3.booleanValue(262104);
    }

    public boolean xj() {
        return hf_3.booleanValue(262101);
    }

    public boolean y() {
        return hf_3.booleanValue(262110);
    }

    /**
     * Same pattern as d() for key 262113, which the builder never writes.
     */
    public com.bytedance.sdk.openadsdk.mediation.init.xj.hf.xj.hf zg() {
        SparseArray<Object> sparseArray = hf_3.objectValue(262113, SparseArray.class);
        if (sparseArray != null) {
            return new com.bytedance.sdk.openadsdk.mediation.init.xj.hf.xj.hf(sparseArray);
        } else {
            return null;
        }
    }

    public static class xj {
        private final AlbumScreen xj;

        public xj() {
            xj = AlbumScreen.create();
        }

        public xj c(boolean isVideoMuted) {
            xj.putBoolean(262111, isVideoMuted);
            return this;
        }

        public xj hf(boolean isAutoPlayEnabled) {
            xj.putBoolean(262103, isAutoPlayEnabled);
            return this;
        }

        public xj kd(boolean isLoopEnabled) {
            xj.putBoolean(262108, isLoopEnabled);
            return this;
        }

        public xj u(boolean isFullScreen) {
            xj.putBoolean(262106, isFullScreen);
            return this;
        }

        public xj w(boolean isSkipEnabled) {
            xj.putBoolean(262104, isSkipEnabled);
            return this;
        }

        public xj xj(boolean isEnabled) {
            xj.putBoolean(262101, isEnabled);
            return this;
        }

        public xj y(boolean isShowControls) {
            xj.putBoolean(262110, isShowControls);
            return this;
        }

        public xj hf(String playerType) {
            xj.putString(262107, playerType);
            return this;
        }

        public xj u(String mediaUrl) {
            xj.putString(262112, mediaUrl);
            return this;
        }

        public xj w(String coverUrl) {
            xj.putString(262109, coverUrl);
            return this;
        }

        /**
         * Stores the w's raw data array rather than the w itself, which is what lets d() rebuild a
         * w from it. A null w stores null.
         */
        public xj xj(w videoConfig) {
            xj.putObject(262102, videoConfig != null ? videoConfig.data : null);
            return this;
        }

        public xj xj(String videoUrl) {
            xj.putString(262105, videoUrl);
            return this;
        }

        /**
         * Builds the AlbumScreen's SparseArray and wraps it in a new u_2.
         */
        public u_2 xj() {
            return new u_2(xj.build().sparseArray());
        }
    }
}
