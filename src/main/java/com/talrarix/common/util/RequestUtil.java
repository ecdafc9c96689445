/*
 * Invokes a Worklight adapter procedure: ParamUtil.getParam merges the caller's map with the
 * system language, and the result becomes a JSONObject that WLClient sends to the given listener.
 */
package com.talrarix.common.util;

import com.worklight.wlclient.api.WLClient;
import com.worklight.wlclient.api.WLProcedureInvocationData;
import com.worklight.wlclient.api.WLRequestOptions;
import com.worklight.wlclient.api.WLResponseListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * 请求工具类
 * 
 */
public class RequestUtil {
	
	public static void requestProcedure(String adapterName, String procedureName, WLResponseListener responseListener, Map<String, Object> paramMap) {
		WLProcedureInvocationData invocationData = new WLProcedureInvocationData(adapterName, procedureName);
		String lang = LanguageUtil.getSystemLanguage();
		// The whole parameter map goes as one JSON object, so the procedure receives a single
		// argument.
		Object[] parameters={new JSONObject(ParamUtil.getParam(paramMap, lang))};
		
		invocationData.setParameters(parameters);

		WLRequestOptions options = new WLRequestOptions();
		// Uses the shared Const.TIME_OUT value.
		options.setTimeout(Const.TIME_OUT);
		WLClient client = WLClient.getInstance();
		client.invokeProcedure(invocationData, responseListener, options);
	}

	/**
	 * Same steps as the overload above, except that the timeout comes from the time argument
	 * instead of Const.TIME_OUT.
	 */
	public static void requestProcedure(String adapterName, String procedureName, WLResponseListener responseListener, Map<String, Object> paramMap, int time) {
		WLProcedureInvocationData invocationData = new WLProcedureInvocationData(adapterName, procedureName);
		String lang = LanguageUtil.getSystemLanguage();
		Object[] parameters={new JSONObject(ParamUtil.getParam(paramMap, lang))};

		invocationData.setParameters(parameters);

		WLRequestOptions options = new WLRequestOptions();
		options.setTimeout(time);
		WLClient client = WLClient.getInstance();
		client.invokeProcedure(invocationData, responseListener, options);
	}
}
