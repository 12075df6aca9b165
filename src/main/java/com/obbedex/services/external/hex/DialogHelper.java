package com.obbedex.services.external.hex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;

import com.obbedex.services.activity.MultiLaunchActivity;
import com.obbedex.services.core.MuMuApiCallbackHandler;
import com.obbedex.services.core.MuMuApiImpl;

/**
 * The SDK's dialogs (MultiLaunchActivity): quit, privacy notice, verification, popup pages and
 * the upgrade offer.
 */
public class DialogHelper extends ActivityApi {
    static final int MODE_QUIT = 1;
    static final int MODE_PRIVACY = 2;
    static final int MODE_VERIFY = 3;
    static final int MODE_POPUP = 4;
    static final int MODE_LOGIN = 5;
    /**
     * The login screen when this activity runs it (MODE_LOGIN).
     */
    private LoginLauncher login;

    public DialogHelper(Activity activity) {
        super(activity);
    }

    static void start(Activity activity, int mode, String content) {
        Intent intent = new Intent(activity, MultiLaunchActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, DelegateActivity activity) {
        if (activity.getIntent().getIntExtra("mode", 0) == MODE_LOGIN) {
            login = new LoginLauncher(activity);
            login.onCreate(savedInstanceState, activity);
            return;
        }
        super.onCreate(savedInstanceState, activity);
        final int mode = activity.getIntent().getIntExtra("mode", 0);
        final String content = activity.getIntent().getStringExtra("content");
        final MuMuApiCallbackHandler handler = MuMuApiImpl.getInstance().getHandler();
        final EditText codeInput = mode == MODE_VERIFY ? new EditText(activity) : null;
        if (codeInput != null) codeInput.setId(ResourceUtil2.getId("id", "mumu_sdk_verify_code_input"));
        // The answer given by a button; back or leaving the dialog counts as the negative one.
        final boolean[] answered = {false};
        final DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (answered[0]) return;
                answered[0] = true;
                boolean yes = which == DialogInterface.BUTTON_POSITIVE;
                if (mode == MODE_QUIT) handler.onQuit(yes);
                else if (mode == MODE_PRIVACY) handler.onPrivacy(yes, content);
                else if (mode == MODE_VERIFY) handler.onVerify(yes ? codeInput.getText().toString() : null);
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (mode == MODE_QUIT) {
            builder.setTitle(text("mumu_sdk_quit_title")).setMessage(text("mumu_sdk_quit_message"))
                    .setPositiveButton(text("mumu_sdk_quit_confirm"), answer).setNegativeButton(text("mumu_sdk_cancel"), answer);
        } else if (mode == MODE_PRIVACY) {
            builder.setTitle(text("mumu_sdk_privacy_title")).setMessage(content).setCancelable(false)
                    .setPositiveButton(text("mumu_sdk_privacy_accept"), answer).setNegativeButton(text("mumu_sdk_privacy_reject"), answer);
        } else if (mode == MODE_VERIFY) {
            builder.setTitle(text("mumu_sdk_verify_title")).setView(codeInput)
                    .setPositiveButton(text("mumu_sdk_confirm"), answer).setNegativeButton(text("mumu_sdk_cancel"), answer);
        } else {
            WebView page = new WebView(activity);
            page.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            builder.setView(page).setPositiveButton(text("mumu_sdk_confirm"), null);
        }
        final Activity host = activity;
        final AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                answer.onClick(d, DialogInterface.BUTTON_NEGATIVE);
                host.finish();
            }
        });
        // Shown once the activity's own window is up, so the dialog is the top window.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (!host.isFinishing()) dialog.show();
            }
        });
    }

    @Override
    public boolean onBackPressed(DelegateActivity activity) {
        return login != null ? login.onBackPressed(activity) : super.onBackPressed(activity);
    }

    @Override
    public void onDestroy(DelegateActivity activity) {
        if (login != null) login.onDestroy(activity);
        else super.onDestroy(activity);
    }

    private static String text(String name) {
        return ResourceUtil2.getString("string", name);
    }

    /**
     * The verification page for bizParam; its answer goes to the WebVerifyCallback registered.
     */
    public static void showDialog(Activity activity, String bizParam, boolean useDialog) {
        start(activity, MODE_VERIFY, bizParam);
    }

    public static void showPopupDialog(Activity activity, String content, String id) {
        start(activity, MODE_POPUP, content);
    }

    /**
     * Offers the upgrade; accepting downloads it (resuming a part already there) and, once it
     * passes its MD5 check, hands it to the installer.
     */
    public static void showUpgradeDialog(final Activity activity, final UpgradeInfo upgradeInfo) {
        new AlertDialog.Builder(activity).setTitle(text("mumu_sdk_upgrade_title"))
                .setPositiveButton(text("mumu_sdk_upgrade_now"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UpgradeSdk.instance.addListener(new UpgradeSdk.UpgradeListener() {
                            public void onError(int errCode, String msg) {
                                UpgradeSdk.instance.removeListener(this);
                                ToastUtil.show(msg);
                            }

                            public void onFinish() {
                                UpgradeSdk.instance.removeListener(this);
                            }

                            public void onStart(DownloadInfo downloadInfo) {
                            }

                            public void onPause() {
                            }

                            public void onDownloaded() {
                                UpgradeSdk.instance.removeListener(this);
                                UpgradeSdk.instance.install(activity);
                            }

                            public void onProgress(long currentSize, long totalSize) {
                            }
                        });
                        UpgradeSdk.instance.startDownload(upgradeInfo, false);
                    }
                }).setNegativeButton(text("mumu_sdk_upgrade_later"), null).show();
    }

    public static void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger2.exception(e);
        }
    }
}
