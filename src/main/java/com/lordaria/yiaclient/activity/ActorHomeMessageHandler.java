/*
 * Switches the home page background to the image of the module chosen by msg.what. Each image
 * address is built from a fixed host prefix plus the file name stored in actorMain. Codes 1 to 9
 * each pick one module; any other code restores the default drawable.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

import com.lordaria.yiaclient.activity.R;

/**
 * 主页消息处理器
 * 处理主页消息逻辑
 */
class ActorHomeMessageHandler extends Handler {

    final ActorHomeActivity activity;

    ActorHomeMessageHandler(ActorHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Until actorMain has loaded, every message is dropped, including the default case, so the
        // background stays as it was.
        if (activity.actorMain == null) {
            return;
        }

        switch (msg.what) {
            case 1:
                // 语录
                String fileName1 = activity.actorMain.getWenben().toString();
                activity.loadImage("http://dtimgs.example/" + fileName1);
                break;
            case 2:
                // 生活音影
                String fileName2 = activity.actorMain.getShyin().toString();
                activity.loadImage("http://dtimgs.example/" + fileName2);
                break;
            // For example, sendEmptyMessage(3) loads the image named by getTupian.
            case 3:
                // 图集
                String fileName3 = activity.actorMain.getTupian().toString();
                activity.loadImage("http://dtimgs.example/" + fileName3);
                break;
            case 4:
                // 音乐
                String fileName4 = activity.actorMain.getYinyue().toString();
                activity.loadImage("http://dtimgs.example/" + fileName4);
                break;
            case 5:
                // 视频
                String fileName5 = activity.actorMain.getShipin().toString();
                activity.loadImage("http://dtimgs.example/" + fileName5);
                break;
            case 6:
                // 话题秀
                String fileName6 = activity.actorMain.getHuati().toString();
                activity.loadImage("http://dtimgs.example/" + fileName6);
                break;
            case 7:
                // 行程
                String fileName7 = activity.actorMain.getXcheng().toString();
                activity.loadImage("http://dtimgs.example/" + fileName7);
                break;
            case 8:
                // 粉丝
                String fileName8 = activity.actorMain.getFensi().toString();
                activity.loadImage("http://dtimgs.example/" + fileName8);
                break;
            case 9:
                // 简历
                String fileName9 = activity.actorMain.getJianli().toString();
                activity.loadImage("http://dtimgs.example/" + fileName9);
                break;
            // For example, a msg.what of 0 or 10 lands here and sets the built-in home page
            // drawable instead of loading a remote image.
            default:
                activity.backgroundImage
                        .setBackgroundResource(R.drawable.lordaria_home_page);
                break;
        }
    }
}
