/*
 * Shows a scrollable month-by-month calendar and lets the user pick a date range by tapping day
 * cells. buildMonthItems produces one flat list of DateBean items. Each month has a header, then
 * blank padding cells and day cells, so that its rows fill a seven-column grid whose header spans
 * the whole row. Taps go from CalendarAdapter through selectDate to handleDateClick. That method
 * walks a three-step cycle (start, end, restart), rewrites item states in the adapter's shared
 * list and reports yyyy-MM-dd strings to OnDateSelectedListener.
 */
package com.ixrivio.lightness.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.DateBean;
import com.ixrivio.lightness.main.MyApplication;
import com.ixrivio.lightness.main.trend.SelectDateActivity;
import com.ixrivio.lightness.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarList extends FrameLayout {

    private static final String logTag = SelectDateActivity.class.getSimpleName() + "_LOG";
    public RecyclerView recyclerView;
    public CalendarAdapter adapter;
    /**
     * Both point at DateBean objects inside adapter.items, which indexOf and the != check rely on;
     * endDate can be earlier than startDate in time.
     */
    private DateBean startDate, endDate;
    public OnDateSelectedListener onDateSelectedListener;

    /**
     * Formats the strings passed to the listener, using the device locale.
     */
    public SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * The first argument is always the earlier date. The second is the later date, or "" while
     * only one end is chosen.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(String startDate, String endDate);

    }

    public CalendarList(Context context) {
        super(context);
        initView(context);
    }

    public CalendarList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CalendarList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnDateSelected(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }


    /**
     * Placeholder cells carry the month string but no day text or date, so click handling and
     * range highlighting skip them by their empty day.
     */
    private void addEmptyDays(List<DateBean> items,int cnt,String monthStr)
    {
        for(int i=0;i<cnt;i++)
        {
            DateBean emptyItem = new DateBean();
            emptyItem.setMonthStr(monthStr);
            items.add(emptyItem);
        }
    }

    /**
     * The range comes from the current clock, not from the two arguments. It runs from the first
     * of the month six months ago through the whole current month, including days after today. If
     * today is mid-month, that gives seven month headers.
     */
    private List<DateBean> buildMonthItems(String requestStartDate, String requestEndDate) {
        List<DateBean> items = new ArrayList<>();
        try {

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
            SimpleDateFormat sdf_month = new SimpleDateFormat("yyyy-MM",Locale.getDefault());
            //获取六个月前的日期
            cal.add(Calendar.MONTH, -6);
            Date from_date = new Date(cal.getTimeInMillis());
            //再加六个月，得到结束日期
            cal.setTime(from_date);
            cal.add(Calendar.MONTH, 6);
            // The format/parse round trip cuts the time to midnight. Because of month-length
            // clamping, going six months back and forward again can land a few days before today
            // when today is late in a long month, but it stays in the current month.
            Date to_date = sdf.parse(sdf.format(new Date(cal.getTimeInMillis())));
            // cal now sits at midnight on the 1st. startCal copies this time each month, so the
            // exact equality test against monthEndDate below can match.
            cal.setTime(sdf.parse(sdf.format(from_date)));
            cal.set(Calendar.DAY_OF_MONTH,1);

            // Reused as the day cursor inside each month.
            Calendar startCal = Calendar.getInstance();
            // Each pass adds one full-width header, then the month's padded day grid, then moves
            // cal on by one month.
            while(cal.getTimeInMillis()<=to_date.getTime())
            {
                DateBean item = new DateBean();
                item.setDate(cal.getTime());
                item.setMonthStr(sdf_month.format(item.getDate()));
                item.setItemType(DateBean.item_type_month);
                items.add(item);
                startCal.setTime(cal.getTime());
                startCal.set(Calendar.DAY_OF_MONTH,1);

                Date monthStartDate = cal.getTime();
                // Day 1 plus one month minus one day gives the month's last day: for a 30-day
                // month, the 1st of next month, then the 30th. Setting DAY_OF_MONTH back to 1
                // returns to the start of the same month.
                startCal.add(Calendar.MONTH,1);
                startCal.add(Calendar.DAY_OF_MONTH,-1);
                Date monthEndDate = startCal.getTime();
                startCal.set(Calendar.DAY_OF_MONTH,1);


                while(startCal.getTimeInMillis() <= monthEndDate.getTime())
                {

                    // Weeks run Sunday to Saturday, so a month starting on Sunday needs no padding
                    // and has no case here. A Wednesday start adds 3 blanks.
                    if(startCal.get(Calendar.DAY_OF_MONTH) == 1)
                    {
                        switch(startCal.get(Calendar.DAY_OF_WEEK))
                        {
                            case Calendar.MONDAY:addEmptyDays(items,1,item.getMonthStr());
                                break;
                            case Calendar.TUESDAY:addEmptyDays(items,2,item.getMonthStr());
                                break;
                            case Calendar.WEDNESDAY:addEmptyDays(items,3,item.getMonthStr());
                                break;
                            case Calendar.THURSDAY:addEmptyDays(items,4,item.getMonthStr());
                                break;
                            case Calendar.FRIDAY:addEmptyDays(items,5,item.getMonthStr());
                                break;
                            case Calendar.SATURDAY:addEmptyDays(items,6,item.getMonthStr());
                                break;
                        }

                    }
                    DateBean dayItem = new DateBean();
                    dayItem.setDate(startCal.getTime());
                    dayItem.setDay(""+startCal.get(Calendar.DAY_OF_MONTH));
                    dayItem.setMonthStr(item.getMonthStr());
                    items.add(dayItem);

                    // Trailing blanks finish the last row on Saturday. Example: a 31-day month
                    // starting on Wednesday has 3 leading blanks and ends on Friday, so 1 blank is
                    // added, making 35 cells or five rows.
                    if(startCal.getTimeInMillis() == monthEndDate.getTime())
                    {
                        switch(startCal.get(Calendar.DAY_OF_WEEK))
                        {
                            case Calendar.SUNDAY:addEmptyDays(items,6,item.getMonthStr());
                                break;
                            case Calendar.MONDAY:addEmptyDays(items,5,item.getMonthStr());
                                break;
                            case Calendar.TUESDAY:addEmptyDays(items,4,item.getMonthStr());
                                break;
                            case Calendar.WEDNESDAY:addEmptyDays(items,3,item.getMonthStr());
                                break;
                            case Calendar.THURSDAY:addEmptyDays(items,2,item.getMonthStr());
                                break;
                            case Calendar.FRIDAY:addEmptyDays(items,1,item.getMonthStr());
                                break;
                        }
                    }
                    startCal.add(Calendar.DAY_OF_MONTH,1);
                }
                cal.add(Calendar.MONTH, 1);
            }

        }catch(Exception ex)
        {
            // A parse failure leaves the months built so far in the returned list.
            ex.printStackTrace();
        }
        return items;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK numbers as strings ("1" is Sunday through "7" is Saturday) to
     * localized names; any other input comes back unchanged.
     */
    private String getWeekdayName(String cDate) {

        String cReturn = cDate;
        if("1".equals(cDate))
        {
            cReturn = MyApplication.getInstance().getString(R.string.words_sunday);
        }
        else if("2".equals(cDate))
        {
            cReturn = MyApplication.getInstance().getString(R.string.words_monday);
        }
        else if("3".equals(cDate))
        {
            cReturn = MyApplication.getInstance().getString(R.string.words_tuesday);
        }
        else if("4".equals(cDate))
        {
            cReturn = MyApplication.getInstance().getString(R.string.words_wednesday);
        }
        else if("5".equals(cDate))
        {
            cReturn = MyApplication.getInstance().getString(R.string.words_thursday);
        }
        else if("6".equals(cDate))
        {
            cReturn = MyApplication.getInstance().getString(R.string.words_friday);
        }
        else if("7".equals(cDate))
        {
            cReturn = MyApplication.getInstance().getString(R.string.words_saturday);
        }
        return cReturn;
    }



    private void initView(Context context) {
        // The layout is inflated without attaching and then added by hand, so findViewById on this
        // view finds the RecyclerView inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_calendar, this, false);
        addView(view);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new CalendarAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,7);
        // Month headers take all 7 spans and every other cell takes 1. Together with the padding,
        // this starts each month's days on a new row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(DateBean.item_type_month == adapter.items.get(position).getItemType())
                    return 7;
                else
                    return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // Day and blank cells keep DateBean's default item type; onCreateViewHolder only builds
        // holders for item_type_day and item_type_month.
        adapter.items.addAll(buildMonthItems("",""));

        CalendarItemDecoration itemDecoration = new CalendarItemDecoration();
        recyclerView.addItemDecoration(itemDecoration);
        adapter.setItemClickListener(new CalendarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions come from the holder's layout position at click time, so they index
                // straight into adapter.items.
                selectDate(CalendarList.this, adapter.items.get(position));
            }
        });
        // Posted so the scroll runs after the list has been laid out, which leaves the current
        // month in view.
        recyclerView.post(this::scrollToBottom);
    }


    /**
     * Static entry point that forwards to the private click handler for the given calendar.
     */
    public static void selectDate(CalendarList calendarList, DateBean dateBean) {
        calendarList.handleDateClick(dateBean);
    }

    private void scrollToBottom() {
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * A three-tap cycle. The first valid tap sets the start. The second sets the end and
     * highlights the cells between. A third tap clears the range and becomes the new start.
     * Example: tap the 20th, then the 10th. Both cells end in the begin state, the 11th to the
     * 19th become selected, and the listener gets the 10th first.
     */
    private void handleDateClick(DateBean cDateBean) {
        if(DateBean.item_type_month == cDateBean.getItemType())
        {
            return;
        }
        // Blank padding cells have no day text and are ignored.
        if(TextUtils.isEmpty(cDateBean.getDay()))
        {
            return;
        }
        if(startDate == null) {
            startDate = cDateBean;
            startDate.setItemState(DateBean.ITEM_STATE_BEGIN_DATE);
            if(onDateSelectedListener!=null)
            {
                onDateSelectedListener.onDateSelected(dateFormat.format(startDate.getDate()),"");
            }
        } else if(endDate == null) {
            // Compared by reference: tapping the start cell again changes nothing, though the
            // adapter is still refreshed.
            if(startDate != cDateBean) {
                if(cDateBean.getDate().getTime() < startDate.getDate().getTime())
                {
                    endDate = cDateBean;
                    endDate.setItemState(DateBean.ITEM_STATE_BEGIN_DATE);
                    highlightRange();
                    if(onDateSelectedListener!=null)
                    {
                        onDateSelectedListener.onDateSelected(dateFormat.format(endDate.getDate()),dateFormat.format(startDate.getDate()));
                    }
                }else {
                    endDate = cDateBean;
                    endDate.setItemState(DateBean.ITEM_STATE_END_DATE);
                    highlightRange();
                    if (onDateSelectedListener != null) {
                        onDateSelectedListener.onDateSelected(dateFormat.format(startDate.getDate()), dateFormat.format(endDate.getDate()));
                    }
                }
            }
        } else {
            // Resetting uses the old indices, so it must run before startDate and endDate are
            // replaced.
            resetRangeItems();
            startDate.setItemState(DateBean.ITEM_STATE_NORMAL);
            startDate = cDateBean;
            startDate.setItemState(DateBean.ITEM_STATE_BEGIN_DATE);
            endDate.setItemState(DateBean.ITEM_STATE_NORMAL);
            endDate = null;
            if(onDateSelectedListener!=null)
            {
                onDateSelectedListener.onDateSelected(dateFormat.format(startDate.getDate()),"");
            }

        }
        // A whole rebind, since any number of cells between the two ends may have changed state.
        adapter.notifyDataSetChanged();
    }

    /**
     * Example with start at index 40 and end at 30: startIndex becomes 41, and the second loop
     * covers 31 to 39. Headers and blanks in between have no day text, so they stay unselected.
     */
    private void highlightRange() {
            if(endDate == null || startDate == null)
                return;
            int startIndex = adapter.items.indexOf(startDate);
            int lastIndex = adapter.items.indexOf(endDate);
            // Skips the start cell itself. Either way round, the loop also stops before the
            // other end, so both endpoints keep their begin/end state.
            startIndex += 1;
            if (startIndex < lastIndex) {
                for (int i = startIndex; i < lastIndex; i++) {
                    DateBean item = adapter.items.get(i);
                    if(TextUtils.isEmpty(item.getDay()))
                        continue;
                    item.setItemState(DateBean.ITEM_STATE_SELECTED);
                }
            } else {
                for (int i = lastIndex + 1; i < startIndex - 1; i++) {
                    DateBean item = adapter.items.get(i);
                    if(TextUtils.isEmpty(item.getDay()))
                        continue;
                    item.setItemState(DateBean.ITEM_STATE_SELECTED);
                }
            }
    }
    /**
     * Forward case: clears the cells strictly between the two ends. Reverse case (end before
     * start): clears from the end's index through the start's index inclusive. Headers and blanks
     * are reset too, since there is no day check here; the caller then sets both ends to normal
     * anyway.
     */
    private void resetRangeItems() {
        if(endDate == null)
            return;
        if(startDate == null)
            return;
        int startIndex = adapter.items.indexOf(startDate);
        int lastIndex = adapter.items.indexOf(endDate);

        startIndex += 1;

        if (startIndex < lastIndex) {
            for (int i = startIndex; i < lastIndex; i++) {
                adapter.items.get(i).setItemState(DateBean.ITEM_STATE_NORMAL);
            }
        } else {
            for (int i = lastIndex; i < startIndex; i++) {
                adapter.items.get(i).setItemState(DateBean.ITEM_STATE_NORMAL);
            }
        }
    }

    public static class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Shared with CalendarList, which changes item states directly and then calls
         * notifyDataSetChanged.
         */
        public ArrayList<DateBean> items = new ArrayList<>();

        private OnItemClickListener itemClickListener;

        public OnItemClickListener getItemClickListener() {
            return itemClickListener;
        }

        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // View types come from DateBean.getItemType through getItemViewType.
            if (viewType == DateBean.item_type_day) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_day, parent, false);
                DayViewHolder holder = new DayViewHolder(view);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, holder.getLayoutPosition());
                        }
                    }
                });
                return holder;
            } else if (viewType == DateBean.item_type_month) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_month, parent, false);
                MonthViewHolder holder = new MonthViewHolder(view);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, holder.getLayoutPosition());
                        }
                    }
                });
                return holder;
            }
            return null;
        }
        @Override
        public int getItemCount() {
            return items.size();
        }
        @Override
        public int getItemViewType(int position) {
            return items.get(position).getItemType();
        }
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MonthViewHolder) {
                ((MonthViewHolder) holder).monthText.setText(items.get(position).getMonthStr());
            } else {
                ((DayViewHolder) holder).dayText.setText(items.get(position).getDay());
                ((DayViewHolder) holder).checkInOutText.setVisibility(GONE);
                // Every branch sets background and text colour again, because holders are recycled
                // and would otherwise keep another cell's look.
                final DateBean dateBean = items.get(position);
                // Both range ends, including an earlier-dated end, get the filled accent
                // background and the visible check-in/out label.
                if(dateBean.getItemState() == DateBean.ITEM_STATE_BEGIN_DATE || dateBean.getItemState() == DateBean.ITEM_STATE_END_DATE)
                {
                    ((DayViewHolder) holder).itemView.setBackgroundColor(Color.parseColor("#69CDD1"));
                    ((DayViewHolder) holder).dayText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.white));
                    ((DayViewHolder) holder).checkInOutText.setVisibility(VISIBLE);
                    if(dateBean.getItemState() == DateBean.ITEM_STATE_END_DATE)
                    {
                    }
                }
                else if(dateBean.getItemState() == DateBean.ITEM_STATE_SELECTED)
                {
                    ((DayViewHolder) holder).itemView.setBackgroundResource(R.drawable.shape_solid_frame);
                    ((DayViewHolder) holder).dayText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.white));
                }
                else{
                    if (StringUtil.isEmpty(items.get(position).getDay())) {
                        // A recycled holder may still show a selected or begin cell's background.
                        ((DayViewHolder) holder).itemView.setBackground(null);
                        ((DayViewHolder) holder).dayText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.white));
                    } else {
                        ((DayViewHolder) holder).itemView.setBackgroundResource(R.drawable.shape_stroke_frame);
                    }
                    // The accent colour marks today only when StringUtil's month and day strings
                    // for now equal this cell's month string and day text. It appears only in the
                    // normal state; selected or end cells use their own colours.
                    if (!StringUtil.isEmpty(items.get(position).getDay()) && items.get(position).getMonthStr().equals(StringUtil.dateToMonth(new Date())) && items.get(position).getDay().equals(StringUtil.dateToDay(new Date()))) {
                        ((DayViewHolder) holder).dayText.setTextColor(Color.parseColor("#69CDD1"));
                    } else {
                        ((DayViewHolder) holder).dayText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.black));
                    }
                }
            }
        }
        /**
         * Static accessor for the adapter's current click listener, which may be null.
         */
        public static OnItemClickListener getListenerOf(CalendarAdapter adapter) {
            return adapter.itemClickListener;
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        /**
         * Declared as an inner class, so each holder keeps a reference to its adapter.
         */
        public class DayViewHolder extends RecyclerView.ViewHolder {
            public TextView dayText;
            public TextView checkInOutText;


            public DayViewHolder(@NonNull View itemView) {
                super(itemView);
                dayText =itemView.findViewById(R.id.tv_day);
                checkInOutText = itemView.findViewById(R.id.tv_check_in_check_out);
            }
        }

        public class MonthViewHolder extends RecyclerView.ViewHolder {
            public TextView monthText;


            public MonthViewHolder(@NonNull View itemView) {
                super(itemView);
                monthText = itemView.findViewById(R.id.tv_month);
            }
        }
    }
}
