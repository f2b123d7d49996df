/*
 * Lets the user edit a nickname and a device alias, starting from values passed as intent extras,
 * and saves only what changed. initFromIntent fills an original and a current copy of the user,
 * account and device data, then sets up the form. The form's watchers and click listeners are
 * separate objects built with this activity. checkAndSaveNickName sends a nickname request first
 * when the nickname changed; otherwise saveAll compares each current copy with its original and
 * chooses a user update, a device update, or finish. Requests go through RequestManager with
 * callback objects, and gotoLogin depends on the account field that sendTgcRequest fills.
 */
package com.huawei.hwid.ui.common.setting;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.hwid.core.datatype.DeviceInfo;
import com.huawei.hwid.core.datatype.UserAccountInfo;
import com.huawei.hwid.core.datatype.UserInfo;
import com.huawei.hwid.core.model.http.RequestManager;
import com.huawei.hwid.core.model.http.request.NickNameRequest;
import com.huawei.hwid.core.model.http.request.TgcRequest;
import com.huawei.hwid.core.model.http.request.UpdateDeviceInfoRequest;
import com.huawei.hwid.core.model.http.request.UpdateUserInfoRequest;
import com.huawei.hwid.core.report.OperationReport;
import com.huawei.hwid.core.util.AccountUtil;
import com.huawei.hwid.core.util.DeviceUtil;
import com.huawei.hwid.core.util.ResourceLoader;
import com.huawei.hwid.core.util.StringUtil;
import com.huawei.hwid.core.util.log.Logger;
import com.huawei.hwid.ui.common.BaseActivity;
import com.huawei.hwid.ui.common.UIUtil;
import com.huawei.hwid.ui.common.login.LoginActivity;

import java.util.Locale;

/**
 * provide manage nick name and device alias
 * 
 */
public class PIMSettings extends BaseActivity
{

    /**
     * Built with this activity when the field is initialized, and attached to the device alias
     * field in initFromIntent.
     */
    private final TextWatcher deviceNameWatcher = new DeviceNameWatcher(this);

    /**
     * The save and cancel handlers are separate classes that receive this activity, and
     * initFromIntent binds them to the two buttons.
     */
    private View.OnClickListener saveClickListener = new SaveClickListener(this);

    private View.OnClickListener cancelClickListener = new CancelClickListener(this);

    private TextView nickNameHint;

    /**
     * Package-private, like userInfo, deviceInfo, account and loginUserNameFlag, so other classes
     * in this package can read or change it.
     */
    EditText nickNameEdit;

    /**
     * The value placed in the nickname field at start-up, assigned only in the branches for flags
     * 0 to 3 in initFromIntent.
     */
    private String nickName;

    // 修改设备别名EditText
    EditText deviceNameEdit;

    // 保存按钮
    private Button saveButton;

    // 原始用户基本安全信息
    private UserInfo originalUserInfo;

    // 当前用户基本安全信息
    UserInfo userInfo;

    // 用户帐号信息
    private UserAccountInfo originalAccountInfo;

    /**
     * The current copy of the account data, compared with originalAccountInfo to tell whether the
     * mobile phone changed.
     */
    private UserAccountInfo accountInfo;

    // 原始设备信息
    private DeviceInfo originalDeviceInfo = null;

    // 当前设备信息
    DeviceInfo deviceInfo = null;

    public PIMSettings()
    {

    }

    /**
     * All setup comes from the launching intent on every creation, and savedInstanceState is only
     * passed on to the superclass.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initFromIntent(getIntent());
    }

    /**
     * Copied from the original user info, this flag decides how the nickname field is prefilled
     * and whether it can be edited.
     */
    String loginUserNameFlag;

    /**
     * Set by sendTgcRequest from the first account of its type. gotoLogin reads its name, so it
     * must be non-null before gotoLogin runs.
     */
    Account account;

    /**
     * Null until saveUserInfo finds that the account info changed, so an unchanged phone number is
     * sent as null in the update request.
     */
    private String mobilePhone = null;

    /**
     * <获取保存的个人信息数据>
     * <完成相应的初始化>
     * 
     * @param intent 值
     */
    private void initFromIntent(Intent intent)
    {

        // Title and layout are set before any findViewById call below, because those lookups need
        // the content view in place.
        initTitle(
                ResourceLoader.getStringId(this, "CS_base_info_setting"),
                ResourceLoader.getDrawableId(this, "cs_actionbar_icon"));

        setContentView(ResourceLoader.getLayoutId(this, "cs_pim_settings"));

        // 初始原始的用户安全信息
        originalUserInfo = new UserInfo();
        // The original and current copies start from the same extras, and saving later compares
        // them with isObjectEquals.
        originalUserInfo.setNickName(intent.getStringExtra("nickName"));
        originalUserInfo.setLoginUserName(intent.getStringExtra("loginUserName"));
        originalUserInfo.setLoginUserNameFlag(intent.getStringExtra("loginUserNameFlag"));

        // 初始当前的用户安全信息
        userInfo = new UserInfo();
        // The current copy also receives the default locale's language code, which is not set on
        // the original.
        userInfo.setNickName(intent.getStringExtra("nickName"));
        userInfo.setLoginUserName(intent.getStringExtra("loginUserName"));
        userInfo.setLoginUserNameFlag(intent.getStringExtra("loginUserNameFlag"));
        // 使用当前环境的语言码
        userInfo.setLanguageCode(Locale.getDefault().getLanguage());

        // 初始原始的手机号码信息
        originalAccountInfo = new UserAccountInfo();
        originalAccountInfo.setMobilePhone(intent.getStringExtra("mobilePhone"));

        // 初始当前的手机号码信息
        accountInfo = new UserAccountInfo();
        accountInfo.setMobilePhone(intent.getStringExtra("mobilePhone"));

        // 初始当前的设备信息
        deviceInfo = new DeviceInfo();

        // 初始原始的设备信息
        originalDeviceInfo = new DeviceInfo();

        deviceInfo.setTerminalType(intent.getStringExtra("terminalType"));

        // The current device copy takes its id from DeviceUtil.getNewDeviceId, while the original
        // copy below uses DeviceUtil.getDeviceId.
        deviceInfo.setDeviceIdInDeviceInfo(DeviceUtil.getNewDeviceId(this));

        deviceInfo.setDeviceType(intent.getStringExtra("deviceType"));

        deviceInfo.setDeviceAliasName(intent.getStringExtra("deviceAliasName"));

        originalDeviceInfo.setTerminalType(intent.getStringExtra("terminalType"));

        originalDeviceInfo.setDeviceIdInDeviceInfo(DeviceUtil
                .getDeviceId(this));

        originalDeviceInfo.setDeviceType(intent.getStringExtra("deviceType"));

        originalDeviceInfo.setDeviceAliasName(intent.getStringExtra("deviceAliasName"));

        nickNameHint = (TextView)findViewById(ResourceLoader.getViewId(this, "explain_nickname"));

        nickNameEdit = (EditText)findViewById(ResourceLoader.getViewId(this, "edit_name"));

        nickNameEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        loginUserNameFlag = originalUserInfo.getLoginUserNameFlag();

        // The watcher is not kept in a field, so any effect it has on nickNameEdit comes from its
        // constructor.
        new NickNameLimitWatcher(this, nickNameEdit);

        // 初始保存按钮
        saveButton = (Button)findViewById(ResourceLoader.getViewId(this, "btn_next"));
        saveButton.setText(getString(ResourceLoader.getStringId(this, "CS_save_button")));
        saveButton.setOnClickListener(saveClickListener);

        // Cancel uses the platform's standard cancel string rather than a loaded resource.
        Button cancel = (Button)findViewById(ResourceLoader.getViewId(this, "btn_back"));
        cancel.setText(getString(android.R.string.cancel));
        cancel.setOnClickListener(cancelClickListener);
        // 初始修改设备别名EditText
        deviceNameEdit = (EditText)findViewById(ResourceLoader.getViewId(this, "devicename_edit"));
        // The watcher is attached before the alias text is set below, so that setText call also
        // reaches it.
        deviceNameEdit.addTextChangedListener(deviceNameWatcher);
        deviceNameEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // 画面初始化录入设备名称
        String name = intent.getStringExtra("deviceAliasName");
        deviceNameEdit.setText(name);
        // loginUserNameFlag=0，用户可手动修改昵称
        if ("0".equalsIgnoreCase(loginUserNameFlag))
        {
            // Flag 0: the nickname field starts empty and the hint is shown, leaving the user to
            // type a nickname.
            nickName = "";
            nickNameEdit.setText(nickName);
            nickNameHint.setVisibility(View.VISIBLE);
        }
        // loginUserNameFlag=1，以登录名预填昵称
        else if ("1".equalsIgnoreCase(loginUserNameFlag))
        {
            // Flags 1 and 2 are handled the same way: the login name prefills the field, and the
            // cursor moves to its end when it is not empty.
            nickName = originalUserInfo.getLoginUserName();
            nickNameEdit.setText(nickName);
            if (!TextUtils.isEmpty(nickName))
            {
                nickNameEdit.setSelection(nickName.length());// 设置光标在最后
            }
            nickNameHint.setVisibility(View.VISIBLE);
        }
        else if ("2".equalsIgnoreCase(loginUserNameFlag))
        {
            nickName = originalUserInfo.getLoginUserName();
            nickNameEdit.setText(nickName);
            if (!TextUtils.isEmpty(nickName))
            {
                nickNameEdit.setSelection(nickName.length());// 设置光标在最后
            }
            nickNameHint.setVisibility(View.VISIBLE);
        }
        // loginUserNameFlag=3，昵称置灰，光标跳转到设备别名
        else if ("3".equalsIgnoreCase(loginUserNameFlag))
        {
            // Flag 3: the trimmed login name is shown, but the field is disabled and greyed, and
            // focus moves to the device alias field.
            nickName = originalUserInfo.getLoginUserName().trim();
            nickNameEdit.setText(nickName);
            nickNameEdit.setEnabled(false);
            nickNameEdit.setTextColor(Color.GRAY);
            deviceNameEdit.requestFocus();
        }
        // 其它情况下，如果该用户存在昵称，则昵称置灰
        else if (StringUtil.isNotBlank(originalUserInfo.getNickName()))
        {
            // Any other flag, including null: a non-blank existing nickname is shown read-only.
            // With a blank nickname, the field stays editable and keeps whatever the layout gave
            // it.
            nickNameEdit.setText(originalUserInfo.getNickName().trim());
            nickNameEdit.setEnabled(false);
            nickNameEdit.setTextColor(Color.GRAY);
            // 光标跳转到设备别名
            deviceNameEdit.requestFocus();
        }

    }

    /**
     * <判断录入是否正确>
     * 
     * @return true 匹配 false 不匹配
     */
    final boolean isNickNameValid()
    {
        // Returns false if the field was never found; otherwise StringUtil.isValidName judges the
        // untrimmed text.
        return nickNameEdit != null
                && StringUtil.isValidName(nickNameEdit.getText().toString());
    }

    /**
     * 页面原始信息值和当前信息比较
     * 
     * @return true 信息有修改且昵称无错误 false 无修改或昵称有错误
     */
    final boolean hasChanges()
    {

        /*
         * 原始信息与当前信息比较，若有修改且昵称无错误提示则可以保存
         */
        return (!userInfo.isObjectEquals(originalUserInfo)
                || !accountInfo.isObjectEquals(originalAccountInfo) || !deviceInfo.isObjectEquals(originalDeviceInfo))
                && TextUtils.isEmpty(nickNameEdit.getError());

    }

    /**
     * <保存用户信息>
     * 
     * @param operationType 操作类型
     */
    private void saveUserInfo(int operationType)
    {
        // Only a changed phone number is copied into mobilePhone; otherwise the field keeps its
        // previous value.
        if (!accountInfo.isObjectEquals(originalAccountInfo))
        {
            mobilePhone = accountInfo.getMobilePhone();
        }

        Bundle logBundle = new Bundle();
        // 发起请求更新用户信息
        UpdateUserInfoRequest request = new UpdateUserInfoRequest(
                getUserId(), mobilePhone, null, userInfo, null, logBundle);
        // The operation type chosen by saveAll (13 when device data also changed, 1 otherwise) is
        // passed to the callback together with the request.
        RequestManager.sendRequest(
                this,
                request,
                getAccountName(),
                createRequestHandler(new UserInfoSaveCallback(this, this, request, operationType)));

        // The progress dialog is shown once sendRequest has returned.
        showProgressDialog(getString(ResourceLoader.getStringId(this, "CS_saving")));
    }

    private void showMessage(String message)
    {
        UIUtil.createAlertDialog(
                this,
                ResourceLoader.getStringId(
                        this,"CS_notification"),
                message).show();
    }

    /**
     * 昵称保存前的检测合法性
     */
    final void checkAndSaveNickName()
    {
        // 判断设备别名是否为空，为空不可保存
        if (TextUtils.isEmpty(deviceNameEdit.getText().toString().trim()))
        {
            // A blank or whitespace-only alias stops the save here with an alert, and nothing is
            // sent.
            String nickNameColl = getString(ResourceLoader.getStringId(
                    this, "CS_devicename_null"));
            UIUtil.createAlertDialog(
                    this,
                    ResourceLoader.getStringId(
                            this,"CS_notification"),
                    nickNameColl).show();
        }
        else
        {
            // 昵称有修改
            if (userInfo.getNickName() != null
                    && !userInfo.getNickName().equals(originalUserInfo.getNickName()))
            {
                // The change is judged on userInfo's nickname, for example original "abc" against
                // current "abcd", but the request carries the field's trimmed text. The dialog is
                // made non-cancelable before it is shown.
                setProgressDialogCancelable(false);
                NickNameRequest nickNameRequest = new NickNameRequest(
                        nickNameEdit.getText().toString().trim());

                RequestManager.sendRequest(
                        this,
                        nickNameRequest,
                        getAccountName(),
                        createRequestHandler(
                                new NickNameUpdateCallback(this, this, nickNameRequest)));
                showProgressDialog(getString(ResourceLoader.getStringId(this, "CS_saving")));
            }
            else
            {
                // 保存话机别名，用户信息
                saveAll();
            }
        }
    }

    /**
     * Created in sendTgcRequest with "5" and the name of the account found there.
     */
    OperationReport tgcRequest;

    /**
     * Sends a TgcRequest only when an account of type com.huawei.hwid exists and has a cached
     * cloud token. Otherwise it only logs, or does nothing.
     */
    final void sendTgcRequest(boolean needprogressbar)
    {

        AccountManager am = AccountManager.get(this);

        // Only the first matching account is used. If none is found, account keeps whatever it
        // held before.
        Account[] accounts = am.getAccountsByType("com.huawei.hwid");
        if (accounts != null && accounts.length > 0)
        {
            account = accounts[0];
        }
        if (account == null)
        {
            Logger.debug("PIMSettings", "account is null");
        }
        else
        {
            tgcRequest = new OperationReport(
                    this, "5", account.name);
            // peekAuthToken returns only a cached token and never prompts, so an empty result
            // means no request is sent.
            String token = am.peekAuthToken(
                    account, "cloud");
            Logger.debug("PIMSettings", "sendTgcRequest");
            if (!TextUtils.isEmpty(token))
            {
                // The caller decides whether a non-cancelable progress dialog with no message
                // covers the request.
                if (needprogressbar)
                {
                    setProgressDialogCancelable(false);
                    showProgressDialog((String)null);
                }
                // 设置帐号的类型
                int userType = AccountUtil.getUserType(
                        this, account.name);

                // 发送更新TGC请求
                TgcRequest request = new TgcRequest(
                        this, null,
                        token, userType, null);

                // This request is sent under the found account's name rather than
                // getAccountName(), unlike the other requests in this class.
                RequestManager.sendRequest(
                        this,
                        request,
                        account.name,
                        createRequestHandler(
                                new TgcRequestCallback(this, this)));
            }
        }
    }

    /**
     * Opens LoginActivity for the current account with account switching disallowed. It reads
     * account.name, so account must already be set.
     */
    final void gotoLogin()
    {
        Intent intent = new Intent();
        intent.setClass(
                this, LoginActivity.class);
        intent.putExtra(
                "topActivity", LoginActivity.class.getName());
        intent.putExtra(
                "authAccount", account.name);
        intent.putExtra(
                "allowChangeAccount", false);
        // CLEAR_TOP removes activities above an existing LoginActivity in the task instead of
        // stacking a new one on top of them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * <如果存在变更，才进行保存，否则直接退出>
     */
    final void saveAll()
    {
        // 如果没有输入设备别名,
        if (null != deviceInfo)
        {
            // An empty alias is replaced by the default alias before the comparisons below, so
            // this substitution alone can make deviceInfo differ from its original.
            if (TextUtils.isEmpty(deviceNameEdit.getText().toString().trim()))
            {
                // 使用默认的设备别名
                deviceInfo.setDeviceAliasName(DeviceUtil.getDefaultAliasName(this));
            }
        }

        // Both user or phone data and device data changed, for example a new nickname plus a new
        // alias: a single user update is sent with operation type 13.
        if (((null != userInfo && !userInfo.isObjectEquals(originalUserInfo)) || (null != accountInfo && !accountInfo
                .isObjectEquals(originalAccountInfo)))
                && null != deviceInfo
                && !deviceInfo.isObjectEquals(originalDeviceInfo))
        {
            saveUserInfo(13);

        }
        else if ((null != userInfo && !userInfo.isObjectEquals(originalUserInfo)) || (null != accountInfo && !accountInfo
                .isObjectEquals(originalAccountInfo)))
        {
            // Only user or phone data changed, so the user update uses operation type 1.
            saveUserInfo(1);
            
        }
        else if (null != deviceInfo && !deviceInfo.isObjectEquals(originalDeviceInfo))
        {
            // Only device data changed, so the device update is sent on its own.
            saveDeviceInfo(getUserId(), deviceInfo);

        }
        else
        {
            // Nothing changed, so the screen closes without sending any request.
            finish();
        }
    }

    /**
     * 保存设备信息
     * 
     * @param userId 用户ID
     * @param deviceInfo 设备信息
     */
    private void saveDeviceInfo(String userId, DeviceInfo deviceInfo)
    {
        // The deviceInfo parameter shadows the field of the same name, and saveAll passes that
        // field.
        Bundle logBundle = new Bundle();
        UpdateDeviceInfoRequest
                request = new UpdateDeviceInfoRequest(
                        this, userId, deviceInfo, logBundle);

        RequestManager.sendRequest(
                this,
                request,
                getAccountName(),
                createRequestHandler(new DeviceUpdateCallback(this, this, request)));
        showProgressDialog(getString(ResourceLoader.getStringId(this, "CS_saving")));

    }

    /**
     * Shows the nickname-exists message in a notification alert and leaves the form open for
     * another try.
     */
    final void showNickNameExistDialog()
    {
        String nickNameColl = getString(ResourceLoader.getStringId(
                this, "CS_nickname_exist"));
        UIUtil.createAlertDialog(
                this,
                ResourceLoader.getStringId(
                        this,"CS_notification"),
                nickNameColl).show();
    }

    /**
     * Shows the illegal-nickname message in a notification alert, in the same way.
     */
    final void showNickNameIllegalDialog()
    {
        String nickNameColl = getString(ResourceLoader.getStringId(
                this, "CS_nickname_illegal"));
        UIUtil.createAlertDialog(
                this,
                ResourceLoader.getStringId(
                        this,"CS_notification"),
                nickNameColl).show();
    }

}
