/*
 * Mutable holder for one body measurement: each private field has a getter and a setter that read
 * or write it unchanged, with no validation, conversion or derived value. Numbers start at zero
 * and text at null, except scaleType, which starts as the empty string, so an unset measurement
 * reads as zeros. UserManager passes these beans to and from the local store. The class implements
 * Serializable without declaring a serialVersionUID, so the stream id is computed from the class
 * shape, and adding, removing or retyping a field makes instances serialized before the change
 * unreadable.
 */
package com.ixrivio.lightness.api.bean;

import java.io.Serializable;

/**
 * One body measurement: the weight and the body composition computed from it, as stored locally
 * and exchanged with the server.
 */
public class BodyBean implements Serializable
{
    /**
     * The identity of the measurement: BodyInfo declares its weightId column UNIQUE, and
     * UserManager's deleteBody and markBodyDeleted select a row by this value alone. A bean that
     * was never given an id reads 0.
     */
    private long weightId;
    /**
     * The owning user; UserManager's getBodies, getLatestBody and getLastWeight take this id.
     */
    private int userId;
    /**
     * The account; UserManager's saveBodyList and getLatestSyncTime are keyed by this rather than
     * by userId.
     */
    private int attrId;
    /**
     * Stored on each measurement, apart from the age column of UserInfo; nothing here keeps the
     * two in step.
     */
    private int age;
    private double bmi;
    private double bmr;
    /**
     * bodyAge and bodyScore are whole numbers, unlike the double metrics around them.
     */
    private int bodyAge;
    private int bodyScore;
    /**
     * Text, as are healthLevel and obsLevel; no set of allowed values is enforced here.
     */
    private String bodyType;
    /**
     * Mass and percentage are separate fields set independently, as are fatKg and fatPercentage,
     * proteinKg and proteinPercentage, subFatKg and subFatPercentage, and waterKg and
     * waterPercentage. Nothing links them, so with weight 70 and fatPercentage 20, fatKg stays
     * whatever was set rather than becoming 14.
     */
    private double bone;
    private double bonePercentage;
    /**
     * controlWeight, fatControlWeight and muscleControlWeight are three independent values; none
     * is derived from the others or from weight.
     */
    private double controlWeight;
    /**
     * Free text with no parsing or format check here. UserManager.getLastWeight takes a createTime
     * as its reference point, and getLatestSyncTime returns the createTime of the newest uploaded
     * measurement.
     */
    private String createTime;
    /**
     * BodyInfo has no createDate column; its date column is named createYmd.
     */
    private String createDate;
    private int dataType;
    /**
     * The only initialized field: an unset bean reads "" here rather than null, until
     * setScaleType(null) stores a null.
     */
    private String scaleType = "";
    private double fatControlWeight;
    private double fatKg;
    private double fatPercentage;
    private String healthLevel;
    private int heartRate;
    /**
     * A double here, while UserInfo declares its height column INTEGER.
     */
    private double height;
    private int impedance;
    private double ipline;
    private double loseFatWeight;
    private double muscle;
    private double muscleControlWeight;
    private double musclePercentage;
    private String obsLevel;
    private double proteinPercentage;
    /**
     * BodyInfo has no proteinKg, subFatKg or waterKg column; the names there are proteinMass,
     * subFatMass and waterMass.
     */
    private double proteinKg;
    private int sex;
    private double standardWeight;
    private double subFatPercentage;
    private double subFatKg;
    /**
     * tenantId and userCode are also UserInfo columns; the bean keeps its own copies, which
     * nothing here updates from the user.
     */
    private String tenantId;
    private String userCode;
    private double visceralFat;
    /**
     * Kept under this spelling by its getter and setter; BodyInfo has no column of this name, only
     * visceralFatArea.
     */
    private double visceralFatSquer;
    private double waist;
    /**
     * An int, as in BodyInfo, so only whole numbers fit.
     */
    private int waistHiplineRate;
    private double waterPercentage;
    private double waterKg;
    private double weight;
    /**
     * The twelve segment fields cover upperarm, lowerarm and trunk, each with fat, muscle, water
     * and bone percentages. Their order here is fat, muscle, water, bone, while BodyInfo lists
     * fat, water, muscle, bone.
     */
    private double upperarmFatPercentage;
    private double upperarmMusclePercentage;
    private double upperarmWaterPercentage;
    private double upperarmBonePercentage;
    private double lowerarmFatPercentage;
    private double lowerarmMusclePercentage;
    private double lowerarmWaterPercentage;
    private double lowerarmBonePercentage;
    private double trunkFatPercentage;
    private double trunkMusclePercentage;
    private double trunkWaterPercentage;
    private double trunkBonePercentage;
    /**
     * status and number have no BodyInfo column, and the table's deleted and synchronize columns
     * have no field here.
     */
    private int status;
    private int number;

    public long getWeightId()
    {
        return weightId;
    }

    /**
     * Like every setter here, it stores the value as given; negative, zero or NaN values are not
     * rejected.
     */
    public void setWeightId(long weightId)
    {
        this.weightId = weightId;
    }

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

    public int getAge()
    {
        return age;
    }

    public void setAge(int age)
    {
        this.age = age;
    }

    public double getBmi()
    {
        return bmi;
    }

    public void setBmi(double bmi)
    {
        this.bmi = bmi;
    }

    public double getBmr()
    {
        return bmr;
    }

    public void setBmr(double bmr)
    {
        this.bmr = bmr;
    }

    public int getBodyAge()
    {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge)
    {
        this.bodyAge = bodyAge;
    }

    public int getBodyScore()
    {
        return bodyScore;
    }

    public void setBodyScore(int bodyScore)
    {
        this.bodyScore = bodyScore;
    }

    public String getBodyType()
    {
        return bodyType;
    }

    public void setBodyType(String bodyType)
    {
        this.bodyType = bodyType;
    }

    public double getBone()
    {
        return bone;
    }

    public void setBone(double bone)
    {
        this.bone = bone;
    }

    public double getBonePercentage()
    {
        return bonePercentage;
    }

    public void setBonePercentage(double bonePercentage)
    {
        this.bonePercentage = bonePercentage;
    }

    public double getControlWeight()
    {
        return controlWeight;
    }

    public void setControlWeight(double controlWeight)
    {
        this.controlWeight = controlWeight;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    /**
     * Stored as given, without trimming or normalizing.
     */
    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public String getCreateDate()
    {
        return createDate;
    }

    public void setCreateDate(String createDate)
    {
        this.createDate = createDate;
    }

    public int getDataType()
    {
        return dataType;
    }

    public void setDataType(int dataType)
    {
        this.dataType = dataType;
    }

    public String getScaleType()
    {
        return scaleType;
    }

    /**
     * Accepts null and stores it, replacing the empty default.
     */
    public void setScaleType(String scaleType)
    {
        this.scaleType = scaleType;
    }

    public double getFatControlWeight()
    {
        return fatControlWeight;
    }

    public void setFatControlWeight(double fatControlWeight)
    {
        this.fatControlWeight = fatControlWeight;
    }

    public double getFatKg()
    {
        return fatKg;
    }

    public void setFatKg(double fatKg)
    {
        this.fatKg = fatKg;
    }

    public double getFatPercentage()
    {
        return fatPercentage;
    }

    /**
     * Setting the percentage leaves fatKg and weight untouched.
     */
    public void setFatPercentage(double fatPercentage)
    {
        this.fatPercentage = fatPercentage;
    }

    public String getHealthLevel()
    {
        return healthLevel;
    }

    public void setHealthLevel(String healthLevel)
    {
        this.healthLevel = healthLevel;
    }

    public int getHeartRate()
    {
        return heartRate;
    }

    public void setHeartRate(int heartRate)
    {
        this.heartRate = heartRate;
    }

    public double getHeight()
    {
        return height;
    }

    public void setHeight(double height)
    {
        this.height = height;
    }

    public int getImpedance()
    {
        return impedance;
    }

    public void setImpedance(int impedance)
    {
        this.impedance = impedance;
    }

    public double getIpline()
    {
        return ipline;
    }

    public void setIpline(double ipline)
    {
        this.ipline = ipline;
    }

    public double getLoseFatWeight()
    {
        return loseFatWeight;
    }

    public void setLoseFatWeight(double loseFatWeight)
    {
        this.loseFatWeight = loseFatWeight;
    }

    public double getMuscle()
    {
        return muscle;
    }

    public void setMuscle(double muscle)
    {
        this.muscle = muscle;
    }

    public double getMuscleControlWeight()
    {
        return muscleControlWeight;
    }

    public void setMuscleControlWeight(double muscleControlWeight)
    {
        this.muscleControlWeight = muscleControlWeight;
    }

    public double getMusclePercentage()
    {
        return musclePercentage;
    }

    public void setMusclePercentage(double musclePercentage)
    {
        this.musclePercentage = musclePercentage;
    }

    public String getObsLevel()
    {
        return obsLevel;
    }

    public void setObsLevel(String obsLevel)
    {
        this.obsLevel = obsLevel;
    }

    public double getProteinPercentage()
    {
        return proteinPercentage;
    }

    public void setProteinPercentage(double proteinPercentage)
    {
        this.proteinPercentage = proteinPercentage;
    }

    public double getProteinKg()
    {
        return proteinKg;
    }

    public void setProteinKg(double proteinKg)
    {
        this.proteinKg = proteinKg;
    }

    public int getSex()
    {
        return sex;
    }

    public void setSex(int sex)
    {
        this.sex = sex;
    }

    public double getStandardWeight()
    {
        return standardWeight;
    }

    public void setStandardWeight(double standardWeight)
    {
        this.standardWeight = standardWeight;
    }

    public double getSubFatPercentage()
    {
        return subFatPercentage;
    }

    public void setSubFatPercentage(double subFatPercentage)
    {
        this.subFatPercentage = subFatPercentage;
    }

    public double getSubFatKg()
    {
        return subFatKg;
    }

    public void setSubFatKg(double subFatKg)
    {
        this.subFatKg = subFatKg;
    }

    public String getTenantId()
    {
        return tenantId;
    }

    public void setTenantId(String tenantId)
    {
        this.tenantId = tenantId;
    }

    public String getUserCode()
    {
        return userCode;
    }

    public void setUserCode(String userCode)
    {
        this.userCode = userCode;
    }

    public double getVisceralFat()
    {
        return visceralFat;
    }

    public void setVisceralFat(double visceralFat)
    {
        this.visceralFat = visceralFat;
    }

    public double getVisceralFatSquer()
    {
        return visceralFatSquer;
    }

    public void setVisceralFatSquer(double visceralFatSquer)
    {
        this.visceralFatSquer = visceralFatSquer;
    }

    public double getWaist()
    {
        return waist;
    }

    public void setWaist(double waist)
    {
        this.waist = waist;
    }

    public int getWaistHiplineRate()
    {
        return waistHiplineRate;
    }

    public void setWaistHiplineRate(int waistHiplineRate)
    {
        this.waistHiplineRate = waistHiplineRate;
    }

    public double getWaterPercentage()
    {
        return waterPercentage;
    }

    public void setWaterPercentage(double waterPercentage)
    {
        this.waterPercentage = waterPercentage;
    }

    public double getWaterKg()
    {
        return waterKg;
    }

    public void setWaterKg(double waterKg)
    {
        this.waterKg = waterKg;
    }

    public double getWeight()
    {
        return weight;
    }

    /**
     * Changing the weight recomputes nothing: bmi and every mass and percentage field keep their
     * values.
     */
    public void setWeight(double weight)
    {
        this.weight = weight;
    }

    public double getUpperarmFatPercentage()
    {
        return upperarmFatPercentage;
    }

    public void setUpperarmFatPercentage(double upperarmFatPercentage)
    {
        this.upperarmFatPercentage = upperarmFatPercentage;
    }

    public double getUpperarmMusclePercentage()
    {
        return upperarmMusclePercentage;
    }

    public void setUpperarmMusclePercentage(double upperarmMusclePercentage)
    {
        this.upperarmMusclePercentage = upperarmMusclePercentage;
    }

    public double getUpperarmWaterPercentage()
    {
        return upperarmWaterPercentage;
    }

    public void setUpperarmWaterPercentage(double upperarmWaterPercentage)
    {
        this.upperarmWaterPercentage = upperarmWaterPercentage;
    }

    public double getUpperarmBonePercentage()
    {
        return upperarmBonePercentage;
    }

    public void setUpperarmBonePercentage(double upperarmBonePercentage)
    {
        this.upperarmBonePercentage = upperarmBonePercentage;
    }

    public double getLowerarmFatPercentage()
    {
        return lowerarmFatPercentage;
    }

    public void setLowerarmFatPercentage(double lowerarmFatPercentage)
    {
        this.lowerarmFatPercentage = lowerarmFatPercentage;
    }

    public double getLowerarmMusclePercentage()
    {
        return lowerarmMusclePercentage;
    }

    public void setLowerarmMusclePercentage(double lowerarmMusclePercentage)
    {
        this.lowerarmMusclePercentage = lowerarmMusclePercentage;
    }

    public double getLowerarmWaterPercentage()
    {
        return lowerarmWaterPercentage;
    }

    public void setLowerarmWaterPercentage(double lowerarmWaterPercentage)
    {
        this.lowerarmWaterPercentage = lowerarmWaterPercentage;
    }

    public double getLowerarmBonePercentage()
    {
        return lowerarmBonePercentage;
    }

    public void setLowerarmBonePercentage(double lowerarmBonePercentage)
    {
        this.lowerarmBonePercentage = lowerarmBonePercentage;
    }

    public double getTrunkFatPercentage()
    {
        return trunkFatPercentage;
    }

    public void setTrunkFatPercentage(double trunkFatPercentage)
    {
        this.trunkFatPercentage = trunkFatPercentage;
    }

    public double getTrunkMusclePercentage()
    {
        return trunkMusclePercentage;
    }

    public void setTrunkMusclePercentage(double trunkMusclePercentage)
    {
        this.trunkMusclePercentage = trunkMusclePercentage;
    }

    public double getTrunkWaterPercentage()
    {
        return trunkWaterPercentage;
    }

    public void setTrunkWaterPercentage(double trunkWaterPercentage)
    {
        this.trunkWaterPercentage = trunkWaterPercentage;
    }

    public double getTrunkBonePercentage()
    {
        return trunkBonePercentage;
    }

    public void setTrunkBonePercentage(double trunkBonePercentage)
    {
        this.trunkBonePercentage = trunkBonePercentage;
    }

    /**
     * Reads 0 until setStatus is called; nothing else here reads or writes status.
     */
    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public int getNumber()
    {
        return number;
    }

    /**
     * Reads 0 until set; no other member here reads number.
     */
    public void setNumber(int number)
    {
        this.number = number;
    }
}
