/*
 * Lets a view show the local archive and a list of remote archive slots, and upload, download or
 * delete archives through the shared ArchiveManager instance. Attaching a view loads both the
 * local and the remote info. Each operation passes a callback whose start, finish, success, error
 * and failure hooks drive the loading state, dialogs and row refreshes. View calls are guarded by
 * a null check on getView(). Finishing a download re-reads the local info, while finishing an
 * upload or delete refetches the remote list, whose beans carry their list position as an index
 * for per-row redraws.
 */
package com.gs.cloudstorage.archive;

import android.text.TextUtils;

import com.base.commonlib.logger.Logger;
import com.base.trackingdata.Track;
import com.gs.general.base.mvp.BasePresenter;
import com.gs.base.utils.FileUtils;
import com.gs.base.utils.ResourceUtil;
import com.gs.cloudstorage.model.ArchiveInfo;
import com.gs.cloudstorage.model.CSCallback;
import com.gs.cloudstorage.model.CloudArchiveItemBean;
import com.gs.cloudstorage.model.CloudArchiveTracker;
import com.http.lib.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArchiveManagerPresenter extends BasePresenter<IArchiveManagerView> implements IArchiveManagerPresenter {

    /**
     * Cleared to false whenever a remote list is fetched successfully, so a refreshed list always
     * starts outside delete mode.
     */
    public boolean isDeleteState = false;
    /**
     * Shared instance; the constructor stores the local path in it, and upload and download later
     * read that path back through getLocalFilePath().
     */
    private ArchiveManager manager;
    /**
     * Path, description and time given by the caller; updateLocalArchiveInfo uses them to build
     * local info when none has been set.
     */
    private final String localFilePath;
    private final String localArchiveDesc;
    private final long localArchiveTime;
    /**
     * Null until the first successful remote fetch; replaced as a whole on each later successful
     * fetch.
     */
    private List<CloudArchiveItemBean> remoteInfo;
    private ArchiveInfo localInfo;

    public ArchiveManagerPresenter(final String filePath, final String archiveDesc, final long archiveTime) {
        localFilePath = filePath;
        localArchiveDesc = archiveDesc;
        localArchiveTime = archiveTime;
        manager = ArchiveManager.getInstance();
        manager.setLocalFilePath(filePath);
    }

    /**
     * Logs only throwables that are not HttpException, and only while a view is attached, because
     * the log message is read from the view's context.
     */
    private void handleError(final Throwable throwable) {
        if (!(throwable instanceof HttpException) && getView() != null) {
            Logger.e(throwable, getView().getContext().getString(ResourceUtil.getStringId(getView().getContext(), "cs_archive_unknown_error")));
        }
    }

    /**
     * Builds the toast text as the code, then a full-width colon and the message when the message
     * is non-empty; errCode "500" with "timeout" gives "500：timeout", with an empty message just
     * "500".
     */
    private void handleErrorMessage(final String errCode, final String errMessage) {
        if (getView() != null) {
            getView().showToastMessage(
                    new StringBuilder(errCode)
                            .append(TextUtils.isEmpty(errMessage) ? "" : "：" + errMessage)
                            .toString());
        }
    }

    /**
     * Resets the bean's loading state first, then asks the view to redraw only the row at the
     * bean's index.
     */
    private void hideLoadingInfo(final CloudArchiveItemBean archiveItem) {
        archiveItem.fallbackLoadingState();
        if (getView() != null) {
            getView().updateRemoteArchiveItem(archiveItem.getIndex());
        }
    }

    private void logEvent(final String groupId, final String eid) {
        logEvent(groupId, eid, null);
    }

    /**
     * Reports a custom tracking event; params may be null, which the two-argument overload passes.
     */
    private void logEvent(final String groupId, final String eid, final Map<String, String> params) {
        Track.getInstance().reportCustomEvent(true, "", eid, groupId, "1", params);
    }

    /**
     * isNew is true for downloads and false for uploads; the flag and the loading state are set
     * before the row is redrawn so the redraw shows them.
     */
    private void showLoadingInfo(final CloudArchiveItemBean bean, final boolean isNew) {
        bean.setLoad(isNew);
        bean.setLoadingSate();
        if (getView() != null) {
            getView().updateRemoteArchiveItem(bean.getIndex());
        }
    }

    @Override
    public void deleteRemoteArchive(final CloudArchiveItemBean bean) {
        // onFinish hides the dialog and refetches the remote list, so onSuccess needs no body;
        // onError shows only the localized delete-failed text, with no message suffix.
        manager.deleteArchive(bean.getArchiveId(), new CSCallback<Void>() {
            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                }
                updateRemoteArchiveInfo();
            }

            @Override
            public void onError(Throwable throwable) {
                if (getView() != null) {
                    handleErrorMessage(getView().getContext().getString(ResourceUtil.getStringId(getView().getContext(), "cs_archive_failed_to_delete")), null);
                }
            }

            @Override
            public void onFailure(final String errMessage, final String errCode) {
                handleErrorMessage(errCode, errMessage);
            }

            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(Void aVoid) {

            }
        });
        // Runs right after the request is issued, whatever its outcome.
        logEvent("ArchiveManagerPresenter", "delete");
    }

    @Override
    public void downloadRemoteArchive(final ArchiveInfo localInfo, final CloudArchiveItemBean remoteInfo) {
        // Controls stay disabled until the download's onFinish or the early no-space return
        // re-enables them.
        if (getView() != null) {
            getView().updateManagerEnable(false);
        }
        // Starts at -1 so an exception from availableSpace leaves a negative value, which the
        // check below treats as a failure.
        long space = -1;
        try {
            space = FileUtils.availableSpace(localFilePath);
        } catch (Exception ignore) {

        }
        // Unknown free space (-1) also blocks the download, and so does an archive larger than
        // the free space.
        if (space < 0 || remoteInfo.getArchiveSize() > space) {
            if (getView() != null) {
                getView().showNotifyDialog(getView().getActivity().getString(ResourceUtil.getStringId(getView().getActivity(), "cs_archive_download_failed")),
                        getView().getActivity().getString(ResourceUtil.getStringId(getView().getActivity(), "cs_archive_download_failed_no_enough_space")), null, null);
                getView().updateManagerEnable(true);
            }
            return;
        }
        // onFinish clears the row's loading state, re-reads the local info (which onSuccess may
        // just have replaced) and re-enables the controls.
        manager.downloadArchive(remoteInfo.getArchiveId(), manager.getLocalFilePath(), new CSCallback<Void>() {
            @Override
            public void onFinish() {
                hideLoadingInfo(remoteInfo);
                updateLocalArchiveInfo();
                if (getView() != null) {
                    getView().updateManagerEnable(true);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Both error paths offer a retry with the same local and remote arguments.
                handleError(throwable);
                if (getView() != null) {
                    getView().showRetryDownloadDialog(localInfo, remoteInfo);
                }
            }

            @Override
            public void onFailure(final String errMessage, final String errCode) {
                handleErrorMessage(errCode, errMessage);
                if (getView() != null) {
                    getView().showRetryDownloadDialog(localInfo, remoteInfo);
                }
            }

            @Override
            public void onSuccess(Void aVoid) {
                // Copies size, time and description from the remote bean; updateLocalArchiveInfo
                // later overwrites the size with the one measured on disk.
                final ArchiveInfo newLocalInfo = new ArchiveInfo();
                newLocalInfo.setArchiveSize(remoteInfo.getArchiveSize());
                newLocalInfo.setArchiveTime(remoteInfo.getArchiveTime());
                newLocalInfo.setArchiveDesc(remoteInfo.getArchiveDesc());
                setLocalInfo(newLocalInfo);
                if (getView() != null) {
                    getView().showNotifyDialog(getView().getActivity().getString(ResourceUtil.getStringId(getView().getActivity(), "cs_archive_download_finished")),
                            getView().getActivity().getString(ResourceUtil.getStringId(getView().getActivity(), "cs_archive_download_finished_msg")), null, null);
                }
            }

            @Override
            public void onStart() {
                showLoadingInfo(remoteInfo, true);
            }
        });
        logEvent("ArchiveManagerPresenter", "download");
    }

    public ArchiveInfo getLocalInfo() {
        return localInfo;
    }

    public List<CloudArchiveItemBean> getRemoteInfo() {
        return remoteInfo;
    }

    /**
     * True as soon as one bean has a non-empty ID; beans without an ID count as empty slots, so a
     * list of only empty slots gives false.
     */
    public boolean hasAnyRemoteArchive() {
        for (CloudArchiveItemBean item : getRemoteInfo()) {
            if (!item.isEmptyID()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void updateLocalArchiveInfo() {
        // 如果有文件但没有描述信息，手动拼装一个本地描述对象
        if (localInfo == null && !TextUtils.isEmpty(localArchiveDesc) && localArchiveTime > 0) {
            File localFile = new File(localFilePath);
            // Accepts either a non-empty directory or a plain file; an empty directory or a
            // missing path leaves localInfo null.
            if ((localFile.isDirectory() && !FileUtils.isDirEmpty(localFilePath)) || localFile.isFile()) {
                localInfo = new ArchiveInfo();
                localInfo.setArchiveDesc(this.localArchiveDesc);
                localInfo.setArchiveTime(this.localArchiveTime);
            }
        }
        // Hides the local section when there is no info, no description or a non-positive time;
        // otherwise the size is queried asynchronously and the section appears only on success.
        if (localInfo == null || TextUtils.isEmpty(localInfo.getArchiveDesc()) || localInfo.getArchiveTime() <= 0) {
            if (getView() != null) {
                getView().hideLocalArchiveInfo();
            }
        } else {
            // Error, failure, start and finish are ignored, so a failed size query leaves the
            // local section as it was.
            manager.getLocalArchiveSize(new CSCallback<Long>() {
                @Override
                public void onFinish() {

                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onFailure(String msg, String code) {

                }

                @Override
                public void onSuccess(Long size) {
                    if (getView() != null) {
                        // The size is stored only while a view is attached, together with showing
                        // it.
                        localInfo.setArchiveSize(size);
                        getView().showLocalArchiveInfo(localInfo);
                    }
                }

                @Override
                public void onStart() {

                }
            });
        }
        logEvent("ArchiveManagerPresenter", "updateLocal");
    }

    @Override
    public void updateRemoteArchiveInfo() {
        // onStart shows the loading dialog and onFinish hides it; both error paths offer a fetch
        // retry.
        manager.fetchRemoteArchiveInfo(new CSCallback<List<ArchiveInfo>>() {
            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (getView() != null) {
                    getView().showRetryFetchDialog();
                }
            }

            @Override
            public void onFailure(String msg, String code) {
                if (getView() != null) {
                    getView().showRetryFetchDialog();
                }
            }

            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(List<ArchiveInfo> archiveInfos) {
                // A null list is ignored, keeping the previous remoteInfo and delete state.
                if (archiveInfos != null) {
                    final ArrayList<CloudArchiveItemBean> archiveItems = new ArrayList<>();
                    for (int index = 0; index < archiveInfos.size(); index++) {
                        final ArchiveInfo info = archiveInfos.get(index);
                        final CloudArchiveItemBean item = new CloudArchiveItemBean();
                        item.initByArchiveInfo(info);
                        // Index equals list position, so the third ArchiveInfo gets index 2 and
                        // updateRemoteArchiveItem(2) redraws that row.
                        item.setIndex(index);
                        archiveItems.add(item);
                    }
                    isDeleteState = false;
                    setRemoteInfo(archiveItems);
                    if (getView() != null) {
                        getView().showRemoteArchiveInfo(archiveItems);
                    }
                }
            }
        });
        logEvent("ArchiveManagerPresenter", "updateRemote");
    }

    @Override
    public void uploadLocalArchive(final ArchiveInfo localInfo, final CloudArchiveItemBean remoteInfo) {
        // Sends the local description and time to the remote bean's slot; onFinish refetches the
        // remote list so the new archive appears.
        manager.uploadArchive(manager.getLocalFilePath(), localInfo.getArchiveDesc(), localInfo.getArchiveTime(),
                remoteInfo.getArchiveSlot(), new CSCallback<Void>() {
                    @Override
                    public void onFinish() {
                        hideLoadingInfo(remoteInfo);
                        updateRemoteArchiveInfo();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        handleError(throwable);
                        if (getView() != null) {
                            getView().showRetryUploadDialog(localInfo, remoteInfo);
                        }
                        // On the error path the failure is traced even without a view, while the
                        // failure path below traces it only when a view is attached.
                        CloudArchiveTracker.traceUploadFailShow();
                    }

                    @Override
                    public void onFailure(final String errMessage, final String errCode) {
                        if (getView() != null) {
                            // The no-space dialog is shown only when errCode is exactly "4201".
                            // That path shows no toast and no retry prompt; every other failure
                            // shows both.
                            if ("4201".equals(errCode)) {
                                getView().showNotifyDialog(getView().getActivity().getString(ResourceUtil.getStringId(getView().getActivity(), "cs_archive_upload_failed")),
                                        getView().getActivity().getString(ResourceUtil.getStringId(getView().getActivity(), "cs_archive_upload_failed_no_enough_space")), null, null);
                            } else {
                                handleErrorMessage(errCode, errMessage);
                                getView().showRetryUploadDialog(localInfo, remoteInfo);
                            }
                            CloudArchiveTracker.traceUploadFailShow();
                        }
                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        if (getView() != null) {
                            getView().showNotifyDialog(getView().getActivity().getString(ResourceUtil.getStringId(getView().getActivity(), "cs_archive_upload_finished")),
                                    getView().getActivity().getString(ResourceUtil.getStringId(getView().getActivity(), "cs_archive_upload_finished_msg")), null, null);
                            // The success trace is recorded only when a view is attached.
                            CloudArchiveTracker.traceUploadSucceedShow();
                        }
                    }

                    @Override
                    public void onStart() {
                        showLoadingInfo(remoteInfo, false);
                    }
                });
        logEvent("ArchiveManagerPresenter", "upload");
    }

    @Override
    public void attachView(final IArchiveManagerView view) {
        // super.attachView runs first so getView() is non-null during both refreshes; otherwise
        // they would skip their view updates.
        super.attachView(view);
        updateLocalArchiveInfo();
        updateRemoteArchiveInfo();
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * A non-null value set here stops updateLocalArchiveInfo from building local info from the
     * constructor values.
     */
    public void setLocalInfo(final ArchiveInfo localInfo) {
        this.localInfo = localInfo;
    }

    public void setRemoteInfo(final List<CloudArchiveItemBean> remote) {
        this.remoteInfo = remote;
    }
}
