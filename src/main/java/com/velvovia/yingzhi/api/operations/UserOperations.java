/*
 * Contract for storing a login token, either alone or together with verification statuses, phone
 * and real name.
 */
package com.velvovia.yingzhi.api.operations;

public interface UserOperations
{

    public void setTokens(String token, int idCardVStatus, int payPasswordVStatus, int cardVStatus, int mobileVStatus,
            String phone, String realName);

    public void setToken(String token);

}
