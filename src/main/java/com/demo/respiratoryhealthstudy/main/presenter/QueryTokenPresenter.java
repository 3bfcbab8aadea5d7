/*
 * Keeps the push token stored on the Parse backend in step with this device for the current user's
 * health code. queryToken looks up the first CLASS_TOKEN row by health code: a missing row is
 * created, and an empty stored token is overwritten. A matching token leads on to polling, and a
 * different one is either overwritten or triggers logout, depending on flag. Each path ends in a
 * polling, logout or invalid-session callback, or just a log line; view callbacks are skipped when
 * no view is bound.
 */
package com.demo.respiratoryhealthstudy.main.presenter;

import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.main.contract.IQueryTokenContract;
import com.demo.respiratoryhealthstudy.manager.ParseApi;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.misanix.common.log.LogUtils;

/**
 * 查询token是否存在实现类
 */
public class QueryTokenPresenter extends BasePresenter<IQueryTokenContract.View> implements IQueryTokenContract.Presenter
{

	/**
	 * Parse class that is queried and written with the fields healthCode and pushToken.
	 */
	private static final String CLASS_TOKEN = "CLASS_TOKEN";

	/**
	 * 查询token是否存在
	 */
	@Override
	public void queryToken(String token, int flag)
	{
		String healthCode = UserInfoManager.getInstance().getHealthCode();

		LogUtils.i(mTag, "polling query token queryToken flag " + flag);
		LogUtils.d(mTag, "polling query token queryToken flag " + flag + " healthCode " + healthCode);

		// Without a health code there is nothing to key the query on, so the call ends with no
		// view callback.
		if (TextUtils.isEmpty(healthCode))
		{
			LogUtils.i(mTag, "queryToken mHealthCode isEmpty flag ");
			return;
		}

		//判断session 是否有效
		if (null == ParseUser.getCurrentUser())
		{

			// No current Parse user means no session, so logout and the view notice happen before
			// any network call.
			onSessionInValid();
			LogUtils.i(mTag, "queryToken null == ParseUser.getCurrentUser() ");
			return;
		}
		// The callback gets either the first match or an exception; a found object is handled
		// before ex is read.
		ParseQuery.getQuery(CLASS_TOKEN)
				.whereEqualTo("healthCode", healthCode)
				.getFirstInBackground((ParseObject object, ParseException ex) ->
				{
					//查询结果成功
					if (null != object)
					{
						LogUtils.i(mTag, " queryToken 查询成功");
						onQuerySuccess(object, token, flag);
					}
					//code为101说明没有数据
					else if (ParseException.OBJECT_NOT_FOUND == ex.getCode())
					{
						LogUtils.i(mTag, " queryToken 查询无数据");
						//没有数据就保存数据到parse
						ParseObject pushTokenPO = new ParseObject(CLASS_TOKEN);

						//判断session 是否有效
						if (null == ParseUser.getCurrentUser())
						{
							// The session is checked again because it may have ended while the
							// query ran in the background.
							LogUtils.i(mTag, " getFirstInBackground null == ParseUser.getCurrentUser()");
							onSessionInValid();
							return;
						}
						// Only healthCode is set here; saveToken adds pushToken and performs the
						// save.
						pushTokenPO.put("healthCode", healthCode);
						saveToken(pushTokenPO, token);

					}
					else
					{

						LogUtils.i(mTag, " queryToken handleOther ex " + ex);
						handleOther(ex);
					}

				});
	}

	/**
	 * 保存token
	 */
	@Override
	public void saveToken(ParseObject pushTokenPO, String token)
	{
		LogUtils.i(mTag, "saveToken ");
		pushTokenPO.put("pushToken", token);
		// A successful save leads to polling, whether it came from the new-row path or an
		// overwrite.
		pushTokenPO.saveInBackground((ParseException e) ->
		{
			if (null == e)
			{
				LogUtils.i(mTag, "saveToken onPolling");
				onPolling();
			}
			else
			{
				LogUtils.i(mTag, "saveToken handleOther");
				handleOther(e);
			}

		});
	}


	private void handleOther(ParseException ex)
	{
		// Code 209 is Parse's invalid-session-token error, handled the same way as a missing user.
		if (209 == ex.getCode())
		{

			LogUtils.e(mTag, "parse 服务 session 失效");
			onSessionInValid();
		}
		else
		{
			LogUtils.e(mTag, "code " + ex.getCode() + " errMsg " + ex.getMessage());
		}
	}

	/**
	 * 查询成功
	 */
	private void onQuerySuccess(ParseObject parseObject, String token, int flag)
	{
		String pushToken = parseObject.getString("pushToken");
		// Token values are only logged outside release builds.
		if (!URLS.isRelease())
		{
			LogUtils.i(mTag, "onQuerySuccess pushToken " + pushToken + System.lineSeparator() + "token " + token);
		}
		//1.如果parse服务的token为空，就覆盖
		if (TextUtils.isEmpty(pushToken) || null == pushToken)
		{
			saveToken(parseObject, token);
		}
		else
		{

			//2.如果token不相等，flag为2时覆盖，否则登出
			if (!token.equals(pushToken))
			{

				// Example: stored "a" and device "b" with flag 2 replaces the stored token with
				// "b"; any other flag signs the user out instead.
				if (flag == 2)
				{
					saveToken(parseObject, token);
				}
				else
				{
					LogUtils.i(mTag, "onQuerySuccess onLoginOut ");
					onLoginOut();
				}
			}
			else
			{
				//3.轮询
				LogUtils.i(mTag, "onQuerySuccess onPolling ");
				onPolling();
			}
		}
	}

	private void onSessionInValid()
	{
		// The local Parse logout happens even when no view is bound.
		ParseApi.getInstance().logOut();
		if (null != mView)
		{
			mView.onSessionInValid();
		}
	}

	/**
	 * 轮询
	 */
	private void onPolling()
	{

		if (null != mView)
		{
			mView.onPolling();
		}
		else
		{

			LogUtils.i(mTag, "polling query mView == null ");
		}
	}

	/**
	 * 登出
	 */
	private void onLoginOut()
	{

		if (null != mView)
		{
			mView.onLoginOut();
		}

	}

}
