/*
 * Stand-in for com.android.data.sdk.domain.model.DataParamsModel of the vendor data collection
 * SDK (not served): the host's init parameters, only named.
 */
package com.android.data.sdk.domain.model;

public class DataParamsModel {
}
