package com.gs.cloudstorage.model;

/** One archive as the service lists it; an empty slot has the id "-1". */
public class ArchiveInfo {
    private String id;
    private String archiveDesc;
    private long archiveSize;
    private long archiveTime;
    private String archiveSlot;
    private String archiveTitle;

    public String getId() {
        return id;
    }

    public String getArchiveDesc() {
        return archiveDesc;
    }

    public void setArchiveDesc(String archiveDesc) {
        this.archiveDesc = archiveDesc;
    }

    public long getArchiveSize() {
        return archiveSize;
    }

    public void setArchiveSize(long archiveSize) {
        this.archiveSize = archiveSize;
    }

    public long getArchiveTime() {
        return archiveTime;
    }

    public void setArchiveTime(long archiveTime) {
        this.archiveTime = archiveTime;
    }

    public String getArchiveSlot() {
        return archiveSlot;
    }

    public String getArchiveTitle() {
        return archiveTitle;
    }
}
