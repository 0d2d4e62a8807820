/*
 * Expandable list adapter for measurement history. Each group is a HistoryBean shown by its date,
 * and its children are that group's BodyBean records. Each child row shows a time, a weight
 * converted to the user's unit, the BMI with one decimal, and a BMI status set by BodyIndicators.
 * The unit and the digit count are read once from shared preferences in the constructor. A change
 * to them after that is not shown until a new adapter is made, while setHistoryList swaps the data
 * and refreshes the list.
 */
package app.syvevio.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import meltato.BodyIndicators;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.HistoryBean;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.util.SharePreferenceUtil;
import com.ixrivio.lightness.util.StringUtil;

import java.util.List;
import java.util.Locale;

public class HistoryAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<HistoryBean> historyList;
    private String weightUnit;
    private int digits;

    public HistoryAdapter(Context context, UserBean.SubUserBean userBean,List<HistoryBean> list) {
        this.context = context;
        this.historyList = list;
        // The preference keys join a prefix with the sub-user's attrId. For example, attrId 7
        // gives "weightUnit7" and "digits7".
        this.weightUnit = SharePreferenceUtil.getWeightUnit("weightUnit"+userBean.getAttrId());
        this.digits = SharePreferenceUtil.getDigits("digits"+userBean.getAttrId());
    }

    public void setHistoryList(List<HistoryBean> list) {
        historyList = list;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return historyList.get(groupPosition).getBodyList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // IDs are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so no state from a
        // reused row carries over.
        convertView = LayoutInflater.from(context).inflate(R.layout.hirstory_child, parent,false);
        TextView tvTime = convertView.findViewById(R.id.tv_time);
        TextView tvWeight = convertView.findViewById(R.id.tv_weight);
        TextView tvBmi = convertView.findViewById(R.id.tv_bmi);
        TextView tvBmiStatus = convertView.findViewById(R.id.tv_status);

        BodyBean bean = historyList.get(groupPosition).getBodyList().get(childPosition);

        float multiple = StringUtil.getMultiple(weightUnit);
        // Takes characters 11 to 15 of createTime, which is HH:mm when the text has the form
        // "yyyy-MM-dd HH:mm…". A string shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        tvTime.setText(bean.getCreateTime().substring(11,16));
        // The stored weight is scaled by the unit multiple. The user's digit count is used only
        // when the multiple is 1; other units always show one decimal.
        tvWeight.setText(StringUtil.setDecimal(bean.getWeight() * multiple, multiple == 1 ? digits : 1));
        tvBmi.setText(String.format(Locale.ENGLISH,"%s",StringUtil.setDecimal(bean.getBmi(),1)));
        BodyIndicators.setBmiStatus(context, bean, tvBmiStatus);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return historyList.get(groupPosition).getBodyList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return historyList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return historyList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(R.layout.hirstory_group, parent,false);
        TextView tvDate = convertView.findViewById(R.id.tv_date);
        tvDate.setText(historyList.get(groupPosition).getDate());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
