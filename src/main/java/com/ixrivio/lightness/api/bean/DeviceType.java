package com.ixrivio.lightness.api.bean;

import java.io.Serializable;

/**
 * A scale type the server knows, by its advertised name.
 */
public class DeviceType implements Serializable
{
    private String deviceName;

    public String getDeviceName()
    {
        return deviceName;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }
}
