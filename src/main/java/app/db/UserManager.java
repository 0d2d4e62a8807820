package app.db;

import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.DeviceBean;
import com.ixrivio.lightness.api.bean.DeviceType;
import com.ixrivio.lightness.api.bean.UseRecord;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.main.MyApplication;

import java.util.List;

/**
 * The app's single entry to the local store: one ScaleDao, opened on the application context.
 * After close() the next getInstance() opens a new one.
 */
public class UserManager {

    private static UserManager instance;

    private final ScaleDao scaleDao;

    private UserManager() {
        scaleDao = new ScaleDao(MyApplication.getInstance());
    }

    public static UserManager getInstance() {
        if (instance == null) instance = new UserManager();
        return instance;
    }

    public UseRecord getUseRecord() {
        return scaleDao.getUseRecord();
    }

    /**
     * Makes userId (under account attrId) the current user.
     */
    public void saveCurrentUser(int userId, int attrId) {
        scaleDao.insertUseRecord(userId, attrId);
    }

    public void saveUser(UserBean userBean) {
        scaleDao.replaceUser(userBean);
    }

    /**
     * Any user by id; the main user's id is the account's attrId.
     */
    public UserBean.SubUserBean getSubUserById(int userId) {
        return scaleDao.getUser(userId);
    }

    public List<UserBean.SubUserBean> getSubUsers(int attrId, boolean containsMainUser) {
        return scaleDao.getSubUsers(attrId, containsMainUser);
    }

    public void saveSubUsers(List<UserBean.SubUserBean> subUsers, String openId) {
        scaleDao.replaceSubUsers(subUsers, openId);
    }

    public void addSubUser(UserBean.SubUserBean subUser, int attrId) {
        scaleDao.insertSubUser(subUser, attrId);
    }

    public void updateSubUser(UserBean.SubUserBean subUser) {
        scaleDao.updateSubUser(subUser);
    }

    /**
     * Removes the member and its measurements, and makes the account's main user current.
     */
    public void deleteSubUser(int userId, int attrId) {
        scaleDao.resetUserData(userId, attrId);
    }

    public void updateTargetWeight(int userId, double targetWeight) {
        scaleDao.updateTargetWeight(userId, targetWeight);
    }

    public List<BodyBean> getBodies(int userId) {
        return scaleDao.getBodyInfos(userId);
    }

    /**
     * The latest measurement of each day from begin to end (yyyy-MM-dd, inclusive), oldest first.
     */
    public List<BodyBean> getBodyList(int userId, String begin, String end) {
        return scaleDao.getBodyInfosByDateRange(userId, begin, end);
    }

    public BodyBean getLatestBody(int userId) {
        return scaleDao.getLatestBodyInfo(userId);
    }

    public double getLastWeight(int userId, String createTime) {
        return scaleDao.getPreviousWeight(userId, createTime);
    }

    public void saveBody(BodyBean bodyBean) {
        scaleDao.insertBodyInfo(bodyBean);
    }

    /**
     * Stores measurements downloaded from the server, as already uploaded.
     */
    public void saveBodyList(int attrId, List<BodyBean> bodyBeans) {
        scaleDao.replaceBodyInfos(attrId, bodyBeans);
    }

    /**
     * Removes the row outright, once the server has deleted it too.
     */
    public void deleteBody(long weightId) {
        scaleDao.deleteBodyInfo(weightId);
    }

    /**
     * Hides the row and keeps it as a pending delete, for getPendingBodyList to upload.
     */
    public void markBodyDeleted(long weightId) {
        scaleDao.markBodyInfoDeleted(weightId);
    }

    public List<BodyBean> getPendingBodyList() {
        return scaleDao.getUnsyncedBodyInfos();
    }

    /**
     * Called after a successful upload of bodyBeans: marks them uploaded and purges the deleted
     * ones.
     */
    public void markBodiesSynced(List<BodyBean> bodyBeans) {
        scaleDao.markBodyInfosSynced(bodyBeans);
    }

    /**
     * The createTime of the account's latest uploaded measurement (null when there is none): the
     * start time for the next download.
     */
    public String getLatestSyncTime(int attrId) {
        return scaleDao.getLatestSyncTime(attrId);
    }

    public void saveDeviceTypes(List<DeviceType> deviceTypes) {
        scaleDao.replaceDeviceTypes(deviceTypes);
    }

    /**
     * The stored device type names, which the frame parser takes as its key list.
     */
    public List<String> getKeyList() {
        return scaleDao.getDeviceTypeNames();
    }

    /**
     * The MAC addresses of all bound devices.
     */
    public List<String> getDeviceAddresses() {
        return scaleDao.getDeviceMacs();
    }

    public List<DeviceBean> getDevices() {
        return scaleDao.getDevices();
    }

    /**
     * The account's first device not yet bound on the server.
     */
    public DeviceBean getDevice(int attrId) {
        return scaleDao.getUnsyncedDevice(attrId);
    }

    public void saveDevice(DeviceBean device, int synchronize) {
        scaleDao.insertDevice(device, synchronize);
    }

    /**
     * Marks the device as bound on the server (synchronize = 1).
     */
    public void updateDevice(int attrId, String mac) {
        scaleDao.markDeviceSynced(attrId, mac);
    }

    public void deleteDevice(String mac) {
        scaleDao.deleteDevice(mac);
    }

    /**
     * Closes the database and drops this instance, so the next getInstance() opens it again.
     */
    public void close() {
        scaleDao.close();
        instance = null;
    }
}
