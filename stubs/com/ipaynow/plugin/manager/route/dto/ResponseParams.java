/* Stand-in for the ipaynow pay plugin (com.ipaynow.plugin), which is not served here; billing can't be had, so every pay answers unpaid. */
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {
    public String respCode, errorCode, respMsg;
}
