/*
 * Creates ad controller plugins by class name through reflection, passing the context as the only
 * constructor argument. Resolved classes stay in a concurrent map, so each name is looked up once.
 * Any failure, or an object that is not an AdController, yields null.
 */
package com.fentalix.dsp.util;

import android.content.Context;

import com.fentalix.dsp.base.AdController;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginLoader {
	private static final String TAG = PluginLoader.class.getName();
	private static final Map<String, Class<?>> classCache = new ConcurrentHashMap<String, Class<?>>();

	public static AdController loadPlugin(final Context context, final String pluginClass) {
		Object controllerObject;
		AdController plugin = null;

		controllerObject = instantiate(pluginClass, context);
		if (controllerObject != null && controllerObject instanceof AdController) {
			plugin = (AdController)controllerObject;
		}

    	return plugin;
	}

	
    private static Object instantiate(String className, Object ... parameters) {
    	Class<?> clazz;
    	Object result = null;
		try {
    		clazz = classCache.get(className);
    		if (clazz == null) {
    			// A class that cannot be found throws here; the catch swallows it, so the caller
    			// gets null.
    			clazz = Class.forName(className);
    			if (clazz != null)
    				classCache.put(className, clazz);
    		}

    		if (clazz != null)
				result = ReflectUtil.newInstance(clazz, parameters);
		}
		catch (Throwable t)
		{
			t.getMessage();
		}

		return result;
    }
    
}
