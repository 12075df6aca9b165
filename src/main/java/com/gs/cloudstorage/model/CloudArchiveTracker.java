/*
 * Static helpers that report analytics events under one product name through the Track singleton.
 * Each method builds a string map of parameters and passes it with a fixed event key; events
 * without parameters pass null instead of a map. Times go through the module's own
 * TextUtils.dateToText and sizes through bytesSizeToText, so every value is already text. The
 * class holds no state, and the CloudArchiveItemBean ID check decides which optional keys appear.
 */
package com.gs.cloudstorage.model;

import com.base.trackingdata.Track;
import com.gs.cloudstorage.utils.TextUtils;

import java.util.HashMap;
import java.util.List;

public class CloudArchiveTracker
{
    /**
     * Product name shared by every event sent from this class.
     */
    private static final String PRODUCT = "cloud_archive";

    /**
     * Sends a free-text message under the error event. CloudArchiveItemBean calls it when an ID
     * cannot be parsed as a number.
     */
    public static void traceErrorInfo(String msg){
        HashMap<String, String> params = new HashMap<>();
        params.put("msg", msg);
        Track.getInstance().reportProductEvent(PRODUCT, "cloud_archive.error.info", params);
    }

    /**
     * Reports what the management screen shows. A non-null list must have at least two entries:
     * index 0 is reported as gear 1 and index 1 as gear 2, and get(1) throws on a shorter list.
     * Either entry may be null.
     */
    public static void traceManagementShow(List<CloudArchiveItemBean> cloudArchiveList, ArchiveInfo localArchiveInfo){
        HashMap<String, String> params = new HashMap<>();
        /*云存档*/
        if (cloudArchiveList == null){
            // With no cloud list, both gears are reported as absent and no time or volume keys are
            // added.
            params.put("cloud_gear1_status", String.valueOf(false));
            params.put("cloud_gear2_status", String.valueOf(false));
        } else {
            CloudArchiveItemBean mainBean  = cloudArchiveList.get(0);
            CloudArchiveItemBean extraBean = cloudArchiveList.get(1);
            /*档1*/
            boolean cloudMainStatus  = mainBean != null && !mainBean.isEmptyID();
            params.put("cloud_gear1_status", String.valueOf(cloudMainStatus));
            if (cloudMainStatus){
                params.put("cloud_gear1_time", TextUtils.dateToText(mainBean.getArchiveTime()));
                params.put("cloud_gear1_volume", TextUtils.bytesSizeToText(mainBean.getArchiveSize()));
            }
            /*档2*/
            boolean cloudExtraStatus = extraBean != null && !extraBean.isEmptyID();
            params.put("cloud_gear2_status", String.valueOf(cloudExtraStatus));
            if (cloudExtraStatus){
                params.put("cloud_gear2_time", TextUtils.dateToText(extraBean.getArchiveTime()));
                params.put("cloud_gear2_volume", TextUtils.bytesSizeToText(extraBean.getArchiveSize()));
            }
        }

        /*本地档*/
        if (localArchiveInfo != null){
            params.put("local_gear_status", String.valueOf(true));
            params.put("local_gear_time", TextUtils.dateToText(localArchiveInfo.getArchiveTime()));
            params.put("local_gear_volume", TextUtils.bytesSizeToText(localArchiveInfo.getArchiveSize()));
        } else {
            params.put("local_gear_status", String.valueOf(false));
        }
        Track.getInstance().reportProductEvent(PRODUCT, "cloud_archive.0.view", params);
    }

    /**
     * Both arguments are dereferenced without checks, so neither may be null. "cover" describes
     * the local archive that will overwrite the cloud slot, and "covered" describes the cloud
     * slot's current content.
     */
    public static void traceSelectCoverArchiveClick(CloudArchiveItemBean beCoverBean, ArchiveInfo coverLocalArchive){
        HashMap<String, String> params = new HashMap<>();
        params.put("select_gear", beCoverBean.getArchiveSlot());
        params.put("cover_info_time", TextUtils.dateToText(coverLocalArchive.getArchiveTime()));
        params.put("cover_info_volume", TextUtils.bytesSizeToText(coverLocalArchive.getArchiveSize()));
        params.put("covered_info_time", TextUtils.dateToText(beCoverBean.getArchiveTime()));
        params.put("covered_info_volume", TextUtils.bytesSizeToText(beCoverBean.getArchiveSize()));
        Track.getInstance().reportProductEvent(PRODUCT, "cloud_archive.cover_gear.click", params);
    }

    /**
     * The local archive must be non-null; only its time and volume are sent.
     */
    public static void traceLocalUploadClick(ArchiveInfo localArchiveInfo){
        HashMap<String, String> params = new HashMap<>();
        params.put("local_gear_info_time", TextUtils.dateToText(localArchiveInfo.getArchiveTime()));
        params.put("local_gear_info_volume", TextUtils.bytesSizeToText(localArchiveInfo.getArchiveSize()));
        Track.getInstance().reportProductEvent(PRODUCT, "cloud_archive.local_upload.click", params);
    }

    /**
     * Passes null params because this event carries no details.
     */
    public static void traceUploadSucceedShow(){
        Track.getInstance().reportProductEvent(PRODUCT, "cloud_archive.upload_succeed.show", null);
    }

    public static void traceUploadFailShow(){
        Track.getInstance().reportProductEvent(PRODUCT, "cloud_archive.upload_fail.show", null);
    }

    /**
     * Sends the same three parameters as traceCloudDownloadClick; only the event key tells the two
     * apart.
     */
    public static void traceDeleteCloudClick(CloudArchiveItemBean cloudArchiveItemBean){
        HashMap<String, String> params = new HashMap<>();
        params.put("select_gear", cloudArchiveItemBean.getArchiveSlot());
        params.put("gear_info_time", TextUtils.dateToText(cloudArchiveItemBean.getArchiveTime()));
        params.put("gear_info_volume", TextUtils.bytesSizeToText(cloudArchiveItemBean.getArchiveSize()));
        Track.getInstance().reportProductEvent(PRODUCT, "cloud_archive.delete_select.click", params);
    }

    /**
     * The bean must be non-null. The slot name goes under select_gear, with the bean's time and
     * volume.
     */
    public static void traceCloudDownloadClick(CloudArchiveItemBean cloudArchiveItemBean){
        HashMap<String, String> params = new HashMap<>();
        params.put("select_gear", cloudArchiveItemBean.getArchiveSlot());
        params.put("gear_info_time", TextUtils.dateToText(cloudArchiveItemBean.getArchiveTime()));
        params.put("gear_info_volume", TextUtils.bytesSizeToText(cloudArchiveItemBean.getArchiveSize()));
        Track.getInstance().reportProductEvent(PRODUCT, "cloud_archive.download.click", params);
    }

    public static void traceDeleteConfirmShow(){
        Track.getInstance().reportProductEvent(PRODUCT, "cloud_archive.delete_confirm.show", null);
    }

    public static void traceDeleteConfirmClick(){
        Track.getInstance().reportProductEvent(PRODUCT, "cloud_archive.delete_confirm.click", null);
    }

    public static void traceCloseClick(){
        Track.getInstance().reportProductEvent(PRODUCT, "cloud_archive.close.click", null);
    }

    public static void traceUploadClick(){
        Track.getInstance().reportProductEvent(PRODUCT, "cloud_archive.upload.click", null);
    }

    public static void traceUploadCancelClick(){
        Track.getInstance().reportProductEvent(PRODUCT, "cloud_archive.upload_cancel.click", null);
    }

    public static void traceDeleteCancelClick(){
        Track.getInstance().reportProductEvent(PRODUCT, "cloud_archive.delete_cancel.click", null);
    }

    public static void traceDeleteExitClick(){
        Track.getInstance().reportProductEvent(PRODUCT, "cloud_archive.delete_exit.click", null);
    }

    public static void traceCoverCancelClick() {
        Track.getInstance().reportProductEvent(PRODUCT, "cloud_archive.cover_cancel.click", null);
    }

    public static void traceDownloadCancelClick(){
        Track.getInstance().reportProductEvent(PRODUCT, "cloud_archive.download_cancel.click", null);
    }

    public static void traceDownloadConfirmClick(){
        Track.getInstance().reportProductEvent(PRODUCT, "cloud_archive.download_confirm.click", null);
    }

    /**
     * The direction is the reverse of the upload cases: "covered" is the local archive, which is
     * optional and omitted when null, and "cover" is the cloud bean, which must be non-null.
     */
    public static void traceCoverLocalArchiveShow(CloudArchiveItemBean beCoverBean, ArchiveInfo coverLocalArchive) {
        HashMap<String, String> params = new HashMap<>();
        /*被覆盖的本地档*/
        if (coverLocalArchive != null) {
            params.put("covered_info_time", TextUtils.dateToText(coverLocalArchive.getArchiveTime()));
            params.put("covered_info_volume", TextUtils.bytesSizeToText(coverLocalArchive.getArchiveSize()));
        }
        /*要下载覆盖到本地的云存档*/
        params.put("cover_info_time", TextUtils.dateToText(beCoverBean.getArchiveTime()));
        params.put("cover_info_volume", TextUtils.bytesSizeToText(beCoverBean.getArchiveSize()));
        Track.getInstance().reportProductEvent(PRODUCT, "cloud_archive.local_gear_cover.show", params);
    }

    public static void traceDeleteClick() {
        Track.getInstance().reportProductEvent(PRODUCT, "cloud_archive.delete.click", null);
    }

    public static void traceRetryClick() {
        Track.getInstance().reportProductEvent(PRODUCT, "cloud_archive.retry.click", null);
    }

    /**要覆盖现有的云存档*/
    public static void traceCoverArchiveRemindShow(CloudArchiveItemBean beCoverBean, ArchiveInfo coverLocalArchive) {
        HashMap<String, String> params = new HashMap<>();

        /*被覆盖的云存档*/
        if (!beCoverBean.isEmptyID()){
            params.put("covered_info_time", TextUtils.dateToText(beCoverBean.getArchiveTime()));
            params.put("covered_info_volume", TextUtils.bytesSizeToText(beCoverBean.getArchiveSize()));
        }
        /*要覆盖云端存档的本地档*/
        params.put("cover_info_time", TextUtils.dateToText(coverLocalArchive.getArchiveTime()));
        params.put("cover_info_volume", TextUtils.bytesSizeToText(coverLocalArchive.getArchiveSize()));
        Track.getInstance().reportProductEvent(PRODUCT, "cloud_archive.cover_gear_remind.show", params);
    }
}
