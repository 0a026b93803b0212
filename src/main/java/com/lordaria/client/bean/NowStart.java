package com.lordaria.client.bean;

public class NowStart {
	private NowStartData datas;

	public NowStartData getDatas() {
		return datas;
	}

	public void setDatas(NowStartData datas) {
		this.datas = datas;
	}
}
