package com.gl.mul.billing;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class BillingTypeItemClickListener implements AdapterView.OnItemClickListener {
    
    final ListBillingTypeSelector outer;
    final AlertDialog dialog;
    final ArrayList items;
    final BillingPayHandler selector;
    
    BillingTypeItemClickListener(ListBillingTypeSelector lbts, AlertDialog d,
            ArrayList a, BillingPayHandler bph) {
        outer = lbts;
        dialog = d;
        items = a;
        selector = bph;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View itemView, int pos, 
            long itemId) {
        // The dialog closes before paying. detectBillingType may swap the chosen type for 17, 18
        // or 50.
        dialog.cancel();
        int billingType = MulBillingHelper.detectBillingType(((Integer)items.get(pos)).intValue());
        selector.pay(billingType);
    }
}
