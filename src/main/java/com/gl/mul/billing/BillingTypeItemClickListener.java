/*
 * Handles a tap in the billing-type list dialog: it closes the dialog, maps the tapped row to a
 * billing type through the configured limits, and starts the payment with that type.
 */
package com.gl.mul.billing;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class BillingTypeItemClickListener implements AdapterView.OnItemClickListener {
    
    final ListBillingTypeSelector outer;
    final AlertDialog dialog;
    final ArrayList items;
    final BillingPayHandler handler;
    
    BillingTypeItemClickListener(ListBillingTypeSelector outer, AlertDialog dialog,
            ArrayList items, BillingPayHandler handler) {
        this.outer = outer;
        this.dialog = dialog;
        this.items = items;
        this.handler = handler;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View itemView, int pos, 
            long itemId) {
        dialog.cancel();
        // items holds Integer billing types in row order, so pos indexes it directly.
        // detectBillingType may swap the chosen type for 17 or 18 when a limit blocks it.
        int billingType = MulBillingHelper.detectBillingType(((Integer)items.get(pos)).intValue());
        handler.pay(billingType);
    }
}
