/*
 * Keeps the app's local SQLite copy of user profiles, body measurements, paired devices and device
 * type names, all through one writable SQLiteDatabase opened in the constructor and shared by
 * every method until close(). Profiles are grouped by attrId, which holds the main user's id;
 * replaceUser and replaceSubUsers rewrite a whole group, and getSubUsers reads it back. Local
 * readings enter through insertBodyInfo with synchronize 0, deletions through markBodyInfoDeleted,
 * and getUnsyncedBodyInfos collects both for upload. After an upload, markBodyInfosSynced flags
 * the rows it was given and purges uploaded deletions, while replaceBodyInfos stores server rows
 * already flagged as synced. Readers turn cursor columns into beans by name, and several columns
 * map to bean properties of other names.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.DeviceBean;
import com.ixrivio.lightness.api.bean.DeviceType;
import com.ixrivio.lightness.api.bean.UseRecord;
import com.ixrivio.lightness.api.bean.UserBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each method runs its statements directly, with no transaction around them. SQLite therefore
 * commits every statement on its own, so a method that writes several rows leaves the earlier rows
 * in place if a later statement fails.
 */
public class ScaleDao {

    /**
     * Opened once in the constructor and used by every method. close() closes it, and any later
     * call on this instance then runs against a closed database.
     */
    private final SQLiteDatabase database;

    public ScaleDao(Context context) {
        // getWritableDatabase may create or upgrade the database through the helper's callbacks
        // before returning, so constructing this object can do disk work.
        DbOpenHelper dbHelper = new DbOpenHelper(context);
        this.database = dbHelper.getWritableDatabase();
    }

    /**
     * Removes the profile row and the measurements keyed by lastUserId, then records userId as
     * both userId and attrId of the use record. Only rows whose userId equals lastUserId are
     * removed; other UserInfo rows that share its attrId stay. Example: resetUserData(12, 30)
     * deletes the UserInfo and BodyInfo rows with userId 12 and inserts UseRecord (_id 1, userId
     * 30, attrId 30).
     */
    public void resetUserData(int lastUserId, int userId) {
        String userTable = "UserInfo";
        database.delete(userTable, "userId = ? ", new String[]{String.valueOf(lastUserId)});

        String bodyInfoTable = "BodyInfo";
        database.delete(bodyInfoTable, "userId = ? ", new String[]{String.valueOf(lastUserId)});

        String recordTable = "UseRecord";
        ContentValues cv = new ContentValues();
        // This method and insertUseRecord both write _id 1, so every write targets the same row
        // id, and getUseRecord reads only the first row.
        cv.put("_id", 1);
        cv.put("userId", userId);
        cv.put("attrId", userId);
        database.insert(recordTable, null, cv);
    }

    /**
     * Records the current user pair under the fixed row id 1 that resetUserData also uses. Here
     * userId and attrId may differ, for example profile 41 inside the group whose main id is 30.
     */
    public void insertUseRecord(int userId, int attrId) {
        String tableName = "UseRecord";
        ContentValues cv = new ContentValues();
        cv.put("_id", 1);
        cv.put("userId", userId);
        cv.put("attrId", attrId);
        database.insert(tableName, null, cv);
    }

    /**
     * Reads the first row of UseRecord. With no rows it returns a UseRecord on which no setter was
     * called, not null; null comes back only when rawQuery gives no cursor.
     */
    public UseRecord getUseRecord() {
        String sql = "select * from UseRecord";
        Cursor c = database.rawQuery(sql, null);
        if (c == null) {
            return null;
        }

        UseRecord useRecord = new UseRecord();
        // The if reads at most one row, so if several rows exist, the first one SQLite returns
        // wins.
        if (c.moveToNext()) {
            useRecord.setUserId(c.getInt(c.getColumnIndexOrThrow("userId")));
            useRecord.setAttrId(c.getInt(c.getColumnIndexOrThrow("attrId")));
        }
        c.close();
        return useRecord;
    }

    /**
     * Replaces the whole group stored under the main user's id. Every UserInfo row whose attrId
     * equals userBean.getId() is deleted, the main user is written with userId and attrId both set
     * to that id, and then each sub-user is written under the same attrId. Example: main id 30
     * with sub-users 41 and 42 leaves the rows (30,30), (41,30) and (42,30).
     */
    public void replaceUser(UserBean userBean) {
        int attrId = userBean.getId();
        String table = "UserInfo";
        // Deleting by attrId before inserting lets the call be repeated: running it twice with the
        // same bean leaves one copy of each row, and sub-users missing from the new bean disappear
        // from the table.
        database.delete(table, "attrId = ? ", new String[]{String.valueOf(attrId)});

        ContentValues cv = new ContentValues();
        cv.put("userId", userBean.getId());
        cv.put("attrId", attrId);
        cv.put("tenantId", userBean.getTenantId());
        cv.put("userCode", userBean.getUserCode());
        // openId is written only for the main row. The sub-user rows below do not set that column,
        // so it takes the table default for them.
        cv.put("openId", userBean.getOpenId());
        cv.put("mainUser", userBean.getMainUser());
        cv.put("mainUserDesc", userBean.getMainUserDesc());
        cv.put("ifPerfect", userBean.getIfPerfect());
        cv.put("ifPerfectDesc", userBean.getIfPerfectDesc());
        cv.put("nickName", userBean.getNickName());
        cv.put("bindPhone", userBean.getBindPhone());
        cv.put("avatar", userBean.getAvatar());
        cv.put("sex", userBean.getSex());
        cv.put("sexDesc", userBean.getSexDesc());
        cv.put("birthDay", userBean.getBirthDay());
        cv.put("age", userBean.getAge());
        cv.put("height", userBean.getHeight());
        cv.put("waist", userBean.getWaist());
        cv.put("ipline", userBean.getIpline());
        cv.put("targetWeight", userBean.getTargetWeight());
        cv.put("registerTime", userBean.getRegisterTime());
        cv.put("remark", userBean.getRemark());
        cv.put("fitBitAuth", userBean.getFitBitAuth());
        database.insert(table, null, cv);

        // Sub-user rows take their own id as userId and the main id as attrId. getSubUsers(attrId,
        // ...) later selects on exactly that attrId.
        for (UserBean.SubUserBean subUserBean : userBean.getSubUsers()) {
            ContentValues cv2 = new ContentValues();
            cv2.put("userId", subUserBean.getId());
            cv2.put("attrId", attrId);
            cv2.put("tenantId", subUserBean.getTenantId());
            cv2.put("userCode", subUserBean.getUserCode());
            cv2.put("mainUser", subUserBean.getMainUser());
            cv2.put("mainUserDesc", subUserBean.getMainUserDesc());
            cv2.put("ifPerfect", subUserBean.getIfPerfect());
            cv2.put("ifPerfectDesc", subUserBean.getIfPerfectDesc());
            cv2.put("nickName", subUserBean.getNickName());
            cv2.put("bindPhone", subUserBean.getBindPhone());
            cv2.put("avatar", subUserBean.getAvatar());
            cv2.put("sex", subUserBean.getSex());
            cv2.put("sexDesc", subUserBean.getSexDesc());
            cv2.put("birthDay", subUserBean.getBirthDay());
            cv2.put("age", subUserBean.getAge());
            cv2.put("height", subUserBean.getHeight());
            cv2.put("waist", subUserBean.getWaist());
            cv2.put("ipline", subUserBean.getIpline());
            cv2.put("targetWeight", subUserBean.getTargetWeight());
            cv2.put("registerTime", subUserBean.getRegisterTime());
            cv2.put("remark", subUserBean.getRemark());
            cv2.put("fitBitAuth", subUserBean.getFitBitAuth());
            database.insert(table, null, cv2);
        }
    }

    /**
     * Rewrites a group from a flat list that includes the main user. attrId is the id of the entry
     * with mainUser == 1, and if several entries match, the last one wins. With no main entry
     * attrId stays 0, so rows with attrId 0 are deleted and the list is stored under 0. Example:
     * [id 41 mainUser 0, id 30 mainUser 1] deletes the attrId 30 rows and writes (41,30) and
     * (30,30), both with the given openId.
     */
    public void replaceSubUsers(List<UserBean.SubUserBean> subUsers, String openId) {
        int attrId = 0;
        for (UserBean.SubUserBean subUser : subUsers) {
            // Only a mainUser value of exactly 1 counts; 0, 2 or any other value leaves attrId
            // unchanged.
            if (subUser.getMainUser() == 1) {
                attrId = subUser.getId();
            }
        }
        String table = "UserInfo";
        // The delete runs only after the first loop has scanned the whole list, because the group
        // key is known only once the main entry has been found.
        database.delete(table, "attrId = ? ", new String[] { String.valueOf(attrId) });
        for (UserBean.SubUserBean subUser : subUsers) {
            ContentValues cv2 = new ContentValues();
            cv2.put("userId", subUser.getId());
            cv2.put("attrId", attrId);
            cv2.put("tenantId", subUser.getTenantId());
            cv2.put("userCode", subUser.getUserCode());
            cv2.put("openId", openId);
            cv2.put("mainUser", subUser.getMainUser());
            cv2.put("mainUserDesc", subUser.getMainUserDesc());
            cv2.put("ifPerfect", subUser.getIfPerfect());
            cv2.put("ifPerfectDesc", subUser.getIfPerfectDesc());
            cv2.put("nickName", subUser.getNickName());
            cv2.put("bindPhone", subUser.getBindPhone());
            cv2.put("avatar", subUser.getAvatar());
            cv2.put("sex", subUser.getSex());
            cv2.put("sexDesc", subUser.getSexDesc());
            cv2.put("birthDay", subUser.getBirthDay());
            cv2.put("age", subUser.getAge());
            cv2.put("height", subUser.getHeight());
            cv2.put("waist", subUser.getWaist());
            cv2.put("ipline", subUser.getIpline());
            cv2.put("targetWeight", subUser.getTargetWeight());
            cv2.put("registerTime", subUser.getRegisterTime());
            cv2.put("remark", subUser.getRemark());
            cv2.put("fitBitAuth", subUser.getFitBitAuth());
            database.insert(table, null, cv2);
        }
    }

    /**
     * Looks up one row by userId in any group. If several rows share that userId, the first one
     * SQLite returns is used. With no match it returns a SubUserBean on which no setter was called
     * rather than null, so a null check cannot detect that the user is missing.
     */
    public UserBean.SubUserBean getUser(int userId) {
        String sql = "select * from UserInfo where userId = ? ";
        String userIdStr = String.valueOf(userId);
        Cursor c = database.rawQuery(sql, new String[]{ userIdStr });
        if (c == null) {
            return null;
        }

        UserBean.SubUserBean userBean = new UserBean.SubUserBean();
        // At most one row is read, and the setters run only when a row exists.
        if (c.moveToNext()) {
            userBean.setId(c.getInt(c.getColumnIndexOrThrow("userId")));
            userBean.setAttrId(c.getInt(c.getColumnIndexOrThrow("attrId")));
            userBean.setTenantId(c.getString(c.getColumnIndexOrThrow("tenantId")));
            userBean.setTenantId(c.getString(c.getColumnIndexOrThrow("tenantId")));
            userBean.setOpenId(c.getString(c.getColumnIndexOrThrow("openId")));
            userBean.setMainUser(c.getInt(c.getColumnIndexOrThrow("mainUser")));
            userBean.setMainUserDesc(c.getString(c.getColumnIndexOrThrow("mainUserDesc")));
            userBean.setIfPerfect(c.getInt(c.getColumnIndexOrThrow("ifPerfect")));
            userBean.setIfPerfectDesc(c.getString(c.getColumnIndexOrThrow("ifPerfectDesc")));
            userBean.setNickName(c.getString(c.getColumnIndexOrThrow("nickName")));
            userBean.setBindPhone(c.getString(c.getColumnIndexOrThrow("bindPhone")));
            userBean.setAvatar(c.getString(c.getColumnIndexOrThrow("avatar")));
            userBean.setSex(c.getInt(c.getColumnIndexOrThrow("sex")));
            userBean.setSexDesc(c.getString(c.getColumnIndexOrThrow("sexDesc")));
            userBean.setBirthDay(c.getString(c.getColumnIndexOrThrow("birthDay")));
            userBean.setAge(c.getInt(c.getColumnIndexOrThrow("age")));
            userBean.setHeight(c.getInt(c.getColumnIndexOrThrow("height")));
            userBean.setWaist(c.getDouble(c.getColumnIndexOrThrow("waist")));
            userBean.setIpline(c.getDouble(c.getColumnIndexOrThrow("ipline")));
            userBean.setTargetWeight(c.getDouble(c.getColumnIndexOrThrow("targetWeight")));
            userBean.setRegisterTime(c.getString(c.getColumnIndexOrThrow("registerTime")));
            userBean.setRemark(c.getString(c.getColumnIndexOrThrow("remark")));
            userBean.setFitBitAuth(c.getInt(c.getColumnIndexOrThrow("fitBitAuth")));
        }
        c.close();
        return userBean;
    }

    /**
     * Returns the group stored under attrId, ordered by userId ascending. With containsMainUser
     * false, rows whose mainUser is exactly 1 are dropped and every other value is kept. Example:
     * rows 30 (mainUser 1), 41 and 42 under attrId 30 give [30, 41, 42] with true and [41, 42]
     * with false. An unknown attrId gives an empty list, not null.
     */
    public List<UserBean.SubUserBean> getSubUsers(int attrId, boolean containsMainUser) {
        String sql = "select * from UserInfo where attrId = ? order by userId";
        String attrIdStr = String.valueOf(attrId);
        Cursor c = database.rawQuery(sql, new String[]{ attrIdStr });
        if (c == null) {
            return null;
        }
        List<UserBean.SubUserBean> userBeans = new ArrayList<>();
        // One new bean is made per row, so the list never shares instances between rows.
        while (c.moveToNext()) {
            UserBean.SubUserBean userBean = new UserBean.SubUserBean();
            userBean.setId(c.getInt(c.getColumnIndexOrThrow("userId")));
            userBean.setAttrId(c.getInt(c.getColumnIndexOrThrow("attrId")));
            userBean.setTenantId(c.getString(c.getColumnIndexOrThrow("tenantId")));
            userBean.setUserCode(c.getString(c.getColumnIndexOrThrow("userCode")));
            userBean.setMainUser(c.getInt(c.getColumnIndexOrThrow("mainUser")));
            userBean.setMainUserDesc(c.getString(c.getColumnIndexOrThrow("mainUserDesc")));
            userBean.setIfPerfect(c.getInt(c.getColumnIndexOrThrow("ifPerfect")));
            userBean.setIfPerfectDesc(c.getString(c.getColumnIndexOrThrow("ifPerfectDesc")));
            userBean.setNickName(c.getString(c.getColumnIndexOrThrow("nickName")));
            userBean.setBindPhone(c.getString(c.getColumnIndexOrThrow("bindPhone")));
            userBean.setAvatar(c.getString(c.getColumnIndexOrThrow("avatar")));
            userBean.setSex(c.getInt(c.getColumnIndexOrThrow("sex")));
            userBean.setSexDesc(c.getString(c.getColumnIndexOrThrow("sexDesc")));
            userBean.setBirthDay(c.getString(c.getColumnIndexOrThrow("birthDay")));
            userBean.setAge(c.getInt(c.getColumnIndexOrThrow("age")));
            userBean.setHeight(c.getInt(c.getColumnIndexOrThrow("height")));
            userBean.setWaist(c.getDouble(c.getColumnIndexOrThrow("waist")));
            userBean.setIpline(c.getDouble(c.getColumnIndexOrThrow("ipline")));
            userBean.setTargetWeight(c.getDouble(c.getColumnIndexOrThrow("targetWeight")));
            userBean.setRegisterTime(c.getString(c.getColumnIndexOrThrow("registerTime")));
            userBean.setRemark(c.getString(c.getColumnIndexOrThrow("remark")));
            userBean.setFitBitAuth(c.getInt(c.getColumnIndexOrThrow("fitBitAuth")));
            if (containsMainUser) {
                userBeans.add(userBean);
            } else if (userBean.getMainUser() != 1) {
                userBeans.add(userBean);
            }
        }
        c.close();
        return userBeans;
    }

    /**
     * Both values are ints, so concatenating them into the SQL can only produce numeric literals.
     * Every row with that userId is updated, whichever group it sits in.
     */
    public void updateFitBitAuth(int userId, int mode) {
        String sql = "update UserInfo set fitBitAuth = " + mode + " where userId = " + userId;
        database.execSQL(sql);
    }

    public void updateAvatar(int userId, String avatar) {
        // The avatar string is bound as an argument, so quotes in it are stored as given; the int
        // userId is concatenated as a number.
        String sql = "update UserInfo set avatar = ? where userId = " + userId;
        database.execSQL(sql, new Object[]{ avatar });
    }

    public void updateTargetWeight(int userId, double targetWeight) {
        // targetWeight is concatenated through Java's double-to-string conversion, so 62.5 becomes
        // the literal 62.5 in the statement. Every row with that userId is changed.
        String sql = "update UserInfo set targetWeight = " + targetWeight + " where userId = " + userId;
        database.execSQL(sql);
    }

    /**
     * Overwrites the profile fields listed in the statement and always sets ifPerfect to 1,
     * whatever the bean holds. Strings are bound and numbers concatenated. Columns not listed,
     * such as waist, ipline, tenantId, attrId and fitBitAuth, keep their stored values. The row is
     * found by the bean's id, so a bean whose id is not stored updates nothing.
     */
    public void updateSubUser(UserBean.SubUserBean subUser) {
        String table = "UserInfo";
        String avatar = subUser.getAvatar();
        String nickName = subUser.getNickName();
        int sex = subUser.getSex();
        String sexDesc = subUser.getSexDesc();
        int height = subUser.getHeight();
        String birthDay = subUser.getBirthDay();
        int age = subUser.getAge();
        double targetWeight = subUser.getTargetWeight();
        String remark = subUser.getRemark();
        int userId = subUser.getId();
        // The column is spelled birthday here and birthDay elsewhere. SQLite matches column names
        // without regard to case, so both refer to the same column.
        String sql = "update " + table +
                " set avatar = ?, nickName = ?, sex = " + sex +
                ", sexDesc = ?, height = " + height +
                ", birthday = ?, age = " + age +
                ", targetWeight = " + targetWeight +
                ", remark = ?, ifPerfect = 1 where userId = " + userId;
        // The placeholders appear in the order avatar, nickName, sexDesc, birthday, remark.
        // Reordering them in the string without reordering this array would store each value in
        // the wrong column.
        database.execSQL(sql, new Object[]{ avatar, nickName, sexDesc, birthDay, remark });
    }

    /**
     * Adds one profile under the given group key without deleting anything first, unlike
     * replaceUser and replaceSubUsers. openId and remark are not set, so those columns take the
     * table default for this row.
     */
    public void insertSubUser(UserBean.SubUserBean subUser, int attrId) {
        String tableName = "UserInfo";
        ContentValues cv = new ContentValues();
        cv.put("userId", subUser.getId());
        cv.put("attrId", attrId);
        cv.put("tenantId", subUser.getTenantId());
        cv.put("userCode", subUser.getUserCode());
        cv.put("mainUser", subUser.getMainUser());
        cv.put("mainUserDesc", subUser.getMainUserDesc());
        cv.put("ifPerfect", subUser.getIfPerfect());
        cv.put("ifPerfectDesc", subUser.getIfPerfectDesc());
        cv.put("nickName", subUser.getNickName());
        cv.put("bindPhone", subUser.getBindPhone());
        cv.put("avatar", subUser.getAvatar());
        cv.put("sex", subUser.getSex());
        cv.put("sexDesc", subUser.getSexDesc());
        cv.put("birthDay", subUser.getBirthDay());
        cv.put("age", subUser.getAge());
        cv.put("height", subUser.getHeight());
        cv.put("waist", subUser.getWaist());
        cv.put("ipline", subUser.getIpline());
        cv.put("targetWeight", subUser.getTargetWeight());
        cv.put("registerTime", subUser.getRegisterTime());
        cv.put("fitBitAuth", subUser.getFitBitAuth());
        database.insert(tableName, null, cv);
    }

    /**
     * Returns the user's non-deleted measurements, newest createTime first. Grouping by createTime
     * folds rows with identical timestamps into one, and SQLite fills the other columns from one
     * row of each group. Two readings stamped with the same time therefore come back as a single
     * bean.
     */
    public List<BodyBean> getBodyInfos(int userId) {
        // createTime and createYmd are compared and sorted as stored text. The order is therefore
        // chronological only if every row uses the same fixed-width format.
        String sql = "select * from BodyInfo where userId = ? and deleted=0 group by createTime order by createTime DESC";
        Cursor c = database.rawQuery(sql, new String[]{ String.valueOf(userId) });
        if (c == null) {
            return null;
        }
        List<BodyBean> bodyBeans = new ArrayList<>();
        // An empty result gives an empty list; null comes back only when rawQuery returns no
        // cursor.
        while (c.moveToNext()) {
            BodyBean bodyBean = new BodyBean();
            // Several columns map to properties of other names: createYmd to createDate,
            // proteinMass, subFatMass and waterMass to the matching Kg properties, and
            // visceralFatArea to visceralFatSquer. Every reader and both writers in this class use
            // this same mapping.
            bodyBean.setWeightId(c.getLong(c.getColumnIndexOrThrow("weightId")));
            bodyBean.setUserId(c.getInt(c.getColumnIndexOrThrow("userId")));
            bodyBean.setAge(c.getInt(c.getColumnIndexOrThrow("age")));
            bodyBean.setBmi(c.getDouble(c.getColumnIndexOrThrow("bmi")));
            bodyBean.setBmr(c.getDouble(c.getColumnIndexOrThrow("bmr")));
            bodyBean.setBodyAge(c.getInt(c.getColumnIndexOrThrow("bodyAge")));
            bodyBean.setBodyScore(c.getInt(c.getColumnIndexOrThrow("bodyScore")));
            bodyBean.setBodyType(c.getString(c.getColumnIndexOrThrow("bodyType")));
            bodyBean.setBone(c.getDouble(c.getColumnIndexOrThrow("bone")));
            bodyBean.setBonePercentage(c.getDouble(c.getColumnIndexOrThrow("bonePercentage")));
            bodyBean.setControlWeight(c.getDouble(c.getColumnIndexOrThrow("controlWeight")));
            bodyBean.setCreateTime(c.getString(c.getColumnIndexOrThrow("createTime")));
            bodyBean.setCreateDate(c.getString(c.getColumnIndexOrThrow("createYmd")));
            bodyBean.setDataType(c.getInt(c.getColumnIndexOrThrow("dataType")));
            bodyBean.setScaleType(c.getString(c.getColumnIndexOrThrow("scaleType")));
            bodyBean.setFatControlWeight(c.getDouble(c.getColumnIndexOrThrow("fatControlWeight")));
            bodyBean.setFatKg(c.getDouble(c.getColumnIndexOrThrow("fatKg")));
            bodyBean.setFatPercentage(c.getDouble(c.getColumnIndexOrThrow("fatPercentage")));
            bodyBean.setHealthLevel(c.getString(c.getColumnIndexOrThrow("healthLevel")));
            bodyBean.setHeartRate(c.getInt(c.getColumnIndexOrThrow("heartRate")));
            bodyBean.setHeight(c.getDouble(c.getColumnIndexOrThrow("height")));
            bodyBean.setImpedance(c.getInt(c.getColumnIndexOrThrow("impedance")));
            bodyBean.setIpline(c.getDouble(c.getColumnIndexOrThrow("ipline")));
            bodyBean.setLoseFatWeight(c.getDouble(c.getColumnIndexOrThrow("loseFatWeight")));
            bodyBean.setMuscle(c.getDouble(c.getColumnIndexOrThrow("muscle")));
            bodyBean.setMuscleControlWeight(c.getDouble(c.getColumnIndexOrThrow("muscleControlWeight")));
            bodyBean.setMusclePercentage(c.getDouble(c.getColumnIndexOrThrow("musclePercentage")));
            bodyBean.setObsLevel(c.getString(c.getColumnIndexOrThrow("obsLevel")));
            bodyBean.setProteinPercentage(c.getDouble(c.getColumnIndexOrThrow("proteinPercentage")));
            bodyBean.setProteinKg(c.getDouble(c.getColumnIndexOrThrow("proteinMass")));
            bodyBean.setSex(c.getInt(c.getColumnIndexOrThrow("sex")));
            bodyBean.setStandardWeight(c.getDouble(c.getColumnIndexOrThrow("standardWeight")));
            bodyBean.setSubFatPercentage(c.getDouble(c.getColumnIndexOrThrow("subFatPercentage")));
            bodyBean.setSubFatKg(c.getDouble(c.getColumnIndexOrThrow("subFatMass")));
            bodyBean.setTenantId(c.getString(c.getColumnIndexOrThrow("tenantId")));
            bodyBean.setUserCode(c.getString(c.getColumnIndexOrThrow("userCode")));
            bodyBean.setVisceralFat(c.getDouble(c.getColumnIndexOrThrow("visceralFat")));
            bodyBean.setVisceralFatSquer(c.getDouble(c.getColumnIndexOrThrow("visceralFatArea")));
            bodyBean.setWaist(c.getDouble(c.getColumnIndexOrThrow("waist")));
            bodyBean.setWaistHiplineRate(c.getInt(c.getColumnIndexOrThrow("waistHiplineRate")));
            bodyBean.setWaterPercentage(c.getDouble(c.getColumnIndexOrThrow("waterPercentage")));
            bodyBean.setWaterKg(c.getDouble(c.getColumnIndexOrThrow("waterMass")));
            bodyBean.setWeight(c.getDouble(c.getColumnIndexOrThrow("weight")));
            bodyBean.setUpperarmFatPercentage(c.getDouble(c.getColumnIndexOrThrow("upperarmFatPercentage")));
            // For the upper arm, lower arm and trunk, the muscle percentage is read from the
            // column named ...WaterPercentage and the water percentage from ...MusclePercentage.
            // insertBodyInfo and replaceBodyInfos write them with the same crossing, so values
            // round-trip. Changing the pairing in a reader alone would swap the two values for
            // every stored row.
            bodyBean.setUpperarmMusclePercentage(c.getDouble(c.getColumnIndexOrThrow("upperarmWaterPercentage")));
            bodyBean.setUpperarmWaterPercentage(c.getDouble(c.getColumnIndexOrThrow("upperarmMusclePercentage")));
            bodyBean.setUpperarmBonePercentage(c.getDouble(c.getColumnIndexOrThrow("upperarmBonePercentage")));
            bodyBean.setLowerarmFatPercentage(c.getDouble(c.getColumnIndexOrThrow("lowerarmFatPercentage")));
            bodyBean.setLowerarmMusclePercentage(c.getDouble(c.getColumnIndexOrThrow("lowerarmWaterPercentage")));
            bodyBean.setLowerarmWaterPercentage(c.getDouble(c.getColumnIndexOrThrow("lowerarmMusclePercentage")));
            bodyBean.setLowerarmBonePercentage(c.getDouble(c.getColumnIndexOrThrow("lowerarmBonePercentage")));
            bodyBean.setTrunkFatPercentage(c.getDouble(c.getColumnIndexOrThrow("trunkFatPercentage")));
            bodyBean.setTrunkMusclePercentage(c.getDouble(c.getColumnIndexOrThrow("trunkWaterPercentage")));
            bodyBean.setTrunkWaterPercentage(c.getDouble(c.getColumnIndexOrThrow("trunkMusclePercentage")));
            bodyBean.setTrunkBonePercentage(c.getDouble(c.getColumnIndexOrThrow("trunkBonePercentage")));
            bodyBeans.add(bodyBean);
        }
        c.close();
        return bodyBeans;
    }

    /**
     * Returns at most one measurement per day between begin and end inclusive, oldest day first,
     * and for each day the latest reading. createYmd is compared as text, so begin and end must
     * use the stored createYmd format. Example: readings on day A at 09:00 and 20:00 and on day B
     * at 08:00 come back as [A 20:00, B 08:00].
     */
    public List<BodyBean> getBodyInfosByDateRange(int userId, String begin, String end) {
        // Both bounds use >= and <=, so readings on the begin and end days themselves are
        // included.
        String sql = "select * from BodyInfo where userId = ? and deleted= 0 and  createYmd>= ? and createYmd<= ? order by createTime DESC";
        Cursor c = database.rawQuery(sql, new String[]{ String.valueOf(userId), begin, end });
        if (c == null) {
            return null;
        }
        List<BodyBean> bodyBeans = new ArrayList<>();
        while (c.moveToNext()) {
            BodyBean bodyBean = new BodyBean();
            bodyBean.setWeightId(c.getLong(c.getColumnIndexOrThrow("weightId")));
            bodyBean.setUserId(c.getInt(c.getColumnIndexOrThrow("userId")));
            bodyBean.setAge(c.getInt(c.getColumnIndexOrThrow("age")));
            bodyBean.setBmi(c.getDouble(c.getColumnIndexOrThrow("bmi")));
            bodyBean.setBmr(c.getDouble(c.getColumnIndexOrThrow("bmr")));
            bodyBean.setBodyAge(c.getInt(c.getColumnIndexOrThrow("bodyAge")));
            bodyBean.setBodyScore(c.getInt(c.getColumnIndexOrThrow("bodyScore")));
            bodyBean.setBodyType(c.getString(c.getColumnIndexOrThrow("bodyType")));
            bodyBean.setBone(c.getDouble(c.getColumnIndexOrThrow("bone")));
            bodyBean.setBonePercentage(c.getDouble(c.getColumnIndexOrThrow("bonePercentage")));
            bodyBean.setControlWeight(c.getDouble(c.getColumnIndexOrThrow("controlWeight")));
            bodyBean.setCreateTime(c.getString(c.getColumnIndexOrThrow("createTime")));
            bodyBean.setCreateDate(c.getString(c.getColumnIndexOrThrow("createYmd")));
            bodyBean.setDataType(c.getInt(c.getColumnIndexOrThrow("dataType")));
            bodyBean.setScaleType(c.getString(c.getColumnIndexOrThrow("scaleType")));
            bodyBean.setFatControlWeight(c.getDouble(c.getColumnIndexOrThrow("fatControlWeight")));
            bodyBean.setFatKg(c.getDouble(c.getColumnIndexOrThrow("fatKg")));
            bodyBean.setFatPercentage(c.getDouble(c.getColumnIndexOrThrow("fatPercentage")));
            bodyBean.setHealthLevel(c.getString(c.getColumnIndexOrThrow("healthLevel")));
            bodyBean.setHeartRate(c.getInt(c.getColumnIndexOrThrow("heartRate")));
            bodyBean.setHeight(c.getDouble(c.getColumnIndexOrThrow("height")));
            bodyBean.setImpedance(c.getInt(c.getColumnIndexOrThrow("impedance")));
            bodyBean.setIpline(c.getDouble(c.getColumnIndexOrThrow("ipline")));
            bodyBean.setLoseFatWeight(c.getDouble(c.getColumnIndexOrThrow("loseFatWeight")));
            bodyBean.setMuscle(c.getDouble(c.getColumnIndexOrThrow("muscle")));
            bodyBean.setMuscleControlWeight(c.getDouble(c.getColumnIndexOrThrow("muscleControlWeight")));
            bodyBean.setMusclePercentage(c.getDouble(c.getColumnIndexOrThrow("musclePercentage")));
            bodyBean.setObsLevel(c.getString(c.getColumnIndexOrThrow("obsLevel")));
            bodyBean.setProteinPercentage(c.getDouble(c.getColumnIndexOrThrow("proteinPercentage")));
            bodyBean.setProteinKg(c.getDouble(c.getColumnIndexOrThrow("proteinMass")));
            bodyBean.setSex(c.getInt(c.getColumnIndexOrThrow("sex")));
            bodyBean.setStandardWeight(c.getDouble(c.getColumnIndexOrThrow("standardWeight")));
            bodyBean.setSubFatPercentage(c.getDouble(c.getColumnIndexOrThrow("subFatPercentage")));
            bodyBean.setSubFatKg(c.getDouble(c.getColumnIndexOrThrow("subFatMass")));
            bodyBean.setTenantId(c.getString(c.getColumnIndexOrThrow("tenantId")));
            bodyBean.setUserCode(c.getString(c.getColumnIndexOrThrow("userCode")));
            bodyBean.setVisceralFat(c.getDouble(c.getColumnIndexOrThrow("visceralFat")));
            bodyBean.setVisceralFatSquer(c.getDouble(c.getColumnIndexOrThrow("visceralFatArea")));
            bodyBean.setWaist(c.getDouble(c.getColumnIndexOrThrow("waist")));
            bodyBean.setWaistHiplineRate(c.getInt(c.getColumnIndexOrThrow("waistHiplineRate")));
            bodyBean.setWaterPercentage(c.getDouble(c.getColumnIndexOrThrow("waterPercentage")));
            bodyBean.setWaterKg(c.getDouble(c.getColumnIndexOrThrow("waterMass")));
            bodyBean.setWeight(c.getDouble(c.getColumnIndexOrThrow("weight")));
            bodyBean.setUpperarmFatPercentage(c.getDouble(c.getColumnIndexOrThrow("upperarmFatPercentage")));
            bodyBean.setUpperarmMusclePercentage(c.getDouble(c.getColumnIndexOrThrow("upperarmWaterPercentage")));
            bodyBean.setUpperarmWaterPercentage(c.getDouble(c.getColumnIndexOrThrow("upperarmMusclePercentage")));
            bodyBean.setUpperarmBonePercentage(c.getDouble(c.getColumnIndexOrThrow("upperarmBonePercentage")));
            bodyBean.setLowerarmFatPercentage(c.getDouble(c.getColumnIndexOrThrow("lowerarmFatPercentage")));
            bodyBean.setLowerarmMusclePercentage(c.getDouble(c.getColumnIndexOrThrow("lowerarmWaterPercentage")));
            bodyBean.setLowerarmWaterPercentage(c.getDouble(c.getColumnIndexOrThrow("lowerarmMusclePercentage")));
            bodyBean.setLowerarmBonePercentage(c.getDouble(c.getColumnIndexOrThrow("lowerarmBonePercentage")));
            bodyBean.setTrunkFatPercentage(c.getDouble(c.getColumnIndexOrThrow("trunkFatPercentage")));
            bodyBean.setTrunkMusclePercentage(c.getDouble(c.getColumnIndexOrThrow("trunkWaterPercentage")));
            bodyBean.setTrunkWaterPercentage(c.getDouble(c.getColumnIndexOrThrow("trunkMusclePercentage")));
            bodyBean.setTrunkBonePercentage(c.getDouble(c.getColumnIndexOrThrow("trunkBonePercentage")));
            bodyBeans.add(bodyBean);
        }
        c.close();
        // Rows arrive newest first, so distinctByDate keeps each day's latest reading and then
        // reverses the list into ascending order.
        return distinctByDate(bodyBeans);
    }

    /**
     * Keeps the first bean seen for each createDate and then reverses the result. Example: input
     * [B 08:00, A 20:00, A 09:00] keeps B 08:00 and A 20:00 and returns [A 20:00, B 08:00]. Dates
     * are tracked in a list, so each check scans every date kept so far. A null createDate counts
     * as one more date, and only the first bean with it is kept.
     */
    private List<BodyBean> distinctByDate(List<BodyBean> srcBeans) {
        List<BodyBean> distinctBeans = new ArrayList<>();
        List<String> totalDates = new ArrayList<>();
        for (BodyBean bean : srcBeans) {
            if (!totalDates.contains(bean.getCreateDate())) {
                totalDates.add(bean.getCreateDate());
                distinctBeans.add(bean);
            }
        }
        // Reversing turns the newest-first query order into oldest-first; without it, callers
        // would receive the days in descending order.
        Collections.reverse(distinctBeans);
        return distinctBeans;
    }

    /**
     * Returns one measurement per createYmd within [begin, end], ordered by weightId ascending.
     * The inner query sorts by weightId, but grouping does not fix which row of a day supplies the
     * other columns, so for a day with several readings SQLite chooses the row. Unlike
     * getBodyInfosByDateRange, no second step in Java removes duplicate days.
     */
    public List<BodyBean> getDailyBodyInfos(int userId, String begin, String end) {
        // The outer order by weightId sets the result order by the kept row's weightId, not by
        // date. The two orders agree only if weightId grows with time.
        String sql = "select * from (select * from BodyInfo where  userId = ? and deleted=0 and  createYmd>=? and createYmd<=? order by weightId) group by createYmd  order by weightId";
        Cursor c = database.rawQuery(sql, new String[]{
                                String.valueOf(userId), begin, end });
        if (c == null) {
            return null;
        }
        List<BodyBean> bodyBeans = new ArrayList<>();
        while (c.moveToNext()) {
            BodyBean bodyBean = new BodyBean();
            bodyBean.setWeightId(c.getLong(c.getColumnIndexOrThrow("weightId")));
            bodyBean.setUserId(c.getInt(c.getColumnIndexOrThrow("userId")));
            bodyBean.setAge(c.getInt(c.getColumnIndexOrThrow("age")));
            bodyBean.setBmi(c.getDouble(c.getColumnIndexOrThrow("bmi")));
            bodyBean.setBmr(c.getDouble(c.getColumnIndexOrThrow("bmr")));
            bodyBean.setBodyAge(c.getInt(c.getColumnIndexOrThrow("bodyAge")));
            bodyBean.setBodyScore(c.getInt(c.getColumnIndexOrThrow("bodyScore")));
            bodyBean.setBodyType(c.getString(c.getColumnIndexOrThrow("bodyType")));
            bodyBean.setBone(c.getDouble(c.getColumnIndexOrThrow("bone")));
            bodyBean.setBonePercentage(c.getDouble(c.getColumnIndexOrThrow("bonePercentage")));
            bodyBean.setControlWeight(c.getDouble(c.getColumnIndexOrThrow("controlWeight")));
            bodyBean.setCreateTime(c.getString(c.getColumnIndexOrThrow("createTime")));
            bodyBean.setCreateDate(c.getString(c.getColumnIndexOrThrow("createYmd")));
            bodyBean.setDataType(c.getInt(c.getColumnIndexOrThrow("dataType")));
            bodyBean.setScaleType(c.getString(c.getColumnIndexOrThrow("scaleType")));
            bodyBean.setFatControlWeight(c.getDouble(c.getColumnIndexOrThrow("fatControlWeight")));
            bodyBean.setFatKg(c.getDouble(c.getColumnIndexOrThrow("fatKg")));
            bodyBean.setFatPercentage(c.getDouble(c.getColumnIndexOrThrow("fatPercentage")));
            bodyBean.setHealthLevel(c.getString(c.getColumnIndexOrThrow("healthLevel")));
            bodyBean.setHeartRate(c.getInt(c.getColumnIndexOrThrow("heartRate")));
            bodyBean.setHeight(c.getDouble(c.getColumnIndexOrThrow("height")));
            bodyBean.setImpedance(c.getInt(c.getColumnIndexOrThrow("impedance")));
            bodyBean.setIpline(c.getDouble(c.getColumnIndexOrThrow("ipline")));
            bodyBean.setLoseFatWeight(c.getDouble(c.getColumnIndexOrThrow("loseFatWeight")));
            bodyBean.setMuscle(c.getDouble(c.getColumnIndexOrThrow("muscle")));
            bodyBean.setMuscleControlWeight(c.getDouble(c.getColumnIndexOrThrow("muscleControlWeight")));
            bodyBean.setMusclePercentage(c.getDouble(c.getColumnIndexOrThrow("musclePercentage")));
            bodyBean.setObsLevel(c.getString(c.getColumnIndexOrThrow("obsLevel")));
            bodyBean.setProteinPercentage(c.getDouble(c.getColumnIndexOrThrow("proteinPercentage")));
            bodyBean.setProteinKg(c.getDouble(c.getColumnIndexOrThrow("proteinMass")));
            bodyBean.setSex(c.getInt(c.getColumnIndexOrThrow("sex")));
            bodyBean.setStandardWeight(c.getDouble(c.getColumnIndexOrThrow("standardWeight")));
            bodyBean.setSubFatPercentage(c.getDouble(c.getColumnIndexOrThrow("subFatPercentage")));
            bodyBean.setSubFatKg(c.getDouble(c.getColumnIndexOrThrow("subFatMass")));
            bodyBean.setTenantId(c.getString(c.getColumnIndexOrThrow("tenantId")));
            bodyBean.setUserCode(c.getString(c.getColumnIndexOrThrow("userCode")));
            bodyBean.setVisceralFat(c.getDouble(c.getColumnIndexOrThrow("visceralFat")));
            bodyBean.setVisceralFatSquer(c.getDouble(c.getColumnIndexOrThrow("visceralFatArea")));
            bodyBean.setWaist(c.getDouble(c.getColumnIndexOrThrow("waist")));
            bodyBean.setWaistHiplineRate(c.getInt(c.getColumnIndexOrThrow("waistHiplineRate")));
            bodyBean.setWaterPercentage(c.getDouble(c.getColumnIndexOrThrow("waterPercentage")));
            bodyBean.setWaterKg(c.getDouble(c.getColumnIndexOrThrow("waterMass")));
            bodyBean.setWeight(c.getDouble(c.getColumnIndexOrThrow("weight")));
            bodyBean.setUpperarmFatPercentage(c.getDouble(c.getColumnIndexOrThrow("upperarmFatPercentage")));
            bodyBean.setUpperarmMusclePercentage(c.getDouble(c.getColumnIndexOrThrow("upperarmWaterPercentage")));
            bodyBean.setUpperarmWaterPercentage(c.getDouble(c.getColumnIndexOrThrow("upperarmMusclePercentage")));
            bodyBean.setUpperarmBonePercentage(c.getDouble(c.getColumnIndexOrThrow("upperarmBonePercentage")));
            bodyBean.setLowerarmFatPercentage(c.getDouble(c.getColumnIndexOrThrow("lowerarmFatPercentage")));
            bodyBean.setLowerarmMusclePercentage(c.getDouble(c.getColumnIndexOrThrow("lowerarmWaterPercentage")));
            bodyBean.setLowerarmWaterPercentage(c.getDouble(c.getColumnIndexOrThrow("lowerarmMusclePercentage")));
            bodyBean.setLowerarmBonePercentage(c.getDouble(c.getColumnIndexOrThrow("lowerarmBonePercentage")));
            bodyBean.setTrunkFatPercentage(c.getDouble(c.getColumnIndexOrThrow("trunkFatPercentage")));
            bodyBean.setTrunkMusclePercentage(c.getDouble(c.getColumnIndexOrThrow("trunkWaterPercentage")));
            bodyBean.setTrunkWaterPercentage(c.getDouble(c.getColumnIndexOrThrow("trunkMusclePercentage")));
            bodyBean.setTrunkBonePercentage(c.getDouble(c.getColumnIndexOrThrow("trunkBonePercentage")));
            bodyBeans.add(bodyBean);
        }
        c.close();
        return bodyBeans;
    }

    /**
     * Returns one measurement for each of the latest count days that have readings, oldest day
     * first. The innermost query drops rows dated after today, the middle query keeps one row per
     * createYmd and takes the count newest days, and the outer query sorts them back into
     * ascending order. Example: readings on ten days with count 7 give the last seven of those
     * days, oldest first.
     */
    public List<BodyBean> getRecentBodyInfos(int userId, int count) {
        // date(createTime) keeps only the day part, which as text sorts below datetime('now') on
        // the same day, so today's readings are kept; SQLite's 'now' is UTC. If SQLite cannot
        // parse a createTime, date() returns NULL, the comparison is not true, and the row is
        // dropped.
        String sql = "select * from (select * from (select * from BodyInfo where userId = ? and deleted=0 and date(createTime)<= datetime('now') order by createTime ) group by createYmd  order by createYmd DESC  limit ?) order by createYmd";
        Cursor c = database.rawQuery(sql, new String[]{ String.valueOf(userId), String.valueOf(count) });
        if (c == null) {
            return null;
        }
        List<BodyBean> bodyBeans = new ArrayList<>();
        while (c.moveToNext()) {
            BodyBean bodyBean = new BodyBean();
            bodyBean.setWeightId(c.getLong(c.getColumnIndexOrThrow("weightId")));
            bodyBean.setUserId(c.getInt(c.getColumnIndexOrThrow("userId")));
            bodyBean.setAge(c.getInt(c.getColumnIndexOrThrow("age")));
            bodyBean.setBmi(c.getDouble(c.getColumnIndexOrThrow("bmi")));
            bodyBean.setBmr(c.getDouble(c.getColumnIndexOrThrow("bmr")));
            bodyBean.setBodyAge(c.getInt(c.getColumnIndexOrThrow("bodyAge")));
            bodyBean.setBodyScore(c.getInt(c.getColumnIndexOrThrow("bodyScore")));
            bodyBean.setBodyType(c.getString(c.getColumnIndexOrThrow("bodyType")));
            bodyBean.setBone(c.getDouble(c.getColumnIndexOrThrow("bone")));
            bodyBean.setBonePercentage(c.getDouble(c.getColumnIndexOrThrow("bonePercentage")));
            bodyBean.setControlWeight(c.getDouble(c.getColumnIndexOrThrow("controlWeight")));
            bodyBean.setCreateTime(c.getString(c.getColumnIndexOrThrow("createTime")));
            bodyBean.setCreateDate(c.getString(c.getColumnIndexOrThrow("createYmd")));
            bodyBean.setDataType(c.getInt(c.getColumnIndexOrThrow("dataType")));
            bodyBean.setScaleType(c.getString(c.getColumnIndexOrThrow("scaleType")));
            bodyBean.setFatControlWeight(c.getDouble(c.getColumnIndexOrThrow("fatControlWeight")));
            bodyBean.setFatKg(c.getDouble(c.getColumnIndexOrThrow("fatKg")));
            bodyBean.setFatPercentage(c.getDouble(c.getColumnIndexOrThrow("fatPercentage")));
            bodyBean.setHealthLevel(c.getString(c.getColumnIndexOrThrow("healthLevel")));
            bodyBean.setHeartRate(c.getInt(c.getColumnIndexOrThrow("heartRate")));
            bodyBean.setHeight(c.getDouble(c.getColumnIndexOrThrow("height")));
            bodyBean.setImpedance(c.getInt(c.getColumnIndexOrThrow("impedance")));
            bodyBean.setIpline(c.getDouble(c.getColumnIndexOrThrow("ipline")));
            bodyBean.setLoseFatWeight(c.getDouble(c.getColumnIndexOrThrow("loseFatWeight")));
            bodyBean.setMuscle(c.getDouble(c.getColumnIndexOrThrow("muscle")));
            bodyBean.setMuscleControlWeight(c.getDouble(c.getColumnIndexOrThrow("muscleControlWeight")));
            bodyBean.setMusclePercentage(c.getDouble(c.getColumnIndexOrThrow("musclePercentage")));
            bodyBean.setObsLevel(c.getString(c.getColumnIndexOrThrow("obsLevel")));
            bodyBean.setProteinPercentage(c.getDouble(c.getColumnIndexOrThrow("proteinPercentage")));
            bodyBean.setProteinKg(c.getDouble(c.getColumnIndexOrThrow("proteinMass")));
            bodyBean.setSex(c.getInt(c.getColumnIndexOrThrow("sex")));
            bodyBean.setStandardWeight(c.getDouble(c.getColumnIndexOrThrow("standardWeight")));
            bodyBean.setSubFatPercentage(c.getDouble(c.getColumnIndexOrThrow("subFatPercentage")));
            bodyBean.setSubFatKg(c.getDouble(c.getColumnIndexOrThrow("subFatMass")));
            bodyBean.setTenantId(c.getString(c.getColumnIndexOrThrow("tenantId")));
            bodyBean.setUserCode(c.getString(c.getColumnIndexOrThrow("userCode")));
            bodyBean.setVisceralFat(c.getDouble(c.getColumnIndexOrThrow("visceralFat")));
            bodyBean.setVisceralFatSquer(c.getDouble(c.getColumnIndexOrThrow("visceralFatArea")));
            bodyBean.setWaist(c.getDouble(c.getColumnIndexOrThrow("waist")));
            bodyBean.setWaistHiplineRate(c.getInt(c.getColumnIndexOrThrow("waistHiplineRate")));
            bodyBean.setWaterPercentage(c.getDouble(c.getColumnIndexOrThrow("waterPercentage")));
            bodyBean.setWaterKg(c.getDouble(c.getColumnIndexOrThrow("waterMass")));
            bodyBean.setWeight(c.getDouble(c.getColumnIndexOrThrow("weight")));
            bodyBean.setUpperarmFatPercentage(c.getDouble(c.getColumnIndexOrThrow("upperarmFatPercentage")));
            bodyBean.setUpperarmMusclePercentage(c.getDouble(c.getColumnIndexOrThrow("upperarmWaterPercentage")));
            bodyBean.setUpperarmWaterPercentage(c.getDouble(c.getColumnIndexOrThrow("upperarmMusclePercentage")));
            bodyBean.setUpperarmBonePercentage(c.getDouble(c.getColumnIndexOrThrow("upperarmBonePercentage")));
            bodyBean.setLowerarmFatPercentage(c.getDouble(c.getColumnIndexOrThrow("lowerarmFatPercentage")));
            bodyBean.setLowerarmMusclePercentage(c.getDouble(c.getColumnIndexOrThrow("lowerarmWaterPercentage")));
            bodyBean.setLowerarmWaterPercentage(c.getDouble(c.getColumnIndexOrThrow("lowerarmMusclePercentage")));
            bodyBean.setLowerarmBonePercentage(c.getDouble(c.getColumnIndexOrThrow("lowerarmBonePercentage")));
            bodyBean.setTrunkFatPercentage(c.getDouble(c.getColumnIndexOrThrow("trunkFatPercentage")));
            bodyBean.setTrunkMusclePercentage(c.getDouble(c.getColumnIndexOrThrow("trunkWaterPercentage")));
            bodyBean.setTrunkWaterPercentage(c.getDouble(c.getColumnIndexOrThrow("trunkMusclePercentage")));
            bodyBean.setTrunkBonePercentage(c.getDouble(c.getColumnIndexOrThrow("trunkBonePercentage")));
            bodyBeans.add(bodyBean);
        }
        c.close();
        return bodyBeans;
    }

    /**
     * Stores a locally taken measurement with deleted 0 and synchronize 0. It appears in the
     * readers at once, and getUnsyncedBodyInfos picks it up for upload. Unlike replaceBodyInfos
     * this uses insert, which never overwrites an existing row. The bean's own attrId is stored.
     */
    public void insertBodyInfo(BodyBean bodyBean) {
        String table = "BodyInfo";
        ContentValues cv = new ContentValues();
        cv.put("weightId", bodyBean.getWeightId());
        cv.put("userId", bodyBean.getUserId());
        cv.put("attrId", bodyBean.getAttrId());
        cv.put("age", bodyBean.getAge());
        cv.put("bmi", bodyBean.getBmi());
        cv.put("bmr", bodyBean.getBmr());
        cv.put("bodyAge", bodyBean.getBodyAge());
        cv.put("bodyScore", bodyBean.getBodyScore());
        cv.put("bodyType", bodyBean.getBodyType());
        cv.put("bone", bodyBean.getBone());
        cv.put("bonePercentage", bodyBean.getBonePercentage());
        cv.put("controlWeight", bodyBean.getControlWeight());
        cv.put("createTime", bodyBean.getCreateTime());
        cv.put("createYmd", bodyBean.getCreateDate());
        cv.put("dataType", bodyBean.getDataType());
        cv.put("scaleType", bodyBean.getScaleType());
        cv.put("fatControlWeight", bodyBean.getFatControlWeight());
        cv.put("fatKg", bodyBean.getFatKg());
        cv.put("fatPercentage", bodyBean.getFatPercentage());
        cv.put("healthLevel", bodyBean.getHealthLevel());
        cv.put("heartRate", bodyBean.getHeartRate());
        cv.put("height", bodyBean.getHeight());
        cv.put("impedance", bodyBean.getImpedance());
        cv.put("ipline", bodyBean.getIpline());
        cv.put("loseFatWeight", bodyBean.getLoseFatWeight());
        cv.put("muscle", bodyBean.getMuscle());
        cv.put("muscleControlWeight", bodyBean.getMuscleControlWeight());
        cv.put("musclePercentage", bodyBean.getMusclePercentage());
        cv.put("obsLevel", bodyBean.getObsLevel());
        cv.put("proteinPercentage", bodyBean.getProteinPercentage());
        cv.put("proteinMass", bodyBean.getProteinKg());
        cv.put("sex", bodyBean.getSex());
        cv.put("standardWeight", bodyBean.getStandardWeight());
        cv.put("subFatPercentage", bodyBean.getSubFatPercentage());
        cv.put("subFatMass", bodyBean.getSubFatKg());
        cv.put("tenantId", bodyBean.getTenantId());
        cv.put("userCode", bodyBean.getUserCode());
        cv.put("visceralFat", bodyBean.getVisceralFat());
        cv.put("visceralFatArea", bodyBean.getVisceralFatSquer());
        cv.put("waist", bodyBean.getWaist());
        cv.put("waistHiplineRate", bodyBean.getWaistHiplineRate());
        cv.put("waterPercentage", bodyBean.getWaterPercentage());
        cv.put("waterMass", bodyBean.getWaterKg());
        cv.put("weight", bodyBean.getWeight());
        cv.put("upperarmFatPercentage", bodyBean.getUpperarmFatPercentage());
        // These lines are crossed to match the readers: the bean's muscle value goes to the
        // ...WaterPercentage column and its water value to ...MusclePercentage.
        cv.put("upperarmWaterPercentage", bodyBean.getUpperarmMusclePercentage());
        cv.put("upperarmMusclePercentage", bodyBean.getUpperarmWaterPercentage());
        cv.put("upperarmBonePercentage", bodyBean.getUpperarmBonePercentage());
        cv.put("lowerarmFatPercentage", bodyBean.getLowerarmFatPercentage());
        cv.put("lowerarmWaterPercentage", bodyBean.getLowerarmMusclePercentage());
        cv.put("lowerarmMusclePercentage", bodyBean.getLowerarmWaterPercentage());
        cv.put("lowerarmBonePercentage", bodyBean.getLowerarmBonePercentage());
        cv.put("trunkFatPercentage", bodyBean.getTrunkFatPercentage());
        cv.put("trunkWaterPercentage", bodyBean.getTrunkMusclePercentage());
        cv.put("trunkMusclePercentage", bodyBean.getTrunkWaterPercentage());
        cv.put("trunkBonePercentage", bodyBean.getTrunkBonePercentage());
        // deleted 0 puts the row in the live set that the readers return, and synchronize 0 puts
        // it in the upload queue.
        cv.put("deleted", 0);
        cv.put("synchronize", 0);
        database.insert(table, null, cv);
    }

    /**
     * Stores measurements received for a group. The attrId argument replaces each bean's own
     * attrId, and synchronize 1 keeps the rows out of the upload queue. replace runs INSERT OR
     * REPLACE, so a row that clashes with a stored row on a unique or primary key replaces that
     * stored row instead of failing. Rows not in the list are left as they are, and each bean is
     * written in its own statement.
     */
    public void replaceBodyInfos(int attrId, List<BodyBean> bodyBeans) {
        String tableName = "BodyInfo";
        for (BodyBean bodyBean : bodyBeans) {
            ContentValues cv = new ContentValues();
            cv.put("weightId", bodyBean.getWeightId());
            cv.put("userId", bodyBean.getUserId());
            cv.put("attrId", attrId);
            cv.put("age", bodyBean.getAge());
            cv.put("bmi", bodyBean.getBmi());
            cv.put("bmr", bodyBean.getBmr());
            cv.put("bodyAge", bodyBean.getBodyAge());
            cv.put("bodyScore", bodyBean.getBodyScore());
            cv.put("bodyType", bodyBean.getBodyType());
            cv.put("bone", bodyBean.getBone());
            cv.put("bonePercentage", bodyBean.getBonePercentage());
            cv.put("controlWeight", bodyBean.getControlWeight());
            cv.put("createTime", bodyBean.getCreateTime());
            cv.put("createYmd", bodyBean.getCreateDate());
            cv.put("dataType", bodyBean.getDataType());
            cv.put("scaleType", bodyBean.getScaleType());
            cv.put("fatControlWeight", bodyBean.getFatControlWeight());
            cv.put("fatKg", bodyBean.getFatKg());
            cv.put("fatPercentage", bodyBean.getFatPercentage());
            cv.put("healthLevel", bodyBean.getHealthLevel());
            cv.put("heartRate", bodyBean.getHeartRate());
            cv.put("height", bodyBean.getHeight());
            cv.put("impedance", bodyBean.getImpedance());
            cv.put("ipline", bodyBean.getIpline());
            cv.put("loseFatWeight", bodyBean.getLoseFatWeight());
            cv.put("muscle", bodyBean.getMuscle());
            cv.put("muscleControlWeight", bodyBean.getMuscleControlWeight());
            cv.put("musclePercentage", bodyBean.getMusclePercentage());
            cv.put("obsLevel", bodyBean.getObsLevel());
            cv.put("proteinPercentage", bodyBean.getProteinPercentage());
            cv.put("proteinMass", bodyBean.getProteinKg());
            cv.put("sex", bodyBean.getSex());
            cv.put("standardWeight", bodyBean.getStandardWeight());
            cv.put("subFatPercentage", bodyBean.getSubFatPercentage());
            cv.put("subFatMass", bodyBean.getSubFatKg());
            cv.put("tenantId", bodyBean.getTenantId());
            cv.put("userCode", bodyBean.getUserCode());
            cv.put("visceralFat", bodyBean.getVisceralFat());
            cv.put("visceralFatArea", bodyBean.getVisceralFatSquer());
            cv.put("waist", bodyBean.getWaist());
            cv.put("waistHiplineRate", bodyBean.getWaistHiplineRate());
            cv.put("waterPercentage", bodyBean.getWaterPercentage());
            cv.put("waterMass", bodyBean.getWaterKg());
            cv.put("weight", bodyBean.getWeight());
            cv.put("upperarmFatPercentage", bodyBean.getUpperarmFatPercentage());
            cv.put("upperarmWaterPercentage", bodyBean.getUpperarmMusclePercentage());
            cv.put("upperarmMusclePercentage", bodyBean.getUpperarmWaterPercentage());
            cv.put("upperarmBonePercentage", bodyBean.getUpperarmBonePercentage());
            cv.put("lowerarmFatPercentage", bodyBean.getLowerarmFatPercentage());
            cv.put("lowerarmWaterPercentage", bodyBean.getLowerarmMusclePercentage());
            cv.put("lowerarmMusclePercentage", bodyBean.getLowerarmWaterPercentage());
            cv.put("lowerarmBonePercentage", bodyBean.getLowerarmBonePercentage());
            cv.put("trunkFatPercentage", bodyBean.getTrunkFatPercentage());
            cv.put("trunkWaterPercentage", bodyBean.getTrunkMusclePercentage());
            cv.put("trunkMusclePercentage", bodyBean.getTrunkWaterPercentage());
            cv.put("trunkBonePercentage", bodyBean.getTrunkBonePercentage());
            cv.put("deleted", 0);
            // synchronize 1 keeps these rows out of getUnsyncedBodyInfos and lets them count in
            // getLatestSyncTime.
            cv.put("synchronize", 1);
            database.replace(tableName, null, cv);
        }
    }

    /**
     * Removes the row outright, so getUnsyncedBodyInfos never reports the removal.
     * markBodyInfoDeleted is the variant that queues a deletion for upload.
     */
    public void deleteBodyInfo(long weightId) {
        String tableName = "BodyInfo";
        String cellName = "weightId";
        database.delete(tableName, cellName + " = ? ", new String[] { String.valueOf(weightId) });
    }

    /**
     * Soft delete: deleted 1 hides the row from every BodyInfo reader here except
     * getUnsyncedBodyInfos, and synchronize 0 puts it back in the upload queue, where it is
     * reported with status 2. The long weightId is concatenated as a number.
     */
    public void markBodyInfoDeleted(long weightId) {
        String sql = "update BodyInfo set deleted = 1 ,synchronize =0  where weightId= " + weightId;
        database.execSQL(sql);
    }

    /**
     * The two steps run in this order: the uploaded rows are flagged as uploaded, each as it was
     * sent (live or deleted), then the soft-deleted uploaded rows are purged. Rows written or
     * deleted after getUnsyncedBodyInfos read them stay to be uploaded.
     */
    public void markBodyInfosSynced(List<BodyBean> bodyBeans) {
        // Each update matches both weightId and the deleted flag the bean was sent with. Example:
        // a row read as live (status 1) and soft-deleted before this runs now has deleted 1. The
        // update with deleted = 0 misses it, so it stays at synchronize 0 and goes out as a
        // deletion next time.
        for (BodyBean bodyBean : bodyBeans) {
            database.execSQL("update BodyInfo set synchronize = 1 where weightId = ? and deleted = ?",
                    new Object[]{bodyBean.getWeightId(), bodyBean.getStatus() == 2 ? 1 : 0});
        }
        // Only rows that are both soft-deleted and flagged as uploaded are purged, which after the
        // loop means deletions the server has received. Pending deletions still have synchronize 0
        // and survive.
        database.delete("BodyInfo", "deleted=1 and synchronize=1", null);
    }

    /**
     * Returns the weight of the last row whose createTime sorts before time, or 0 when there is
     * none. Timestamps are compared as text, so time must use the same format as the stored
     * createTime. Rows with deleted = 1 are skipped, as in getLatestBodyInfo.
     */
    public double getPreviousWeight(int userId, String time) {
        String sql = "select weight from BodyInfo where userId = ? and createTime < ? and deleted !=1 ORDER BY createTime DESC";
        Cursor c = database.rawQuery(sql, new String[]{
                String.valueOf(userId), time });
        if (c == null) {
            return 0;
        }
        double weight = 0;
        // Only the first row is needed, and the DESC order makes it the nearest reading before
        // time. Example: readings at 08:00 (70.2) and 12:00 (70.0) with time 13:00 give 70.0; time
        // 08:00 gives 0 because the comparison is strict.
        if (c.moveToNext()) {
            weight = c.getDouble(c.getColumnIndexOrThrow("weight"));
        }
        c.close();
        return weight;
    }

    /**
     * Returns the user's newest non-deleted measurement by createTime, and unlike the list readers
     * it also fills attrId. With no such row it returns a BodyBean on which no setter was called
     * rather than null. Null comes back only when rawQuery gives no cursor.
     */
    public BodyBean getLatestBodyInfo(int userId) {
        String sql = "select * from BodyInfo where userId = ? and deleted !=1 ORDER BY createTime DESC";
        Cursor c = database.rawQuery(sql, new String[]{
                String.valueOf(userId) });
        if (c == null) {
            return null;
        }
        BodyBean bodyBean = new BodyBean();
        // Rows after the first are never read, because the query already put the newest createTime
        // first.
        if (c.moveToNext()) {
            bodyBean.setWeightId(c.getLong(c.getColumnIndexOrThrow("weightId")));
            bodyBean.setUserId(c.getInt(c.getColumnIndexOrThrow("userId")));
            bodyBean.setAttrId(c.getInt(c.getColumnIndexOrThrow("attrId")));
            bodyBean.setAge(c.getInt(c.getColumnIndexOrThrow("age")));
            bodyBean.setBmi(c.getDouble(c.getColumnIndexOrThrow("bmi")));
            bodyBean.setBmr(c.getDouble(c.getColumnIndexOrThrow("bmr")));
            bodyBean.setBodyAge(c.getInt(c.getColumnIndexOrThrow("bodyAge")));
            bodyBean.setBodyScore(c.getInt(c.getColumnIndexOrThrow("bodyScore")));
            bodyBean.setBodyType(c.getString(c.getColumnIndexOrThrow("bodyType")));
            bodyBean.setBone(c.getDouble(c.getColumnIndexOrThrow("bone")));
            bodyBean.setBonePercentage(c.getDouble(c.getColumnIndexOrThrow("bonePercentage")));
            bodyBean.setControlWeight(c.getDouble(c.getColumnIndexOrThrow("controlWeight")));
            bodyBean.setCreateTime(c.getString(c.getColumnIndexOrThrow("createTime")));
            bodyBean.setCreateDate(c.getString(c.getColumnIndexOrThrow("createYmd")));
            bodyBean.setDataType(c.getInt(c.getColumnIndexOrThrow("dataType")));
            bodyBean.setScaleType(c.getString(c.getColumnIndexOrThrow("scaleType")));
            bodyBean.setFatControlWeight(c.getDouble(c.getColumnIndexOrThrow("fatControlWeight")));
            bodyBean.setFatKg(c.getDouble(c.getColumnIndexOrThrow("fatKg")));
            bodyBean.setFatPercentage(c.getDouble(c.getColumnIndexOrThrow("fatPercentage")));
            bodyBean.setHealthLevel(c.getString(c.getColumnIndexOrThrow("healthLevel")));
            bodyBean.setHeartRate(c.getInt(c.getColumnIndexOrThrow("heartRate")));
            bodyBean.setHeight(c.getDouble(c.getColumnIndexOrThrow("height")));
            bodyBean.setImpedance(c.getInt(c.getColumnIndexOrThrow("impedance")));
            bodyBean.setIpline(c.getDouble(c.getColumnIndexOrThrow("ipline")));
            bodyBean.setLoseFatWeight(c.getDouble(c.getColumnIndexOrThrow("loseFatWeight")));
            bodyBean.setMuscle(c.getDouble(c.getColumnIndexOrThrow("muscle")));
            bodyBean.setMuscleControlWeight(c.getDouble(c.getColumnIndexOrThrow("muscleControlWeight")));
            bodyBean.setMusclePercentage(c.getDouble(c.getColumnIndexOrThrow("musclePercentage")));
            bodyBean.setObsLevel(c.getString(c.getColumnIndexOrThrow("obsLevel")));
            bodyBean.setProteinPercentage(c.getDouble(c.getColumnIndexOrThrow("proteinPercentage")));
            bodyBean.setProteinKg(c.getDouble(c.getColumnIndexOrThrow("proteinMass")));
            bodyBean.setSex(c.getInt(c.getColumnIndexOrThrow("sex")));
            bodyBean.setStandardWeight(c.getDouble(c.getColumnIndexOrThrow("standardWeight")));
            bodyBean.setSubFatPercentage(c.getDouble(c.getColumnIndexOrThrow("subFatPercentage")));
            bodyBean.setSubFatKg(c.getDouble(c.getColumnIndexOrThrow("subFatMass")));
            bodyBean.setTenantId(c.getString(c.getColumnIndexOrThrow("tenantId")));
            bodyBean.setUserCode(c.getString(c.getColumnIndexOrThrow("userCode")));
            bodyBean.setVisceralFat(c.getDouble(c.getColumnIndexOrThrow("visceralFat")));
            bodyBean.setVisceralFatSquer(c.getDouble(c.getColumnIndexOrThrow("visceralFatArea")));
            bodyBean.setWaist(c.getDouble(c.getColumnIndexOrThrow("waist")));
            bodyBean.setWaistHiplineRate(c.getInt(c.getColumnIndexOrThrow("waistHiplineRate")));
            bodyBean.setWaterPercentage(c.getDouble(c.getColumnIndexOrThrow("waterPercentage")));
            bodyBean.setWaterKg(c.getDouble(c.getColumnIndexOrThrow("waterMass")));
            bodyBean.setWeight(c.getDouble(c.getColumnIndexOrThrow("weight")));
            bodyBean.setUpperarmFatPercentage(c.getDouble(c.getColumnIndexOrThrow("upperarmFatPercentage")));
            bodyBean.setUpperarmMusclePercentage(c.getDouble(c.getColumnIndexOrThrow("upperarmWaterPercentage")));
            bodyBean.setUpperarmWaterPercentage(c.getDouble(c.getColumnIndexOrThrow("upperarmMusclePercentage")));
            bodyBean.setUpperarmBonePercentage(c.getDouble(c.getColumnIndexOrThrow("upperarmBonePercentage")));
            bodyBean.setLowerarmFatPercentage(c.getDouble(c.getColumnIndexOrThrow("lowerarmFatPercentage")));
            bodyBean.setLowerarmMusclePercentage(c.getDouble(c.getColumnIndexOrThrow("lowerarmWaterPercentage")));
            bodyBean.setLowerarmWaterPercentage(c.getDouble(c.getColumnIndexOrThrow("lowerarmMusclePercentage")));
            bodyBean.setLowerarmBonePercentage(c.getDouble(c.getColumnIndexOrThrow("lowerarmBonePercentage")));
            bodyBean.setTrunkFatPercentage(c.getDouble(c.getColumnIndexOrThrow("trunkFatPercentage")));
            bodyBean.setTrunkMusclePercentage(c.getDouble(c.getColumnIndexOrThrow("trunkWaterPercentage")));
            bodyBean.setTrunkWaterPercentage(c.getDouble(c.getColumnIndexOrThrow("trunkMusclePercentage")));
            bodyBean.setTrunkBonePercentage(c.getDouble(c.getColumnIndexOrThrow("trunkBonePercentage")));
        }
        c.close();
        return bodyBean;
    }

    /**
     * Returns the newest createTime among the group's non-deleted rows that have synchronize 1. An
     * aggregate with no GROUP BY always yields one row, so moveToNext succeeds even when nothing
     * matches. max is then NULL and getString returns null, so the result is null, not the empty
     * string, when no row has synced. The empty string comes back only when rawQuery gives no
     * cursor.
     */
    public String getLatestSyncTime(int attrId) {
        String sql = "select max(createTime) from BodyInfo where attrId = ? and synchronize= 1 and deleted =0";
        String attrIdStr = String.valueOf(attrId);
        Cursor c = database.rawQuery(sql, new String[]{ attrIdStr });
        if (c == null) {
            return "";
        }
        String time = "";
        if (c.moveToNext()) {
            // SQLite names an unaliased result column after its expression text, so the index is
            // looked up as max(createTime). Adding an alias in the SQL would require changing this
            // name too.
            time = c.getString(c.getColumnIndexOrThrow("max(createTime)"));
        }
        c.close();
        return time;
    }

    /**
     * Stores a paired device: the bean's productType goes into deviceType and its BLE address into
     * mac. The caller supplies synchronize. With 0 the device is returned by getUnsyncedDevice
     * until markDeviceSynced runs; with 1 it never is.
     */
    public void insertDevice(DeviceBean device, int synchronize) {
        String table = "Device";
        ContentValues cv = new ContentValues();
        cv.put("userId", device.getUserId());
        cv.put("deviceType", device.getProductType());
        cv.put("deviceName", device.getDeviceName());
        cv.put("mac", device.getProductBleAddress());
        cv.put("synchronize", synchronize);
        database.insert(table, null, cv);
    }

    /**
     * Deletes every Device row with this address, whichever user it belongs to.
     */
    public void deleteDevice(String mac) {
        String table = "Device";
        String cellName = "mac";
        database.delete(table, cellName + "= ?", new String[] { mac });
    }

    /**
     * Replaces the stored device type names, but only when a non-empty list arrives; null or an
     * empty list leaves the table untouched. An empty where clause makes delete remove every row
     * before the inserts. Only each type's device name is kept, in the adName column.
     */
    public void replaceDeviceTypes(List<DeviceType> deviceTypes) {
        String table = "DeviceType";
        if (deviceTypes != null && deviceTypes.size() > 0) {
            database.delete(table, "", null);
            for (DeviceType deviceType : deviceTypes) {
                ContentValues cv = new ContentValues();
                cv.put("adName", deviceType.getDeviceName());
                database.insert(table, null, cv);
            }
        }
    }

    /**
     * Lists the mac of every stored device for all users, in the order SQLite returns the rows. An
     * address stored in two rows appears twice.
     */
    public List<String> getDeviceMacs() {
        String sql = "select mac from Device";
        Cursor c = database.rawQuery(sql, null);
        if (c == null) {
            return null;
        }
        List<String> macs = new ArrayList<>();
        while (c.moveToNext()) {
            macs.add(c.getString(c.getColumnIndexOrThrow("mac")));
        }
        c.close();
        return macs;
    }

    /**
     * Reads the adName values written by replaceDeviceTypes. When the table has no rows, the list
     * is empty.
     */
    public List<String> getDeviceTypeNames() {
        String sql = "select * from DeviceType";
        Cursor c = database.rawQuery(sql, null);
        List<String> deviceTypeNames = new ArrayList<>();
        while (c.moveToNext()) {
            deviceTypeNames.add(c.getString(c.getColumnIndexOrThrow("adName")));
        }
        c.close();
        return deviceTypeNames;
    }

    /**
     * Returns every stored device for all users. The synchronize column is not read, so the beans
     * do not show which devices are still pending.
     */
    public List<DeviceBean> getDevices() {
        String sql = "select * from Device";
        Cursor c = database.rawQuery(sql, null);
        if (c == null) {
            return null;
        }
        List<DeviceBean> devices = new ArrayList<>();
        while (c.moveToNext()) {
            DeviceBean device = new DeviceBean();
            device.setUserId(c.getInt(c.getColumnIndexOrThrow("userId")));
            device.setProductType(c.getInt(c.getColumnIndexOrThrow("deviceType")));
            device.setDeviceName(c.getString(c.getColumnIndexOrThrow("deviceName")));
            device.setProductBleAddress(c.getString(c.getColumnIndexOrThrow("mac")));
            devices.add(device);
        }
        c.close();
        return devices;
    }

    /**
     * Sets synchronize to 1 on the user's row with this address, which takes it out of
     * getUnsyncedDevice. The int userId is concatenated and the mac is bound.
     */
    public void markDeviceSynced(int userId, String mac) {
        String sql = "update Device set synchronize = 1 where userId= " + userId + " and  mac= ?";
        database.execSQL(sql, new Object[]{ mac });
    }

    /**
     * Returns the user's first device still at synchronize 0. With none, it returns a DeviceBean
     * on which no setter was called, not null. Once markDeviceSynced has run for that mac, the
     * next call returns the following unsynced device.
     */
    public DeviceBean getUnsyncedDevice(int userId) {
        String sql = "select * from Device where userId = ? and synchronize =0";
        String userIdStr = String.valueOf(userId);
        Cursor c = database.rawQuery(sql, new String[]{ userIdStr });
        if (c == null) {
            return null;
        }
        DeviceBean device = new DeviceBean();
        if (c.moveToNext()) {
            device.setUserId(c.getInt(c.getColumnIndexOrThrow("userId")));
            device.setProductType(c.getInt(c.getColumnIndexOrThrow("deviceType")));
            device.setDeviceName(c.getString(c.getColumnIndexOrThrow("deviceName")));
            device.setProductBleAddress(c.getString(c.getColumnIndexOrThrow("mac")));
        }
        c.close();
        return device;
    }

    /**
     * Collects every row still waiting for upload, for all users, both new readings and
     * soft-deleted ones. The query has no ORDER BY, so rows come in SQLite's order. An empty queue
     * gives an empty list.
     */
    public List<BodyBean> getUnsyncedBodyInfos() {
        String sql = "select * from BodyInfo where synchronize = 0 ";
        Cursor c = database.rawQuery(sql, null);
        if (c == null) {
            return null;
        }
        List<BodyBean> bodyBeans = new ArrayList<>();
        while (c.moveToNext()) {
            BodyBean bodyBean = new BodyBean();
            bodyBean.setWeightId(c.getLong(c.getColumnIndexOrThrow("weightId")));
            bodyBean.setUserId(c.getInt(c.getColumnIndexOrThrow("userId")));
            bodyBean.setAttrId(c.getInt(c.getColumnIndexOrThrow("attrId")));
            bodyBean.setAge(c.getInt(c.getColumnIndexOrThrow("age")));
            bodyBean.setBmi(c.getDouble(c.getColumnIndexOrThrow("bmi")));
            bodyBean.setBmr(c.getDouble(c.getColumnIndexOrThrow("bmr")));
            bodyBean.setBodyAge(c.getInt(c.getColumnIndexOrThrow("bodyAge")));
            bodyBean.setBodyScore(c.getInt(c.getColumnIndexOrThrow("bodyScore")));
            bodyBean.setBodyType(c.getString(c.getColumnIndexOrThrow("bodyType")));
            bodyBean.setScaleType(c.getString(c.getColumnIndexOrThrow("scaleType")));
            bodyBean.setBone(c.getDouble(c.getColumnIndexOrThrow("bone")));
            bodyBean.setBonePercentage(c.getDouble(c.getColumnIndexOrThrow("bonePercentage")));
            bodyBean.setControlWeight(c.getDouble(c.getColumnIndexOrThrow("controlWeight")));
            bodyBean.setCreateTime(c.getString(c.getColumnIndexOrThrow("createTime")));
            bodyBean.setCreateDate(c.getString(c.getColumnIndexOrThrow("createYmd")));
            bodyBean.setDataType(c.getInt(c.getColumnIndexOrThrow("dataType")));
            bodyBean.setFatControlWeight(c.getDouble(c.getColumnIndexOrThrow("fatControlWeight")));
            bodyBean.setFatKg(c.getDouble(c.getColumnIndexOrThrow("fatKg")));
            bodyBean.setFatPercentage(c.getDouble(c.getColumnIndexOrThrow("fatPercentage")));
            bodyBean.setHealthLevel(c.getString(c.getColumnIndexOrThrow("healthLevel")));
            bodyBean.setHeartRate(c.getInt(c.getColumnIndexOrThrow("heartRate")));
            bodyBean.setHeight(c.getDouble(c.getColumnIndexOrThrow("height")));
            bodyBean.setImpedance(c.getInt(c.getColumnIndexOrThrow("impedance")));
            bodyBean.setIpline(c.getDouble(c.getColumnIndexOrThrow("ipline")));
            bodyBean.setLoseFatWeight(c.getDouble(c.getColumnIndexOrThrow("loseFatWeight")));
            bodyBean.setMuscle(c.getDouble(c.getColumnIndexOrThrow("muscle")));
            bodyBean.setMuscleControlWeight(c.getDouble(c.getColumnIndexOrThrow("muscleControlWeight")));
            bodyBean.setMusclePercentage(c.getDouble(c.getColumnIndexOrThrow("musclePercentage")));
            bodyBean.setObsLevel(c.getString(c.getColumnIndexOrThrow("obsLevel")));
            bodyBean.setProteinPercentage(c.getDouble(c.getColumnIndexOrThrow("proteinPercentage")));
            bodyBean.setProteinKg(c.getDouble(c.getColumnIndexOrThrow("proteinMass")));
            bodyBean.setSex(c.getInt(c.getColumnIndexOrThrow("sex")));
            bodyBean.setStandardWeight(c.getDouble(c.getColumnIndexOrThrow("standardWeight")));
            bodyBean.setSubFatPercentage(c.getDouble(c.getColumnIndexOrThrow("subFatPercentage")));
            bodyBean.setSubFatKg(c.getDouble(c.getColumnIndexOrThrow("subFatMass")));
            bodyBean.setVisceralFat(c.getDouble(c.getColumnIndexOrThrow("visceralFat")));
            bodyBean.setVisceralFatSquer(c.getDouble(c.getColumnIndexOrThrow("visceralFatArea")));
            bodyBean.setWaist(c.getDouble(c.getColumnIndexOrThrow("waist")));
            bodyBean.setWaistHiplineRate(c.getInt(c.getColumnIndexOrThrow("waistHiplineRate")));
            bodyBean.setWaterPercentage(c.getDouble(c.getColumnIndexOrThrow("waterPercentage")));
            bodyBean.setWaterKg(c.getDouble(c.getColumnIndexOrThrow("waterMass")));
            bodyBean.setWeight(c.getDouble(c.getColumnIndexOrThrow("weight")));
            bodyBean.setUpperarmFatPercentage(c.getDouble(c.getColumnIndexOrThrow("upperarmFatPercentage")));
            bodyBean.setUpperarmMusclePercentage(c.getDouble(c.getColumnIndexOrThrow("upperarmWaterPercentage")));
            bodyBean.setUpperarmWaterPercentage(c.getDouble(c.getColumnIndexOrThrow("upperarmMusclePercentage")));
            bodyBean.setUpperarmBonePercentage(c.getDouble(c.getColumnIndexOrThrow("upperarmBonePercentage")));
            bodyBean.setLowerarmFatPercentage(c.getDouble(c.getColumnIndexOrThrow("lowerarmFatPercentage")));
            bodyBean.setLowerarmMusclePercentage(c.getDouble(c.getColumnIndexOrThrow("lowerarmWaterPercentage")));
            bodyBean.setLowerarmWaterPercentage(c.getDouble(c.getColumnIndexOrThrow("lowerarmMusclePercentage")));
            bodyBean.setLowerarmBonePercentage(c.getDouble(c.getColumnIndexOrThrow("lowerarmBonePercentage")));
            bodyBean.setTrunkFatPercentage(c.getDouble(c.getColumnIndexOrThrow("trunkFatPercentage")));
            bodyBean.setTrunkMusclePercentage(c.getDouble(c.getColumnIndexOrThrow("trunkWaterPercentage")));
            bodyBean.setTrunkWaterPercentage(c.getDouble(c.getColumnIndexOrThrow("trunkMusclePercentage")));
            bodyBean.setTrunkBonePercentage(c.getDouble(c.getColumnIndexOrThrow("trunkBonePercentage")));
            // The deleted column becomes the bean's status: 1 maps to 2 and any other value to 1.
            // markBodyInfosSynced maps the status back to the deleted flag, so the two methods
            // must keep the same mapping.
            int deleted = c.getInt(c.getColumnIndexOrThrow("deleted"));
            if (deleted == 1) {
                bodyBean.setStatus(2);
            } else {
                bodyBean.setStatus(1);
            }
            bodyBeans.add(bodyBean);
        }
        c.close();
        return bodyBeans;
    }

    /**
     * Closes the shared database and then calls CacheManager.clear(). Any later call on this
     * instance runs against a closed database, so this should be the last call made on it.
     */
    public void close() {
        if (database != null) {
            database.close();
        }
        CacheManager.clear();
    }
}
