/*
 * Holds the VPN server list and the connection state as one shared instance made through
 * VpnStoreProvider. The list is kept in memory and written to VpnPrefs as JSON on every getVpns
 * and setVpns call. On the first read it is parsed from the stored JSON, or from a Base64 string
 * resource when nothing is stored. The selected server id lives only in VpnPrefs. State is a
 * LiveData holding a VpnState that starts at IDLE and changes through setState. The pick and find
 * methods all choose from getVpns.
 */
package app.vpn.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;

import androidx.lifecycle.MutableLiveData;

import com.talretix.vpn.tool.R;
import com.talretix.vpn.tool.vpn.VpnInfo;
import com.talretix.vpn.tool.vpn.VpnState;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;

import logging.AppLogs;

import prefs.VpnPrefs;

public final class VpnStore {
    /**
     * Created once in the static block. Its getStore creates the instance on first use.
     */
    public static final VpnStoreProvider Companion;
    @SuppressLint({"StaticFieldLeak"})
    private static VpnStore instance;
    private final Context context;
    private final MutableLiveData state;
    /**
     * Starts empty; getVpns fills it on first read.
     */
    private ArrayList vpnList;

    static {
        VpnStoreProvider vpnStoreProvider = new VpnStoreProvider((DefaultConstructorMarker) null);
        Companion = vpnStoreProvider;
    }

    public VpnStore(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        this.context = ctx;
        this.vpnList = new ArrayList();
        this.state = new MutableLiveData(VpnState.IDLE);
    }

    public static final VpnStore getInstance() {
        return instance;
    }

    public static final void setInstance(VpnStore vpnStore) {
        instance = vpnStore;
    }

    public final boolean isBurned() {
        return VpnState.BURNED == this.state.getValue();
    }

    /**
     * Both transition states count as connecting.
     */
    public final boolean isConnecting() {
        return VpnState.LIGHTING == this.state.getValue() || VpnState.PUTTING_OUT == this.state.getValue();
    }

    public final boolean isIdle() {
        return VpnState.IDLE == this.state.getValue();
    }

    /**
     * Picks uniformly among entries that are not marked VIP (a null flag counts as free) and have
     * a non-empty IP address. If none qualify, random on the empty index range throws.
     */
    public final VpnInfo pickRandomFree() {
        ArrayList normalList = new ArrayList();
        Iterator it = getVpns().iterator();
        while (it.hasNext()) {
            VpnInfo vpnInfo = (VpnInfo) it.next();
            if (!Intrinsics.areEqual(Boolean.TRUE, vpnInfo.getVip())) {
                CharSequence ipAddress = vpnInfo.getIpAddress();
                if (ipAddress != null && ipAddress.length() != 0) {
                    normalList.add(vpnInfo);
                }
            }
        }
        Object picked = normalList.get(RangesKt.random(CollectionsKt.getIndices(normalList), Random.Default));
        Intrinsics.checkNotNullExpressionValue(picked, "normalList[normalList.indices.random()]");
        return (VpnInfo) picked;
    }

    /**
     * Picks a random VIP entry and stores its id as the selection, with a null id saved as 0. With
     * no VIP entries, it returns findSelected and the saved selection is not changed.
     */
    public final VpnInfo pickVip() {
        Object picked;
        ArrayList vipList = new ArrayList();
        Iterator it = getVpns().iterator();
        while (it.hasNext()) {
            VpnInfo vpnInfo = (VpnInfo) it.next();
            if (Intrinsics.areEqual(Boolean.TRUE, vpnInfo.getVip())) {
                vipList.add(vpnInfo);
            }
        }
        if (vipList.isEmpty()) {
            picked = findSelected();
        } else {
            Object chosen = vipList.get(RangesKt.random(RangesKt.until(0, vipList.size()), Random.Default));
            Integer vpnId = ((VpnInfo) chosen).getVpnId();
            saveSelectedId(vpnId != null ? vpnId.intValue() : 0);
            Intrinsics.checkNotNullExpressionValue(chosen, "{\n            vipList[(0\u20260\n            }\n        }");
            picked = chosen;
        }
        return (VpnInfo) picked;
    }

    /**
     * Returns the first entry whose id matches the stored selection, or else the first entry. An
     * empty list makes get(0) throw.
     */
    public final VpnInfo findSelected() {
        for (VpnInfo vpnInfo : (ArrayList<VpnInfo>) getVpns()) {
            Integer vpnId = vpnInfo.getVpnId();
            int selectedId = getSelectedId();
            if (vpnId != null && vpnId.intValue() == selectedId) {
                return vpnInfo;
            }
        }
        Object first = getVpns().get(0);
        Intrinsics.checkNotNullExpressionValue(first, "vpnList[0]");
        return (VpnInfo) first;
    }

    public final MutableLiveData getState() {
        return this.state;
    }

    public final int getSelectedId() {
        return VpnPrefs.INSTANCE.getSelectedId();
    }

    /**
     * Loads the list lazily and returns the live list, not a copy. The result is written back to
     * VpnPrefs on every call, even when nothing changed.
     */
    public final ArrayList getVpns() {
        ArrayList list;
        // A list that parsed to empty is treated as not loaded, so it is read and parsed again on
        // the next call.
        if (this.vpnList == null || this.vpnList.isEmpty()) {
            // Nothing loaded yet: read the stored list, or the bundled default when none is stored
            String store = VpnPrefs.INSTANCE.getVpnsJson();
            if (store.length() == 0) {
                byte[] decoded = Base64.decode(this.context.getString(R.string.vpns_default), Base64.NO_WRAP);
                Intrinsics.checkNotNullExpressionValue(decoded, "decode(ctx.getString(R.s\u2026default), Base64.NO_WRAP)");
                store = new String(decoded, Charsets.UTF_8);
            }
            // The parameterized type makes Gson build VpnInfo elements instead of generic maps.
            Object parsed = new Gson().fromJson(store, TypeToken.getParameterized(ArrayList.class, VpnInfo.class).getType());
            Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(store,\n \u2026pnInfo::class.java).type)");
            list = (ArrayList) parsed;
        } else {
            list = this.vpnList;
        }
        this.vpnList = list;
        VpnPrefs prefs = VpnPrefs.INSTANCE;
        String json = new Gson().toJson(list);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(it)");
        prefs.setVpnsJson(json);
        return list;
    }

    /**
     * Replaces the list with the Base64-encoded UTF-8 JSON array in str. Any Exception from
     * decoding, parsing or saving is swallowed, and the current list then stays as it was.
     */
    public final void importVpns(String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        try {
            byte[] decoded = Base64.decode(str, Base64.NO_WRAP);
            Intrinsics.checkNotNullExpressionValue(decoded, "decode(str, Base64.NO_WRAP)");
            String conf = new String(decoded, Charsets.UTF_8);
            AppLogs.logger.log("~~~update vpns:" + conf + "~~~");
            Object parsed = new Gson().fromJson(conf, TypeToken.getParameterized(ArrayList.class, VpnInfo.class).getType());
            Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(conf,\n  \u2026pnInfo::class.java).type)");
            setVpns((ArrayList) parsed);
        } catch (Exception ignored) {
        }
    }

    /**
     * Writes only to VpnPrefs; adapters that copied the id earlier keep their own value.
     */
    public final void saveSelectedId(int id) {
        VpnPrefs.INSTANCE.setSelectedId(id);
    }

    /**
     * Uses LiveData.setValue, so it must be called on the main thread.
     */
    public final void setState(VpnState newState) {
        Intrinsics.checkNotNullParameter(newState, "state");
        this.state.setValue(newState);
    }

    public final void setVpns(ArrayList list) {
        Intrinsics.checkNotNullParameter(list, "value");
        this.vpnList = list;
        VpnPrefs prefs = VpnPrefs.INSTANCE;
        String json = new Gson().toJson(list);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(it)");
        prefs.setVpnsJson(json);
    }
}
