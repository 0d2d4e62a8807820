/*
 * Holds one user's profile as plain mutable fields with a getter and setter each, and carries a
 * list of sub-user records of the nested SubUserBean type, which repeats every top-level field and
 * adds two boolean flags. Both classes implement Serializable, so a UserBean together with its
 * subUsers can be written through Java serialization or passed wherever a Serializable is needed.
 * No method computes or checks anything, so each value reads back exactly as it was last set.
 * Unset fields keep Java defaults: null for strings and the list, 0 for numbers.
 */
package com.ixrivio.lightness.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and copies serialized before the change then fail to deserialize
 * with InvalidClassException.
 */
public class UserBean implements Serializable
{
    private String birthDay;
    private String nickName;
    private String thirdAvatar;
    /**
     * sex and sexDesc are stored separately and setSex never touches sexDesc, so a caller that
     * changes one must also set the other if both are read later.
     */
    private int    sex;
    private int    age;
    private String sexDesc;
    private String avatar;
    /**
     * height is an int while waist, targetWeight and ipline are doubles, so a caller holding a
     * fractional height must convert it before calling setHeight.
     */
    private int    height;
    private double waist;
    private String userCode;
    private String tenantId;
    /**
     * Like sex, the ints ifPerfect and mainUser sit beside the strings ifPerfectDesc and
     * mainUserDesc, and no code here derives either value from the other.
     */
    private int    ifPerfect;
    private double targetWeight;
    private int    id;
    private String bindPhone;
    private String registerTime;
    private int    attrId;
    private double ipline;
    private String remark;
    private String openId;
    private String ifPerfectDesc;
    private int    fitBitAuth;
    private int    mainUser;
    private String mainUserDesc;
    /**
     * Stays null until setSubUsers is called. The setter keeps the given list object itself and
     * the getter hands back that same reference, so changes made through either side show up in
     * this bean. Java serialization of the bean succeeds only if the list implementation and every
     * element are serializable.
     */
    private List<SubUserBean> subUsers;

    public String getBirthDay()
    {
        return birthDay;
    }

    public void setBirthDay(String birthDay)
    {
        this.birthDay = birthDay;
    }

    public String getNickName()
    {
        return nickName;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public String getThirdAvatar()
    {
        return thirdAvatar;
    }

    public void setThirdAvatar(String thirdAvatar)
    {
        this.thirdAvatar = thirdAvatar;
    }

    public int getSex()
    {
        return sex;
    }

    public void setSex(int sex)
    {
        this.sex = sex;
    }

    public int getAge()
    {
        return age;
    }

    public void setAge(int age)
    {
        this.age = age;
    }

    public String getSexDesc()
    {
        return sexDesc;
    }

    public void setSexDesc(String sexDesc)
    {
        this.sexDesc = sexDesc;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public double getWaist()
    {
        return waist;
    }

    public void setWaist(double waist)
    {
        this.waist = waist;
    }

    public String getUserCode()
    {
        return userCode;
    }

    public void setUserCode(String userCode)
    {
        this.userCode = userCode;
    }

    public String getTenantId()
    {
        return tenantId;
    }

    public void setTenantId(String tenantId)
    {
        this.tenantId = tenantId;
    }

    public int getIfPerfect()
    {
        return ifPerfect;
    }

    public void setIfPerfect(int ifPerfect)
    {
        this.ifPerfect = ifPerfect;
    }

    public double getTargetWeight()
    {
        return targetWeight;
    }

    public void setTargetWeight(double targetWeight)
    {
        this.targetWeight = targetWeight;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getBindPhone()
    {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone)
    {
        this.bindPhone = bindPhone;
    }

    public String getRegisterTime()
    {
        return registerTime;
    }

    public void setRegisterTime(String registerTime)
    {
        this.registerTime = registerTime;
    }

    public int getAttrId()
    {
        return attrId;
    }

    public void setAttrId(int attrId)
    {
        this.attrId = attrId;
    }

    public double getIpline()
    {
        return ipline;
    }

    public void setIpline(double ipline)
    {
        this.ipline = ipline;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public String getOpenId()
    {
        return openId;
    }

    public void setOpenId(String openId)
    {
        this.openId = openId;
    }

    public String getIfPerfectDesc()
    {
        return ifPerfectDesc;
    }

    public void setIfPerfectDesc(String ifPerfectDesc)
    {
        this.ifPerfectDesc = ifPerfectDesc;
    }

    public int getFitBitAuth()
    {
        return fitBitAuth;
    }

    public void setFitBitAuth(int fitBitAuth)
    {
        this.fitBitAuth = fitBitAuth;
    }

    public int getMainUser()
    {
        return mainUser;
    }

    public void setMainUser(int mainUser)
    {
        this.mainUser = mainUser;
    }

    public String getMainUserDesc()
    {
        return mainUserDesc;
    }

    public void setMainUserDesc(String mainUserDesc)
    {
        this.mainUserDesc = mainUserDesc;
    }

    /**
     * May return null when no list was set, so callers iterating it need a null check.
     */
    public List<SubUserBean> getSubUsers()
    {
        return subUsers;
    }

    public void setSubUsers(List<SubUserBean> subUsers)
    {
        this.subUsers = subUsers;
    }

    /**
     * Declared static, so each instance stands alone without a hidden reference to an enclosing
     * UserBean and can be serialized by itself. It declares the same fields as UserBean plus
     * visitorPerfect and isSet, but shares no code with it: a field added to UserBean is absent
     * here unless it is added again.
     */
    public static class SubUserBean implements Serializable
    {
        /**
         * As with UserBean, no serialVersionUID is declared, so any change to this field list
         * alters the computed one.
         */
        private String birthDay;
        private String nickName;
        private String thirdAvatar;
        private int    sex;
        private int    age;
        private String sexDesc;
        private String avatar;
        private int    height;
        private double waist;
        private String userCode;
        private String tenantId;
        private int    ifPerfect;
        private double targetWeight;
        private int    id;
        private String bindPhone;
        private String registerTime;
        private int    attrId;
        private double ipline;
        private String remark;
        private String openId;
        private String ifPerfectDesc;
        private int    fitBitAuth;
        private int    mainUser;
        private String mainUserDesc;
        /**
         * visitorPerfect and isSet start as false for a new instance, and they exist only on
         * sub-users, not on UserBean.
         */
        private boolean visitorPerfect;
        private boolean isSet;

        public String getBirthDay()
        {
            return birthDay;
        }

        public void setBirthDay(String birthDay)
        {
            this.birthDay = birthDay;
        }

        public String getNickName()
        {
            return nickName;
        }

        public void setNickName(String nickName)
        {
            this.nickName = nickName;
        }

        public String getThirdAvatar()
        {
            return thirdAvatar;
        }

        public void setThirdAvatar(String thirdAvatar)
        {
            this.thirdAvatar = thirdAvatar;
        }

        public int getSex()
        {
            return sex;
        }

        public void setSex(int sex)
        {
            this.sex = sex;
        }

        public int getAge()
        {
            return age;
        }

        public void setAge(int age)
        {
            this.age = age;
        }

        public String getSexDesc()
        {
            return sexDesc;
        }

        public void setSexDesc(String sexDesc)
        {
            this.sexDesc = sexDesc;
        }

        public String getAvatar()
        {
            return avatar;
        }

        public void setAvatar(String avatar)
        {
            this.avatar = avatar;
        }

        public int getHeight()
        {
            return height;
        }

        public void setHeight(int height)
        {
            this.height = height;
        }

        public double getWaist()
        {
            return waist;
        }

        public void setWaist(double waist)
        {
            this.waist = waist;
        }

        public String getUserCode()
        {
            return userCode;
        }

        public void setUserCode(String userCode)
        {
            this.userCode = userCode;
        }

        public String getTenantId()
        {
            return tenantId;
        }

        public void setTenantId(String tenantId)
        {
            this.tenantId = tenantId;
        }

        public int getIfPerfect()
        {
            return ifPerfect;
        }

        public void setIfPerfect(int ifPerfect)
        {
            this.ifPerfect = ifPerfect;
        }

        public double getTargetWeight()
        {
            return targetWeight;
        }

        public void setTargetWeight(double targetWeight)
        {
            this.targetWeight = targetWeight;
        }

        public int getId()
        {
            return id;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public String getBindPhone()
        {
            return bindPhone;
        }

        public void setBindPhone(String bindPhone)
        {
            this.bindPhone = bindPhone;
        }

        public String getRegisterTime()
        {
            return registerTime;
        }

        public void setRegisterTime(String registerTime)
        {
            this.registerTime = registerTime;
        }

        public int getAttrId()
        {
            return attrId;
        }

        public void setAttrId(int attrId)
        {
            this.attrId = attrId;
        }

        public double getIpline()
        {
            return ipline;
        }

        public void setIpline(double ipline)
        {
            this.ipline = ipline;
        }

        public String getRemark()
        {
            return remark;
        }

        public void setRemark(String remark)
        {
            this.remark = remark;
        }

        public String getOpenId()
        {
            return openId;
        }

        public void setOpenId(String openId)
        {
            this.openId = openId;
        }

        public String getIfPerfectDesc()
        {
            return ifPerfectDesc;
        }

        public void setIfPerfectDesc(String ifPerfectDesc)
        {
            this.ifPerfectDesc = ifPerfectDesc;
        }

        public int getFitBitAuth()
        {
            return fitBitAuth;
        }

        public void setFitBitAuth(int fitBitAuth)
        {
            this.fitBitAuth = fitBitAuth;
        }

        public int getMainUser()
        {
            return mainUser;
        }

        public void setMainUser(int mainUser)
        {
            this.mainUser = mainUser;
        }

        public String getMainUserDesc()
        {
            return mainUserDesc;
        }

        public void setMainUserDesc(String mainUserDesc)
        {
            this.mainUserDesc = mainUserDesc;
        }

        public boolean isVisitorPerfect()
        {
            return visitorPerfect;
        }

        public void setVisitorPerfect(boolean visitorPerfect)
        {
            this.visitorPerfect = visitorPerfect;
        }

        /**
         * Under JavaBeans naming, the pair isSet()/setSet(boolean) describes a property called
         * set, not isSet, which matters to any tool that maps properties through accessors.
         */
        public boolean isSet()
        {
            return isSet;
        }

        public void setSet(boolean set)
        {
            // The parameter is named set, so the field can be assigned without this.; renaming the
            // parameter to isSet would make this line assign the parameter to itself.
            isSet = set;
        }
    }
}
