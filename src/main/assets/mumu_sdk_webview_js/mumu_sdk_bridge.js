/* The JS side of the SDK's web page bridge, injected by WebViewDelegate (its lines are joined
   without line breaks, so no line comments). A command with a JSON answer is a
   prompt("mumu_sdk://<command>?<query>"); any other is an alert of {method, arg1, arg2} that the
   web view hands to the delegate's method of that name. */
(function () {
    if (window.MumuSDKJsBridge) {
        return;
    }
    var sdk = {config: sdk_config_template};
    sdk.prompt = function (command, query) {
        var pairs = [];
        for (var key in query || {}) {
            pairs.push(encodeURIComponent(key) + "=" + encodeURIComponent(query[key]));
        }
        var answer = prompt("mumu_sdk://" + command + (pairs.length ? "?" + pairs.join("&") : ""));
        try {
            return JSON.parse(answer);
        } catch (e) {
            return answer;
        }
    };
    sdk.call = function (method, arg1, arg2) {
        alert(JSON.stringify({method: method, arg1: arg1 || "", arg2: arg2 || ""}));
    };
    ["get_device_info", "pay", "message", "setting", "feedback", "get_cookies"].forEach(function (command) {
        sdk[command] = function (query) {
            return sdk.prompt(command, query);
        };
    });
    ["onCopy", "jumpToMobileChangePage", "onQRCodeLogin", "onVerifyRelatedMobile", "onMobileBindRelatedAccount",
        "toast", "openLinkInNativeBrowser", "noMoreDisplay", "onPayRedirect", "onPayFinished", "onUserLogin",
        "changeNavigationTitle", "onUrsMobileLogin", "closeWindow", "onHandleUri", "onUserLogout", "onVerify",
        "onError", "alert", "setBackButton", "jumpLink", "userCenter"].forEach(function (method) {
        sdk[method] = function (arg1, arg2) {
            sdk.call(method, arg1, arg2);
        };
    });
    window.MumuSDKJsBridge = sdk;
})();
