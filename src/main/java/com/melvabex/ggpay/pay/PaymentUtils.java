/*
 * Declares PaymentUtils, a final class with no fields or methods.
 */
package com.melvabex.ggpay.pay;

public final class PaymentUtils {
}
