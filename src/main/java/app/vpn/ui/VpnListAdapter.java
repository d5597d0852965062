/*
 * Shows the VPN location list in a RecyclerView. The constructor takes the list and the selected
 * id from the shared VpnStore. Each bound row shows a flag, a name, a VIP badge, a selection mark
 * and a divider, and a tap on a row reports the entry's id and VIP flag to the listener set with
 * setClickListener. setSelectedId changes the highlighted row and the stored preference, then
 * redraws. The list reference is read once here, so a list later installed with VpnStore.setVpns
 * is not shown.
 */
package app.vpn.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talretix.vpn.tool.R;
import com.talretix.vpn.tool.vpn.VpnInfo;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import prefs.VpnPrefs;

import base.ViewIds;
import util.UiHelper;

public final class VpnListAdapter extends RecyclerView.Adapter {
    /**
     * Stays null until setClickListener is called; taps made before that do nothing.
     */
    private Function2<Integer, Boolean, Unit> clickListener;
    /**
     * The row whose vpnId equals this value gets the selected icon.
     */
    private int selectedId;
    private ArrayList vpns;

    public final class VpnViewHolder extends RecyclerView.ViewHolder {
        public VpnViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(VpnListAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(view, "itemView");
        }
    }

    public VpnListAdapter() {
        this.vpns = VpnStore.Companion.getStore().getVpns();
        this.selectedId = VpnStore.Companion.getStore().getSelectedId();
    }

    /**
     * Target of each row's click lambda. A null id is reported as 0 and a null VIP flag as false,
     * so the listener never gets nulls.
     */
    private static final void notifyClick(VpnListAdapter vpnListAdapter, VpnInfo vpnInfo, View view) {
        int id;
        boolean isVip;
        Intrinsics.checkNotNullParameter(vpnListAdapter, "this$0");
        Intrinsics.checkNotNullParameter(vpnInfo, "$this_with");
        Function2<Integer, Boolean, Unit> listener = vpnListAdapter.clickListener;
        if (listener != null) {
            Integer vpnId = vpnInfo.getVpnId();
            if (vpnId == null) {
                id = 0;
            } else {
                id = vpnId.intValue();
            }
            Boolean vip = vpnInfo.getVip();
            if (vip != null) {
                isVip = vip.booleanValue();
            } else {
                isVip = false;
            }
            listener.invoke(Integer.valueOf(id), Boolean.valueOf(isVip));
        }
    }

    @Override
    public int getItemCount() {
        return this.vpns.size();
    }

    @Override
    public VpnViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vpn, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "from(parent.context).inf\u2026.item_vpn, parent, false)");
        return new VpnViewHolder(itemView);
    }

    /**
     * Entry point for the raw adapter type; it casts and delegates. The cast holds because
     * onCreateViewHolder only ever creates VpnViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((VpnViewHolder) holder, position);
    }

    public void onBindViewHolder(VpnViewHolder vpnViewHolder, int position) {
        int iconRes;
        Intrinsics.checkNotNullParameter(vpnViewHolder, "holder");
        VpnInfo vpnInfo = (VpnInfo) this.vpns.get(position);
        View view = vpnViewHolder.itemView;
        // Each lookup may find no view; that part of the row is then skipped instead of failing.
        ImageView flagView = view.findViewById(ViewIds.flagIcon);
        if (flagView != null) {
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            flagView.setImageResource(UiHelper.INSTANCE.flagResource(context, vpnInfo.getLocFlag()));
        }
        TextView nameView = view.findViewById(ViewIds.locationName);
        if (nameView != null) {
            nameView.setText(vpnInfo.getLocName());
        }
        ImageView vipView = view.findViewById(ViewIds.vipIcon);
        if (vipView != null) {
            Boolean vip = vpnInfo.getVip();
            if (vip == null) {
                vip = false;
            }
            // A missing VIP flag counts as not VIP.
            vipView.setVisibility(vip.booleanValue() ? View.VISIBLE : View.GONE);
        }
        ImageView selectView = view.findViewById(ViewIds.selectIcon);
        if (selectView != null) {
            int selected = this.selectedId;
            Integer vpnId = vpnInfo.getVpnId();
            // An entry with no id never counts as selected.
            if (vpnId == null || selected != vpnId.intValue()) {
                iconRes = R.mipmap.item_default;
            } else {
                iconRes = R.mipmap.item_selected;
            }
            selectView.setImageResource(iconRes);
        }
        // The divider is hidden under the last item only
        View dividerView = view.findViewById(ViewIds.divider);
        if (dividerView != null) {
            dividerView.setVisibility(position == this.vpns.size() - 1 ? View.GONE : View.VISIBLE);
        }
        // The handler captures this row's entry and is replaced each time the view is bound to
        // another position.
        view.setOnClickListener(clicked -> notifyClick(this, vpnInfo, clicked));
    }

    public final void setClickListener(Function2<Integer, Boolean, Unit> onClick) {
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.clickListener = onClick;
    }

    /**
     * Saves the new id to VpnPrefs as well. A full data-set change is signalled because the newly
     * selected row and the previously selected row both need redrawing.
     */
    public final void setSelectedId(int id) {
        this.selectedId = id;
        VpnPrefs.INSTANCE.setSelectedId(id);
        notifyDataSetChanged();
    }
}
