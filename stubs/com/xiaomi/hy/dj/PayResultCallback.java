// Stand-in for HyDJ's payment result callback.
package com.xiaomi.hy.dj;

public interface PayResultCallback {
    void onSuccess(String orderId);

    void onError(int errorCode, String message);
}
