/*
 * Decides whether to show the privacy agreement dialog and reports sign results to the server.
 * checkAgreement is the entry point: a stored agreement version of 0 leads to
 * requestAgreementFirst; otherwise, when the agreementstate flag is set, one of two throttled
 * checks runs, chosen by ScreenUtils.isHwidLoginEnabled. Each check sends an HTTP GET whose JSON
 * callback may call signProtocol(0) and then open a PrivacyDialog with an AgreementCallback built
 * from this manager and a version or state number. The two throttles keep separate last-request
 * times in two SharedPreferences files, and resetCheckTime rewinds both.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

@SuppressLint("DefaultLocale")
public class ProtocolSignManager {

    // 用户已签署服务声明
    public final static String ALREADY_SIGNED_KEY = "already_signed";

    // 上次检查签署信息的时间（Unix毫秒时间戳）
    public final static String CHECK_TIME_KEY = "check_time";

    // 两次请求之间最短间隔时间(毫秒)
    public final static long MIN_REQUEST_INTERVAL_MS = 1000;

    /**
     * Preference file holding the check time for the requestSignInfoThrottled path.
     */
    public static final String PROTOCOL_SIGN_PREFS = "protocol_sign";

    /**
     * A separate file holds the check time for the requestAgreementVersion path in checkAgreement,
     * so neither throttle blocks the other.
     */
    public static final String PROTOCOL_SIGN1_PREFS = "protocol_sign1";
    //协议版本号
    public static final String AGREEMENT_VERSION_KEY = "agreementversion";

    // 消息盒子拉取间隔(毫秒); the value is this build's choice, the message box's own is not in the code
    public static final long BOX_PULLINTERVAL = 1000;


    public Context mContext;
    /**
     * Handler() binds to the Looper of the constructing thread, so the manager must be created on
     * a thread that has one; requestAgreementFirst posts its dialog through it.
     */
    public Handler mHandler = new Handler();

    public ProtocolSignManager(Context context) {
        this.mContext = context;
    }
    /**
     * 检查服务声明签署状态，如果还没签署则弹框
     */
    public void checkAgreement() {

        // A stored version of 0 counts as none stored yet and takes the first-time path without
        // reading agreementstate or any throttle.
        if (FansPreferences.getInstance().getMyNameInt(AGREEMENT_VERSION_KEY) == 0) {
            requestAgreementFirst();
        } else  if (FansPreferences.getInstance().getMyNameFlag("agreementstate")) {
            if (ScreenUtils.isHwidLoginEnabled()) {
                requestSignInfoThrottled();
            } else {
                long nowTs = System.currentTimeMillis();
                SharedPreferences prefs  = mContext.getSharedPreferences(PROTOCOL_SIGN1_PREFS, Context.MODE_PRIVATE);
                long lastRequestTs = prefs.getLong(CHECK_TIME_KEY, 0);
                // Strict comparison: with a last check at 10000 ms, a call at 11000 is skipped
                // because 1000 is not greater than 1000, while one at 11001 proceeds; a missing
                // time reads as 0 and lets the first call through.
                if (nowTs - lastRequestTs > MIN_REQUEST_INTERVAL_MS) {
                    // The time is saved before the request is sent, so a request that later fails
                    // still blocks retries for the interval.
                    prefs.edit()
                            .putLong(CHECK_TIME_KEY, nowTs)
                            .apply();
                    requestAgreementVersion();
                } else {
                    Logger5.i("ProtocolSign\t请求间隔太短");
                }
            }

        }else{
            Logger5.i("ProtocolSign  agreementstate  false ");
        }
    }

    /**
     * 签署服务声明
     */
    public void signProtocol(final int accept) {
        // Version 0 leaves the version parameter out of the URL.
        signProtocolWithVersion(accept, 0);
    }

    public void signProtocolWithVersion(final int accept, final int version) {
        String signProtocolUrl ;

        // Example: accept 1 with version 3 appends &ver=10&accept=1&version=3, while version 0
        // stops after &accept=1.
        if (version == 0) {
            signProtocolUrl = ApiConstants.buildRequestUrl(mContext, "updateprivacy") + "&ver=10&accept=" + accept;
        } else {
            signProtocolUrl = ApiConstants.buildRequestUrl(mContext, "updateprivacy") + "&ver=10&accept=" + accept + "&version=" + version;
        }
        Logger5.i("ProtocolSign  -->  signProtocol  " + signProtocolUrl);
        HttpRequest2.get(signProtocolUrl)
                .tag(this)
                .execute(new JsonCallback<SignProtocolResponse>(SignProtocolResponse.class) {
                    @Override
                    public void onSuccessResponse(ApiResponse<SignProtocolResponse> response) {
                        if (response.isSuccess()) {
                         Logger5.i("ProtocolSign  -->  onSuccess response code: " + response.code);
                        } else {
                            Logger5.i("ProtocolSign  -->  onSuccess response code: " + response.describe);
                        }
                    }

                    @Override
                    public void onErrorResponse(int statusCode, ApiResponse<SignProtocolResponse> errorResponse) {
                        Logger5.e("ProtocolSign  -->  签署协议失败 " , errorResponse.code + ':' + errorResponse.describe);
                    }
                });
    }


    /**
     * requestagreementfirst
     */
    public void requestAgreementFirst() {
        String requestUrl =ApiConstants.buildRequestUrl(mContext,  "getprivacyversion")
                + "&ver=10";
        Logger5.i("ProtocolSign  -->requestagreementfirst " + requestUrl);
        HttpRequest2.get(requestUrl)
                .tag(this)
                .execute(new JsonCallback<GetPrivacyVersionResponse>(GetPrivacyVersionResponse.class) {
                    @Override
                    public void onSuccessResponse(ApiResponse<GetPrivacyVersionResponse> response) {
                        if (response.isSuccess()) {
                            // Order matters: the sign call with accept 0 is sent first, then the
                            // dialog is posted on mHandler to show 999 ms later (BOX_PULLINTERVAL
                            // - 1), carrying the server's version into AgreementCallback.
                            signProtocol(0);
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                new PrivacyDialog().showAgreementDialog(mContext, new AgreementCallback(ProtocolSignManager.this, response.content.getVersion()));
                                            }
                                        }, (BOX_PULLINTERVAL - 1));

                        }
                    }

                    @Override
                    public void onErrorResponse(int statusCode, ApiResponse<GetPrivacyVersionResponse> errorResponse) {
                    }
                });
    }


    /**
     * requestagreementversion
     */
    public void requestAgreementVersion() {
        String requestUrl =ApiConstants.buildRequestUrl(mContext,  "getprivacyversion")
                + "&ver=10";
        Logger5.i("ProtocolSign  -->requestAgreementversion " + requestUrl);
        HttpRequest2.get(requestUrl)
                .tag(this)
                .execute(new JsonCallback<GetPrivacyVersionResponse>(GetPrivacyVersionResponse.class) {
                    @Override
                    public void onSuccessResponse(ApiResponse<GetPrivacyVersionResponse> response) {
                        if (response.isSuccess()) {
                            // Only a newer server version prompts: stored 2 and server 3 sign with
                            // 0 and show the dialog, while stored 3 and server 3 do nothing.
                            if(FansPreferences.getInstance().getMyNameInt(AGREEMENT_VERSION_KEY) < response.content.getVersion()){
                                signProtocol(0);
                                // This path hands the dialog to RequestSigner.runOnUiThread
                                // instead of mHandler, with no delay.
                                RequestSigner.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        new PrivacyDialog().showAgreementDialog(mContext, new AgreementCallback(ProtocolSignManager.this, response.content.getVersion()));
                                    }
                                });
                            }

                        }
                    }

                    @Override
                    public void onErrorResponse(int statusCode, ApiResponse<GetPrivacyVersionResponse> errorResponse) {
                    }
                });
    }


    public void resetCheckTime() {
        SharedPreferences prefs = mContext.getSharedPreferences(PROTOCOL_SIGN_PREFS, Context.MODE_PRIVATE);
        SharedPreferences prefs1  = mContext.getSharedPreferences(PROTOCOL_SIGN1_PREFS, Context.MODE_PRIVATE);
        // Writing 1 rather than removing the key places both last checks far in the past, so the
        // next call on either path passes its interval check.
        prefs.edit()
                .putLong(CHECK_TIME_KEY, 1)
                .apply();
        prefs1.edit()
                .putLong(CHECK_TIME_KEY, 1)
                .apply();
    }

    /**
     * Same throttle as the other branch of checkAgreement but stored in PROTOCOL_SIGN_PREFS; when
     * it passes, the time is recorded and then requestSignInfo is called.
     */
    public void requestSignInfoThrottled() {
        SharedPreferences prefs = mContext.getSharedPreferences(PROTOCOL_SIGN_PREFS, Context.MODE_PRIVATE);
        long nowTs = System.currentTimeMillis();
        long lastRequestTs = prefs.getLong(CHECK_TIME_KEY, 0);
        if (nowTs - lastRequestTs > MIN_REQUEST_INTERVAL_MS) {
            prefs.edit()
                    .putLong(CHECK_TIME_KEY, nowTs)
                    .apply();
            requestSignInfo();
        } else {
            Logger5.i("ProtocolSign\t请求间隔太短");
        }
    }

    /**
     * 检查服务声明签署状态
     */
    public void requestSignInfo() {
        String url = ApiConstants.buildRequestUrl(mContext, "getuserprivacy") + "&ver=10";
        Logger5.i("ProtocolSign  -->requestSignInfo " + url);
        HttpRequest2.get(url)
                .tag(this)
                .execute(new JsonCallback<SignProtocolResponse>(SignProtocolResponse.class) {
                    @Override
                    public void onSuccessResponse(ApiResponse<SignProtocolResponse> response) {
                        if (response.isSuccess()) {
                            // A state of 0 is treated as accepted and only logged; any other value
                            // goes to showProtocolDialog as the revert flag.
                            if (response.content.getUserPrivacyAcceptState() == 0) {
                                Logger5.i("ProtocolSign  服务条款已同意");
                            } else {
                                showProtocolDialog(response.content.getUserPrivacyAcceptState());
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(int statusCode, ApiResponse<SignProtocolResponse> errorResponse) {
                        Logger5.e("ProtocolSignInfoResponse  -->  签署状态请求失败 : " + errorResponse.code + ':' + errorResponse.describe);
                    }
                });
    }

    public void showProtocolDialog(final int revertFlag) {
        // The flag takes the AgreementCallback slot where the other paths pass an agreement
        // version.
        new PrivacyDialog().showAgreementDialog(mContext, new AgreementCallback(this, revertFlag));
    }
}
