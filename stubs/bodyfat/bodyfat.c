/*
 * Stand-in for libbodyfatlib-v1.0.2.so, the vendor's native body-composition library that
 * com.ixrivio.bodyfatlib.BodyFatSDK loads and that is not available. One JNI function per native
 * method of BodyFatSDK, with the same signatures, computed with ordinary published formulas
 * (cited at each function); where no published formula fits the inputs, a plain rule of thumb
 * is used and said so. It is not the vendor's algorithm, so the numbers will differ from it.
 *
 * Units: height in cm, weight in kg, impedance in ohm, rates in percent.
 * Sex codes: getBodyType takes 0 = male, 1 = female; every other gender/sex argument takes
 * 1 = male, 0 = female (BodyFatSDK's docs). The app's own code (1 = male, 2 = female) is
 * converted by the caller.
 */
#include <jni.h>
#include <math.h>

#define FN(name) JNICALL Java_com_ixrivio_bodyfatlib_BodyFatSDK_##name
#define ARGS JNIEnv *env, jclass cls

/* Fat-free mass: hydration 73.2 %, protein 19.4 %, bone mineral about 5.5 % (Pace & Rathbun
 * 1945; Brozek 1963 reference body). */
#define FFM_WATER 0.732
#define FFM_PROTEIN 0.194
#define FFM_BONE 0.055

static double clamp(double v, double lo, double hi) { return v < lo ? lo : v > hi ? hi : v; }

static double bmi(double h, double w) { return h > 0 ? w / ((h / 100) * (h / 100)) : 0; }

static int male(double sex) { return sex >= 1 ? 1 : 0; }

/* Lukaski 1985 single-term equation: FFM = 0.827 H^2/R + 5.214, for inputs without weight. */
static double ffmLukaski(double imp, double h) { return imp > 0 ? 0.827 * h * h / imp + 5.214 : 0; }

/* Upper limit of the healthy fat range by sex and age (Gallagher et al. 2000). */
static double fatLimit(int g, int age)
{
    if (g) return age < 40 ? 19 : age < 60 ? 21 : 24;
    return age < 40 ? 32 : age < 60 ? 33 : 35;
}

/* Body type on a 3 x 3 grid of fat band (Gallagher, age under 40) and BMI band (China WGOC
 * 18.5 / 24); high fat at a normal or low BMI is hidden obesity, 6 when the waist-to-height
 * ratio is also 0.5 or more (Ashwell), else 0. */
JNIEXPORT jint FN(getBodyType)(ARGS, jint sex, jdouble waistHeigh, jdouble b, jdouble fat)
{
    double lo = sex == 0 ? 8 : 21, hi = sex == 0 ? 19 : 32;
    if (fat > hi) return b >= 24 ? 5 : (waistHeigh >= 0.5 ? 6 : 0);
    if (fat < lo) return b >= 24 ? 4 : 1;
    return b < 18.5 ? 2 : b < 24 ? 3 : 4;
}

/* China WGOC BMI classes 18.5 / 24 / 28, and WHO class II (35) for severe obesity. */
JNIEXPORT jint FN(getHealthLevel)(ARGS, jdouble b)
{
    return b < 18.5 ? 0 : b < 24 ? 1 : b < 28 ? 2 : b < 35 ? 3 : 4;
}

/* Devine 1974: 50 kg (men) or 45.5 kg (women) + 2.3 kg per inch over 5 ft. */
JNIEXPORT jdouble FN(getStandardWeight)(ARGS, jdouble h, jint gender, jint age)
{
    return (male(gender) ? 50 : 45.5) + 2.3 * (h / 2.54 - 60);
}

/* 0: no usable reading (no foot contact), 1: in the range of foot-to-foot BIA, 2: too high. */
JNIEXPORT jint FN(getImpedanceStatus)(ARGS, jint imp)
{
    return imp < 100 ? 0 : imp > 1500 ? 2 : 1;
}

/* Degree of obesity against BMI 22 (Japan Society for the Study of Obesity): below -10 % is 0,
 * within +-10 % is 1, above is 2. */
JNIEXPORT jint FN(getObesityLevel)(ARGS, jdouble b)
{
    double degree = (b - 22) / 22 * 100;
    return degree < -10 ? 0 : degree <= 10 ? 1 : 2;
}

/* Visceral fat rating 1-59 (1-9 normal, 10-14 high). No published formula uses only sex, age and
 * BMI; rule of thumb: at BMI 22 and age 30 a man rates 6 and a woman 4, plus one per BMI unit
 * and one per 10 years. */
JNIEXPORT jint FN(getVisceralFat)(ARGS, jint gender, jint age, jdouble b)
{
    double level = (male(gender) ? 6 : 4) + (b - 22) + (age - 30) / 10.0;
    return (jint) clamp(floor(level + 0.5), 1, 59);
}

/* About 0.25 kg of visceral fat per rating point (rule of thumb). */
JNIEXPORT jdouble FN(getVisceralFatKg)(ARGS, jint gender, jint age, jdouble b)
{
    return Java_com_ixrivio_bodyfatlib_BodyFatSDK_getVisceralFat(env, cls, gender, age, b) * 0.25;
}

/* Score 50-100 (rule of thumb): 3 points off per BMI unit away from 22, one per fat point away
 * from 20 %, half a point per muscle point below 40 %. */
JNIEXPORT jint FN(getBodyScore)(ARGS, jdouble b, jdouble fat, jdouble muscle)
{
    double score = 100 - 3 * fabs(b - 22) - fabs(fat - 20) - 0.5 * fmax(0, 40 - muscle);
    return (jint) clamp(floor(score + 0.5), 50, 100);
}

JNIEXPORT jdouble FN(getBone)(ARGS, jdouble w, jdouble rate) { return w * rate / 100; }

JNIEXPORT jdouble FN(getBodyBoneMass)(ARGS, jdouble imp, jdouble h, jint gender)
{
    return ffmLukaski(imp, h) * FFM_BONE;
}

/* Skeletal muscle is about 55 % of fat-free mass (Janssen et al. 2000 whole-body MRI data);
 * the impedance is already in the fat rate. */
JNIEXPORT jdouble FN(getBodyMuscle)(ARGS, jdouble imp, jdouble fat) { return (100 - fat) * 0.55; }

JNIEXPORT jdouble FN(getBodyMuscleKg)(ARGS, jdouble w, jdouble rate) { return w * rate / 100; }

JNIEXPORT jdouble FN(getBoneKg)(ARGS, jdouble w, jdouble h, jint gender, jdouble fat, jdouble muscle, jdouble water)
{
    return w * (100 - fat) / 100 * FFM_BONE;
}

JNIEXPORT jdouble FN(getBoneRate)(ARGS, jdouble w, jdouble h, jint gender, jdouble fat, jdouble muscle, jdouble water)
{
    return (100 - fat) * FFM_BONE;
}

JNIEXPORT jdouble FN(getProteinPercentageRate)(ARGS, jdouble h, jdouble fat) { return (100 - fat) * FFM_PROTEIN; }

/* A mass needs the body weight: the first argument (named height in BodyFatSDK) is taken as the
 * weight in kg. The same for getNotFatWeight. */
JNIEXPORT jdouble FN(getProteinPercentageKg)(ARGS, jdouble w, jdouble fat) { return w * (100 - fat) / 100 * FFM_PROTEIN; }

JNIEXPORT jdouble FN(getNotFatWeight)(ARGS, jdouble w, jdouble fat) { return w * (100 - fat) / 100; }

/* Katch-McArdle: 370 + 21.6 x fat-free mass, the mass from the Lukaski equation. */
JNIEXPORT jdouble FN(getBodyBmr)(ARGS, jdouble imp, jdouble h, jint gender, jint age)
{
    return 370 + 21.6 * ffmLukaski(imp, h);
}

/* Du Bois body surface area x 24 h x 36 kcal/m2/h (Aub-Du Bois adult standard). */
JNIEXPORT jdouble FN(getBmr)(ARGS, jdouble h, jdouble w)
{
    return 0.007184 * pow(w, 0.425) * pow(h, 0.725) * 24 * 36;
}

JNIEXPORT jdouble FN(getBMI)(ARGS, jdouble h, jdouble w) { return bmi(h, w); }

/* Deurenberg 1991 BMI equation at age 30 (no age given), with 90 % of body fat taken as
 * subcutaneous. */
JNIEXPORT jdouble FN(getSubcutaneousFatRate)(ARGS, jdouble h, jdouble w, jint gender)
{
    return clamp(1.2 * bmi(h, w) + 0.23 * 30 - 10.8 * male(gender) - 5.4, 3, 60) * 0.9;
}

JNIEXPORT jdouble FN(getSubcutaneousFatKg)(ARGS, jdouble w, jdouble rate) { return w * rate / 100; }

/* Weight to gain (positive) or lose (negative) to reach the standard weight. */
JNIEXPORT jdouble FN(getControlWeight)(ARGS, jdouble w, jdouble standard) { return standard - w; }

/* Fat to gain or lose, at the same fat-free mass, to reach the healthy limit (Gallagher 2000). */
JNIEXPORT jdouble FN(getControlFatKg)(ARGS, jint gender, jint age, jdouble w, jdouble fat, jdouble score)
{
    double limit = fatLimit(male(gender), age);
    return fat > limit ? w * (100 - fat) / (100 - limit) - w : 0;
}

/* Muscle to gain when under the standard weight: the lean 80 % of the gap. */
JNIEXPORT jdouble FN(getControlMuscleKg)(ARGS, jdouble w, jdouble standard) { return fmax(0, standard - w) * 0.8; }

/* Rule of thumb: a year per 2 fat points above the healthy limit (below it, younger) and per
 * BMI unit away from 22, within 10 years of the real age. */
JNIEXPORT jdouble FN(getBodyAge)(ARGS, jdouble w, jdouble b, jint age, jint sex, jdouble fat)
{
    double shift = (fat - fatLimit(male(sex), age)) / 2 + fabs(b - 22);
    return floor(clamp(age + clamp(shift, -10, 10), 18, 99) + 0.5);
}

/* Deurenberg et al. 1991: FFM = 0.340 H^2/R + 15.34 H(m) + 0.273 W - 0.127 age + 4.56 sex - 12.44. */
JNIEXPORT jdouble FN(getFatRate)(ARGS, jdouble w, jdouble imp, jint h, jint age, jint sex)
{
    if (w <= 0 || imp <= 0) return 0;
    double ffm = 0.340 * h * h / imp + 15.34 * h / 100.0 + 0.273 * w - 0.127 * age + 4.56 * male(sex) - 12.44;
    return clamp((w - ffm) / w * 100, 3, 60);
}

JNIEXPORT jdouble FN(getBodyWaterKg)(ARGS, jdouble w, jdouble fat) { return w * (100 - fat) / 100 * FFM_WATER; }

/* No height given: the Lukaski equation at a reference height of 170 cm. */
JNIEXPORT jdouble FN(getBodyFat)(ARGS, jdouble w, jdouble imp)
{
    if (w <= 0 || imp <= 0) return 0;
    return clamp((w - ffmLukaski(imp, 170)) / w * 100, 3, 60);
}

JNIEXPORT jdouble FN(getBodyFatKg)(ARGS, jdouble w, jdouble fat) { return w * fat / 100; }

JNIEXPORT jdouble FN(getMuscleKg)(ARGS, jdouble w, jdouble rate) { return w * rate / 100; }

/* Janssen et al. 2000: skeletal muscle = 0.401 H^2/R + 3.825 sex - 0.071 age + 5.102. */
JNIEXPORT jdouble FN(getMuscleRate)(ARGS, jdouble h, jdouble age, jint gender, jint w, jint imp)
{
    if (w <= 0 || imp <= 0) return 0;
    return (0.401 * h * h / imp + 3.825 * male(gender) - 0.071 * age + 5.102) / w * 100;
}

JNIEXPORT jdouble FN(getFatKg)(ARGS, jdouble w, jdouble fat) { return w * fat / 100; }

/* Kushner & Schoeller 1986: TBW = 0.396 H^2/R + 0.143 W + 8.399 (men),
 * 0.382 H^2/R + 0.105 W + 8.315 (women). */
JNIEXPORT jdouble FN(getWaterRate)(ARGS, jdouble h, jdouble age, jint gender, jint w, jint imp)
{
    if (w <= 0 || imp <= 0) return 0;
    double tbw = male(gender) ? 0.396 * h * h / imp + 0.143 * w + 8.399 : 0.382 * h * h / imp + 0.105 * w + 8.315;
    return tbw / w * 100;
}

JNIEXPORT jdouble FN(getWaterKg)(ARGS, jdouble w, jdouble rate) { return w * rate / 100; }

JNIEXPORT jdouble FN(getBodyWater)(ARGS, jdouble w, jdouble fat) { return (100 - fat) * FFM_WATER; }

/* Arm values from a fat rate already measured: the rate kept within 3-60 %, the muscle as the
 * lean part less bone (about 10 % of limb lean mass). */
JNIEXPORT jdouble FN(getUpperarmMuscle)(ARGS, jdouble fat) { return (100 - clamp(fat, 3, 60)) * 0.9; }

JNIEXPORT jdouble FN(getUpperarmFat)(ARGS, jdouble fat) { return clamp(fat, 3, 60); }

JNIEXPORT jdouble FN(getLowerarmFat)(ARGS, jdouble fat) { return clamp(fat, 3, 60); }

JNIEXPORT jdouble FN(getLowerarmMuscle)(ARGS, jdouble muscle) { return clamp(muscle, 0, 100); }

/* Segments from the whole-body fat rate (`body`, percent): limb fat rates scale with it by the
 * DXA ratios seen in adults (arms 1.0 / 1.2, legs 0.9 / 1.15 of the whole-body rate for men /
 * women); muscle is the lean part less bone (10 %), water 73.2 % of the lean part. Weight,
 * height, age and level do not change the ratios. */
static double segFat(double sex, int body, int legs)
{
    return clamp(body * (male(sex) ? (legs ? 0.9 : 1.0) : (legs ? 1.15 : 1.2)), 3, 60);
}

JNIEXPORT jdouble FN(getUpWater)(ARGS, jdouble w, jdouble sex, jint h, jint age, jint body, jint level)
{
    return (100 - segFat(sex, body, 0)) * FFM_WATER;
}

JNIEXPORT jdouble FN(getDownWater)(ARGS, jdouble w, jdouble sex, jint h, jint age, jint body, jint level)
{
    return (100 - segFat(sex, body, 1)) * FFM_WATER;
}

JNIEXPORT jdouble FN(getUpFat)(ARGS, jdouble w, jdouble sex, jint h, jint age, jint body, jint level)
{
    return segFat(sex, body, 0);
}

JNIEXPORT jdouble FN(getDownFat)(ARGS, jdouble w, jdouble sex, jint h, jint age, jint body, jint level)
{
    return segFat(sex, body, 1);
}

JNIEXPORT jdouble FN(getUpMuscle)(ARGS, jdouble w, jdouble sex, jint h, jint age, jint body, jint level)
{
    return (100 - segFat(sex, body, 0)) * 0.9;
}

JNIEXPORT jdouble FN(getDownMuscle)(ARGS, jdouble w, jdouble sex, jint h, jint age, jint body, jint level)
{
    return (100 - segFat(sex, body, 1)) * 0.9;
}
