/*
 * Returns a new HashMap copied from the given params, plus a "token" entry only when LoginUtil
 * returns a non-empty token. That entry replaces any token the caller passed, and the input map
 * stays unchanged.
 */
package com.dtk.lib_net.params;

import android.content.Context;
import android.text.TextUtils;

import com.dallador.shoppingguide.util.common.LoginUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Completes a request's params: adds the signed-in user's token.
 */
public class RequestParamsUtil {

    public static Map<String, String> buildParams(Map<String, String> params, Context context) {
        Map<String, String> result = new HashMap<>(params);
        String token = LoginUtil.getToken(context);
        if (!TextUtils.isEmpty(token)) {
            result.put("token", token);
        }
        return result;
    }
}
