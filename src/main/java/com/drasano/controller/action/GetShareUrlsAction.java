/*
 * Fetches the list of share URLs from a public endpoint and stores it in ShareUrlCreateUtils as an
 * array. No parameters and no tokey are sent, and BaseService's no-argument doAction is used
 * rather than an explicit POST.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.utils.ShareUrlCreateUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 获取分享地址List Action
 */
public class GetShareUrlsAction extends BaseAction implements DoAction {
    
    @Override
    public void sendRequest() {
        HashMap<String, Object> params = null;
        String url = "/public/getShareUrl";
        // The no-argument doAction leaves the request method to BaseService's default.
        new BaseService(url, params, this).doAction();
    }
    
    @Override
    public void doAction(ServiceRequest request, ServiceResponse response) {
        if ("success".equals(response.status)) {
            @SuppressWarnings("unchecked")
            ArrayList<String> urlList = (ArrayList<String>) response.data;
            if (urlList != null) {
                // The list is copied into a String array for storage; a null list leaves any
                // earlier URLs in place.
                ShareUrlCreateUtils.setShareUrl(urlList.toArray(new String[] {}));
            }
        }
    }
}
