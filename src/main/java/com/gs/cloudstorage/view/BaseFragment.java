/*
 * Base for fragments that act as an MVP view: it owns one loading dialog that is created once the
 * view exists and dismissed when the view is destroyed, shows toasts through the host activity,
 * and reports page views, clicks and exposures to the tracking singleton under the subclass's page
 * name. The deprecated dialog methods only forward to the loading-dialog pair.
 */
package com.gs.cloudstorage.view;

import android.app.Dialog;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.base.commonlib.toast.ToastUtils;
import com.base.trackingdata.Track;
import com.gs.base.mvp.IView;
import com.gs.base.utils.DialogUtils;

public abstract class BaseFragment extends Fragment implements IView {

    private android.app.Dialog loadingDialog;

    /**
     * Subclasses return the name used as the page key in every tracking report below.
     */
    public abstract String pageName();

    /**
     * Only asks on API 23 and later, where runtime permissions exist; below that, or when the
     * permission is already granted, no request is made, and provideId comes back as the request
     * code in onRequestPermissionsResult.
     */
    public void checkPermission(String permission, int provideId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(permission)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{permission}, provideId);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissing before the view is torn down keeps the dialog from outliving its window.
        hideLoadingDialog();
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the switch to visible is reported; hiding sends nothing.
        if (isVisibleToUser) {
            Track.getInstance().reportPageViewEvent(true, pageName(), "","", "1", null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Because the dialog is created here, show and hide calls made before onViewCreated find
        // it null and do nothing.
        loadingDialog = DialogUtils.createLoadingDialog(getActivity());
    }

    @Deprecated
    @Override
    public void showDialog() {
        showLoadingDialog();
    }

    @Deprecated
    @Override
    public void hideDialog() {
        hideLoadingDialog();
    }

    @Override
    public void showLoadingDialog() {
        // The isShowing checks make repeated show or hide calls harmless.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToastMessage(String msg) {
        ToastUtils.showToast(getActivity(), msg);
    }

    public void logClick(String userId, String viewId){
        Track.getInstance().reportClickEvent(true, pageName(), viewId,userId,"1",null);
    }

    public void logView(String userId, String viewId, long volume, long duration){
        Track.getInstance().reportExposureEvent(true, pageName(), viewId,userId,"1",null, volume, duration);
    }

    public void logView(String userId, String viewId){
        // Shorthand that reports an exposure with zero volume and zero duration.
        logView(userId,viewId,0,0);
    }
}
