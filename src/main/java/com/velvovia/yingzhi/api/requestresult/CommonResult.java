/*
 * Passes a successful reply to the callback without parsing: the rows when present, otherwise the
 * whole response data.
 */
package com.velvovia.yingzhi.api.requestresult;

import com.velvovia.yingzhi.api.response.AbstractResponseResult;

public class CommonResult extends RequestResult {

    public CommonResult(AbstractResponseResult httpResponseResult)
    {
        super(httpResponseResult);
    }

    @Override
    public void doBusiness()
    {
        super.doBusiness();
        if (super.isSuccess() && httpResponseResult != null)
        {
            // Because of this fallback, the type of the callback's argument depends on the shape
            // of the reply.
            if (super.getRows() != null)
            {
                httpResponseResult.executeSuccess(super.getRows());
            } else
            {
                httpResponseResult.executeSuccess(super.getResponseData());
            }
        }
    }

}
