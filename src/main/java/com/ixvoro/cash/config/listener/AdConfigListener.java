/*
 * Receives the outcome of a config load: either the parsed config with its ad placement and dialog
 * lists, or an error message.
 */
package com.ixvoro.cash.config.listener;

import com.ixvoro.cash.bean.ConfigBean;
import com.ixvoro.cash.bean.DialogBean;
import com.ixvoro.cash.bean.FBADIDSettingBean;

import java.util.List;

public interface AdConfigListener {
    void onConfigLoaded(ConfigBean config, List<FBADIDSettingBean> fbPidConfigs, List<DialogBean> dialogConfigs);
    void onError(String errorMsg);
}
