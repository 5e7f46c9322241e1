/*
 * Stand-in for the payment services the cashier layouts name (Alipay, WeChat Pay); no payment SDK is in
 * the app. It answers "unpaid" to every payment. Only a test's own call to answerPaid(true) makes it answer
 * "paid"; it then tells the server the order is paid (POST /api/Pay/Notify), as a payment service notifies
 * the shop's server, before it answers.
 */
package com.obtenix.stub.pay;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class Cashier {

	public static final String ALIPAY = "alipay";
	public static final String WXPAY = "wxpay";

	private static volatile boolean answerPaid;

	/** For tests only. */
	public static void answerPaid(boolean paid) {
		answerPaid = paid;
	}

	/** Pays an order through the channel; blocks like the services do, so call it off the main thread. */
	public static boolean pay(String channel, String orderId, String amount) {
		if (!answerPaid) {
			return false;
		}
		try {
			HttpURLConnection con = (HttpURLConnection) new URL("http://oc.carcare.example/api/Pay/Notify").openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			String form = "OrderId=" + URLEncoder.encode(orderId, "UTF-8") + "&Channel=" + channel
					+ "&Amount=" + URLEncoder.encode(amount, "UTF-8") + "&TradeStatus=TRADE_SUCCESS";
			try (OutputStream out = con.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
			int code = con.getResponseCode();
			con.disconnect();
			return code == 200;
		} catch (Exception e) {
			return false;
		}
	}
}
