package com.ixrivio.lightness.api.bean;

/**
 * The current user: userId is the member being shown, attrId the account's main user.
 */
public class UseRecord
{
    private int userId;
    private int attrId;

    public int getUserId()
    {
        return userId;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }

    public int getAttrId()
    {
        return attrId;
    }

    public void setAttrId(int attrId)
    {
        this.attrId = attrId;
    }
}
