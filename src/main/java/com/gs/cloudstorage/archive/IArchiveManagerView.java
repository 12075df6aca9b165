package com.gs.cloudstorage.archive;

import android.app.Activity;
import android.content.Context;

import com.gs.base.mvp.IView;
import com.gs.base.utils.DialogUtils;
import com.gs.cloudstorage.model.ArchiveInfo;
import com.gs.cloudstorage.model.CloudArchiveItemBean;

import java.util.List;

/** The archive manager screen: one local slot, two remote slots and their dialogs. */
public interface IArchiveManagerView extends IView {
    Context getContext();

    Activity getActivity();

    void showLocalArchiveInfo(ArchiveInfo info);

    void hideLocalArchiveInfo();

    void showRemoteArchiveInfo(List<CloudArchiveItemBean> remoteInfo);

    void updateRemoteArchiveItem(int position);

    void updateManagerEnable(boolean enableSelect);

    void showUploadDialog(ArchiveInfo localInfo, CloudArchiveItemBean remoteInfo);

    void showDeleteDialog(CloudArchiveItemBean archiveInfo);

    void showDownloadDialog(CloudArchiveItemBean remoteInfo);

    void showSelectArchiveDialog(List<CloudArchiveItemBean> items);

    void showNotifyDialog(String title, String subtitle, String summary, DialogUtils.NotifyDialogClickListener clickListener);

    void showRetryFetchDialog();

    void showRetryUploadDialog(ArchiveInfo localInfo, CloudArchiveItemBean remoteInfo);

    void showRetryDownloadDialog(ArchiveInfo localInfo, CloudArchiveItemBean remoteInfo);
}
