package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixrivio.lightness.login.LoginActivity;
import com.ixrivio.lightness.util.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.device.DeviceApi;
import app.device.DevicePresenter;
import app.trend.TrendContracts;
import app.trend.WeightHistoryPresenter;
import app.ui.settings.ChangePasswordContract;
import app.ui.settings.ChangePasswordPresenter;
import app.ui.settings.VerifyCodeContract;
import app.ui.settings.VerifyCodePresenter;
import app.userinfo.UserDeleteContract;
import app.userinfo.UserDeletePresenter;
import server.StubServer;

/**
 * One call family each, from a presenter through the Retrofit stack to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    private static final String EMAIL = "ann@example.com";
    private StubServer server;
    private final Screen screen = new Screen();

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        server.start();
        System.setProperty("lightness.baseUrl", server.url());
        SharePreferenceUtil.put("token", server.seedAccount(EMAIL, "secret"));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("lightness.baseUrl");
    }

    @Test
    public void accounts() throws Exception {
        ChangePasswordPresenter presenter = new ChangePasswordPresenter();
        presenter.attachView(screen);
        presenter.submitPasswordChange("wrong", "new1", "new1");
        await(() -> screen.errorMsg != null);
        assertEquals(StubServer.WRONG_PASSWORD, screen.errorCode);

        server.expireTokens();
        presenter.submitPasswordChange("secret", "new1", "new1");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", SharePreferenceUtil.get("token"));
        assertEquals("secret", server.password(EMAIL));
    }

    @Test
    public void members() throws Exception {
        int memberId = server.seedMember(EMAIL, "Kid");
        UserDeletePresenter presenter = new UserDeletePresenter();
        presenter.attachView(screen);
        presenter.deleteSubUser(memberId);
        await(() -> !screen.results.isEmpty());
        assertNull(server.member(memberId));
    }

    @Test
    public void measurements() throws Exception {
        int userId = server.accountId(EMAIL);
        long weightId = server.seedBody(userId, "2024-05-01 08:00:00", 70.5);
        WeightHistoryPresenter presenter = new WeightHistoryPresenter();
        presenter.attachView(screen);
        presenter.deleteWeight(userId, weightId);
        await(() -> !screen.results.isEmpty());
        assertNull(server.body(weightId));
    }

    @Test
    public void scales() throws Exception {
        DevicePresenter presenter = new DevicePresenter();
        presenter.attachView(screen);
        presenter.addDevice("Yoda-1207", "C0:11:22:33:44:55");
        await(() -> !screen.results.isEmpty());
        assertEquals(server.scale("C0:11:22:33:44:55").get("id").getAsString(), screen.results.get(0));
    }

    @Test
    public void settings() throws Exception {
        VerifyCodePresenter presenter = new VerifyCodePresenter();
        presenter.attachView(screen);
        presenter.requestCode();
        await(() -> screen.results.size() == 1);
        String code = server.verifyCode(EMAIL);
        assertNotNull(code);
        presenter.submitCode(server.accountId(EMAIL), code);
        await(() -> screen.results.size() == 2);
        assertNull(server.verifyCode(EMAIL));
    }

    /** Runs the main looper until the answer has arrived, for at most five seconds. */
    private static void await(BooleanSupplier arrived) throws InterruptedException {
        for (int i = 0; i < 250 && !arrived.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A screen for every presenter here: keeps the results and the last error. */
    static class Screen implements ChangePasswordContract.ChangePasswordView, UserDeleteContract.UserDeleteResultView,
            TrendContracts.DeleteView, DeviceApi.DeviceResultView, VerifyCodeContract.VerifyCodeView {
        final List<String> results = new ArrayList<>();
        int errorCode;
        String errorMsg;

        @Override public void onChangeSuccess(String result) { results.add(result); }
        @Override public void showDeleteResult(String result) { results.add(result); }
        @Override public void showResult(String result) { results.add(result); }
        @Override public void onDeviceResult(String result) { results.add(result); }
        @Override public void onVerifySuccess(String result) { results.add(result); }
        @Override public void onCodeSent(String result) { results.add(result); }

        @Override
        public void showError(Throwable error, int code, String msg) {
            errorCode = code;
            errorMsg = msg;
        }

        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void refresh() { }
        @Override public void showStatus(int status) { }
    }
}
