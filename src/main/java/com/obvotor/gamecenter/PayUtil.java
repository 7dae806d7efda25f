/*
 * Builds one purchase for a game pay id and runs it through a game-center SDK payment method,
 * reporting the result to the Unity "GameManager" object with the same pay id. pay maps the id to
 * a charge code, wraps it in a purchase object and opens PayDialog. doPay then sends that purchase
 * to the payment channel chosen by number. doPay needs pay to have run on the same instance first,
 * or mPurchase is null.
 */
package com.obvotor.gamecenter;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.PayResultCallback;
import com.xiaomi.hy.dj.purchase.Purchase;
import com.xiaomi.hy.dj.purchase.RepeatPurchase;
import com.xiaomi.hy.dj.purchase.UnrepeatPurchase;

public class PayUtil {
    
    /**
     * Pay ids as sent by the game; only some of them are mapped to a charge code in pay.
     */
    public static final int PAY_ID_0 = 0;
    public static final int PAY_ID_1 = 1;
    public static final int PAY_ID_2 = 2;
    public static final int PAY_ID_3 = 3;
    public static final int PAY_ID_4 = 4;
    public static final int PAY_ID_5 = 5;
    public static final int PAY_ID_6 = 6;
    public static final int PAY_ID_7 = 7;
    public static final int PAY_ID_8 = 8;
    public static final int PAY_ID_9 = 9;
    public static final int PAY_ID_10 = 10;
    public static final int PAY_ID_11 = 11;
    public static final int PAY_ID_12 = 12;
    public static final int PAY_ID_13 = 13;
    public static final int PAY_ID_14 = 14;
    public static final int PAY_ID_15 = 15;
    public static final int PAY_ID_16 = 16;
    public static final int PAY_ID_17 = 17;
    public static final int PAY_ID_18 = 18;
    public static final int PAY_ID_19 = 19;
    
    private Purchase mPurchase;
    
    private Activity mActivity;
    private int mPayId;
    
    public PayUtil(Activity activity, int payId) {
        mActivity = activity;
        mPayId = payId;
    }
    
    public void pay() {
        // 初始化商品编号
        String chargeCode = null;
        // The mapping is not sequential: for example, id 6 gives "zombie_008" and id 7 gives
        // "zombie_006". Ids 5, 9 to 13, 17 and 19 match no branch and leave chargeCode null, which
        // is still set on the purchase.
        if (mPayId == PAY_ID_0) {
            chargeCode = "zombie_001";
        } else if(mPayId == PAY_ID_1) {
            chargeCode = "zombie_002";
        } else if(mPayId == PAY_ID_2) {
            chargeCode = "zombie_003";
        } else if(mPayId == PAY_ID_3) {
            chargeCode = "zombie_004";
        } else if(mPayId == PAY_ID_4) {
            chargeCode = "zombie_005";
        } else if(mPayId == PAY_ID_6) {
            chargeCode = "zombie_008";
        } else if(mPayId == PAY_ID_7) {
            chargeCode = "zombie_006";
        } else if(mPayId == PAY_ID_8) {
            chargeCode = "zombie_007";
        } else if(mPayId == PAY_ID_14) {
            chargeCode = "zombie_013";
        } else if(mPayId == PAY_ID_15) {
            chargeCode = "zombie_014";
        } else if(mPayId == PAY_ID_16) {
            chargeCode = "zombie_015";
        } else if(mPayId == PAY_ID_18) {
            chargeCode = "zombie_009";
        }
        
        // 购买商品
        if (mPayId == PAY_ID_6 || mPayId == PAY_ID_18) {
            // 初始化计费实体类，此处可进行自定义订单编号
            UnrepeatPurchase purchase = new UnrepeatPurchase();
            // Ids 6 and 18 get an UnrepeatPurchase and every other id a RepeatPurchase. In both
            // cases the CP order id is the current epoch milliseconds as a decimal string.
            purchase.setCpOrderId(System.currentTimeMillis()+"");
            purchase.setChargeCode(chargeCode);
            mPurchase = purchase;
        } else {
            // 初始化计费实体类，此处可进行自定义订单编号
            RepeatPurchase purchase = new RepeatPurchase();
            purchase.setCpOrderId(System.currentTimeMillis()+"");
            purchase.setChargeCode(chargeCode);
            mPurchase = purchase;
        }
        
        // Payment does not start here; it starts only when doPay is later called with a channel
        // number.
        PayDialog payDialog = new PayDialog(mActivity);
        payDialog.show();
    }
    
    public void doPay(int payType) {
        // The values 0, 1 and 2 select the three channels named in the comments below; any other
        // value does nothing and sends no Unity message.
        if (payType == 0) {
            // 调用支付宝支付方法
            HyDJ.getInstance().aliPay(mActivity, mPurchase, new PayResultCallback() {
                
                @Override
                public void onSuccess(String orderId) {
                    // 购买商品成功 ，购买成功时返回订单ID。
                    LogUtil.i("支付成功");
                    // Results carry mPayId rather than the returned order id, so the game matches
                    // them by pay id; for example, pay id 7 sends "7".
                    UnityPlayer.UnitySendMessage("GameManager", "OnPaySuccess", "" + mPayId);
                }
                
                @Override
                public void onError(int errorCode, String message) {
                    LogUtil.i("支付失败=" + message);
                    UnityPlayer.UnitySendMessage("GameManager", "OnPayFail", "" + mPayId);
                }
            });
        } else if (payType == 1) {
            // 调用微信支付方法
            HyDJ.getInstance().wxPay(mActivity, mPurchase, new PayResultCallback() {
                
                @Override
                public void onSuccess(String orderId) {
                    // 购买商品成功 ，购买成功时返回订单ID。
                    LogUtil.i("支付成功");
                    UnityPlayer.UnitySendMessage("GameManager", "OnPaySuccess", "" + mPayId);
                }
                
                @Override
                public void onError(int errorCode, String message) {
                    LogUtil.i("支付失败=" + message);
                    UnityPlayer.UnitySendMessage("GameManager", "OnPayFail", "" + mPayId);
                }
            });
        } else if (payType == 2) {
            // 调用QQ支付方法
            HyDJ.getInstance().qqPay(mActivity, mPurchase, new PayResultCallback() {
                
                @Override
                public void onSuccess(String orderId) {
                    // 购买商品成功 ，购买成功时返回订单ID。
                    LogUtil.i("支付成功");
                    UnityPlayer.UnitySendMessage("GameManager", "OnPaySuccess", "" + mPayId);
                }
                
                @Override
                public void onError(int errorCode, String message) {
                    LogUtil.i("支付失败=" + message);
                    UnityPlayer.UnitySendMessage("GameManager", "OnPayFail", "" + mPayId);
                }
            });
        }
    }
}
