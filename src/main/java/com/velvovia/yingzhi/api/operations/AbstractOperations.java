/*
 * Base for operation classes that keeps an Android Context and an access token in protected fields
 * for subclasses to read. getContext returns null unless the Context constructor was used, because
 * the token constructor goes through the no-argument one.
 */
package com.velvovia.yingzhi.api.operations;

import android.content.Context;

/**
 * 所有接口的抽象基类
 */
public abstract class AbstractOperations
{

    protected AbstractOperations()
    {
    }

    protected AbstractOperations(Context context)
    {
        this.context = context;
    }

    public AbstractOperations(String token)
    {
        this();
        this.accessToken = token;
    }

    public Context getContext()
    {
        return context;
    }

    protected Context             context;
    protected String              accessToken;

    protected String              token;

}
