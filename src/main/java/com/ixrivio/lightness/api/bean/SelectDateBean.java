package com.ixrivio.lightness.api.bean;

/**
 * A date range (yyyy-MM-dd) sent with BusEvent 2: type 0 from the week/month/90-day presets, 1 from
 * the date picker, history or a member switch.
 */
public class SelectDateBean
{
    public String startDate;
    public String endDate;
    public int    type;

    public SelectDateBean(String startDate, String endDate, int type)
    {
        this.startDate = startDate;
        this.endDate = endDate;
        this.type = type;
    }
}
