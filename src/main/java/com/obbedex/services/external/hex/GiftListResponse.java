package com.obbedex.services.external.hex;

import java.util.ArrayList;

/**
 * The user's gift codes.
 */
public class GiftListResponse extends ApiResponse {
    private ArrayList<GiftItem> giftList;

    public ArrayList<GiftItem> getGiftList() {
        return giftList;
    }

    public static class GiftItem {
        private String name;
        private String content;
        private String instructions;
        private String sn;
        private long beginUseTime;
        private long expiredTime;
        private boolean expired;
        /** The instructions' display state, kept by the list: 0 unmeasured, 1 fits, 2 folded, 3 open. */
        private transient byte more;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getInstructions() {
            return instructions;
        }

        public String getSn() {
            return sn;
        }

        public long getBeginUseTime() {
            return beginUseTime;
        }

        public long getExpiredTime() {
            return expiredTime;
        }

        public boolean isExpired() {
            return expired;
        }

        public byte getMore() {
            return more;
        }

        public void setMore(byte more) {
            this.more = more;
        }
    }
}
