/*
 * Stateless singleton Runnable that shows a toast asking to check the packaged file in assets;
 * InitTask posts it when the init asset reads empty.
 */
package com.calrevan.client.ui;

import com.calrevan.common.utils.ToastUtils;

final class ShowAssetsHintTask implements Runnable {

    private ShowAssetsHintTask() {}

    private static final ShowAssetsHintTask INSTANCE = new ShowAssetsHintTask();

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        ToastUtils.showToast("请确保assets中有打包文件,且正确命名");
    }
}
