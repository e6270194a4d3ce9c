/*
 * Sits between the loader and an AdConfigListener. start hands the context and package to a
 * ConfigLoaderImpl with this object as its callback, and both load outcomes are passed to the
 * listener unchanged.
 */
package com.ixvoro.cash.config.starter;

import android.content.Context;

import com.ixvoro.cash.bean.ConfigBean;
import com.ixvoro.cash.bean.DialogBean;
import com.ixvoro.cash.bean.FBADIDSettingBean;
import com.ixvoro.cash.config.listener.AdConfigListener;
import com.ixvoro.cash.config.loader.ConfigLoader;
import com.ixvoro.cash.config.loader.ConfigLoaderImpl;

import java.util.List;

public class ConfigStarterImpl implements ConfigLoaderImpl.ConfigLoadCallback, ConfigStarter {
    private ConfigLoader loader;
    private AdConfigListener listener;

    public ConfigStarterImpl(AdConfigListener listener) {
        // Each starter owns its own loader, so separate starters keep separate stored callbacks.
        loader = new ConfigLoaderImpl();
        this.listener = listener;
    }

    @Override
    public void start(Context context, String pkg) {
        loader.load(context, pkg, this);
    }

    @Override
    public void onConfigLoaded(ConfigBean config, List<FBADIDSettingBean> fbPidConfigs, List<DialogBean> dialogConfigs) {
        listener.onConfigLoaded(config, fbPidConfigs, dialogConfigs);
    }

    @Override
    public void onError(String errorMsg) {
        listener.onError(errorMsg);
    }
}
