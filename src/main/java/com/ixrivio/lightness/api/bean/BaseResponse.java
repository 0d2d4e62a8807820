package com.ixrivio.lightness.api.bean;

/**
 * The envelope of every server answer. code 1000 means success; a non-empty token replaces the
 * stored one.
 */
public class BaseResponse<T>
{
    public int    code;
    public String msg;
    private String token;
    private T      data;

    public int getCode()
    {
        return code;
    }

    public String getMsg()
    {
        return msg;
    }

    public String getToken()
    {
        return token;
    }

    public T getData()
    {
        return data;
    }
}
