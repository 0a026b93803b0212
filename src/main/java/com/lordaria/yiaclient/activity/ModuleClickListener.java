/*
 * Routes taps on the actor home fragment's module list to the matching screen. The tapped position
 * indexes the fragment's actorInfo module list, so the adapter must show those modules in the same
 * order. Type "2" modules are web pages built from the actor's module base URL plus the module's
 * URL, and open in a portrait WebView activity chosen by SDK version. Other modules are dispatched
 * by numeric id, mostly passing the fragment's userId under "yuid". Each launch is followed by a
 * slide-left transition on the HomePageActivity host.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.bean.ModuleBean;
import com.lordaria.client.util.AppUtils;
import com.lordaria.yiaclient.activity.company.CompanyActorActivity;
import com.lordaria.yiaclient.activity.company.CompanyItemActivity;
import com.lordaria.yiaclient.activity.shoppingmall.ShoppingMallActivity;

class ModuleClickListener implements AdapterView.OnItemClickListener {
    final ActorModuleHomeFragment fragment;

    ModuleClickListener(ActorModuleHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast expects getModules to hold ModuleBean items, and the position is used directly
        // as the list index.
        ModuleBean module = (ModuleBean) fragment.actorInfo.getModules().get(position);
        // The type is compared as a string, so a module with a null type throws here.
        if (module.getType().equals("2")) {
            int sdkVersion = AppUtils.getSdkVersion();
            // Above 16 picks WebViewFor18ActivityPortrait, exactly 16 picks
            // WebViewFor16ActivityPortrait, and below 16 picks WebViewActivityPortrait. For
            // example, SDK 19 opens WebViewFor18ActivityPortrait.
            if (sdkVersion > 16) {
                Intent intent = new Intent(fragment.context, WebViewFor18ActivityPortrait.class);
                // The page address is modurl concatenated with the module's own url, passed under
                // the PLAY_URL extra that all three WebView branches share.
                intent.putExtra("PLAY_URL", fragment.actorInfo.getModurl() + module.getUrl());
                // The transition call must follow startActivity so it applies to this launch. The
                // cast requires the fragment's context to be a HomePageActivity, otherwise it
                // throws ClassCastException.
                fragment.startActivity(intent);
                ((HomePageActivity) fragment.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            } else if (sdkVersion == 16) {
                Intent intent = new Intent(fragment.context, WebViewFor16ActivityPortrait.class);
                intent.putExtra("PLAY_URL", fragment.actorInfo.getModurl() + module.getUrl());
                fragment.startActivity(intent);
                ((HomePageActivity) fragment.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            } else {
                Intent intent = new Intent(fragment.context, WebViewActivityPortrait.class);
                intent.putExtra("PLAY_URL", fragment.actorInfo.getModurl() + module.getUrl());
                fragment.startActivity(intent);
                ((HomePageActivity) fragment.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        } else {
            // Non-web modules must carry a numeric id string, or parseInt throws
            // NumberFormatException. Ids outside 1 to 13 match no case, so the tap does nothing.
            switch (Integer.parseInt(module.getId())) {

                case 1:
                    // Ids 1 to 8, 10, 11 and 12 all launch through the same helper, handing userId
                    // to the target activity under the key "yuid".
                    AppUtils.startActivityWithSerializable(fragment.context, WeiboActivity.class, fragment.userId, "yuid");
                    ((HomePageActivity) fragment.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                case 2:
                    AppUtils.startActivityWithSerializable(fragment.context, StarAudioActivity.class, fragment.userId, "yuid");
                    ((HomePageActivity) fragment.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                case 3:
                    AppUtils.startActivityWithSerializable(fragment.context, TupianActivity1.class, fragment.userId, "yuid");
                    ((HomePageActivity) fragment.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                case 4:
                    AppUtils.startActivityWithSerializable(fragment.context, YinyueActivity.class, fragment.userId, "yuid");
                    ((HomePageActivity) fragment.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                case 5:
                    AppUtils.startActivityWithSerializable(fragment.context, VideoActivity.class, fragment.userId, "yuid");
                    ((HomePageActivity) fragment.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                case 6:
                    AppUtils.startActivityWithSerializable(fragment.context, LiaobaActivity.class, fragment.userId, "yuid");
                    ((HomePageActivity) fragment.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                case 7:
                    AppUtils.startActivityWithSerializable(fragment.context, CalendarActivity.class, fragment.userId, "yuid");
                    ((HomePageActivity) fragment.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                case 8:
                    AppUtils.startActivityWithSerializable(fragment.context, FansCityActivity.class, fragment.userId, "yuid");
                    ((HomePageActivity) fragment.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                case 9:
                    // The resume page is built from the host activity rather than the stored
                    // context. The user id is appended as a query parameter, and the title is
                    // fixed.
                    Intent intentLvli = new Intent(fragment.getHostActivity(), LvliWebActivity.class);
                    intentLvli.putExtra("messUrl", "http://api.portal.example/Pers/getjlH?user=" + fragment.userId);
                    intentLvli.putExtra("titleTxt", "履历");
                    fragment.startActivity(intentLvli);
                    ((HomePageActivity) fragment.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                case 10:
                    AppUtils.startActivityWithSerializable(fragment.context, CompanyItemActivity.class, fragment.userId, "yuid");
                    ((HomePageActivity) fragment.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                case 11:
                    AppUtils.startActivityWithSerializable(fragment.context, CompanyActorActivity.class, fragment.userId, "yuid");
                    ((HomePageActivity) fragment.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;

                case 12:
                    AppUtils.startActivityWithSerializable(fragment.context, ShoppingMallActivity.class, fragment.userId, "yuid");
                    ((HomePageActivity) fragment.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                case 13:

                    // The company intro uses WebClauseActivity with the same messUrl and titleTxt
                    // extras as the resume page, but its address passes the user id as uid.
                    Intent introIntent = new Intent(fragment.context, WebClauseActivity.class);
                    introIntent.putExtra("messUrl", "http://api.portal.example/Comp/getjlH?uid=" + fragment.userId);
                    introIntent.putExtra("titleTxt", "公司简介");
                    fragment.startActivity(introIntent);
                    ((HomePageActivity) fragment.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;

            }
        }
    }
}
