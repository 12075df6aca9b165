package com.gs.cloudstorage.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gs.base.res.ResMapping;
import com.gs.base.utils.ResourceUtil;
import com.gs.cloudstorage.archive.IArchiveManagerView;
import com.gs.cloudstorage.model.CloudArchiveItemBean;
import com.gs.cloudstorage.model.CloudArchiveTracker;
import com.gs.cloudstorage.utils.TextUtils;

/**
 * One remote slot: its title, its archive's time, size and description (or that it is empty), and
 * its action: download, delete (in delete mode) or the transfer under way. The action goes to the
 * archive manager screen hosted in the activity's content.
 */
public class GSCloudArchiveItemView extends LinearLayout {
    private final TextView tvTitle;
    private final TextView tvInfo;
    private final TextView tvAction;
    private CloudArchiveItemBean bean;

    public GSCloudArchiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvTitle = new TextView(context);
        tvInfo = new TextView(context);
        tvAction = new TextView(context);
        addView(tvTitle);
        addView(tvInfo);
        addView(tvAction);
        tvAction.setTextColor(ResMapping.getInstance().map(
                getResources().getColor(ResourceUtil.getColorId(context, "cs_color_theme"))));
        tvAction.setOnClickListener(v -> {
            IArchiveManagerView screen = (IArchiveManagerView) ((Activity) getContext()).getFragmentManager()
                    .findFragmentById(android.R.id.content);
            if (bean.getState() == CloudArchiveItemBean.STATE_SUCCESS) {
                CloudArchiveTracker.traceCloudDownloadClick(bean);
                screen.showDownloadDialog(bean);
            } else if (bean.getState() == CloudArchiveItemBean.STATE_DELETE) {
                CloudArchiveTracker.traceDeleteCloudClick(bean);
                screen.showDeleteDialog(bean);
            }
        });
    }

    public void initData(CloudArchiveItemBean bean) {
        this.bean = bean;
        tvTitle.setText(text("cs_archive_title") + "-" + bean.getArchiveSlot());
        int state = bean.getState();
        if (state == CloudArchiveItemBean.STATE_EMPTY) {
            tvInfo.setText(text("cs_archive_empty_remote_archive"));
        } else {
            tvInfo.setText(TextUtils.dateToText(bean.getArchiveTime()) + " " + TextUtils.bytesSizeToText(bean.getArchiveSize())
                    + "\n" + bean.getArchiveDesc());
        }
        tvAction.setVisibility(state == CloudArchiveItemBean.STATE_EMPTY ? View.GONE : View.VISIBLE);
        tvAction.setEnabled(state != CloudArchiveItemBean.STATE_LOADING);
        tvAction.setText(text(state == CloudArchiveItemBean.STATE_LOADING
                ? (bean.isLoad() ? "cs_archive_downloading" : "cs_archive_uploading")
                : state == CloudArchiveItemBean.STATE_DELETE ? "gs_delete" : "gs_download"));
    }

    private String text(String name) {
        return getContext().getString(ResourceUtil.getStringId(getContext(), name));
    }
}
