package com.obvotor.gamecenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Lets the player pick how to pay: 支付宝 pays through GaUtils.doPay(0), 微信 doPay(1) and QQ
 * doPay(2). A pick closes the dialog.
 */
public class PayDialog {
    
    private AlertDialog mDialog;
    
    public PayDialog(Activity activity) {
        mDialog = new AlertDialog.Builder(activity)
                .setTitle("选择支付方式")
                .setItems(new String[] {"支付宝", "微信", "QQ"}, new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GaUtils.doPay(which);
                    }
                })
                .create();
    }
    
    public void show() {
        mDialog.show();
    }
}
