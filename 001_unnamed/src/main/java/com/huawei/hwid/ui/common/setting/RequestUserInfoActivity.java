/*
 * Starts a request for the user's account information, taking the account either from an Account
 * extra checked against AccountManager or from an HwAccount extra. If the Account has no cached
 * cloud token or no userId, it is removed and the add-account flow starts instead of any request.
 * On both request paths, setHwAccount stores the account before AccountRequestTask runs with
 * service token "1010".
 */
package com.huawei.hwid.ui.common.setting;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.huawei.hwid.core.datatype.HwAccount;
import com.huawei.hwid.core.util.AccountUtil;
import com.huawei.hwid.core.util.ResourceLoader;
import com.huawei.hwid.core.util.log.Logger;
import com.huawei.hwid.ui.common.BaseActivity;
import com.huawei.hwid.ui.common.UIUtil;

/**
 * 设置相关信息
 */
public class RequestUserInfoActivity extends BaseActivity{
	
	/**
	 * Set from the account extra and used only within onCreate.
	 */
	Account account;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before any content is set, which requestWindowFeature requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Intent intent = getIntent();
		
		Logger.info("RequestUserInfoActivity", "onCreate");
		// 判断传入的是否有账号
		if(intent.hasExtra("account")){
			AccountManager am = AccountManager.get(this);
			account = (Account)intent.getParcelableExtra("account");
			String authToken = am.peekAuthToken(account, "cloud");
			String userId = am.getUserData(account, "userId");
			//token为空或userid为空，删除该账号
			if(TextUtils.isEmpty(authToken) || TextUtils.isEmpty(userId)){
				// The account is marked as removing before its removal is requested; afterwards
				// the add-account flow starts with popLogin set to false.
				AccountUtil.setAccountRemoving(this, true);
				am.removeAccount(account, null, null);
				String[] authorities = { "" };
				Bundle options = new Bundle();
				options.putBoolean("popLogin", false);
				// If the account has a name, that name is prefilled, switching to another account
				// is disallowed, and a toast is shown.
				if (null != account && (null != account.name)) {
					options.putString("accountName", account.name);
					options.putBoolean("allowChangeAccount", false);
					UIUtil.showToast(
	                        this,
	                        getString(ResourceLoader.getStringId(
	                                this, "CS_account_change")), Toast.LENGTH_SHORT);
				}
				// Passing this activity lets AccountManager start the add-account screen itself,
				// and the result goes to AddAccountCallback.
				am.addAccount("com.huawei.hwid", "cloud",
						authorities, options, RequestUserInfoActivity.this,
						new AddAccountCallback(
								this),
								null);
			}else{
				// 从账号中获取信息，包装成HwAccount
				HwAccount hwAccount = new HwAccount();
		        hwAccount.setAccountName(account.name);
		        hwAccount.setAuthToken(authToken);
		        hwAccount.setUserId(userId);
				// setHwAccount runs before getUserId is read for the request on the next line.
				setHwAccount(hwAccount);
				// 请求帐号信息
				requestAccountInfo(getUserId(), "1010");
			}
		}else 
		{
			HwAccount activeHwAccount = intent.getParcelableExtra("hwaccount");
			// If neither extra is present, or the HwAccount is null, no request is made and the
			// activity stays open.
			if(null != activeHwAccount){
				setHwAccount(activeHwAccount);
				requestAccountInfo(activeHwAccount.getUserId(), "1010");
			}
		}
	}
	
	/**
	 * <请求个人信息>
	 */
	private void requestAccountInfo(String userId, String serviceToken) {
		// A new task is built on each call, with this activity passed as both of its first two
		// arguments.
		new AccountRequestTask(this,this,null).request(userId, serviceToken);
	}
}
