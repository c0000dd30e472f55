/*
 * Runs the launch screen. On first run a consent dialog that cannot be cancelled must be answered
 * before startup work runs; on later runs that work starts at once. On every launch, platform info
 * is requested to set Retrofit's global API domain, and then configuration is loaded into SpUtil
 * and SpUtilCommon. initBase makes sure a generated device id exists, then fetches platform info
 * whose ad data picks haveAd (ad image plus a skippable countdown) or noAd (continue at once).
 * Leaving normally opens MainActivity with isSwitch set, either through willGo or, for an ad tap,
 * with the ad link added; the timer field is shared by the countdown, the ad tap and onDestroy.
 */
package com.syrovio.gallery.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovio.gallery.MyApplication;
import com.syrovio.gallery.R;
import com.syrovio.gallery.UserApiService;
import com.syrovio.gallery.base.BaseActivity;
import com.syrovio.gallery.base.BaseResponse;
import com.syrovio.gallery.bean.ConfigBean;
import com.syrovio.gallery.bean.QueryPlatBean;
import com.syrovio.gallery.bean.SplashBean;
import com.syrovio.gallery.interfaces.OnSubscribeListener;
import com.syrovio.gallery.manage.AppActivityManager;
import com.syrovio.gallery.network.RetrofitServiceManager;
import com.syrovio.gallery.utils.AgreementDialog;
import com.syrovio.gallery.utils.SpUtil;
import com.syrovio.gallery.utils.SpUtilCommon;
import com.bumptech.glide.Glide;

import java.lang.reflect.Method;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class SplashActivity extends BaseActivity {
      private TextView  countDownText;

    /**
     * Non-null only while an ad countdown runs; destroyTimer cancels it and sets it to null, so
     * calling destroyTimer again does nothing.
     */
    private CountDownTimer timer;
    /**
     * Set in willGo from the launching intent and cleared again in onStop.
     */
    Bundle extras;

    private UserApiService userApiService;
    private ImageView iv_ad;
    /**
     * Ad link from the server's ad info; while it is null or empty, tapping the ad image does
     * nothing.
     */
    String linkUrl = "";
    /**
     * Ad display time in seconds, overwritten by the server's ad info; the countdown runs keepTime
     * + 1 seconds, so the default 1 would give 2 seconds.
     */
    int keepTime =1;
    /**
     * re_ad and re_noad are alternatives: haveAd shows the first and noAd the second, and each
     * hides the other.
     */
    private RelativeLayout re_ad;
    private RelativeLayout re_noad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        countDownText = findViewById(R.id.tv_count_down);
        iv_ad = findViewById(R.id.iv_ad);

        re_ad = findViewById(R.id.re_ad);
        re_noad = findViewById(R.id.re_noad);

        AppActivityManager.getInstance().addActivity(this);
        userApiService = RetrofitServiceManager.getInstance().create(UserApiService.class);

        // Stays true until the user taps agree or continue in the consent dialog; the exit button
        // sets it back to true.
        boolean isFirstCome = SpUtilCommon.getInstance(this).getIsFirstCome();
        Log.d("AAAA", "isFirstCome22222=" + isFirstCome);

        // Not gated by consent, so the API domain and config are requested even while the
        // first-run dialog is still open.
        getApiDomain("dsf");

        // On first run, initBase is called from the dialog's agree and continue buttons instead of
        // from here.
        if (isFirstCome) {
            agreementPop();
        } else {
            initBase();
        }

     //获取第三方应用给的预设定值
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // A launching app may pass a preset under FIRST_APP_KEY; it overwrites any value
                // stored earlier in the private yizhengapp file.
                String key = bundle.getString("FIRST_APP_KEY");
                if (key != null) {
                    SharedPreferences sharedPreferences = getSharedPreferences("yizhengapp",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("yizhengapp_info", key);

                    // commit writes synchronously on the main thread and reports success, unlike
                    // apply, which writes in the background.
                    editor.commit();
                }
            }
        }

    }
    public void initBase() {

          Log.i("WQASZXSEDCCONFIG1", "获取到的值" + SpUtil.getInstance(this).getIsFirstCome());
          // A device id is generated only when none is stored, so it stays the same across
          // launches; the equals call assumes getIMEI does not return null.
          if (SpUtilCommon.getInstance(this).getIMEI().equals("")) {
              String prefix = "android" + System.currentTimeMillis();
              //生成六位随机数后缀
              int scope1 = 9;
              int scope2 = 5;
              int imei;
              // Math.random() * 9 + 1 lies in [1, 10), and times 10^5 gives 100000 to 999999 after
              // truncation, always six digits; for example, 0.5 gives 5.5 * 100000 = 550000.
              imei = (int) ((Math.random() * scope1 + 1) * (Math.pow(10, scope2)));
              prefix = prefix + imei;
              SpUtilCommon.getInstance(this).setIMEI(prefix);
          }
          // Whether an ad is shown, and so how the screen exits, is decided only when this request
          // answers.
          getAboutPlat("dsf");
          iv_ad.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // An ad without a link is shown but not clickable in effect.
                  if (linkUrl != null && !linkUrl.equals("")) {
                      Intent intent_opennewweb = new Intent(SplashActivity.this, MainActivity.class);
                      intent_opennewweb.putExtra("isSwitch", true);
                      intent_opennewweb.putExtra("linkUrl", linkUrl);
                      Log.i("QAZWSXEDC111111111", "------（000）------>" + linkUrl);
                      startActivity(intent_opennewweb);
                      // The timer is cancelled before finishing so that its onFinish cannot launch
                      // MainActivity a second time.
                      destroyTimer();
                      SplashActivity.this.finish();

                  }
              }
          });

      }

      public void agreementPop(){
          View agreement = LayoutInflater.from(this).inflate(R.layout.pop_text, null);

          TextView tv_agreement = agreement.findViewById(R.id.tv_agree);
          TextView tv_no = agreement.findViewById(R.id.tv_disagree);
          TextView tv_outapp = agreement.findViewById(R.id.tv_outapp);
          TextView tv_go_on = agreement.findViewById(R.id.tv_go_on);
          RelativeLayout re_normal = agreement.findViewById(R.id.re_normal);
          RelativeLayout re_refuse = agreement.findViewById(R.id.re_refuse);

          final AgreementDialog dialog = new AgreementDialog(SplashActivity.this, agreement);

          // With cancelable false, the back button and outside taps cannot close the dialog; only
          // its buttons can.
          dialog.setCancelable(false);
          dialog.cancel();
          dialog.show();

          TextView tv_content_sever = agreement.findViewById(R.id.tv_content_sever);
          TextView tv_content1 = agreement.findViewById(R.id.tv_content1);
        TextView tv_content2 = agreement.findViewById(R.id.tv_content2);

        tv_content1.setText("1. 为了向您提供即时通讯，内容分享等服务，我们需要收集您的设备信息，操作日志等个人信息；");
        tv_content2.setText("2. 您可以在“设置”中查看，变更，删除个人信息并管理您的授权。如您同意，请点击“同意”开始接受我们的服务；");

        SpannableStringBuilder ssb1 = new SpannableStringBuilder("尊敬的用户，感谢您对艺咚咚的信任！我们根据最新监管要求更新了艺咚咚的用户协议");
        ClickableSpan ss1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //跳转用户协议
                Intent intent = new Intent(SplashActivity.this, AgreementActivity.class);
                // The agreeType extra is 1 for this link and 2 for the privacy link, which is how
                // AgreementActivity is told which document was tapped.
                intent.putExtra(getResources().getString(R.string.agreeType), 1);
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#2AA9E1"));
                ds.setUnderlineText(false);
            }
        };

        SpannableStringBuilder ssb2 = new SpannableStringBuilder("及隐私政策");
        ClickableSpan ss2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivity.this, AgreementActivity.class);
                intent.putExtra(getResources().getString(R.string.agreeType), 2);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#2AA9E1"));
                ds.setUnderlineText(false);
            }
        };
        // Indices 34 to 38 (end exclusive) cover the last four characters of this 38-character
        // text, the user agreement link; changing the text means moving these indices.
        ssb1.setSpan(ss1, 34, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starting at 1 skips the first character of the five-character text, so only the last
        // four become the privacy link.
        ssb2.setSpan(ss2, 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tv_content_sever.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content_sever.setText(ssb1.append(ssb2));
        // A fully transparent highlight hides the colored box TextView draws behind a tapped span.
        tv_content_sever.setHighlightColor(Color.parseColor("#00000000"));

        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Agree and continue do the same steps: clear the first-run flag, close the
                // dialog, initialise the SDKs only after consent, then start initBase.
                SpUtilCommon.getInstance(SplashActivity.this).setIsFirstCome(false);
                dialog.dismiss();
                MyApplication.initSomeSdk();
                initBase();

            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining does not exit; it switches the dialog to the refusal panel, which
                // offers exit or continue.
                re_normal.setVisibility(View.GONE);
                re_refuse.setVisibility(View.VISIBLE);
            }
        });
        tv_go_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtilCommon.getInstance(SplashActivity.this).setIsFirstCome(false);
                dialog.dismiss();
                MyApplication.initSomeSdk();
                initBase();

            }
        });
        tv_outapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is kept true so the next launch shows the dialog again; System.exit
                // then ends the whole process.
                SpUtilCommon.getInstance(SplashActivity.this).setIsFirstCome(true);
                SplashActivity.this.finish();
                System.exit(0);
            }
        });

    }

      /**
       * 获取手机IMEI
       */
      @SuppressLint("MissingPermission")
      public static String getIMEI(Context context) {
          TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
          try {
              // getImei(int) is looked up by reflection; if it is missing or access is denied, the
              // exception leads to getDeviceId below.
              Method method = telephonyManager.getClass().getMethod("getImei", int.class);
              String imei1 = (String) method.invoke(telephonyManager, 0);
              String imei2 = (String) method.invoke(telephonyManager, 1);
              // When slot 1 has no value, slot 0's value is returned as it is, even if it is also
              // empty.
              if (TextUtils.isEmpty(imei2)) {
                  return imei1;
              }
              if (!TextUtils.isEmpty(imei1)) {
                  // When both slots have values, the lexicographically smaller one is returned, so
                  // the result does not depend on slot order; for example, "35..." beats "86...".
                  if (imei1.compareTo(imei2) > 0) {
                      return imei2;
                  }
                  return imei1;
              }
          } catch (Exception e) {
              e.printStackTrace();
              return telephonyManager.getDeviceId();
          }
          // Reached only when slot 0 is empty but slot 1 has a value; a six-digit suffix is added
          // as in initBase.
          String prefix = "android" + System.currentTimeMillis();
          //生成六位随机数后缀
          int scope1 = 9;
          int scope2 = 5;
          int suiji;
          suiji = (int) ((Math.random() * scope1 + 1) * (Math.pow(10, scope2)));
          return prefix + suiji;
      }

  /**
   * Each branch starts MainActivity with isSwitch true and finishes, whether or not the intent or
   * its extras exist.
   */
  public void willGo() {
      if (getIntent() != null) {
          // Extras are stored in the field, which onStop clears.
          extras = getIntent().getExtras();
          if (extras != null) {
              Intent intent = new Intent(SplashActivity.this, MainActivity.class);
              intent.putExtra("isSwitch", true);
              startActivity(intent);
              SplashActivity.this.finish();
          } else {
              Intent intent = new Intent(SplashActivity.this, MainActivity.class);
              intent.putExtra("isSwitch", true);
              startActivity(intent);
              SplashActivity.this.finish();
          }
      } else {
          Intent intent = new Intent(SplashActivity.this, MainActivity.class);
          intent.putExtra("isSwitch", true);
          startActivity(intent);
          SplashActivity.this.finish();
      }

  }

      public void haveAd(){
          re_ad.setVisibility( View.VISIBLE);
          re_noad.setVisibility( View.GONE);
          // When an ad is shown, the countdown, its skip label or the ad tap decides when the
          // screen exits.
          initCountDown(countDownText);
      }
      public void noAd(){
          re_ad.setVisibility( View.GONE);
          re_noad.setVisibility( View.VISIBLE);
          // Without an ad there is no countdown; the screen moves on at once.
          willGo();
      }

    public void getPop() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = View.inflate(this, R.layout.pop_ip, null);
        TextView tv_ok = inflate.findViewById(R.id.tv_ok);
        TextView tv_cancelpop = inflate.findViewById(R.id.tv_cancelpop);

        // The dialog from create() is discarded; show() builds and shows another, and that one is
        // what the buttons dismiss.
        builder.setView(inflate).create();
        AlertDialog dialog = builder.show();
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_cancelpop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取渠道信息
     */
    public void getAboutPlat(String platInitKey) {
        // The same platform query as getApiDomain, but its answer is used for branding values and
        // the splash ad.
        apiManager.queryInitPlatInfo(platInitKey, new OnSubscribeListener() {
            @Override
            public <T> void onSucceedListener(BaseResponse<T> response) {
                   QueryPlatBean info = (QueryPlatBean) response.data;
                if (info != null) {
                    // Platform code, main color and H5 URL are stored before the ad is checked, so
                    // they are saved even when no ad follows.
                    SpUtilCommon.getInstance(SplashActivity.this).setFormPlatCode(info.getPlatCode());
                    SpUtilCommon.getInstance(SplashActivity.this).setMainColor(info.getMainColor());
                    SpUtilCommon.getInstance(SplashActivity.this).setH5Url(info.getWapUserUrl());
                    if(info!=null){
                        if(info.getAdInfo()!=null){
                            // Any missing level (no info, no ad info, null or empty image) ends in
                            // noAd; only a non-empty image leads to haveAd.
                            String img =  info.getAdInfo().getImg();
                            linkUrl = info.getAdInfo().getLinkUrl();
                            // linkUrl and keepTime are set before haveAd, which reads keepTime for
                            // the countdown length and uses linkUrl for taps.
                            keepTime = info.getAdInfo().getKeepTime();
                            if(img!=null){
                                if(!img.equals("")){
                                    // The image URL is the stored image prefix plus img, so it
                                    // uses whatever prefix getConfigSplash has saved by then;
                                    // Glide loads it asynchronously, and haveAd does not wait for
                                    // it.
                                    Glide.with(SplashActivity.this).load(SpUtil.getInstance(SplashActivity.this).getImgUrlPrefix() + img).into(iv_ad);
                                    haveAd();
                                }else {
                                    noAd();
                                }
                            }else {
                                noAd();
                            }
                        }else {
                            noAd();
                        }
                    }else {
                        noAd();
                    }

                } else {
                    noAd();
                }
            }

            @Override
            public void onErrorListener() {
                // Without the platform answer the splash goes on as without an ad.
                noAd();
            }
        });
    }

    /**
     * 获取渠道信息
     */
    public void getApiDomain(String platInitKey) {
        apiManager.queryInitPlatInfo(platInitKey, new OnSubscribeListener() {
            @Override
            public <T> void onSucceedListener(BaseResponse<T> response) {
                   QueryPlatBean info = (QueryPlatBean) response.data;
                if (info != null) {
                    // The base domain is switched first and the config is fetched afterwards, so
                    // getConfigSplash goes to the domain the platform returned.
                    RetrofitUrlManager.getInstance().setGlobalDomain(info.getApiDomain());
                    getConfigSplash();
                }
            }

            // On failure the config is not refreshed, and values saved on earlier runs stay in
            // use.
            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * 获取渠道配置信息
     */
    public void getConfigSplash() {
        apiManager.getConfig(new OnSubscribeListener() {
            @Override
            public <T> void onSucceedListener(BaseResponse<T> response) {
                ConfigBean configBean = (ConfigBean) response.data;

                if (configBean != null) {
                    List<ConfigBean.ConfigListBean> listConfigInfo = configBean.getConfigList();

                    // Each item is matched against the known keys in order, and only the first
                    // match is stored; unknown keys are ignored.
                    for (int i = 0; i < listConfigInfo.size(); i++) {

                        if (listConfigInfo.get(i).getItemKey().equals(getString(R.string.imgUrlPrefix))) {
                            SpUtil.getInstance(SplashActivity.this).setImgUrlPrefix(listConfigInfo.get(i).getItemVal());
                        }

                        else if (listConfigInfo.get(i).getItemKey().equals( getString(R.string.servicePhone))) {
                            SpUtil.getInstance(SplashActivity.this).setServicePhone(listConfigInfo.get(i).getItemVal());
                        } else if (listConfigInfo.get(i).getItemKey().equals( getString(R.string.serviceQrcode))) {
                            SpUtil.getInstance(SplashActivity.this).setServiceQrcode(listConfigInfo.get(i).getItemVal());
                        } else if (!listConfigInfo.get(i).getItemKey().equals( getString(R.string.h5Url))) {
                            if (listConfigInfo.get(i).getItemKey().equals(MyApplication.getMyApplicationContext().getString(R.string.jumpAppTime))) {
                                SpUtil.getInstance(MyApplication.getMyApplicationContext()).setJumpAppTime(listConfigInfo.get(i).getItemVal());
                            }
                            //上传图片前缀
                            else if (listConfigInfo.get(i).getItemKey().equals("picUploadurl")) {
                                SpUtilCommon.getInstance(MyApplication.getMyApplicationContext()).setPicUploadurl(listConfigInfo.get(i).getItemVal());
                            }
                            // 视频上传大小限制
                            else if (listConfigInfo.get(i).getItemKey().equals("softTextVideoMaxSize")) {
                                if(listConfigInfo.get(i).getItemVal()!=null&&!listConfigInfo.get(i).getItemVal().equals("")){
                                    // The value is parsed with Integer.valueOf; for example, "50"
                                    // stores 50, while a non-numeric value throws
                                    // NumberFormatException out of this callback.
                                    SpUtilCommon.getInstance(MyApplication.getMyApplicationContext()).setVideoSize(Integer.valueOf(listConfigInfo.get(i).getItemVal()));
                                }
                            }
                            // 商品上传数量限制
                            else if (listConfigInfo.get(i).getItemKey().equals("productCheckMaxCount")) {
                                if(listConfigInfo.get(i).getItemVal()!=null&&!listConfigInfo.get(i).getItemVal().equals("")){
                                    SpUtilCommon.getInstance(MyApplication.getMyApplicationContext()).setProductSize(Integer.valueOf(listConfigInfo.get(i).getItemVal()));
                                }
                            }
                        }

                    }

                    //配置信息的版本号
                    String configVersion = configBean.getConfigVersion();
                    //保存配置信息到本地
                    SpUtil.getInstance(SplashActivity.this).setConfigVersion(configVersion);
                    // The config is marked as loaded only after all items and the version have
                    // been saved.
                    SpUtil.getInstance(SplashActivity.this).setConfig(true);


                }

            }

            @Override
            public void onErrorListener() {

            }
        });

    }


      /**
       * 获取广告
       */
      public void getAdvertisement() {

          // The same ad decision as in getAboutPlat, but from the advertisement request with
          // argument 1, and without storing platform values.
          apiManager.advertisement(1, new OnSubscribeListener() {
              @Override
              public <T> void onSucceedListener(BaseResponse<T> response) {
                  SplashBean info = (SplashBean) response.data;
                  if (info != null) {
                      if (info.getAdInfo() != null) {
                          String img = info.getAdInfo().getImg();
                          linkUrl = info.getAdInfo().getLinkUrl();
                          keepTime = info.getAdInfo().getKeepTime();
                          if (img != null) {
                              if (!img.equals("")) {
                                  Glide.with(SplashActivity.this).load(SpUtil.getInstance(SplashActivity.this).getImgUrlPrefix() + img).into(iv_ad);
                                  haveAd();
                              } else {
                                  noAd();
                              }
                          } else {
                              noAd();
                          }
                      } else {
                          noAd();
                      }
                  } else {
                      noAd();
                  }

              }

              @Override
              public void onErrorListener() {
                  noAd();
              }
          });

      }


    @Override
    public void initView() {

    }


    @Override
    protected void onStop() {
        super.onStop();
        // After the activity stops, the original intent and its extras are dropped, so a later
        // willGo takes its null-intent branch, which still opens MainActivity.
        setIntent(null);
        extras = null;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown left running would open MainActivity after the user has left.
        destroyTimer();
    }



    private void initCountDown(final TextView countDownText) {
        // No timer is started once the activity is finishing, for example after the ad was tapped.
        if (!isFinishing()) {
            // For example, keepTime 3 gives 4000 ms with one tick per second.
            timer = new CountDownTimer((keepTime + 1) * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    // The cast applies before the division, so whole seconds are shown: 3999 ms
                    // becomes 3.
                    countDownText.setText((int) l / 1000 + " 跳过 >>");
                    // The label becomes a skip button; it is set on each tick, and a tap leaves at
                    // once through checkToJump.
                    countDownText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkToJump();
                        }
                    });
                }

                @Override
                public void onFinish() {
                    // When time runs out, the screen leaves the same way a skip tap does.
                    checkToJump();
                }
            };
            timer.start();
        }
    }

    /**
     * 检查跳转信息，跳转主页
     */
    private void checkToJump() {
        // willGo opens MainActivity and finishes; cancelling the timer afterwards stops a pending
        // onFinish from calling checkToJump again.
        willGo();
        destroyTimer();
        finish();
    }

    /**
     * 销毁计时器
     */
    public void destroyTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

}
