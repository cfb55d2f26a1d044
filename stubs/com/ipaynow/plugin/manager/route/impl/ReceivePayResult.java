/* Stand-in for the ipaynow pay plugin (com.ipaynow.plugin), which is not served here; billing can't be had, so every pay answers unpaid. */
package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {
    void onIpaynowTransResult(ResponseParams responseParams);
}
