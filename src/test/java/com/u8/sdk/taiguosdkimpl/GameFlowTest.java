/*
 * Drives the game end to end under Robolectric. Each case starts GameActivity, which loads U8SDK
 * and builds the plug-ins from the assets, and records everything the game's listener hears. The
 * static helpers answerNext, signIn and waitFor are shared with AuthBillingTest. The cases cover
 * plug-in building, login through the sign-in screen, ignored results, logout, role info and
 * payment through the pay server and store. U8SDK and the plug-in wrappers are shared instances,
 * so any case that changes their state puts it back.
 */
package com.u8.sdk.taiguosdkimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.selviro.authframework.AuthActivity;
import com.selviro.authframework.R;
import com.sun.net.httpserver.HttpServer;
import com.u8.cocos2dx.GameActivity;
import com.u8.cocos2dx.U8SDKJniCall;
import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.PayParams;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.verify.PayRequestServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.PayServer;

/** The game's jobs, from the launcher activity with the manifest's Application and the real plug-ins. */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {
    /**
     * In arrival order: each login result as JSON text and each logout as "logout".
     */
    private final List<String> heard = new ArrayList<>();
    private GameActivity game;

    @Before
    public void startGame() {
        // setup() runs onCreate, onStart and onResume, so U8SDK and every plug-in are ready before
        // each case.
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Replaces whatever listener the previous case left on the shared U8SDK.
        U8SDK.getInstance().setSDKListener(new IU8SDKListener() {
            public void onLoginResult(String result) { heard.add(result); }
            public void onLogout() { heard.add("logout"); }
        });
    }

    /** Runs the screen that `from` started last, lets `user` act on it, and hands its result back. */
    @SuppressWarnings("unchecked")
    public static Intent answerNext(Activity from, int requestCode, Consumer<Activity> user) throws Exception {
        // Takes the oldest screen started for result; its code must match, or the case fails here.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // The intent's component names the screen class, and the screen is built with that same
        // intent so its extras reach it.
        Class<? extends Activity> screenClass = (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(screenClass, started.intent).setup().get();
        user.accept(screen);
        // receiveResult sends the screen's result code and data to from's onActivityResult; for
        // GameActivity that continues through U8SDK to the plug-ins.
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Returned so callers can check what the screen was asked for.
        return started.intent;
    }

    public static void signIn(Activity auth) {
        ((EditText) auth.findViewById(R.id.email)).setText("bob@example.com");
        ((EditText) auth.findViewById(R.id.name)).setText("Bob");
        auth.findViewById(R.id.signInButton).performClick();
    }

    /**
     * Polls at most 200 × 25 ms, about 5 s. Idling the main looper each round lets callbacks
     * posted from worker threads run.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the case if the condition never came true.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void startBuildsThePluginsFromTheAssetsList() {
        // The JNI bridge answers with ints: 1 for supported, 0 otherwise.
        assertEquals(1, U8SDKJniCall.isSupportMethod("login"));
        assertEquals(1, U8SDKJniCall.isSupportMethod("exit"));
        assertEquals(0, U8SDKJniCall.isSupportMethod("pay"));
        assertEquals(1, U8SDKJniCall.isNeedInitSuccess());
        assertTrue(U8SDKJniCall.isBindIdCard());
        assertTrue(U8Pay.getInstance().isSupport("pay"));
    }

    @Test
    public void isNeedInitSuccessIsZeroWithoutTheKey() {
        SDKParams loaded = U8SDK.getInstance().getSDKParams();
        // Set through reflection because U8SDK has no setter for its params; an empty Properties
        // means every key is missing.
        ReflectionHelpers.setField(U8SDK.getInstance(), "developInfo", new SDKParams(new Properties()));
        try {
            assertEquals(0, U8SDKJniCall.isNeedInitSuccess());
        } finally {
            // Put back in finally, because the shared U8SDK would otherwise keep empty params for
            // later cases.
            ReflectionHelpers.setField(U8SDK.getInstance(), "developInfo", loaded);
        }
    }

    @Test
    public void loginSignsInAndTheGameHearsTheResult() throws Exception {
        U8User.getInstance().login();
        // 0x01 is the sign-in screen's request code.
        answerNext(game, 0x01, GameFlowTest::signIn);
        // The first heard entry is the login result JSON; playerName comes from the typed name.
        JSONObject result = new JSONObject(heard.get(0));
        assertEquals("Bob", result.getString("playerName"));
        assertEquals("1001", result.getString("gameId"));
        assertEquals(12, result.getInt("u8sdk_channel_id"));
        assertFalse(result.getString("userId").isEmpty());
        assertFalse(result.getString("idToken").isEmpty());
    }

    @Test
    public void loginBeforeInitOnlyStartsInit() {
        // Back to the default state, so the next login must start init first.
        U8ImplTaiGuoSDK.getInstance().setState(U8ImplTaiGuoSDK.SDKState.StateDefault);
        U8User.getInstance().login();
        // The first login starts no screen for result.
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        U8User.getInstance().login();
        // The second login opens the sign-in screen.
        assertEquals(AuthActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCanceledOrForeignResultReportsNoLogin() {
        Intent data = new Intent().putExtra("userId", "u1");
        game.startActivityForResult(new Intent(game, AuthActivity.class), 0x01);
        // A canceled result on the sign-in request code.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivity(), Activity.RESULT_CANCELED, data);
        game.startActivityForResult(new Intent(game, AuthActivity.class), 0x02);
        // An OK result on a request code the plug-in does not own.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivity(), Activity.RESULT_OK, data);
        // Neither result reaches the listener, even though the data carries a userId.
        assertTrue(heard.isEmpty());
    }

    @Test
    public void logoutAndSwitchLoginAreHeardAndLoginStartsAgain() {
        U8User.getInstance().logout();
        U8User.getInstance().switchLogin();
        // switchLogin is also heard as a logout.
        assertEquals(List.of("logout", "logout"), heard);
        // Login still works after a logout and opens the sign-in screen again.
        U8User.getInstance().login();
        assertEquals(AuthActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void roleInfoReachesTheSdkLaterOnTheMainThread() {
        U8SDKJniCall.submitRoleInfo("{\"roleId\":\"r1\"}");
        // Text that is not JSON is passed through as well.
        U8SDKJniCall.submitRoleInfo("not json");
        // Nothing is logged before the looper idles, so role info is posted to the main thread,
        // not handled inline.
        assertFalse(logged("======doSdkGetUserInfoByCP{\"roleId\":\"r1\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("======doSdkGetUserInfoByCP{\"roleId\":\"r1\"}"));
        assertTrue(logged("======doSdkGetUserInfoByCPnot json"));
    }

    private static boolean logged(String message) {
        // Exact match on messages under the U8ImplTaiGuoSDK tag.
        return ShadowLog.getLogsForTag("U8ImplTaiGuoSDK").stream().anyMatch(l -> l.msg.equals(message));
    }

    /**
     * gameId "7", price 100, role r1 named Bob and product pack_150; productId and serverId stay
     * null.
     */
    private static PayParams payParams(String extension) {
        PayParams params = new PayParams();
        params.gameId = "7";
        params.setPrice(100);
        params.setExtension(extension);
        params.setRoleId("r1");
        params.setRoleName("Bob");
        params.setProduct("pack_150");
        return params;
    }

    @Test
    public void payAsksTheServerAndOpensTheStoreWhoseUnpaidAnswerChangesNothing() throws Exception {
        // The local server listens on PayRequestURL's own port, so the pay requests reach it.
        HttpServer server = PayServer.start(new URL(U8SDK.getInstance().getSDKParams().getString("PayRequestURL")).getPort());
        try {
            PayParams free = payParams("{}");
            free.setPrice(0);
            U8Pay.getInstance().pay(free);
            U8Pay.getInstance().pay(payParams("{\"SDKUserID2\":\"12_345\",\"serverName\":\"s1\"}"));
            // The pay request runs on a worker thread, so wait until the store screen has been
            // started.
            waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
            Intent store = answerNext(game, 10001, screen -> { });
            // The PayParams product became the store's sku.
            assertEquals("pack_150", store.getStringExtra("sku"));
            // The store's answer reached the plug-in's onActivityResult under request code 10001.
            assertTrue(ShadowLog.getLogsForTag("===onActivityResult===").stream().anyMatch(l -> l.msg.equals("requestCode = 10001")));
            // No success is logged, since the store answered unpaid.
            assertTrue(ShadowLog.getLogsForTag("支付成功").isEmpty());

            U8Pay.getInstance().pay(payParams("not json"));
            // An extension that is not JSON ends in exactly one toast.
            waitFor(() -> ShadowToast.shownToastCount() == 1);
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop(0);
        }
        U8Pay.getInstance().pay(payParams("{}"));
        // With the server down, the failed request shows a second toast.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // Only one store screen is started for result in this whole case.
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }

    @Test
    public void requestParamsFollowThePayRules() throws Exception {
        PayRequestServer.RequestServerParams ret = new PayRequestServer.RequestServerParams();
        // Fills ret's data, out_data and type from the params.
        U8ImplTaiGuoSDK.getInstance().getRequestParams(payParams("{\"SDKUserID2\":\"12_345\",\"serverName\":\"s1\"}"), ret);
        // extra_data joins gameId, SDKUserID2, roleId and roleName with '|': 7|12_345|r1|Bob.
        assertEquals("7|12_345|r1|Bob", new JSONObject(ret.data).getString("extra_data"));
        JSONObject out = new JSONObject(ret.out_data);
        // uid is the part of SDKUserID2 after '_', 345 from 12_345; the part before, 12, becomes
        // the type.
        assertEquals("345", out.getString("uid"));
        assertEquals("s1", out.getString("serverName"));
        // roleId stays out of out_data; it travels only inside extra_data.
        assertFalse(out.has("roleId"));
        assertEquals("12", ret.type);
    }
}
