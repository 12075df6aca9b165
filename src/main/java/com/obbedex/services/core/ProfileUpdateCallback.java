/*
 * Serves as the callback handed to the tracking setup. It writes user-profile tags to an fcount
 * UserProfile according to its fixed mode, and MuMuApiImpl builds it with mode 0, the set-once
 * path. It supplies dynamic super properties by delegating to MuMuApiImpl, which rebuilds them
 * from the current login on each call.
 */
package com.obbedex.services.core;

import com.obbedex.services.external.hex.FCountTrackImpl;
import com.obbedex.services.external.hex.ProfileTracker;
import com.netease.gpdd.fcount.UserProfile;

import java.util.Map;

import org.json.JSONObject;

/**
 * 初始化埋点时传入的回调：按 mode 写入用户属性，并提供动态公共属性。
 *
 * <p>{@code mode == 1}：{@code profile.set(map)}；其他值：{@code profile.setOnce(map)}。
 */
public final class ProfileUpdateCallback implements ProfileTracker.ProfileTrackerCallback, FCountTrackImpl.UserProfileUpdater {

    public final int mode;

    public ProfileUpdateCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public void apply(UserProfile fcountUserProfile, Map userProfileTags) {
        if (mode == 1) {
            fcountUserProfile.set(userProfileTags);
        } else {
            fcountUserProfile.setOnce(userProfileTags);
        }
    }

    @Override
    public JSONObject getDynamicSuperProperties() {
        return MuMuApiImpl.buildDynamicSuperProperties();
    }
}
