/*
 * Response model for screen time, read by Gson. The data field maps to a nested ScreenTimeInfo
 * that holds the remaining time and a notice text. userToken carries neither annotation, so a Gson
 * set to exclude unexposed fields skips it, and it is then filled only through its setter.
 */
package com.obbedex.services.external.hex;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Screen time.
 */
public class ScreenTimeResult extends ApiResponse {
    /** Screen time info. */
    @Expose
    @SerializedName("data")
    private ScreenTimeInfo screenTimeInfo;

    private String userToken;

    public ScreenTimeInfo getScreenTimeInfo() {
        return screenTimeInfo;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setScreenTimeInfo(ScreenTimeInfo screenTimeInfo) {
        this.screenTimeInfo = screenTimeInfo;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Implements Serializable, so it can be placed in a Bundle as a serializable value.
     */
    public static class ScreenTimeInfo implements Serializable {
        /** Rest time. */
        @Expose
        @SerializedName("remain_time")
        private int remainTime;

        /** Hint with rest time. */
        @Expose
        @SerializedName("notice")
        private String notice;

        /**
         * The quote is closed after notice, e.g. remainTime 30 and notice ok give
         * ScreenTimeInfo{remainTime=30, notice='ok'}.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("ScreenTimeInfo{");
            builder.append("remainTime=").append(remainTime);
            builder.append(", notice='").append(notice);
            builder.append('\'').append('}');
            return builder.toString();
        }

        public String getNotice() {
            return notice;
        }

        public int getRemainTime() {
            return remainTime;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setRemainTime(int remainTime) {
            this.remainTime = remainTime;
        }
    }
}
