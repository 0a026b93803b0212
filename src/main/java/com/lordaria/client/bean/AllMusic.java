/*
 * Holds one music track's record as plain strings behind getters and setters. Only the path getter
 * changes what it returns: it turns the stored relative path into a full address on the music
 * host.
 */
package com.lordaria.client.bean;

public class AllMusic{
	private String u_id;
	private String mcid;
	private String mcname;
	private String mcpath;
	private String lyrics;
	private String cmnums;
	private String playnums;
	private String shnums;
	private String albumid;
	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getMcid() {
		return mcid;
	}

	public void setMcid(String mcid) {
		this.mcid = mcid;
	}

	public String getMcname() {
		return mcname;
	}

	public void setMcname(String mcname) {
		this.mcname = mcname;
	}

	/**
	 * Prefixes the fixed music host to the stored path on every call, so setMcpath must get only
	 * the relative part; if no path was set, the result is the host followed by the text null, not
	 * null.
	 */
	public String getMcpath() {
		return "http://music.example/"+mcpath;
	}

	public void setMcpath(String mcpath) {
		this.mcpath = mcpath;
	}

	public String getLyrics() {
		return lyrics;
	}

	public void setLyrics(String lyrics) {
		this.lyrics = lyrics;
	}

	public String getCmnums() {
		return cmnums;
	}

	public void setCmnums(String cmnums) {
		this.cmnums = cmnums;
	}

	public String getPlaynums() {
		return playnums;
	}

	public void setPlaynums(String playnums) {
		this.playnums = playnums;
	}

	public String getShnums() {
		return shnums;
	}

	public void setShnums(String shnums) {
		this.shnums = shnums;
	}

	public String getAlbumid() {
		return albumid;
	}

	public void setAlbumid(String albumid) {
		this.albumid = albumid;
	}
}
