/*
 * Shows the update prompt for a version. With a FragmentManager it shows an UpdateDialogFragment
 * through that manager. Otherwise, after the no-argument constructor or a null manager, it shows
 * the plain UpdateDialog. Both get the same config, download info and proxy.
 */
package com.huawei.hiresearch.update.proxy.handlers;

import androidx.fragment.app.FragmentManager;

import com.huawei.hiresearch.update.IUpdateProxy;
import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.UpdateDialog;
import com.huawei.hiresearch.update.UpdateDialogFragment;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionShow;

public final class UpdateDialogShower implements IUpdateVersionShow {
    private FragmentManager fragmentManager;

    public UpdateDialogShower() {
    }

    public UpdateDialogShower(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void show(UpdateConfig config, DownloadInfo info, IUpdateProxy proxy) {
        // A null manager falls through to the plain dialog instead of failing.
        if (fragmentManager != null) {
            UpdateDialogFragment.newInstance(config, info, proxy).show(fragmentManager);
        } else {
            UpdateDialog.newInstance(config, info, proxy).show();
        }
    }
}
