package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the tables ScaleDao reads and writes. The column names are the ones ScaleDao uses; the
 * crossed Muscle/Water segment columns are declared under their own names, the crossing lives in
 * ScaleDao.
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "lightness.db";
    private static final int DB_VERSION = 1;

    public DbOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table UserInfo (userId INTEGER, attrId INTEGER, tenantId TEXT, userCode TEXT, openId TEXT,"
                + " mainUser INTEGER, mainUserDesc TEXT, ifPerfect INTEGER, ifPerfectDesc TEXT, nickName TEXT,"
                + " bindPhone TEXT, avatar TEXT, sex INTEGER, sexDesc TEXT, birthDay TEXT, age INTEGER,"
                + " height INTEGER, waist REAL, ipline REAL, targetWeight REAL, registerTime TEXT, remark TEXT,"
                + " fitBitAuth INTEGER)");
        // ScaleDao always inserts the one UseRecord row under _id 1, so a later insert replaces it.
        db.execSQL("create table UseRecord (_id INTEGER PRIMARY KEY ON CONFLICT REPLACE, userId INTEGER, attrId INTEGER)");
        // weightId is unique so that replaceBodyInfos does not store a downloaded row twice.
        db.execSQL("create table BodyInfo (weightId INTEGER UNIQUE, userId INTEGER, attrId INTEGER, age INTEGER,"
                + " bmi REAL, bmr REAL, bodyAge INTEGER, bodyScore INTEGER, bodyType TEXT, bone REAL,"
                + " bonePercentage REAL, controlWeight REAL, createTime TEXT, createYmd TEXT, dataType INTEGER,"
                + " scaleType TEXT, fatControlWeight REAL, fatKg REAL, fatPercentage REAL, healthLevel TEXT,"
                + " heartRate INTEGER, height REAL, impedance INTEGER, ipline REAL, loseFatWeight REAL, muscle REAL,"
                + " muscleControlWeight REAL, musclePercentage REAL, obsLevel TEXT, proteinPercentage REAL,"
                + " proteinMass REAL, sex INTEGER, standardWeight REAL, subFatPercentage REAL, subFatMass REAL,"
                + " tenantId TEXT, userCode TEXT, visceralFat REAL, visceralFatArea REAL, waist REAL,"
                + " waistHiplineRate INTEGER, waterPercentage REAL, waterMass REAL, weight REAL,"
                + " upperarmFatPercentage REAL, upperarmWaterPercentage REAL, upperarmMusclePercentage REAL,"
                + " upperarmBonePercentage REAL, lowerarmFatPercentage REAL, lowerarmWaterPercentage REAL,"
                + " lowerarmMusclePercentage REAL, lowerarmBonePercentage REAL, trunkFatPercentage REAL,"
                + " trunkWaterPercentage REAL, trunkMusclePercentage REAL, trunkBonePercentage REAL,"
                + " deleted INTEGER, synchronize INTEGER)");
        db.execSQL("create table Device (userId INTEGER, deviceType INTEGER, deviceName TEXT, mac TEXT, synchronize INTEGER)");
        db.execSQL("create table DeviceType (adName TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}
