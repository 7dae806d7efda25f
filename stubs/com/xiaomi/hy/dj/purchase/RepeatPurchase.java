// Stand-in for HyDJ's purchase of an item that can be bought again.
package com.xiaomi.hy.dj.purchase;

public class RepeatPurchase extends Purchase {
}
