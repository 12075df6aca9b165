/*
 * Shows one local save archive next to two cloud archive slots, and lets the user upload the local
 * archive to a slot, download a slot over it, or delete a slot. In onViewCreated the fragment
 * first binds its views and then builds an ArchiveManagerPresenter from the fragment arguments.
 * The presenter then drives the screen through the IArchiveManagerView callbacks below. The
 * fragment hands the user's confirmations back through presenter calls. The presenter's
 * isDeleteState flag is shared state: the manager button toggles it and checkShowRemoteManage
 * reads it. Each dialog kind keeps its last instance in a field, so showing it again dismisses the
 * copy still on screen.
 */
package com.gs.cloudstorage.archive;

import android.app.Dialog;
import android.arch.lifecycle.HelperUtils;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gs.base.utils.DialogUtils;
import com.gs.base.utils.LocalUtils;
import com.gs.base.utils.ResourceUtil;
import com.gs.cloudstorage.model.ArchiveInfo;
import com.gs.cloudstorage.model.CloudArchiveItemBean;
import com.gs.cloudstorage.model.CloudArchiveTracker;
import com.gs.cloudstorage.utils.TextUtils;
import com.gs.cloudstorage.view.BaseFragment;
import com.gs.cloudstorage.view.GSCloudArchiveItemView;

import java.util.List;

/**
 * The presenter reaches this view only through the overridden IArchiveManagerView methods, after
 * onViewCreated calls attachView(this).
 */
public class ArchiveManagerFragment extends BaseFragment implements IArchiveManagerView {
    /**
     * These three keys are written by newInstance and read back in onViewCreated, so each pair
     * must stay identical or the read returns null or 0.
     */
    private static final String ARGS_LOCAL_FILE_PATH = "localFilePath";
    private static final String ARGS_LOCAL_ARCHIVE_TIME = "localArchiveTime";
    private static final String ARGS_LOCAL_ARCHIVE_DESC = "localArchiveDesc";

    private static final int REQUEST_CODE_STORAGE = 1001;

    /**
     * Null until onViewCreated finds arguments. The click handlers, several dialogs and
     * onDestroyView dereference it without a check.
     */
    private ArchiveManagerPresenter presenter;

    private View rlLocalContent;
    private TextView tvLocalTitle;
    private TextView tvLocalTime;
    private TextView tvLocalSize;
    private TextView tvLocalAction;
    private ImageView ivLocalIcon;
    private GSCloudArchiveItemView remoteArchiveItem0;
    private GSCloudArchiveItemView remoteArchiveItem1;
    private TextView tvRemoteManager;

    /**
     * Each field holds the last dialog of its kind, so its show method can dismiss a still-visible
     * one before replacing it rather than stacking two.
     */
    private Dialog notifyDialog;
    private Dialog uploadDialog;
    private Dialog deleteDialog;
    private Dialog downloadDialog;
    private Dialog selectArchiveDialog;
    private Dialog retryFetchDialog;
    private Dialog retryUploadDialog;
    private Dialog retryDownloadDialog;

    /**
     * Values go into the argument Bundle rather than fields because Android restores fragment
     * arguments when it recreates the fragment. For example, newInstance(path, desc, 0L) stores an
     * archive time of 0 that onViewCreated reads back unchanged.
     */
    public static ArchiveManagerFragment newInstance(String localFilePath, String localArchiveDesc, long localArchiveTime) {
        Bundle args = new Bundle();
        args.putString(ARGS_LOCAL_FILE_PATH, localFilePath);
        args.putString(ARGS_LOCAL_ARCHIVE_DESC, localArchiveDesc);
        args.putLong(ARGS_LOCAL_ARCHIVE_TIME, localArchiveTime);
        ArchiveManagerFragment fragment = new ArchiveManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout, and every id, string and drawable below, is resolved by name through
        // ResourceUtil at runtime against the hosting activity.
        return inflater.inflate(ResourceUtil.getLayoutId(getActivity(),"cs_layout_archive_manager"), container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // Child views are looked up inside the local and remote containers, so an id such as
        // tv_title only matches within its own section.
        View localContentView = view.findViewById(ResourceUtil.getId(getActivity(),"rl_local"));
        View remoteContentView = view.findViewById(ResourceUtil.getId(getActivity(),"rl_remote"));

        tvLocalTitle = (TextView) localContentView.findViewById(ResourceUtil.getId(getActivity(),"tv_title"));
        rlLocalContent = localContentView.findViewById(ResourceUtil.getId(getActivity(),"rl_content"));
        tvLocalTime = (TextView) localContentView.findViewById(ResourceUtil.getId(getActivity(),"tv_time"));
        tvLocalSize = (TextView) localContentView.findViewById(ResourceUtil.getId(getActivity(),"tv_size"));
        tvLocalAction = (TextView) localContentView.findViewById(ResourceUtil.getId(getActivity(),"tv_action"));
        ivLocalIcon = (ImageView) localContentView.findViewById(ResourceUtil.getId(getActivity(),"iv_icon"));

        tvRemoteManager = (TextView) remoteContentView.findViewById(ResourceUtil.getId(getActivity(),"tv_manager"));
        remoteArchiveItem0 = (GSCloudArchiveItemView) remoteContentView.findViewById(ResourceUtil.getId(getActivity(),"cloudArchiveItem0"));
        remoteArchiveItem1 = (GSCloudArchiveItemView) remoteContentView.findViewById(ResourceUtil.getId(getActivity(),"cloudArchiveItem1"));

        tvLocalTitle.setText(ResourceUtil.getStringId(getActivity(),"cs_archive_local_archive"));
        // The upload icon is added only when LocalUtils reports a Chinese locale. If the drawable
        // resource is missing, NotFoundException is swallowed and the button stays text-only.
        try {
            if (LocalUtils.isChinese(getContext())) {
                tvLocalAction.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(ResourceUtil.getDrawableId(
                        getActivity(),"cs_ic_upload")), null, null, null);
            }
        } catch (Resources.NotFoundException e) {
        }

        tvLocalAction.setText(ResourceUtil.getStringId(getActivity(),"gs_upload"));

        view.findViewById(ResourceUtil.getId(getActivity(),"close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                CloudArchiveTracker.traceCloseClick();
            }
        });

        tvLocalAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null list means the remote slots are not loaded yet, so the click does
                // nothing. Otherwise the code expects at least two entries, one per slot.
                List<CloudArchiveItemBean> items = presenter.getRemoteInfo();
                if (items == null) {
                    return;
                }
                CloudArchiveItemBean item0 = items.get(0);
                CloudArchiveItemBean item1 = items.get(1);

                // The first empty slot wins. If slot 0 has no ID the upload targets it, else slot
                // 1 if empty. When both are occupied the user must pick which one to overwrite.
                if (item0.isEmptyID()) {
                    showUploadDialog(presenter.getLocalInfo(), item0);
                } else if (item1.isEmptyID()) {
                    showUploadDialog(presenter.getLocalInfo(), item1);
                } else {
                    showSelectArchiveDialog(items);
                }
                logClick("localArchive", "showUpload");
                CloudArchiveTracker.traceLocalUploadClick(presenter.getLocalInfo());
            }
        });

        tvRemoteManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips presenter.isDeleteState. Leaving delete mode relabels the
                // button to the delete text and closes delete on every item. Entering it relabels
                // to cancel and opens delete on every item. Both paths then redraw the slots.
                List<CloudArchiveItemBean> items = presenter.getRemoteInfo();
                if (presenter.isDeleteState) {
                    presenter.isDeleteState = false;
                    tvRemoteManager.setText(ResourceUtil.getStringId(getActivity(),"cs_archive_delete_archive"));
                    for (CloudArchiveItemBean item : items) {
                        item.tryCloseDelete();
                    }
                    showRemoteArchiveInfo(items);
                    CloudArchiveTracker.traceDeleteExitClick();
                } else {
                    presenter.isDeleteState = true;
                    tvRemoteManager.setText(ResourceUtil.getStringId(getActivity(),"gs_cancel"));
                    for (CloudArchiveItemBean item : items) {
                        item.tryOpenDelete();
                    }
                    showRemoteArchiveInfo(items);
                    CloudArchiveTracker.traceDeleteClick();
                }
            }
        });

        // The presenter is created only after every view and listener is bound, because
        // updateLocalArchiveInfo can call back into showLocalArchiveInfo or hideLocalArchiveInfo
        // straight away.
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            String localFilePath = getArguments().getString(ARGS_LOCAL_FILE_PATH);
            long localArchiveTime = getArguments().getLong(ARGS_LOCAL_ARCHIVE_TIME);
            String localArchiveDesc = getArguments().getString(ARGS_LOCAL_ARCHIVE_DESC);
            presenter = new ArchiveManagerPresenter(localFilePath, localArchiveDesc, localArchiveTime);
            presenter.attachView(this);
            presenter.updateLocalArchiveInfo();
        } else {
            // Without arguments there is no local archive to compare against, so the page shows an
            // error toast and closes.
            showToastMessage(getString(ResourceUtil.getStringId(getActivity(),"cs_archive_invalid_parameters")));
            getActivity().finish();
        }
    }

    /**
     * The manager button is hidden when no remote archive exists. When it is shown, its label is
     * re-derived from isDeleteState so a refresh keeps it matching the current mode.
     */
    private void checkShowRemoteManage() {
        if (presenter.hasAnyRemoteArchive()) {
            tvRemoteManager.setVisibility(View.VISIBLE);
            if (presenter.isDeleteState) {
                tvRemoteManager.setText(ResourceUtil.getStringId(getActivity(),"gs_cancel"));
            } else {
                tvRemoteManager.setText(ResourceUtil.getStringId(getActivity(),"cs_archive_delete_archive"));
            }
        } else {
            tvRemoteManager.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLocalArchiveInfo(ArchiveInfo info) {
        // A null info leaves the views as they were. The empty-archive look is applied separately
        // by hideLocalArchiveInfo.
        if (info != null) {
            tvLocalAction.setVisibility(View.VISIBLE);
            tvLocalSize.setVisibility(View.VISIBLE);
            // Size and time go through TextUtils so they match the formatting used in the dialogs.
            tvLocalSize.setText(TextUtils.bytesSizeToText(info.getArchiveSize()));
            tvLocalTime.setText(TextUtils.dateToText(info.getArchiveTime()));
            ivLocalIcon.setBackground(getResources().getDrawable(ResourceUtil.getDrawableId(getActivity(),"cs_bg_rect_corners9_white")));
            rlLocalContent.setBackground(getResources().getDrawable(ResourceUtil.getDrawableId(getActivity(),"cs_bg_round_corners_gray_f3f5f9")));
        }
    }

    @Override
    public void hideLocalArchiveInfo() {
        // The empty state hides the upload action and size, reuses the time view for the empty
        // message, and switches both backgrounds to their empty variants.
        tvLocalAction.setVisibility(View.GONE);
        tvLocalSize.setVisibility(View.GONE);
        tvLocalTime.setText(ResourceUtil.getStringId(getContext(),"cs_archive_empty_local_archive"));
        ivLocalIcon.setBackground(getResources().getDrawable(ResourceUtil.getDrawableId(getContext(),"cs_bg_rect_corners9_blue")));
        rlLocalContent.setBackground(getResources().getDrawable(ResourceUtil.getDrawableId(getContext(),"cs_bg_round_corners_stroke_light_gray_dbd4d8")));
    }

    @Override
    public void showUploadDialog(ArchiveInfo localInfo, final CloudArchiveItemBean remoteInfo) {
        // Dismissing first keeps at most one upload prompt on screen when the select dialog or a
        // repeated click calls this again.
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
        final ArchiveInfo finalLocalInfo = localInfo;
        // The slot label is the localized archive title, a dash and the slot number, so slot 2
        // reads as title-2. The same scheme is used in the delete, download and select dialogs.
        String archiveTitle = getString(ResourceUtil.getStringId(getContext(),"cs_archive_title")) + "-" + remoteInfo.getArchiveSlot();
        // An empty slot gets the notify message and an occupied one the warning, with the label
        // filled in twice. The remote line is null for an empty slot since it has no saved time.
        // localInfo is dereferenced here and so must be non-null.
        uploadDialog = DialogUtils.createPromptDialog(getActivity(), String.format(getString(ResourceUtil.getStringId(
                getActivity(),remoteInfo.isEmptyID() ? "cs_archive_upload_notify" : "cs_archive_upload_warning")), archiveTitle, archiveTitle),
                String.format(HelperUtils.getStringByName(this, "cs_archive_local_saved_time"), TextUtils.dateToText(
                        localInfo.getArchiveTime()) + " " + TextUtils.bytesSizeToText(localInfo.getArchiveSize())),
                remoteInfo.isEmptyID() ? null : getString(ResourceUtil.getStringId(getActivity(),"cs_archive_remote_saved_time"),
                        TextUtils.dateToText(remoteInfo.getArchiveTime()) + " " + TextUtils.bytesSizeToText(
                                remoteInfo.getArchiveSize())),
                HelperUtils.getStringByName(this, "gs_confirm"),HelperUtils.getStringByName(this, "gs_cancel"), new DialogUtils.PromptDialogClickListener() {
                    @Override
                    public void onPositiveClicked(Dialog dialog) {
                        // The confirm action forwards the local info and target slot captured when
                        // the dialog was built, not values re-read at click time.
                        presenter.uploadLocalArchive(finalLocalInfo, remoteInfo);
                        dialog.dismiss();
                        logClick("localArchive", "uploadConfirm");
                        CloudArchiveTracker.traceUploadClick();
                    }

                    @Override
                    public void onNegativeClicked(Dialog dialog) {
                        dialog.dismiss();
                        logClick("localArchive", "uploadCancel");
                        CloudArchiveTracker.traceCoverCancelClick();
                    }
                });

        // The dialog is only shown while the activity is not finishing, which avoids attaching a
        // window to a closing activity. The tracker call still runs either way.
        if (! getActivity().isFinishing())
            uploadDialog.show();
        CloudArchiveTracker.traceCoverArchiveRemindShow(remoteInfo,finalLocalInfo);
    }

    @Override
    public void showRemoteArchiveInfo(List<CloudArchiveItemBean> remoteInfo) {
        // The manager button is refreshed before the slots. A non-null list is read at indexes 0
        // and 1, matching the two fixed item views.
        checkShowRemoteManage();
        if (remoteInfo != null) {
            remoteArchiveItem0.initData(remoteInfo.get(0));
            remoteArchiveItem1.initData(remoteInfo.get(1));
        }
        // Tracking runs even when remoteInfo is null, with whatever local info the presenter
        // holds.
        CloudArchiveTracker.traceManagementShow(remoteInfo,presenter.getLocalInfo());
    }

    @Override
    public void showDeleteDialog(final CloudArchiveItemBean archiveInfo) {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        // The delete prompt has only a title with the slot label. Both subtitle texts are null.
        String archiveTitle = getString(ResourceUtil.getStringId(getContext(),"cs_archive_title")) + "-" + archiveInfo.getArchiveSlot();
        deleteDialog = DialogUtils.createPromptDialog(getActivity(), String.format(HelperUtils.getStringByName(
                this, "cs_archive_delete_notify"), archiveTitle), null, null,
                HelperUtils.getStringByName(this, "gs_confirm"),HelperUtils.getStringByName(this, "gs_cancel"), new DialogUtils.PromptDialogClickListener() {
                    @Override
                    public void onPositiveClicked(Dialog dialog) {
                        // The slot object captured at creation is what the presenter deletes,
                        // whichever slot view is on screen at click time.
                        presenter.deleteRemoteArchive(archiveInfo);
                        dialog.dismiss();
                        logClick("remoteArchive", "deleteConfirm");
                        CloudArchiveTracker.traceDeleteConfirmClick();
                    }

                    @Override
                    public void onNegativeClicked(Dialog dialog) {
                        dialog.dismiss();
                        logClick("remoteArchive", "deleteCancel");
                        CloudArchiveTracker.traceDeleteCancelClick();
                    }
                });
        if (! getActivity().isFinishing())
            deleteDialog.show();
        CloudArchiveTracker.traceDeleteConfirmShow();
    }

    @Override
    public void showDownloadDialog(final CloudArchiveItemBean remoteInfo) {
        // The local archive may be absent. In that case the dialog uses the notify text and omits
        // the local line; otherwise it warns that the local save will be replaced and shows both
        // times and sizes.
        ArchiveInfo localInfo = presenter.getLocalInfo();
        final ArchiveInfo finalLocalInfo = localInfo;
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }

        String archiveTitle = getString(ResourceUtil.getStringId(getContext(),"cs_archive_title")) + "-" + remoteInfo.getArchiveSlot();
        downloadDialog = DialogUtils.createPromptDialog(getActivity(), String.format(getString(ResourceUtil.getStringId(
                getActivity(),localInfo == null ? "cs_archive_download_notify" : "cs_archive_download_warning")), archiveTitle),
                localInfo == null ? null : String.format(HelperUtils.getStringByName(this, "cs_archive_local_saved_time"),
                        TextUtils.dateToText(localInfo.getArchiveTime()) + " " +
                                TextUtils.bytesSizeToText(localInfo.getArchiveSize())),
                String.format(HelperUtils.getStringByName(this, "cs_archive_remote_saved_time"),
                        TextUtils.dateToText(remoteInfo.getArchiveTime()) + " " +
                                TextUtils.bytesSizeToText(remoteInfo.getArchiveSize())),
                HelperUtils.getStringByName(this, "gs_confirm"),HelperUtils.getStringByName(this, "gs_cancel"), new DialogUtils.PromptDialogClickListener() {
                    @Override
                    public void onPositiveClicked(Dialog dialog) {
                        // finalLocalInfo is passed as-is, so the presenter can receive null when
                        // no local archive existed when the dialog was built.
                        presenter.downloadRemoteArchive(finalLocalInfo, remoteInfo);
                        dialog.dismiss();
                        logClick("remoteArchive", "downloadConfirm");
                        CloudArchiveTracker.traceDownloadConfirmClick();
                    }

                    @Override
                    public void onNegativeClicked(Dialog dialog) {
                        dialog.dismiss();
                        logClick("remoteArchive", "downloadCancel");
                        CloudArchiveTracker.traceDownloadCancelClick();
                    }
                });
        if (! getActivity().isFinishing())
            downloadDialog.show();
        // The tracker receives the same possibly-null local info.
        CloudArchiveTracker.traceCoverLocalArchiveShow(remoteInfo,localInfo);
    }

    @Override
    public void showSelectArchiveDialog(final List<CloudArchiveItemBean> items) {
        if (selectArchiveDialog != null && selectArchiveDialog.isShowing()) {
            selectArchiveDialog.dismiss();
        }
        // Reached only when both slots are occupied, so both rows show a size and a time.
        final CloudArchiveItemBean itemBean0 = items.get(0);
        final CloudArchiveItemBean itemBean1 = items.get(1);
        String targetArchive0 = getString(ResourceUtil.getStringId(getContext(),"cs_archive_title")) + "-" + itemBean0.getArchiveSlot();
        String targetArchive1 = getString(ResourceUtil.getStringId(getContext(),"cs_archive_title")) + "-" + itemBean1.getArchiveSlot();
        selectArchiveDialog = DialogUtils.createSelectArchiveDialog(getActivity(),
                targetArchive0, TextUtils.bytesSizeToText(itemBean0.getArchiveSize()), TextUtils.dateToText(
                        itemBean0.getArchiveTime()), targetArchive1, TextUtils.bytesSizeToText(
                        itemBean1.getArchiveSize()), TextUtils.dateToText(itemBean1.getArchiveTime()),
                new DialogUtils.SelectArchiveDialogClickListener() {
                    @Override
                    public void onArchiveClicked(Dialog dialog, int position) {
                        dialog.dismiss();
                        CloudArchiveTracker.traceSelectCoverArchiveClick(position == 0 ? itemBean0 : itemBean1,presenter.getLocalInfo());
                        showUploadDialog(presenter.getLocalInfo(), position == 0 ? itemBean0 : itemBean1);
                    }
                });
        if (! getActivity().isFinishing())
            selectArchiveDialog.show();
    }

    @Override
    public void showNotifyDialog(final String title, final String subtitle, final String summary,
                                 final DialogUtils.NotifyDialogClickListener clickListener) {
        if (notifyDialog != null && notifyDialog.isShowing()) {
            notifyDialog.dismiss();
        }
        notifyDialog = DialogUtils.createNotifyDialog(getActivity(), title, subtitle, summary, clickListener);
        if (! getActivity().isFinishing())
            notifyDialog.show();
    }

    @Override
    public void showRetryFetchDialog() {
        if (retryFetchDialog != null && retryFetchDialog.isShowing()) {
            retryFetchDialog.dismiss();
        }
        retryFetchDialog = DialogUtils.createPromptDialog(getActivity(),
                HelperUtils.getStringByName(this, "cs_archive_fetch_failed_retry"),
                HelperUtils.getStringByName(this, "cs_archive_retry_notify"), null, HelperUtils.getStringByName(this, "gs_retry"),
                HelperUtils.getStringByName(this, "gs_cancel"), new DialogUtils.PromptDialogClickListener() {
                    @Override
                    public void onPositiveClicked(Dialog dialog) {
                        // Retry asks the presenter to fetch the remote slots again. The dialog is
                        // dismissed right after the request is issued.
                        presenter.updateRemoteArchiveInfo();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClicked(Dialog dialog) {
                        // Cancelling closes the whole page only when no remote list was ever
                        // loaded, since there is nothing to manage. Otherwise the previously
                        // loaded slots stay on screen.
                        if (presenter.getRemoteInfo() == null) {
                            getActivity().finish();
                        }
                        dialog.dismiss();
                    }
                });
        if (! getActivity().isFinishing())
            retryFetchDialog.show();
    }

    @Override
    public void showRetryUploadDialog(final ArchiveInfo localInfo, final CloudArchiveItemBean remoteInfo) {
        if (retryUploadDialog != null && retryUploadDialog.isShowing()) {
            retryUploadDialog.dismiss();
        }
        retryUploadDialog = DialogUtils.createPromptDialog(getActivity(),
                HelperUtils.getStringByName(this, "cs_archive_upload_failed_retry"),
                HelperUtils.getStringByName(this, "cs_archive_retry_notify"), null, HelperUtils.getStringByName(this, "gs_retry"),
                HelperUtils.getStringByName(this, "gs_cancel"), new DialogUtils.PromptDialogClickListener() {
                    @Override
                    public void onPositiveClicked(Dialog dialog) {
                        // Retry repeats the upload with the same local info and slot that failed,
                        // captured when this dialog was created.
                        presenter.uploadLocalArchive(localInfo, remoteInfo);
                        dialog.dismiss();
                        logClick("localArchive", "retryUploadConfirm");
                        CloudArchiveTracker.traceRetryClick();
                    }

                    @Override
                    public void onNegativeClicked(Dialog dialog) {
                        dialog.dismiss();
                        logClick("localArchive", "retryUploadCancel");
                        CloudArchiveTracker.traceUploadCancelClick();
                    }
                });
        if (! getActivity().isFinishing())
            retryUploadDialog.show();
    }

    @Override
    public void showRetryDownloadDialog(final ArchiveInfo localInfo, final CloudArchiveItemBean remoteInfo) {
        if (retryDownloadDialog != null && retryDownloadDialog.isShowing()) {
            retryDownloadDialog.dismiss();
        }
        retryDownloadDialog = DialogUtils.createPromptDialog(getActivity(),
                HelperUtils.getStringByName(this, "cs_archive_download_failed_retry"),
                HelperUtils.getStringByName(this, "cs_archive_retry_notify"), null,
              HelperUtils.getStringByName(this, "gs_retry"), HelperUtils.getStringByName(this, "gs_cancel"),
                new DialogUtils.PromptDialogClickListener() {
                    @Override
                    public void onPositiveClicked(Dialog dialog) {
                        // Retry repeats the download with the original arguments, including a
                        // local info that may be null.
                        presenter.downloadRemoteArchive(localInfo, remoteInfo);
                        dialog.dismiss();
                        logClick("remoteArchive", "retryDownloadConfirm");
                    }

                    @Override
                    public void onNegativeClicked(Dialog dialog) {
                        dialog.dismiss();
                        logClick("remoteArchive", "retryDownloadCancel");
                    }
                });
        if (! getActivity().isFinishing())
            retryDownloadDialog.show();
    }

    @Override
    public void updateRemoteArchiveItem(int position) {
        // Only one slot is redrawn. The manager button's visibility is recomputed but its label is
        // not, unlike checkShowRemoteManage. A position other than 0 or 1 only updates visibility.
        tvRemoteManager.setVisibility(presenter.hasAnyRemoteArchive() ? View.VISIBLE : View.GONE);
        if (position == 0) {
            remoteArchiveItem0.initData(presenter.getRemoteInfo().get(0));
        }
        if (position == 1) {
            remoteArchiveItem1.initData(presenter.getRemoteInfo().get(1));
        }
    }

    @Override
    public void updateManagerEnable(boolean enableSelect) {
        // Enables or disables the delete toggle button. While it is disabled, isDeleteState cannot
        // be flipped from the UI.
        tvRemoteManager.setEnabled(enableSelect);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Paired with attachView in onViewCreated. Detaching runs before the views are torn down.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public String pageName() {
        // Fixed page name handed to BaseFragment through this override.
        return "ArchiveManagerFragment";
    }
}
