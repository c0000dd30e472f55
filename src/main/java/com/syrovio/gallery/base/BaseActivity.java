/*
 * Base activity that subclass screens build on. It installs a shared frame with two optional
 * header bars and a content area, then routes each subclass layout into that area and calls
 * initView after it. Each instance gets its own helpers: an ApiManager, a BaseHandler, a loading
 * dialog and a simple dialog. The activity registers itself with AppActivityManager in onCreate
 * and removes itself in onDestroy. It also offers two shared actions that need a runtime
 * permission, calling a number and saving an image or video. Each action stores its arguments in
 * fields and checks the permission, then either acts at once or asks first;
 * onRequestPermissionsResult reads the stored fields once the user answers.
 */
package com.syrovio.gallery.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syrovio.gallery.MyApplication;
import com.syrovio.gallery.R;
import com.syrovio.gallery.bean.ConfigBean;
import com.syrovio.gallery.easemob.common.enums.Status;
import com.syrovio.gallery.easemob.common.interfaceOrImplement.OnResourceParseCallback;
import com.syrovio.gallery.easemob.common.net.Resource;
import com.syrovio.gallery.interfaces.OnSimpleDialogListener;
import com.syrovio.gallery.interfaces.OnSubscribeListener;
import com.syrovio.gallery.manage.ApiManager;
import com.syrovio.gallery.manage.AppActivityManager;
import com.syrovio.gallery.manage.CallManager;
import com.syrovio.gallery.stutabar.StatusBarUtil;
import com.syrovio.gallery.ui.activity.Main2Activity;
import com.syrovio.gallery.ui.activity.SplashActivity;
import com.syrovio.gallery.utils.DonwloadSaveImg;
import com.syrovio.gallery.utils.DownVideoUtil;
import com.syrovio.gallery.utils.SpUtil;
import com.syrovio.gallery.utils.SpUtilCommon;
import com.syrovio.gallery.utils.ToastUtils;
import com.syrovio.gallery.utils.Utils;
import com.syrovio.gallery.widget.BaseDialog;
import com.syrovio.gallery.widget.LoadingDialog;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Subclasses must implement initView, which runs each time content is set; the
 * View.OnClickListener implementation receives taps on tv_right by default.
 */
public abstract class BaseActivity extends AutoLayoutActivity implements View.OnClickListener {

    /**
     * Returned as is by getSuccessfulCode.
     */
    public final String SUCCESSFUL = "000000";

    /**
     * Views of the two header bars: title_layout holds left_btn, title_text and right_btn, while
     * ll_simple holds tv_simple_title, iv_simple and tv_right; findView hides both, and each
     * setter shows one bar and hides the other.
     */
    private LinearLayout ll_simple;
    private TextView right_btn;
    private RelativeLayout title_layout;
    private TextView left_btn;
    private TextView title_text;
    private TextView tv_right;
    private TextView tv_simple_title;
    public ImageView iv_simple;
    /**
     * Created in onCreate with this activity and released through diss() in onDestroy.
     */
    public ApiManager apiManager;

    /**
     * Holds only the most recent dialog built by showProgress; dismissProgress acts on this one.
     */
    private LoadingDialog mLoading;
    /**
     * Container inside activity_base into which both overridden setContentView methods place
     * subclass content.
     */
    private FrameLayout mContentLayout;
    /**
     * Bound to this activity in onCreate; no listener is set here, so one must be given through
     * setOnBaseHandleMessage before messages are sent to it.
     */
    public BaseHandler mHandler;
    /**
     * Holds the dialog last built by showSimpleDialog, so its button handlers can dismiss it.
     */
    private BaseDialog mDialog;
    private int netMobile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.setContentView installs the shared frame directly; the overridden setContentView
        // would instead insert into mContentLayout, which does not exist until findView runs.
        super.setContentView(R.layout.activity_base);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏 

        initStatusBar();
        // Must follow the frame inflation above, since it looks up views inside activity_base;
        // subclasses calling setContentView after super.onCreate depend on mContentLayout being
        // set here.
        findView();
        mHandler = new BaseHandler(this);

        // weakReference starts null for each instance, so this creates the reference; onDestroy
        // uses the same reference to unregister the activity.
        if (weakReference == null) {
            weakReference = new WeakReference<Activity>(this);
        }
        AppActivityManager.getInstance().addActivity(weakReference.get());

        apiManager = new ApiManager(this);


        // A non-null bundle means the activity is being recreated from saved state; the task is
        // cleared and restarted from SplashActivity instead of restoring this screen.
        if (savedInstanceState != null) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Makes the status bar translucent with the root view fitting system windows and asks for dark
     * status-bar icons; if that request is refused, the bar color is set to 0, which is fully
     * transparent.
     */
    private void initStatusBar() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0);
        }
    }


    /**
     * Dispatches a Resource by its status. SUCCESS and ERROR both hide loading first, then pass
     * the data or the error to the callback; ERROR also toasts the message unless
     * callback.hideErrorMsg is set. LOADING passes any partial data to onLoading without hiding
     * anything. A null resource is ignored, as is any other status.
     */
    public <T> void parseResource(Resource<T> resource, OnResourceParseCallback<T> callback) {
        if (resource == null) return;
        if (resource.status == Status.SUCCESS) {
            callback.hideLoading();
            callback.onSuccess(resource.data);

        } else if (resource.status == Status.ERROR) {
            callback.hideLoading();
            if (!callback.hideErrorMsg) {
                ToastUtils.showShort(resource.getMessage());
            }
            callback.onError(resource.errorCode, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onLoading(resource.data);
        }

    }

    /**
     * Looks up the frame views and starts with both header bars hidden, so a screen shows no
     * header until it calls a title setter. Both back controls, iv_back and left_btn, finish the
     * activity, and tv_right gets this activity as its listener.
     */
    private void findView() {
        mContentLayout = findViewById(R.id.layout_content);
        tv_simple_title = findViewById(R.id.tv_simple_title);
        iv_simple = findViewById(R.id.iv_simple);
        tv_right = findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_layout = findViewById(R.id.title_layout);
        ll_simple = findViewById(R.id.ll_simple);
        title_layout.setVisibility(View.GONE);
        ll_simple.setVisibility(View.GONE);
        left_btn = findViewById(R.id.left_btn);
        title_text = findViewById(R.id.title_text);
        right_btn = findViewById(R.id.right_btn);
        Drawable left = Utils.getDrawable(this, R.mipmap.nav_return);
        // setCompoundDrawables draws nothing unless bounds are set, so the back icon is given its
        // minimum width and height first.
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        left_btn.setCompoundDrawables(left, null, null, null);
        left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void setContentView(int layoutResID) {
        // Replaces, rather than adds to, whatever was in the content area, then notifies the
        // window and runs initView, so initView runs again on every call.
        this.mContentLayout.removeAllViews();
        View.inflate(this, layoutResID, this.mContentLayout);
        onContentChanged();
        initView();
    }

    //设置contentview

    @Override
    public void setContentView(View view) {
        // Same as the layout-id version but attaches an existing view; initView again runs after
        // each call.
        this.mContentLayout.removeAllViews();
        this.mContentLayout.addView(view);
        onContentChanged();
        initView();
    }


    public void setNoActionBar() {
        // Hides only the full header; ll_simple keeps whatever visibility it had.
        title_layout.setVisibility(View.GONE);
    }


    /**
     * 先判断textview是否为空
     *
     * @param title
     */
    public void setTitleText(CharSequence title) {
        // Switches to the full header, hides the simple one, applies the edit_item_no_stroke
        // background and sets the title in black 18sp text.
        title_layout.setVisibility(View.VISIBLE);
        ll_simple.setVisibility(View.GONE);
        if (title_text != null) {
            title_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_item_no_stroke));
        }
        title_text.setTextColor(getResources().getColor(R.color.black));
        title_text.setTextSize(18);
        title_text.setText(title);
    }

    public void setRightText(CharSequence title) {
        // Shows the full header with the right-hand text in color dsfc01; the title text itself is
        // left unchanged.
        title_layout.setVisibility(View.VISIBLE);
        ll_simple.setVisibility(View.GONE);
        if (title_text != null) {
            right_btn.setTextColor(getResources().getColor(R.color.dsfc01));
        }
        right_btn.setText(title);
    }

    public void setRightText(CharSequence title, int color, int size) {
        title_layout.setVisibility(View.VISIBLE);
        ll_simple.setVisibility(View.GONE);
        if (title_text != null) {
            // color is a color resource id, not a color value, since it is resolved through
            // getResources().getColor; size goes to setTextSize, which reads it as sp.
            right_btn.setTextColor(getResources().getColor(color));
        }
        right_btn.setTextSize(size);
        right_btn.setText(title);
    }

    public void setTitleTextNoLine(CharSequence title) {
        // Like setTitleText but leaves the header background alone, so no divider background is
        // applied.
        title_layout.setVisibility(View.VISIBLE);
        ll_simple.setVisibility(View.GONE);
        if (title_text != null) {
            title_text.setTextColor(getResources().getColor(R.color.black));
        }
        title_text.setTextSize(18);
        title_text.setText(title);
    }

    /**
     * 设置界面title的背景色
     *
     * @param color
     */
    public void setTittleLayoutBackground(int color) {
        // color is a color resource id; setBackgroundColor replaces any background drawable,
        // including the divider set by setTitleText or showDivider.
        title_layout.setBackgroundColor(getResources().getColor(color));
    }

    public void setTittleColor(int color) {
        title_text.setTextColor(getResources().getColor(color));
    }

    /**
     * Switches to the simple header and hides the full one.
     */
    public void setSimpleTitle(CharSequence title) {
        title_layout.setVisibility(View.GONE);
        ll_simple.setVisibility(View.VISIBLE);
        tv_simple_title.setText(title);
    }

    public void setSimpleRinght(CharSequence title) {
        // Changes only the simple header's right-hand text, not which header is visible.
        tv_right.setText(title);
    }

    public void setSimpleIcom() {

        // Draws the app logo as the background of iv_simple; the field is public, so subclasses
        // can also set the image directly.
        iv_simple.setBackgroundDrawable(getResources().getDrawable(R.mipmap.ic_logo));
    }

    /**
     * 设置标题下面的分隔线是否可见
     **/
    public void showDivider(boolean visible) {
        // The divider is drawn by the header's background drawable, so clearing the background
        // removes it.
        if (visible) {
            title_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_item_no_stroke));
        } else {
            title_layout.setBackgroundDrawable(null);
        }
    }

    /**
     * Each call builds and shows a new dialog with a DoubleBounce spinner and replaces mLoading.
     * isCancelable decides whether the back key closes the dialog; taps outside it never do.
     */
    public void showProgress(boolean isCancelable) {
        mLoading = new LoadingDialog(this, R.style.Simple_Dialog);
        DoubleBounce doubleBounce = new DoubleBounce();
        mLoading.setCancelable(isCancelable);
        mLoading.setCanceledOnTouchOutside(false);
        mLoading.setIndeterminateDrawable(doubleBounce);
        mLoading.show();
    }

    public void dismissProgress() {
        // Does nothing when no dialog exists or it is already hidden, so onDestroy can call it
        // unconditionally.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    public void startMainActivity() {
        // Opens Main2Activity on top of this activity without finishing it or adding flags.
        Intent intent = new Intent(this, Main2Activity.class);
        startActivity(intent);
    }

    /**
     * leftText labels the negative button and rightText the positive one. Each button dismisses
     * the dialog before calling the matching listener method, so the listener runs with the dialog
     * already closed.
     */
    public void showSimpleDialog(String message, String leftText, String rightText, final OnSimpleDialogListener listener) {
        mDialog = new BaseDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(rightText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        listener.onPositiveListener();
                    }
                })
                .setNegativeButton(leftText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        listener.onNegativeListener();
                    }
                })
                .create();
        mDialog.show();
    }

    public void showSimpleDialog(String title, String message, String leftText, String rightText,
                                 boolean isOnlyPosition, boolean isTextLeft, final OnSimpleDialogListener listener) {
        // isOnlyPosition and isTextLeft are passed straight to setOnlyPositiveButton and
        // setTextLeft on BaseDialog.Builder; buttons behave as in the shorter overload.
        mDialog = new BaseDialog.Builder(this)
                .setMessage(message)
                .setTitle(title)
                .setOnlyPositiveButton(isOnlyPosition)
                .setTextLeft(isTextLeft)
                .setPositiveButton(rightText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        listener.onPositiveListener();
                    }
                })
                .setNegativeButton(leftText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        listener.onNegativeListener();
                    }
                })
                .create();
        mDialog.show();
    }

    /**
     * netMobile is 1 on wifi, 0 on another connected network and -1 without one; 1 and 0 count as
     * connected.
     */
    public boolean isNetConnect() {
        // getActiveNetworkInfo returns null when there is no active network, which is treated the
        // same as a disconnected one.
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        netMobile = info == null || !info.isConnected() ? -1 : info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
        // Both 1 and 0 return true, so the result only tells whether a network is connected; for
        // example, connected mobile data gives 0 and true, while netMobile keeps the wifi
        // distinction.
        if (netMobile == 1) {
            return true;
        } else if (netMobile == 0) {
            return true;
        } else {
            return false;
        }
    }


    public void hideSoftInput() {
        // peekDecorView returns null before the window's decor exists, in which case there is no
        // focused window to hide the keyboard from.
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Called from both setContentView overrides after the content is in place, so it can look up
     * subclass views with findViewById.
     */
    public abstract void initView();

    @Override
    public void onClick(View v) {
        // This switch has no cases, so taps on tv_right do nothing until a subclass overrides
        // onClick or calls setOnRightClick.
        switch (v.getId()) {
        }
    }

    public void setOnRightClick(View.OnClickListener onClickListener) {
        // Sets the same listener on both right-hand controls, so the action runs from whichever
        // header is visible.
        tv_right.setOnClickListener(onClickListener);
        right_btn.setOnClickListener(onClickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy: hides the keyboard, closes any loading dialog, releases the
        // ApiManager and unregisters the activity, pairing the registration in onCreate.
        hideSoftInput();
        dismissProgress();
        if (apiManager != null) {
            apiManager.diss();
        }

        AppActivityManager.getInstance().removeActivity(weakReference.get());
    }

    public void getConfig() {
        Log.i("WQASZXSEDCCONFIG", "走配置信息的方法了");
        // On success, each config entry whose key is recognised is stored in preferences; keys are
        // matched against string resources or literal names.
        apiManager.getConfig(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                ConfigBean configBean = (ConfigBean) response.data;
                if (configBean != null) {
                    List<ConfigBean.ConfigListBean> configList = configBean.getConfigList();
                    // h5Url and unrecognised keys are skipped. The two size keys are stored as
                    // integers only when their value is non-empty, and Integer.valueOf throws
                    // NumberFormatException on non-numeric text.
                    for (int i = 0; i < configList.size(); i++) {
                        if (configList.get(i).getItemKey().equals(getString(R.string.imgUrlPrefix))) {
                            SpUtil.getInstance(BaseActivity.this).setImgUrlPrefix(configList.get(i).getItemVal());
                        } else if (configList.get(i).getItemKey().equals(getString(R.string.servicePhone))) {
                            SpUtil.getInstance(BaseActivity.this).setServicePhone(configList.get(i).getItemVal());
                        } else if (configList.get(i).getItemKey().equals(getString(R.string.serviceQrcode))) {
                            SpUtil.getInstance(BaseActivity.this).setServiceQrcode(configList.get(i).getItemVal());

                        } else if (configList.get(i).getItemKey().equals(getString(R.string.h5Url))) {
                            continue;
                        } else {
                            if (configList.get(i).getItemKey().equals(MyApplication.getMyApplicationContext().getString(R.string.jumpAppTime))) {
                                SpUtil.getInstance(MyApplication.getMyApplicationContext()).setJumpAppTime(configList.get(i).getItemVal());
                            } else {
                                if (configList.get(i).getItemKey().equals("picUploadurl")) {
                                    SpUtilCommon.getInstance(MyApplication.getMyApplicationContext()).setPicUploadurl(configList.get(i).getItemVal());
                                } else {
                                    if (configList.get(i).getItemKey().equals("softTextVideoMaxSize")) {
                                        if (configList.get(i).getItemVal() != null && !configList.get(i).getItemVal().equals("")) {
                                            SpUtilCommon.getInstance(MyApplication.getMyApplicationContext()).setVideoSize(Integer.valueOf(configList.get(i).getItemVal()));
                                        }
                                    } else {
                                        if (configList.get(i).getItemKey().equals("productCheckMaxCount")) {
                                            if (configList.get(i).getItemVal() != null && !configList.get(i).getItemVal().equals("")) {
                                                SpUtilCommon.getInstance(MyApplication.getMyApplicationContext()).setProductSize(Integer.valueOf(configList.get(i).getItemVal()));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Runs after the loop: the config version is saved, and setConfig(true)
                    // records that a configuration has been loaded; a null data object leaves
                    // stored values unchanged.
                    String configVersion = configBean.getConfigVersion();
                    SpUtil.getInstance(BaseActivity.this).setConfigVersion(configVersion);
                    SpUtil.getInstance(BaseActivity.this).setConfig(true);
                }
            }

            // Errors are ignored, so previously stored configuration stays in effect.
            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * Request code that tags the overlay settings screen's result in onActivityResult.
     */
    private static final int REQUEST_OVERLAY = 4444;

    /**
     * Only on API 23 and newer, and only when drawing over other apps is not yet allowed, opens
     * the system screen where the user can allow it for this package; older versions need no
     * runtime grant.
     */
    private void requestOverlayPermission() {
        //检查是否已经有了权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            //启动Activity让用户授权
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_OVERLAY);
        }
    }

    /**
     * 检查权限，未授予时发起请求
     *
     * @param permission
     * @param requestCode
     * @return
     */
    public boolean checkReadPermission(String permission, int requestCode) {
        // Returns true only when permission is already granted; otherwise it requests it and
        // returns false, and the outcome arrives later in onRequestPermissionsResult with
        // requestCode.
        boolean result = true;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            result = false;
        }
        return result;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routes the outcome by request code: a denial of the first permission shows a toast;
        // otherwise the pending action runs with values stored before the request. Unknown codes
        // reach default and do nothing.
        switch (requestCode) {
            case REQUEST_CALL_PERMISSION:

                if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
                } else {
                    // Uses the service phone number saved by getConfig; call expects a full URI,
                    // so the tel: prefix is added here.
                    call("tel:" + SpUtil.getInstance(this).getServicePhone());
                }

                break;

            case REQUEST_CALL_PHONE_PERMISSION:
                if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showLong("您拒绝了授权，如需使用该功能，请到【应用管理->权限】设置~");
                } else {
                    // phoneNumberString was saved by checkPermission_CALLPHONE before the request,
                    // because this callback carries no arguments.
                    gotoCall(phoneNumberString);
                }
                break;
            case REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION:
                if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showLong("您拒绝了授权，如需使用该功能，请到【应用管理->权限】设置~");
                } else {
                    // Reads saveFileUrl and saveFileType, which publicBaseSaveFile stored before
                    // the request.
                    gotoSaveFile();
                }
                break;
            default:
        }
    }

    /**
     * 获取siccessful的code
     *
     * @return
     */
    public String getSuccessfulCode() {
        return SUCCESSFUL;
    }


    /**
     * Created in onCreate and used both to register this activity with AppActivityManager and to
     * remove it later.
     */
    private WeakReference<Activity> weakReference = null;

    /* 待拨打的电话号码 */
    private String phoneNumberString;

    /**
     * Distinct codes let onRequestPermissionsResult match each grant to its pending action:
     * REQUEST_CALL_PERMISSION comes from call, REQUEST_CALL_PHONE_PERMISSION from
     * publicBaseCallPhone, and REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION from publicBaseSaveFile.
     */
    public final static int REQUEST_CALL_PERMISSION = 10111;
    public final static int REQUEST_CALL_PHONE_PERMISSION = 10666;
    public final static int REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION = 10777;

    // 公用拨打电话方法
    public void publicBaseCallPhone(String phoneNumberString) {
        // Dials at once when CALL_PHONE is already granted; otherwise shows an explanation before
        // any system request.
        checkPermission_CALLPHONE(this, phoneNumberString);
    }

    /**
     * 请求权限前先弹窗提示
     */
    private void checkPermission_CALLPHONE(final Activity cxt, String phoneNumberString) {
        // Stored before the check so the permission callback can dial the same number after a
        // grant.
        this.phoneNumberString = phoneNumberString;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) ==
                PackageManager.PERMISSION_GRANTED) {
            gotoCall(this.phoneNumberString);
        } else {
            // The explanation comes from pop_address. Its negative button only closes it and
            // leaves nothing to dial; only the positive button triggers the system permission
            // request.
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            View view = View.inflate(this, R.layout.pop_address, null);
            TextView tv_content = view.findViewById(R.id.tv_content);
            TextView btn_negative = view.findViewById(R.id.btn_negative);
            TextView btn_positive = view.findViewById(R.id.btn_positive);
            tv_content.setText("便于您使用拨打电话功能，需要访问您的拨打电话权限，您如果拒绝开启将无法使用上述功能。");
            ad.setView(view).create();
            final AlertDialog dialog = ad.show();
            btn_negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            btn_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ActivityCompat.requestPermissions(cxt, new
                            String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE_PERMISSION);

                }
            });
        }
    }

    private void gotoCall(String phoneNumberString) {
        // A new CallManager is built for each call.
        CallManager dial = new CallManager(this);
        dial.call(phoneNumberString);
    }


    /*保存到本地*/
    private String saveFileUrl;
    private String saveFileType;

    // 公用保存文件方法
    public void publicBaseSaveFile(String saveFileUrl, String saveFileType) {
        // Stored first because, when permission must be asked, gotoSaveFile runs later from
        // onRequestPermissionsResult and reads these fields.
        this.saveFileUrl = saveFileUrl;
        this.saveFileType = saveFileType;
        checkPermission_WRITE_EXTERNAL_STORAGE(this);
    }

    private void checkPermission_WRITE_EXTERNAL_STORAGE(final Activity cxt) {
        // Same flow as the phone check, for WRITE_EXTERNAL_STORAGE: save at once when granted,
        // otherwise explain first and request only from the positive button.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            gotoSaveFile();
        } else {
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            View view = View.inflate(this, R.layout.pop_address, null);
            TextView tv_content = view.findViewById(R.id.tv_content);
            TextView btn_negative = view.findViewById(R.id.btn_negative);
            TextView btn_positive = view.findViewById(R.id.btn_positive);
            tv_content.setText("便于您使用保存图片功能，需要访问您的文件/文档权限，您如果拒绝开启将无法使用上述功能。");
            ad.setView(view).create();
            final AlertDialog dialog = ad.show();
            btn_negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            btn_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ActivityCompat.requestPermissions(cxt, new
                            String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION);
                }
            });
        }
    }


    private void gotoSaveFile() {
        // Only the exact type "image" goes to the image downloader; every other value, for example
        // "video", is downloaded as a video.
        if (saveFileType.equals("image")) {
            DonwloadSaveImg.donwloadImg(this, saveFileUrl);
        } else {
            DownVideoUtil.donwloadVideo(this, saveFileUrl);
        }
    }


    /**
     * 检查拨号权限后拨打电话
     *
     * @param number
     */
    public void call(String number) {
        // number is parsed as is, so it must be a full URI starting with tel:. ACTION_CALL dials
        // without asking the user, hence the CALL_PHONE check. When permission is not granted, the
        // request is made and the call is retried from onRequestPermissionsResult.
        if (checkReadPermission(android.Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(number));
            startActivity(intent);
        }
    }
}
