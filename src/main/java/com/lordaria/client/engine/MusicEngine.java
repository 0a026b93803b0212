/*
 * Wraps the music endpoints: user statistics, track lists for everything or for one album, track
 * details, favorites, MV list, MV detail and MV delete, and album lists. Every method serializes
 * the session user parameters under "u", adds its own keys and posts the map as JSON through the
 * shared HttpHelper. It reads "datas" only when the inherited parseResponse accepts the status,
 * which also leaves title, message, resultCode and errorCode on the instance for the caller. The
 * list and detail methods return null on failure, and the action methods return false.
 */
package com.lordaria.client.engine;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.bean.Cover;
import com.lordaria.client.bean.Getnums;
import com.lordaria.client.bean.MV;
import com.lordaria.client.bean.MusicInfoBean;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍音乐引擎
 */
public class MusicEngine extends BaseEngine {

	public MusicEngine(Context context) {
		super(context);
	}

	HttpHelper http = new HttpHelper();

	/**
	 * 从服务器获取用户音乐相关统计数字
	 * 
	 * @param uid
	 *            用户id
	 * @return 统计数字，失败时为null
	 */
	public Getnums getCounts(String uid) {
		// u is the user map serialized by itself, so the server receives it as a JSON string
		// nested inside the outer JSON object.
		String u = JSON.toJSONString(session.buildUserParams(context));
		Getnums counts = null;
		if (u != null) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("uid", uid);
			map.put("u", u);
			String params = JSON.toJSONString(map);
			String response = http.request(
					"http://api.server.example/Music/getnums", params, 1);
			if (response.equals("")) {
				return counts;
			}
			if (parseResponse(response)) {
				try {
					JSONObject job = new JSONObject(response);
					String body = job.getString("datas");

					// Only the trimmed text "null" counts as no data here, because org.json
					// returns a JSON null as that text.
					if (body == null || body.trim().equals("null")) {
						return counts;
					} else {
						counts = JSON.parseObject(body, Getnums.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return counts;
	}

	/**
	 * 获取音乐列表
	 * 
	 * @param uid
	 *            用户id
	 * @param page
	 *            页
	 * @param pcount
	 *            每页记录数
	 * @return 音乐列表，失败时为null
	 */
	public List<AllMusic> getMusicList(String uid, int page, int pcount) {
		List<AllMusic> myMusic = null;
		String u = JSON.toJSONString(session.buildUserParams(context));
		if (u != null) {
			// No "amid" is sent here, unlike getAlbumMusic, which posts to the same endpoint. page
			// and pcount go out as JSON numbers, not strings.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("uid", uid);
			map.put("u", u);
			map.put("page", page);
			map.put("pcount", pcount);
			String params = JSON.toJSONString(map);
			String response = http.request(
					"http://api.server.example/Music/get", params, 1);
			if (response.equals("")) {
				return myMusic;
			}
			if (parseResponse(response)) {
				try {
					JSONObject job = new JSONObject(response);
					String body = job.getString("datas");

					if (body == null || body.trim().equals("null")) {
						return myMusic;
					} else {
						// fastjson turns the array text into AllMusic items, and an empty array
						// gives an empty list rather than null.
						myMusic = JSON.parseArray(body, AllMusic.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return myMusic;
	}

	/**
	 * 获取专辑内音乐列表
	 * 
	 * @param uid
	 *            用户id
	 * @param amid
	 *            专辑id
	 * @param page
	 *            页
	 * @param pcount
	 *            每页记录数
	 * @return 音乐列表，失败时为null
	 */
	public List<AllMusic> getAlbumMusic(String uid, String amid, int page,
			int pcount) {
		List<AllMusic> myMusic = null;
		String u = JSON.toJSONString(session.buildUserParams(context));
		if (u != null) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("uid", uid);
			map.put("amid", amid);
			map.put("page", page);
			map.put("pcount", pcount);
			map.put("u", u);
			String params = JSON.toJSONString(map);
			String response = http.request(
					"http://api.server.example/Music/get", params, 1);
			// Logs the raw reply at info level, before the empty check.
			Logger.info("test_yinyue1", response);
			if (response.equals("")) {
				return myMusic;
			}
			if (parseResponse(response)) {
				try {
					JSONObject job = new JSONObject(response);
					String body = job.getString("datas");

					if (body == null || body.trim().equals("null")) {
						return myMusic;
					} else {
						myMusic = JSON.parseArray(body, AllMusic.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return myMusic;
	}

	/**
	 * 获取音乐详情
	 * 
	 * @param mcid
	 *            音乐id
	 * @return 音乐详情，失败时为null
	 */
	public MusicInfoBean getMusicInfo(String mcid) {
		MusicInfoBean infoBean = null;
		String u = JSON.toJSONString(session.buildUserParams(context));
		if (u != null) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("mcid", mcid);
			map.put("u", u);
			String params = JSON.toJSONString(map);
			String response = http.request(
					"http://api.server.example/Music/getinfo", params, 1);
			if (response.equals("")) {
				return null;
			}
			// A rejected status returns null straight away, and the status fields then tell why.
			if (parseResponse(response)) {
				try {
					JSONObject job = new JSONObject(response);
					String body = job.getString("datas");

					// Unlike the list methods, a blank body here also counts as no data.
					if (body == null || body.trim().equals("null")
							|| body.trim().equals("")) {
						return infoBean;
					} else {
						infoBean = JSON.parseObject(body,
								MusicInfoBean.class);
					}
					return infoBean;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				return infoBean;
			}
		}
		// This is reached after a caught JSONException, such as a reply with no "datas" key.
		return null;
	}

	/**
	 * 添加音乐到我喜欢的
	 * 
	 * @param pid
	 *            音乐id
	 * @return 是否成功
	 */
	public boolean addFavorite(String pid) {
		boolean b = false;
		String u = JSON.toJSONString(session.buildUserParams(context));
		if (u != null) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("pid", pid);
			map.put("u", u);
			String params = JSON.toJSONString(map);
			String response = http.request(
					"http://api.server.example/Music/addFav", params, 1);
			if (response.equals("")) {
				return b;
			}
			// Success depends only on the status, and any "datas" in the reply is ignored.
			if (parseResponse(response)) {
				return true;
			}
		}
		return b;
	}

	/**
	 * 删除MV
	 * 
	 * @param mvid
	 *            MV id
	 * @return 是否成功
	 */
	public boolean deleteMv(String mvid) {
		boolean b = false;
		String u = JSON.toJSONString(session.buildUserParams(context));
		if (u != null) {
			Map<String, Object> map = new HashMap<String, Object>();
			// The MV id goes under "mvid" here, while getMv sends it as "pid".
			map.put("mvid", mvid);
			map.put("u", u);
			String params = JSON.toJSONString(map);
			String response = http.request(
					"http://api.server.example/Music/delmv", params, 1);
			if (response.equals("")) {
				return b;
			}
			// Same pattern as addFavorite: an empty reply or a rejected status gives false.
			if (parseResponse(response)) {
				return true;
			}
		}
		return b;
	}

	/**
	 * 获取MV列表
	 * 
	 * @param uid
	 *            用户id
	 * @param page
	 *            页码
	 * @param pcount
	 *            每页条数
	 * @return MV列表，失败时为null
	 */
	public List<MV> getMvs(String uid, int page, int pcount) {
		List<MV> myMV = null;
		String u = JSON.toJSONString(session.buildUserParams(context));
		if (u != null) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("uid", uid);
			map.put("page", page);
			map.put("pcount", pcount);
			map.put("u", u);
			String params = JSON.toJSONString(map);
			String response = http.request(
					"http://api.server.example/Music/getmv", params, 1);
			// Logs the raw reply at info level, before the empty check.
			Logger.info("test_MV", response); 
			if (response.equals("")) {
				return myMV;
			}
			if (parseResponse(response)) {
				try {
					JSONObject job = new JSONObject(response);
					String body = job.getString("datas");

					if (body == null || body.trim().equals("null")) {
						return myMV;
					} else {
						myMV = JSON.parseArray(body, MV.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return myMV;
	}

	/**
	 * 获取单个mv详情
	 * 
	 * @param mvId
	 *            MV id
	 * @return MV详情，失败时为null
	 */
	public MV getMv(String mvId) { 
		// There is no u != null guard here, unlike the other methods in this class.
		String u = JSON.toJSONString(session.buildUserParams(context));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pid", mvId); 
		map.put("u", u); 
		String params = JSON.toJSONString(map);
		String response = http.request(
				"http://api.server.example/Music/getmvone", params, 1);
		if (response.equals("")) {
			return null;
		}
		MV item = null;
		if (parseResponse(response)) {
			// Parses with fastjson instead of org.json. A missing "datas" key gives null text
			// rather than a caught exception, and that text is bound straight to MV.
			item = JSON.parseObject(JSON.parseObject(response)
					.getString("datas"), MV.class);
			if (item == null) {
				return null;
			}
		}
		return item;
	}

	/**
	 * 专辑列表
	 * 
	 * @param uid
	 *            用户uid
	 * @param page
	 *            页码
	 * @param pcount
	 *            每页条数
	 * @return 专辑列表，失败时为null
	 */
	public List<Cover> getCovers(String uid, int page, int pcount) {
		List<Cover> myCover = null;
		String u = JSON.toJSONString(session.buildUserParams(context));
		if (u != null) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("uid", uid);
			map.put("page", page);
			map.put("pcount", pcount);
			map.put("u", u);
			String params = JSON.toJSONString(map);
			String response = http.request(
					"http://api.server.example/Music/getam", params, 1);
			if (response.equals("")) {
				return myCover;
			}
			if (parseResponse(response)) {
				try {
					JSONObject job = new JSONObject(response);
					String body = job.getString("datas");

					// Same handling as getMusicList, but for the album endpoint and bound to
					// Cover.
					if (body == null || body.trim().equals("null")) {
						return myCover;
					} else {
						myCover = JSON.parseArray(body, Cover.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return myCover;
	}
}
