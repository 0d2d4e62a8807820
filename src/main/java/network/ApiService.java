package network;

import com.ixrivio.lightness.api.bean.BaseResponse;
import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.DeviceBean;
import com.ixrivio.lightness.api.bean.DeviceType;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.api.bean.VersionBean;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The server calls. Bodies are JSON; answers come in the BaseResponse envelope.
 */
public interface ApiService {

    /** {email, password} */
    @POST("login")
    Observable<BaseResponse<UserBean>> login(@Body RequestBody body);

    /** {email, password} */
    @POST("register")
    Observable<BaseResponse<UserBean>> register(@Body RequestBody body);

    /** {versionCode} */
    @POST("checkVersion")
    Observable<BaseResponse<VersionBean>> checkVersion(@Body RequestBody body);

    @POST("getSubUsers")
    Observable<BaseResponse<List<UserBean.SubUserBean>>> getSubUsers();

    @POST("getDeviceTypes")
    Observable<BaseResponse<List<DeviceType>>> getDeviceTypes();

    /** the list of unsynced measurements */
    @POST("uploadBodyData")
    Observable<BaseResponse<String>> uploadBodyData(@Body RequestBody body);

    /** {userId?, startTime, page, size} */
    @POST("getBodyData")
    Observable<BaseResponse<List<BodyBean>>> getBodyData(@Body RequestBody body);

    /** {deviceName, productBleAddress} */
    @POST("bindDevice")
    Observable<BaseResponse<String>> bindDevice(@Body RequestBody body);

    /** {userId, targetWeight} */
    @POST("updateTargetWeight")
    Observable<BaseResponse<String>> updateTargetWeight(@Body RequestBody body);

    /** {deviceName, productBleAddress, appId} */
    @POST("addDevice")
    Observable<BaseResponse<String>> addDevice(@Body RequestBody body);

    /** edits a bound scale */
    @POST("updateDevice")
    Observable<BaseResponse<String>> updateDevice(@Body RequestBody body);

    /** {productBleAddress}: the scale is unbound */
    @POST("deleteDevice")
    Observable<BaseResponse<String>> deleteDevice(@Body RequestBody body);

    /** {appId}: answers the bound scales */
    @POST("getDevices")
    Observable<BaseResponse<List<DeviceBean>>> getDevices(@Body RequestBody body);

    /** {userId, weightId} */
    @POST("deleteWeight")
    Observable<BaseResponse<String>> deleteWeight(@Body RequestBody body);

    /** {appId, password, newPassword, againPassword} */
    @POST("changePassword")
    Observable<BaseResponse<String>> changePassword(@Body RequestBody body);

    @POST("deleteAccount")
    Observable<BaseResponse<Boolean>> deleteAccount();

    /** {adviceType, adviceDesc, appId} */
    @POST("submitFeedback")
    Observable<BaseResponse<Boolean>> submitFeedback(@Body RequestBody body);

    @POST("getVerifyCode")
    Observable<BaseResponse<String>> getVerifyCode();

    /** {userId, code} */
    @POST("checkVerifyCode")
    Observable<BaseResponse<String>> checkVerifyCode(@Body RequestBody body);

    /** {userId, avatar, birthDay, height, nickName, sex, ...}: edits the member userId */
    @POST("createUser")
    Observable<BaseResponse<String>> createUser(@Body RequestBody body);

    /** {avatar, birthDay, height, nickName, sex, ..., targetWeight}: adds a member */
    @POST("updateUser")
    Observable<BaseResponse<UserBean.SubUserBean>> updateUser(@Body RequestBody body);

    /** {userId} */
    @POST("deleteUser")
    Observable<BaseResponse<String>> deleteUser(@Body RequestBody body);
}
