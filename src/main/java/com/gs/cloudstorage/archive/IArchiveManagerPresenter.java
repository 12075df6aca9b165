package com.gs.cloudstorage.archive;

import com.gs.cloudstorage.model.ArchiveInfo;
import com.gs.cloudstorage.model.CloudArchiveItemBean;

/** What the archive manager screen asks of its presenter. */
public interface IArchiveManagerPresenter {
    void deleteRemoteArchive(CloudArchiveItemBean bean);

    void downloadRemoteArchive(ArchiveInfo localInfo, CloudArchiveItemBean remoteInfo);

    void updateLocalArchiveInfo();

    void updateRemoteArchiveInfo();

    void uploadLocalArchive(ArchiveInfo localInfo, CloudArchiveItemBean remoteInfo);
}
