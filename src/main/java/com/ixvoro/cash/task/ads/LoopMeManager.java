package com.ixvoro.cash.task.ads;

import android.content.Context;

import com.ixvoro.cash.task.model.TaskModelImpl;

/**
 * Singleton for the LoopMe video task: loadVideo asks the server (funid 21) for the LoopMe reward
 * and reports ready or failed to the listener.
 */
public class LoopMeManager {

    private static LoopMeManager instance;
    private Context context;
    private TaskModelImpl model;

    private LoopMeManager(Context context) {
        this.context = context;
    }

    public static LoopMeManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoopMeManager(context);
        }
        return instance;
    }

    public void init() {
        if (model == null) {
            model = new TaskModelImpl();
        }
    }

    public void loadVideo(LoopMeVideoListener listener) {
        init();
        model.postLoopMe(context, listener);
    }

    public interface LoopMeVideoListener extends TaskModelImpl.LoopMeListener {
    }
}
