/*
 * Receives the update agent's check result for the settings page.
 */
package com.obtenix.yangche.activity;

import com.obtenix.yangche.tools.BiHuToast;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

// 设置页检查更新结果监听器

class SettingUpdateListener implements UmengUpdateListener {

    final PersonalSettingActivity activity;

    SettingUpdateListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * A found update is shown by the update agent itself; the other answers are told here.
     */
    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        // Only three statuses get a centred toast: no update, no Wi-Fi, or timeout. The default
        // branch shows nothing, so every other status, including a found update, is left to the
        // agent.
        switch (updateStatus) {
            case UpdateStatus.No:
                BiHuToast.showCenter(activity, "当前已是最新版本");
                break;
            case UpdateStatus.NoneWifi:
                BiHuToast.showCenter(activity, "没有wifi连接，只在wifi下更新");
                break;
            case UpdateStatus.Timeout:
                BiHuToast.showCenter(activity, "检查更新超时");
                break;
            default:
                break;
        }
    }
}
