// Stand-in for the research-platform SDK's UpdateDialogFragment (not served): the update dialog inside a FragmentActivity.
package com.huawei.hiresearch.update;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.huawei.hiresearch.update.model.bean.DownloadInfo;

/**
 * Hosts UpdateDialog's dialog; after the activity is re-created (the offer is gone) it closes.
 */
public class UpdateDialogFragment extends DialogFragment {
    private static final String TAG = "UpdateDialogFragment";

    private UpdateConfig config;
    private DownloadInfo info;
    private IUpdateProxy proxy;

    public static UpdateDialogFragment newInstance(UpdateConfig config, DownloadInfo info, IUpdateProxy proxy) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.config = config;
        fragment.info = info;
        fragment.proxy = proxy;
        return fragment;
    }

    public void show(FragmentManager manager) {
        show(manager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (proxy == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        setCancelable(!config.isForce());
        return UpdateDialog.build(requireContext(), config, info, proxy);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The fragment takes the dialog's dismiss listener over, so the offer is closed here.
        super.onDismiss(dialog);
        if (proxy != null) {
            proxy.setIsShowUpdateDialog(false);
        }
    }
}
