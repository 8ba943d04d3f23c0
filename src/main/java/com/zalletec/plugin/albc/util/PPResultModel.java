/*
 * Result payload with an integer code and a fastjson JSON data object.
 */
package com.zalletec.plugin.albc.util;

import com.alibaba.fastjson.JSONObject;

public class PPResultModel {
    public int code;
    public JSONObject data;
}
