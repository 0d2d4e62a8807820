package com.ixrivio.lightness.api.bean;

import java.util.List;

/**
 * One day of the history list: the date (yyyy-MM-dd) and that day's measurements.
 */
public class HistoryBean
{
    private String         date;
    private List<BodyBean> bodyList;

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public List<BodyBean> getBodyList()
    {
        return bodyList;
    }

    public void setBodyList(List<BodyBean> bodyList)
    {
        this.bodyList = bodyList;
    }
}
