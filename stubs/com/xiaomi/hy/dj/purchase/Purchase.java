// Stand-in for HyDJ's purchase: an order id and a charge code.
package com.xiaomi.hy.dj.purchase;

public abstract class Purchase {
    private String mCpOrderId;
    private String mChargeCode;

    public void setCpOrderId(String cpOrderId) {
        mCpOrderId = cpOrderId;
    }

    public void setChargeCode(String chargeCode) {
        mChargeCode = chargeCode;
    }

    public String getCpOrderId() {
        return mCpOrderId;
    }

    public String getChargeCode() {
        return mChargeCode;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + mChargeCode;
    }
}
