// Stand-in for HyDJ's purchase of an item that is bought once.
package com.xiaomi.hy.dj.purchase;

public class UnrepeatPurchase extends Purchase {
}
