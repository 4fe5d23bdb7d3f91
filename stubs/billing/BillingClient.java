/*
 * Stand-in for the payment services (Alipay, WeChat Pay) that the pay screen hands an order to;
 * no billing service can be had here. It answers unpaid; only a test's own call to setPaid may
 * change that.
 */
package billing;

public class BillingClient {

	private static boolean paid = false;

	/** For tests only: what the following payments answer. */
	public static void setPaid(boolean paid) {
		BillingClient.paid = paid;
	}

	/** Pays amount for the order code by payType (0 Alipay, 1 WeChat Pay); true when paid. */
	public static boolean pay(String dcode, double amount, int payType) {
		return paid;
	}
}
