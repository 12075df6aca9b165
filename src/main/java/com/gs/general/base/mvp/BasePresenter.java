/*
 * Keeps one view reference for an MVP presenter. attachView sets the view and detachView clears
 * it, so getView returns null before attaching and after detaching. It also carries a service name
 * and page name that callers set and read back. logData puts its string arguments into a map and
 * sends it through LogInterface with level "3".
 */
package com.gs.general.base.mvp;

import com.gs.base.mvp.IView;
import com.gs.general.base.track.LogInterface;

import java.util.HashMap;

/**
 * <pre>
 *     desc   : BasePresenter
 * </pre>
 */
public abstract class BasePresenter<V extends IView> {

    /**
     * Null until attachView runs and again after detachView; isViewAttached and isNotViewAttached
     * both test only this field.
     */
    private V iView;
    protected String serviceName;
    protected String pageName;

    /**
     * 绑定view
     *
     * @param iView 需要和 Presenter 绑定的 view
     */
    public void attachView(V iView) {
        this.iView = iView;
    }

    /**
     * view是否绑定
     *
     * @return 绑定状态, true 绑定
     */
    public boolean isViewAttached() {
        return iView != null;
    }

    /**
     * view 解绑
     */
    public void detachView() {
        iView = null;
    }

    /**
     * 获取和 Presenter 绑定的View
     */
    public V getView() {
        return iView;
    }

    /**
     * view是否绑定
     *
     * @return {@code true}: view 没有绑定<br>{@code false}: view 绑定
     */
    public boolean isNotViewAttached() {
        return iView == null;
    }

    /**
     * 增加页面 access
     */
    public void logData(String filterType, String pageName, String apiName, String networkType, String eventParams, String logId) {
        // Any exception from building the map or sending it is dropped, so logging never fails the
        // caller.
        try {
            HashMap<String, String> _eventParams = new HashMap<>();
            // The pageName argument goes into the map and is also the second argument to
            // LogInterface.logData; the pageName field is not used here.
            _eventParams.put("pageName", pageName);
            // Arguments map to keys by position: apiName goes to "result", networkType to "uid",
            // eventParams to "code" and logId to "message".
            _eventParams.put("result", apiName);
            _eventParams.put("uid", networkType);
            _eventParams.put("code", eventParams);
            _eventParams.put("message", logId);
            new LogInterface().logData(filterType, pageName, "3", _eventParams);
        } catch (Exception e) {
        }
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getServiceName() {
        return this.serviceName;
    }

    public String getPageName() {
        return this.pageName;
    }
}
