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
	 * 结果状态的文字说明；未知状态码返回 memo。
	 */
	public String getResult() {
		if ("9000".equals(resultStatus)) {
			return "操作成功";
		} else if ("8000".equals(resultStatus)) {
			return "正在处理中";
		} else if ("4000".equals(resultStatus)) {
			return "订单支付失败";
		} else if ("6001".equals(resultStatus)) {
			return "用户中途取消";
		} else if ("6002".equals(resultStatus)) {
			return "网络连接出错";
		}
		return memo;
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
