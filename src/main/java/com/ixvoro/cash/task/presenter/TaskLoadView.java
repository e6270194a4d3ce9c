/*
 * Load actions for a presenter; AmazonTaskPresenter treats the progress value as a product id.
 */
package com.ixvoro.cash.task.presenter;

import android.content.Context;

public interface TaskLoadView {
    void onLoadStart(Context context);

    void onLoadProgress(Context context, int progress);

    void onLoadEnd(Context context);
}
