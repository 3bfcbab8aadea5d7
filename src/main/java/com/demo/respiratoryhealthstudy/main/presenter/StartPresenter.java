/*
 * Routes a launch to the guide, contract signing, login or main screen. start checks first start,
 * then the signed contract, then login, and stops at the first failing check because &&
 * short-circuits. Each failing check sends the view to its own screen, so at most one redirect
 * happens per start, and toMain runs only when all three pass.
 */
package com.demo.respiratoryhealthstudy.main.presenter;

import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.hireasearch.HiResearchUtils;
import com.demo.respiratoryhealthstudy.main.contract.StartContract;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.misanix.common.log.LogUtils;

public class StartPresenter extends StartContract.Presenter
{
	private static final String TAG = StartPresenter.class.getSimpleName();

	@Override
	public void start()
	{
		// 判断首次启动 是否签署协议 是否登录
		if (!isFirstStart() && hasSignedContract() && hasLogin())
		{
			mView.toMain();
		}
	}

	@Override
	public boolean isFirstStart()
	{

		boolean state = StateHelper.isFirstStart();
		// The state is read before setFirstStartState is called, so this call still sees the old
		// value.
		StateHelper.setFirstStartState();
		if (state)
		{
			// 去引导页
			mView.toGuide();
		}
		return state;
	}

	@Override
	public boolean hasSignedContract()
	{
		boolean state = StateHelper.hasSignedContract();
		if (!state)
		{
			mView.toSignContract();
		}
		return state;
	}

	@Override
	public boolean hasLogin()
	{

		String healthCode = UserInfoManager.getInstance().getHealthCode();
		UserSessionInfo userSessionInfo = HiResearchUtils.getInstance().getUserSessionInfo();

		boolean hasHealthCode = false;

		if (null != userSessionInfo)
		{
			if (!TextUtils.isEmpty(userSessionInfo.getHealthCode()))
			{
				hasHealthCode = true;
			}
		}

		// Login needs both the stored health code and one in the session; if either is empty or
		// the session is missing, the view goes to login.
		if (TextUtils.isEmpty(healthCode) || !hasHealthCode)
		{
			LogUtils.i(TAG, "checkIsLogin healthCode isEmpty ");
			mView.toLogin();
			return false;
		}
		LogUtils.i(TAG, "checkIsLogin healthCode is not empty ");

		//查询本地个人数据库
		boolean isEmpty = UserInfoBeanDB.getInstance().getDao().queryBuilder().list().isEmpty();
		if (isEmpty)
		{
			mView.toLogin();
		}

		return !isEmpty;
	}
}
