package com.ixrivio.bodyfatlib;

/**
 * Static bindings to native code: every method here is computed in the library loaded below, and
 * no state is kept in Java. The parameter docs give two sex encodings. getBodyType takes 0 for
 * male, while the gender parameters elsewhere take 0 for female, so map each value per method.
 * Some inputs are int in one method and double in another: weight and Imp2 are int in
 * getMuscleRate and getWaterRate, and height is int in getFatRate. Callers holding doubles lose
 * the fraction when casting.
 */
public class BodyFatSDK
{
    /**
     * Runs once, when the class is first initialized, so the library is loaded before any native
     * method can be called.
     */
    static
    {
        // On Android this name maps to libbodyfatlib-v1.0.2.so, and the version is part of it, so
        // the string must match the packaged file. If loading fails, UnsatisfiedLinkError aborts
        // class initialization and every later use of the class fails as well.
        System.loadLibrary("bodyfatlib-v1.0.2");
    }

    /**
     * 获取体型
     *
     * @param sex        0：男，1：女
     * @param waistHeigh 腰高比
     * @param bmi        BMI指数
     * @param bodyRate   体脂率
     * @return 0：隐性肥胖型，1：偏瘦型，2：标准偏瘦型，3：标准型，4：标准偏胖型，5：偏胖型，6：隐性肥胖型
     */
    public static native int getBodyType(int sex, double waistHeigh, double bmi, double bodyRate);

    /**
     * 获取BMI健康状态
     *
     * @return 0：过轻，1：正常，2：稍胖，3：肥胖，4：重度肥胖
     */
    public static native int getHealthLevel(double bmi);

    /**
     * 获取标准体重
     *
     * @param height 传身高
     * @param gender 提交int型，0：女，1：男
     * @param age    int型
     */
    public static native double getStandardWeight(double height, int gender, int age);

    /**
     * 获取阻抗状态
     *
     * @param imp 传阻抗值
     * @return 0：显示为0%，1：显示具体的值，2：显示999%
     */
    public static native int getImpedanceStatus(int imp);

    /**
     * 获取肥胖程度
     *
     * @return 0：肥胖程度，1：正常水平，2：肥胖程度
     */
    public static native int getObesityLevel(double bmi);

    /**
     * 内脏脂肪等级
     *
     * @param gender 0：女，1：男
     */
    public static native int getVisceralFat(int gender, int age, double bmi);

    /**
     * 内脏脂肪kg
     *
     * @param gender 0：女，1：男
     */
    public static native double getVisceralFatKg(int gender, int age, double bmi);

    /**
     * 获取分数
     */
    public static native int getBodyScore(double bmi, double fatRate, double musleRate);

    /**
     * 骨量kg
     */
    public static native double getBone(double weight, double percentBoneRate);

    /**
     * 骨量kg
     * 高性能mcu
     *
     * @param gender 0：女，1：男
     */
    public static native double getBodyBoneMass(double Imp2, double height, int gender);

    /**
     * 肌肉百分比
     */
    public static native double getBodyMuscle(double Imp2, double percentBodyFat);

    /**
     * 肌肉kg
     */
    public static native double getBodyMuscleKg(double weight, double percentMuscle);

    /**
     * 骨量百分比
     * 高性能mcu
     *
     * @param gender 0：女，1：男
     */
    public static native double getBoneRate(double currentWeight, double height, int gender, double percentBodyFat, double percentMuscle, double percentWater);

    /**
     * 骨量kg
     *
     * @param gender 0：女，1：男
     */
    public static native double getBoneKg(double currentWeight, double height, int gender, double percentBodyFat, double percentMuscle, double percentWater);

    /**
     * 蛋白质百分比
     */
    public static native double getProteinPercentageRate(double height, double percentBodyFat);

    /**
     * 蛋白质kg
     */
    public static native double getProteinPercentageKg(double height, double percentBodyFat);

    /**
     * 非脂肪体重
     */
    public static native double getNotFatWeight(double height, double percentBodyFat);

    /**
     * 基础代谢
     */
    public static native double getBodyBmr(double Imp2, double height, int gender, int age);

    /**
     * 基础代谢
     * 高性能mcu
     */
    public static native double getBmr(double height, double weight);

    /**
     * Takes height before weight, the same order as getBmr. Both are doubles, so swapped arguments
     * compile without complaint.
     */
    public static native double getBMI(double height, double weight);

    /**
     * 皮下脂肪百分比
     * gender 0：女，1：男
     */
    public static native double getSubcutaneousFatRate(double height, double weight, int gender);

    /**
     * 皮下脂肪kg
     */
    public static native double getSubcutaneousFatKg(double weight, double percentBodyFat);

    /**
     * 控制体重
     */
    public static native double getControlWeight(double weight, double standard);

    /**
     * 控制脂肪kg
     */
    public static native double getControlFatKg(int gender, int age, double weight, double percentBodyFat, double Score);

    /**
     * 控制肌肉kg
     */
    public static native double getControlMuscleKg(double weight, double standard);

    /**
     * 身体年龄
     */
    public static native double getBodyAge(double weight, double bmi, int age, int sex, double fatRate);

    /**
     * 双电极阻抗值 生成体脂率
     * 高性能mcu
     *
     * @param age  int
     * @param sex  int
     */
    public static native double getFatRate(double weight, double imp, int height, int age, int sex);

    /**
     * 体水分kg
     */
    public static native double getBodyWaterKg(double weight, double percentBodyFat);

    /**
     * 体脂率百分比
     * 高性能mcu
     */
    public static native double getBodyFat(double currentWeight, double Imp2);

    /**
     * 体脂肪kg
     */
    public static native double getBodyFatKg(double weight, double percentBodyFat);

    /**
     * 直接获取肌肉的重量
     */
    public static native double getMuscleKg(double currentWeight, double percentMuscle);

    /**
     * 直接获取肌肉的比例
     * 高性能mcu
     *
     * @param gender 0：女，1：男
     */
    public static native double getMuscleRate(double height, double age, int gender, int weight, int Imp2);

    /**
     * 脂肪kg
     */
    public static native double getFatKg(double currentWeight, double percentBodyFat);

    /**
     * 直接获取水分的比例
     * 高性能mcu
     *
     * @param gender 0：女，1：男
     */
    public static native double getWaterRate(double height, double age, int gender, int currentWeight, int Imp2);

    /**
     * 水分kg
     */
    public static native double getWaterKg(double currentWeight, double percentWater);

    /**
     * 体水分百分比
     */
    public static native double getBodyWater(double weight, double percentBodyFat);

    /**
     * 肱二头肌肌肉
     * 高性能mcu
     */
    public static native double getUpperarmMuscle(double upperarmFatRate);

    /**
     * 肱二头肌脂肪率
     */
    public static native double getUpperarmFat(double upperarmFatRate);

    /**
     * 肱三头肌脂肪率
     */
    public static native double getLowerarmFat(double lowerarmFatRate);

    /**
     * 肱三头肌肌肉
     * 高性能mcu
     */
    public static native double getLowerarmMuscle(double muscleRate);

    /**
     * 上肢水分
     * 分段水电极
     */
    public static native double getUpWater(double weight, double sex, int height, int age, int body, int level);

    /**
     * 下肢水分
     * 分段水电极
     */
    public static native double getDownWater(double weight, double sex, int height, int age, int body, int level);

    /**
     * 上肢脂肪
     * 分段水电极
     */
    public static native double getUpFat(double weight, double sex, int height, int age, int body, int level);

    /**
     * 下肢脂肪
     * 分段水电极
     */
    public static native double getDownFat(double weight, double sex, int height, int age, int body, int level);

    /**
     * 上肢肌肉
     * 分段水电极
     */
    public static native double getUpMuscle(double weight, double sex, int height, int age, int body, int level);

    /**
     * 下肢肌肉
     * 分段水电极
     */
    public static native double getDownMuscle(double weight, double sex, int height, int age, int body, int level);
}
