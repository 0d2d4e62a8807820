package com.ixrivio.lightness.api.bean;

import java.util.Date;

/**
 * One cell of CalendarList: a month header, a day, or a blank padding day (no date, no day). The
 * item type is also the RecyclerView view type; cells are days unless set otherwise.
 */
public class DateBean
{
    public static final int item_type_day   = 1;
    public static final int item_type_month = 2;

    public static final int ITEM_STATE_NORMAL     = 0;
    public static final int ITEM_STATE_BEGIN_DATE = 1;
    public static final int ITEM_STATE_END_DATE   = 2;
    public static final int ITEM_STATE_SELECTED   = 3;

    private String monthStr;
    private Date   date;
    private int    itemType  = item_type_day;
    private String day;
    private int    itemState = ITEM_STATE_NORMAL;

    public String getMonthStr()
    {
        return monthStr;
    }

    public void setMonthStr(String monthStr)
    {
        this.monthStr = monthStr;
    }

    public Date getDate()
    {
        return date;
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    public int getItemType()
    {
        return itemType;
    }

    public void setItemType(int itemType)
    {
        this.itemType = itemType;
    }

    public String getDay()
    {
        return day;
    }

    public void setDay(String day)
    {
        this.day = day;
    }

    public int getItemState()
    {
        return itemState;
    }

    public void setItemState(int itemState)
    {
        this.itemState = itemState;
    }
}
