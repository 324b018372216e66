package com.gl.mul.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gl.billing.tools.CommonTools;
import com.gl.billing.tools.Config;

import java.util.ArrayList;

/**
 * 列表方式的支付类型选择器：玩家从对话框中选择已开启且已初始化的计费类型
 */
public class ListBillingTypeSelector implements BillingTypeSelector {

    @Override
    public void selectBillingType(Activity activity, BillingPayHandler handler) {
        Config config = Config.getInstance();
        int[] types = {11, 12, 13, 14, 19, 17, 18};
        int[] flags = {config.getJscmccFlag(), config.getCmibFlag(), config.getShunicomFlag(),
                config.getBjunicomFlag(), config.getTelecomFlag(), config.getGlalipayFlag(),
                config.getQihooalipayFlag()};
        ArrayList items = new ArrayList(); // 计费类型
        ArrayList names = new ArrayList(); // 显示的名称
        for (int i = 0; i < types.length; ++i) {
            if (flags[i] != 0 && MulBillingHelper.hasBillingObject(types[i])) {
                items.add(Integer.valueOf(types[i]));
                names.add(CommonTools.getStringFromRes(activity, "billing_type_" + types[i]));
            }
        }

        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_list_item_1, names));
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(CommonTools.getStringFromRes(activity, "billing_type_title"))
                .setView(listView)
                .setCancelable(false)
                .create();
        listView.setOnItemClickListener(new BillingTypeItemClickListener(this, dialog, items, handler));
        dialog.show();
    }
}
