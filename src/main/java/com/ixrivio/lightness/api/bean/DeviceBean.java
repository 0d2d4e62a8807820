/*
 * Holds one bound scale as a Serializable bean. Each of its five fields has a plain getter and
 * setter. Nothing is checked on set, so any value, null included, is stored exactly as given.
 */
package com.ixrivio.lightness.api.bean;

import java.io.Serializable;

/**
 * A bound scale: the owner's id, its type, name and Bluetooth address.
 */
public class DeviceBean implements Serializable
{
    private int userId;
    private int productType;
    private String deviceName;
    /**
     * The Bluetooth address is kept as text, in whatever form it is set.
     */
    private String productBleAddress;
    /**
     * The creation time stays a String, and nothing here parses it into a date.
     */
    private String createTime;

    public int getUserId()
    {
        return userId;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }

    public int getProductType()
    {
        return productType;
    }

    public void setProductType(int productType)
    {
        this.productType = productType;
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    public String getProductBleAddress()
    {
        return productBleAddress;
    }

    public void setProductBleAddress(String productBleAddress)
    {
        this.productBleAddress = productBleAddress;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }
}
