/*
 * Holds one cloud save slot's data for display, plus a UI state that is one of the four STATE_*
 * codes. initByArchiveInfo copies the fields from an ArchiveInfo and picks empty or success from
 * isEmptyID. tryOpenDelete and tryCloseDelete move only between success and delete. setLoadingSate
 * forces loading, and fallbackLoadingState later restores success or empty from the numeric ID.
 * The class is Serializable, so every field travels with it.
 */
package com.gs.cloudstorage.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 云存档Item描述Bean
 */
public class CloudArchiveItemBean implements Serializable
{
    /**正常状态*/
    public static final int STATE_SUCCESS = 2000;
    /**为空状态*/
    public static final int STATE_EMPTY   = 2001;
    /**loading状态*/
    public static final int STATE_LOADING = 2002;
    /**进入删除状态*/
    public static final int STATE_DELETE  = 2003;

    /**
     * Separate from state and set only through setLoad; nothing in this class reads it.
     */
    private boolean load = false;
    /**
     * Holds one of the STATE_* codes. It stays 0, which matches none of them, until
     * initByArchiveInfo, setLoadingSate or fallbackLoadingState assigns it.
     */
    private int  state;
    /**索引*/
    private int  index;
    /**云存档ID*/
    private String archiveId;
    private String archiveDesc;
    private String archiveSlot;
    private String archiveTitle;
    private long   archiveSize;
    private long   archiveTime;

    /**
     * Restores a settled state after loading by parsing the ID as an int: any negative value
     * becomes empty and anything else becomes success. Its test differs from isEmptyID: "-2"
     * counts as empty here but not there. A null or non-numeric ID such as "abc" throws; the catch
     * reports it through CloudArchiveTracker and leaves state unchanged, so an item in loading
     * stays in loading.
     */
    public void fallbackLoadingState() {
        try {
            if (Integer.parseInt(archiveId) < 0){
                state = STATE_EMPTY;
            } else {
                state = STATE_SUCCESS;
            }
        } catch (Exception e) {
            CloudArchiveTracker.traceErrorInfo("archiveId: format error");
        }
    }

    /**初始化*/
    public void initByArchiveInfo(ArchiveInfo archiveInfo) {
        this.archiveId = archiveInfo.getId();
        this.archiveDesc = archiveInfo.getArchiveDesc();
        this.archiveSize = archiveInfo.getArchiveSize();
        this.archiveTime = archiveInfo.getArchiveTime();
        this.archiveSlot = archiveInfo.getArchiveSlot();
        this.archiveTitle = archiveInfo.getArchiveTitle();
        // Runs after archiveId is copied, because isEmptyID reads the new ID.
        this.state = isEmptyID() ? STATE_EMPTY : STATE_SUCCESS;
    }

    /**尝试开启删除模式*/
    public void tryOpenDelete() {
        // Only an item showing a save can enter delete mode; empty and loading items keep their
        // state.
        if (state == STATE_SUCCESS) {
            state = STATE_DELETE;
        }
    }

    /**尝试关闭删除模式*/
    public void tryCloseDelete() {
        // Leaves empty and loading untouched, so calling it on every item is harmless.
        if (state == STATE_DELETE) {
            state = STATE_SUCCESS;
        }
    }

    /**是否是空的ID*/
    public boolean isEmptyID() {
        // True for null, "" or exactly "-1". Other negative IDs such as "-2" count as not empty
        // here.
        return TextUtils.isEmpty(archiveId) || TextUtils.equals("-1", archiveId);
    }

    /**loading*/
    public void setLoadingSate() {
        // Overwrites any state, including delete.
        this.state = STATE_LOADING;
    }

    /**---------------------------------- get/set ----------------------------------*/
    public boolean isLoad() {
        return load;
    }

    public void setLoad(boolean load) {
        this.load = load;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public int getState() {
        return state;
    }

    public String getArchiveDesc() {
        return archiveDesc;
    }

    public void setArchiveDesc(String archiveDesc) {
        this.archiveDesc = archiveDesc;
    }

    public String getArchiveSlot() {
        return archiveSlot;
    }

    public void setArchiveSlot(String archiveSlot) {
        this.archiveSlot = archiveSlot;
    }

    public long getArchiveSize() {
        return archiveSize;
    }

    public void setArchiveSize(long archiveSize) {
        this.archiveSize = archiveSize;
    }

    public String getArchiveTitle() {
        return archiveTitle;
    }

    public void setArchiveTitle(String archiveTitle) {
        this.archiveTitle = archiveTitle;
    }

    public long getArchiveTime() {
        return archiveTime;
    }

    public void setArchiveTime(long archiveTime) {
        this.archiveTime = archiveTime;
    }
}
