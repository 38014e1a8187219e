/*
 * Entry point that takes a token and a device id and hands out the user and product operation
 * groups.
 */
package com.velvovia.yingzhi.api.operations;

public interface DadaBaoApi
{
    public void setToken(String token);

    public void setDeviceId(String deviceId);

    /**
     * 用户operation
     */
    public UserOperations userOperations();

    /**
     * 产品相关
     */
    public ProductOperations productOperations();

}
