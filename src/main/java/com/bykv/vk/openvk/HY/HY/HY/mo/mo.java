/*
 * Holds one request's settings in a Serializable object: a key, a primary and a secondary tcp
 * source, integer limits and flags, and a synchronized string-keyed map of extras. Most fields are
 * plain setter/getter pairs. Several getters first call gf() to choose a source: the secondary xa
 * when gf() holds, otherwise the primary zT, and a fixed fallback when zT is null. AM and Cm are
 * written only by the constructor, so whether the secondary source is chosen can change only
 * through xa's gf() value or mo_2.xa().
 */
package com.bykv.vk.openvk.HY.HY.HY.mo;

import android.text.TextUtils;

import com.bykv.vk.openvk.HY.HY.HY.mo_2;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public class mo implements Serializable {
    private long dRz;
    private boolean no;
    private String gf;
    private int BOe;
    private int AM;
    private int Cm;
    private int bHD;
    private int xA;
    private int Xno;
    private int aqs;
    private int IsE;
    private int Ztm;
    private boolean MU;
    private int WTB;
    public String HY;
    private String kn;
    private int wuw;
    private tcp zT;
    private tcp xa;
    private transient JSONObject SZ;
    private String ns;
    /**
     * zT(String) and HY(String, Object) read and write this map while holding this instance's
     * lock.
     */
    public final HashMap<String, Object> mo;
    public int jqz;
    public int tcp;

    /**
     * Sets BOe, Xno and Ztm to 10000 and IsE to 0, then stores the key, both sources, mode and
     * kind. No other method assigns AM or Cm.
     */
    public mo(String key, tcp primary, tcp secondary, int mode, int kind) {
        this.bHD = 204800;
        this.aqs = 0;
        this.xA = 0;
        this.AM = 0;
        this.Cm = 0;
        this.mo = new HashMap<String, Object>();
        this.BOe = 10000;
        this.Xno = 10000;
        this.Ztm = 10000;
        this.IsE = 0;
        this.SZ = new JSONObject();
        this.ns = key;
        this.zT = primary;
        this.xa = secondary;
        this.AM = mode;
        this.Cm = kind;
    }

    public int AM() {
        return Ztm;
    }

    public tcp BOe() {
        return zT;
    }

    public int Cm() {
        return IsE;
    }

    /**
     * SZ is private and only ever holds the empty JSONObject set in the constructor, or null
     * after deserialization, so this returns the default 0.
     */
    public int HY() {
        return SZ == null ? 0 : SZ.optInt("pitaya_cache_size", 0);
    }

    public int MU() {
        return Xno;
    }

    /**
     * Picks the source with gf(). For example, with kind 1, mode 1 and a secondary whose gf() is
     * non-empty, it returns xa.gf(). With kind 0 it returns zT.gf(), or null if zT is null.
     */
    public String WTB() {
        if (gf()) {
            return xa.gf();
        }
        if (this.zT != null) {
            return zT.gf();
        }
        return null;
    }

    public tcp Xno() {
        return xa;
    }

    public long aqs() {
        if (gf()) {
            return xa.zT();
        }
        if (this.zT != null) {
            return zT.zT();
        }
        return 0L;
    }

    public boolean bHD() {
        return no;
    }

    public int dRz() {
        return AM;
    }

    // The secondary source is used only when it is set and the mode allows it.
    public boolean gf() {
        // TextUtils.isEmpty treats both null and "" as empty. Trace with kind 1 and mode 0: the
        // secondary is used only when mo_2.xa() returns 2. With any kind other than 1, the result
        // is always false.
        return this.Cm == 1 && this.xa != null && !TextUtils.isEmpty(this.xa.gf()) && (mo_2.xa() == 2 || this.AM == 1);
    }

    public boolean jqz() {
        return MU;
    }

    public String kn() {
        if (gf()) {
            return xa.kn();
        }
        if (this.zT != null) {
            return zT.kn();
        }
        return null;
    }

    public int mo() {
        if (gf()) {
            return xa.dRz();
        }
        if (this.zT != null) {
            return zT.dRz();
        }
        return 0;
    }

    public int no() {
        return BOe;
    }

    public long ns() {
        return dRz;
    }

    public String tcp() {
        return ns;
    }

    public float wuw() {
        if (gf()) {
            return xa.bHD();
        }
        if (this.zT != null) {
            return zT.bHD();
        }
        // Each source-selecting getter has its own fallback when zT is null: null, 0L, 0, -1F
        // here, and true in xA().
        return -1F;
    }

    public boolean xA() {
        if (gf()) {
            return xa.Xno();
        }
        if (this.zT != null) {
            return zT.Xno();
        }
        return true;
    }

    public int xa() {
        return WTB;
    }

    public int zT() {
        return wuw;
    }

    public void HY(String key) {
        this.ns = key;
    }

    public void jqz(String slotName) {
        this.HY = slotName;
    }

    public void ns(int maxRetries) {
        this.IsE = maxRetries;
    }

    public void tcp(String tag) {
        this.gf = tag;
    }

    public void xa(int readTimeoutMs) {
        this.Ztm = readTimeoutMs;
    }

    /**
     * Synchronized with HY(String, Object), so a read never overlaps a put made through these two
     * methods.
     */
    public synchronized Object zT(String name) {
        return this.mo.get(name);
    }

    public void HY(int limit) {
        this.wuw = limit;
    }

    public void jqz(int timeoutMs) {
        this.BOe = timeoutMs;
    }

    public void tcp(int priority) {
        this.WTB = priority;
    }

    public void zT(int loadTimeoutMs) {
        this.Xno = loadTimeoutMs;
    }

    public void HY(long timestamp) {
        this.dRz = timestamp;
    }

    public void HY(boolean cacheable) {
        this.no = cacheable;
    }

    public void mo(String placement) {
        this.kn = placement;
    }

    public synchronized void HY(String name, Object val) {
        this.mo.put(name, val);
    }

    public void mo(int order) {
        this.tcp = order;
    }
}
