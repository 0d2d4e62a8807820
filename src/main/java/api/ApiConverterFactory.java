/*
 * Plugs into Retrofit as a converter factory that uses one Gson instance for both directions.
 * Request objects are serialized to UTF-8 JSON. Responses are read whole as text, checked for a
 * token-expiry marker and then for the envelope's code, and only after that parsed into the
 * requested type. A code other than 1000 becomes an ApiException instead of a value, and the
 * expiry marker clears the stored login data and opens the login screen.
 */
package api;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.ixrivio.lightness.api.bean.BaseResponse;
import com.ixrivio.lightness.login.LoginActivity;
import com.ixrivio.lightness.main.MyApplication;
import com.ixrivio.lightness.util.SharePreferenceUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit的自定义转换器，对应的.addConverterFactory()方法
 */
public class ApiConverterFactory extends Converter.Factory {
    private final Gson gson;

    /**
     * Uses a default Gson with no custom type adapters or naming rules.
     */
    public static ApiConverterFactory create() {
        return withGson(new Gson());
    }

    public static ApiConverterFactory withGson(Gson gson) {
        return new ApiConverterFactory(gson);
    }

    private ApiConverterFactory(Gson gson) {
        // Rejects a null Gson here, because both converter methods call it for every request and
        // response.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    /**
     * 自定义响应询体转换器
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // The adapter is for the full declared return type, so the whole JSON, envelope included,
        // is parsed into that type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    /**
     * 自定义请求体转换器
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    /**
     * 作用：校验返回码，失败时抛出异常，成功时解析响应体
     */
    public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        /**
         * The body is checked twice: first as a generic BaseResponse for its code, then parsed by
         * the typed adapter.
         */
        @Override
        public T convert(ResponseBody value) throws IOException {
            // string() consumes the body stream, so the text is kept and re-wrapped below instead
            // of reading the stream again.
            String response = value.string();
            Log.e("TAG", "response=" + response);
            // Only an exact plain-text body matches; the token, user data and body data are
            // cleared, and the visitor flag is reset before the login screen opens.
            if (response.equals("Token Expired")) {
                SharePreferenceUtil.put("token","");
                SharePreferenceUtil.clearUserBean();
                SharePreferenceUtil.clearBodyBean();
                SharePreferenceUtil.put("isVisitor",false);
                //token过期时结束所有界面并跳转到登录界面
                MyApplication.finishAllActivities();
                Intent intent = new Intent(MyApplication.getInstance(), LoginActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context, not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().startActivity(intent);
            }
            BaseResponse baseResponse = gson.fromJson(response, BaseResponse.class);
            if (baseResponse.getCode() == 1000) {
                MediaType contentType = value.contentType();
                // Uses the charset from the response's content type, falling back to UTF-8 when
                // there is no content type or it names no charset.
                Charset charset = contentType != null ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
                // Re-encodes the text with the same charset it was decoded with, so the adapter
                // reads the same characters.
                InputStream inputStream = new ByteArrayInputStream(response.getBytes(charset));
                Reader reader = new InputStreamReader(inputStream, charset);
                JsonReader jsonReader = gson.newJsonReader(reader);
                try {
                    return adapter.read(jsonReader);
                } finally {
                    value.close();
                }
            } else {
                value.close();
                // ApiException is unchecked, so it can be thrown from convert and reaches the
                // subscriber's onError.
                throw new ApiException(baseResponse.getCode(), baseResponse.getMsg());
            }
        }
    }

    /**
     * 作用：自动化JSON序列化
     */
    public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        /**
         * Every request body is labelled as UTF-8 JSON, which matches the writer's encoding below.
         */
        private final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        private final Charset UTF_8 = Charset.forName("UTF-8");

        private final Gson gson;
        private final TypeAdapter<T> adapter;

        public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes the writer's buffered characters into the Buffer; reading the bytes
            // before this could lose the tail of the JSON.
            jsonWriter.close();
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }
}
