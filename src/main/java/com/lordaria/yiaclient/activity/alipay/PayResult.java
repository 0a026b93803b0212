package com.lordaria.yiaclient.activity.alipay;

/**
 * 支付宝支付结果：解析 AliPay.pay 返回的 "resultStatus={9000};memo={...};result={...}"。
 */
public class PayResult {

	private String resultStatus;
	private String memo;

	public PayResult(String rawResult) {
		String src = rawResult.replace("{", "").replace("}", "");
		resultStatus = getContent(src, "resultStatus=", ";memo");
		memo = getContent(src, "memo=", ";result");
	}

	/**
	 * 9000 时为 "操作成功"，否则为 memo。
	 */
	public String getResult() {
		return "9000".equals(resultStatus) ? "操作成功" : memo;
	}

	/**
	 * src 中 startTag 与 endTag 之间的文字；没有 endTag 时取到末尾，没有 startTag 时为 ""。
	 */
	public static String getContent(String src, String startTag, String endTag) {
		int start = src.indexOf(startTag);
		if (start < 0) {
			return "";
		}
		start += startTag.length();
		int end = src.indexOf(endTag, start);
		if (end < 0) {
			return src.substring(start);
		}
		return src.substring(start, end);
	}
}
