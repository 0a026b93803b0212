package com.lordaria.client.bean;

public class TrendsDatas {
	private CompanyItemBean item;
	private WeiboBean text;
	private MV mv;
	private StarAudioBean voice;
	private Image photo;
	private VideoBean vfilm;
	private VideoBean vtv;
	private VideoBean vshow;
	private VideoBean vother;
	private RouteBean xcheng;
	private AllMusic music;

	public CompanyItemBean getItem() {
		return item;
	}

	public void setItem(CompanyItemBean item) {
		this.item = item;
	}

	public WeiboBean getText() {
		return text;
	}

	public void setText(WeiboBean text) {
		this.text = text;
	}

	public MV getMv() {
		return mv;
	}

	public void setMv(MV mv) {
		this.mv = mv;
	}

	public StarAudioBean getVoice() {
		return voice;
	}

	public void setVoice(StarAudioBean voice) {
		this.voice = voice;
	}

	public Image getPhoto() {
		return photo;
	}

	public void setPhoto(Image photo) {
		this.photo = photo;
	}

	public VideoBean getVfilm() {
		return vfilm;
	}

	public void setVfilm(VideoBean vfilm) {
		this.vfilm = vfilm;
	}

	public VideoBean getVtv() {
		return vtv;
	}

	public void setVtv(VideoBean vtv) {
		this.vtv = vtv;
	}

	public VideoBean getVshow() {
		return vshow;
	}

	public void setVshow(VideoBean vshow) {
		this.vshow = vshow;
	}

	public VideoBean getVother() {
		return vother;
	}

	public void setVother(VideoBean vother) {
		this.vother = vother;
	}

	public RouteBean getXcheng() {
		return xcheng;
	}

	public void setXcheng(RouteBean xcheng) {
		this.xcheng = xcheng;
	}

	public AllMusic getMusic() {
		return music;
	}

	public void setMusic(AllMusic music) {
		this.music = music;
	}
}
