/*
 * Robolectric tests of the account flows: registering with an SMS code read from standard output,
 * the agreement links, logging in against the saved phone and password, editing the nickname,
 * choosing and cropping an avatar, and every row of the 我的 tab when logged out and when logged in.
 * Where a test needs an account, it first seeds SharedPreferences through RxSPTool. It then
 * launches the app through the base class and checks toasts, started activities and the saved
 * preferences.
 */
package com.alnolio.xm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import com.alnolio.xm.activity.AboutActivity;
import com.alnolio.xm.activity.AgreementActivity;
import com.alnolio.xm.activity.EditTextActivity;
import com.alnolio.xm.activity.EmptyActivity;
import com.alnolio.xm.activity.FeedBackActivity;
import com.alnolio.xm.activity.LoginActivity;
import com.alnolio.xm.activity.MainActivity;
import com.alnolio.xm.activity.QuestionActivity;
import com.alnolio.xm.activity.RegisterActivity;
import com.alnolio.xm.activity.SettingActivity;
import com.alnolio.xm.fragment.PersonalFragment;
import com.alnolio.xm.utils.RxSPTool;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Register, login, nickname, avatar and the rows of 我的. */
/** The app's classes are instrumented so that the register button's clock follows the looper's. */
@Config(instrumentedPackages = "com.alnolio.xm")
public class AccountTest extends AppTestBase {

    /**
     * Seeds the account the login screen compares against. The phone and password here are what
     * the login test types. loggedIn decides whether the app starts logged in.
     */
    private static void account(boolean loggedIn) {
        RxSPTool.putString(context(), "phone", "13800138000");
        RxSPTool.putString(context(), "pwd", "secret");
        RxSPTool.putString(context(), "name", "小明");
        RxSPTool.putBoolean(context(), "isLogin", loggedIn);
    }

    /**
     * Index 5 is the 我的 tab, the sixth child of the tab bar. Returns that fragment's root view.
     */
    private static View me(MainActivity main) {
        return tab(main, 5, PersonalFragment.class).getView();
    }

    /** Lets the register button's four-second guard pass. */
    private static void later() {
        // Idling five seconds of looper time runs every message due in that span, which is longer
        // than the four-second guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /**
     * Walks the register screen field by field. It tries an empty phone, a malformed phone, then a
     * valid one whose SMS text is captured. Next come the password, a missing code and a wrong
     * code, before the right code saves the account and opens login.
     */
    @Test
    public void registerSendsTheCodeChecksEachFieldAndSavesTheAccount() throws Exception {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        View screen = root(register);
        click(screen, R.id.tv_getcode);
        assertEquals("请输入手机号", toast());
        type(screen, R.id.et_phone, "12345678901");
        click(screen, R.id.tv_getcode);
        assertEquals("手机号格式有误", toast());
        // System.out is swapped for a UTF-8 buffer so the printed SMS can be matched. The finally
        // block restores it even if waitFor fails.
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true, "UTF-8"));
        try {
            type(screen, R.id.et_phone, "13800138000");
            click(screen, R.id.tv_getcode);
            // The SMS line appears only after an asynchronous reply, so waitFor polls the buffer
            // while idling the looper.
            waitFor(() -> sms.toString().contains("SMS to 13800138000"));
        } finally {
            System.setOut(out);
        }
        // Group 1 holds the six digits after the fixed SMS prefix, and it is the code typed later.
        Matcher code = Pattern.compile("【风水算命】您的验证码是：(\\d{6})").matcher(sms.toString());
        assertTrue(code.find());
        // Right after sending, the button is disabled and shows a 60-second countdown.
        assertFalse(screen.findViewById(R.id.tv_getcode).isEnabled());
        assertEquals("60秒后重新获取", text(screen, R.id.tv_getcode));

        later();
        click(screen, R.id.bt_login);
        assertEquals("请输入密码", toast());
        // A second tap without later() falls inside the four-second guard and gets the
        // repeat-click toast instead of a field check. That is why later() precedes each further
        // tap.
        click(screen, R.id.bt_login);
        assertEquals("请勿多次点击", toast());
        later();
        type(screen, R.id.et_password, "secret");
        click(screen, R.id.bt_login);
        assertEquals("请输入验证码", toast());
        later();
        // x followed by the real code can never equal the code, so this reaches the mismatch
        // branch.
        type(screen, R.id.et_password2, "x" + code.group(1));
        click(screen, R.id.bt_login);
        assertEquals("验证码错误，请确认后重新输入", toast());
        later();
        type(screen, R.id.et_password2, code.group(1));
        click(screen, R.id.bt_login);
        assertEquals("注册成功", toast());
        assertEquals("13800138000", RxSPTool.getString(context(), "phone"));
        assertEquals("secret", RxSPTool.getString(context(), "pwd"));
        // On success the register screen starts LoginActivity, and open asserts that it is the
        // next started activity.
        assertNotNull(open(register, LoginActivity.class));
        // Sixty more seconds of looper time finish the countdown, which re-enables the button and
        // restores its label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(screen.findViewById(R.id.tv_getcode).isEnabled());
        assertEquals("获取验证码", text(screen, R.id.tv_getcode));
    }

    /**
     * Each link starts a text screen whose content must equal the matching string resource.
     */
    @Test
    public void agreementAndTermsLinksOpenTheirTexts() {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        click(root(register), R.id.tv_agreement);
        assertEquals(register.getString(R.string.agreement), text(root(open(register, AgreementActivity.class)), R.id.tv_content));
        click(root(register), R.id.tv_question);
        assertEquals(register.getString(R.string.sevice), text(root(open(register, QuestionActivity.class)), R.id.tv_content));
    }

    /**
     * While logged out, the last row opens login. A wrong password leaves isLogin false. After the
     * register link is tapped, the right password finishes the screen and sets isLogin true.
     */
    @Test
    public void loginChecksTheSavedAccountThenMeShowsLogoutAndTheNickname() {
        account(false);
        MainActivity main = launch();
        View me = me(main);
        assertEquals("立即登录", text(me, R.id.tv_login));
        click(me, R.id.ll_home_9);
        LoginActivity login = open(main, LoginActivity.class);
        View screen = root(login);
        type(screen, R.id.et_phone, "13800138000");
        type(screen, R.id.et_password, "wrong");
        click(screen, R.id.bt_login);
        assertEquals("账号或密码错误", toast());
        assertFalse(RxSPTool.getBoolean(context(), "isLogin"));
        // Tapping register only starts RegisterActivity, so the same login screen takes the next
        // attempt.
        click(screen, R.id.tv_register);
        assertNotNull(open(login, RegisterActivity.class));
        type(screen, R.id.et_password, "secret");
        click(screen, R.id.bt_login);
        assertTrue(login.isFinishing());
        assertTrue(RxSPTool.getBoolean(context(), "isLogin"));
        // The logged-in label and the nickname are checked on a freshly launched MainActivity.
        me = me(launch());
        assertEquals("退出登录", text(me, R.id.tv_login));
        assertEquals("小明", text(me, R.id.tv_name));
    }

    @Test
    public void nicknameIsEditedAndShown() {
        account(true);
        MainActivity main = launch();
        click(me(main), R.id.tv_name);
        EditTextActivity edit = open(main, EditTextActivity.class);
        // The nickname row tells the editor which field it edits through the type extra, here 1.
        assertEquals("1", edit.getIntent().getStringExtra("type"));
        // A single space is refused with the same toast as empty input.
        type(root(edit), R.id.et_content, " ");
        click(root(edit), R.id.bt_submit);
        assertEquals("请输入内容", toast());
        type(root(edit), R.id.et_content, "新昵称");
        click(root(edit), R.id.bt_submit);
        assertTrue(edit.isFinishing());
        assertEquals("新昵称", text(me(launch()), R.id.tv_name));
    }

    /**
     * Logged out, tapping the avatar opens login. Logged in, it requests the camera permission,
     * and a denial shows an alert that mentions the camera. A grant shows the image dialog, whose
     * album choice leads through UCrop to the cropped file's path being saved under headPath.
     */
    @Test
    public void avatarAsksForTheCameraThenCropsThePickedPhoto() throws Exception {
        MainActivity main = launch();
        click(me(main), R.id.iv_head);
        assertNotNull(open(main, LoginActivity.class));

        account(true);
        main = launch();
        ShadowActivity shadow = shadowOf(main);
        click(me(main), R.id.iv_head);
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric does not answer permission requests, so the test calls
        // onRequestPermissionsResult itself with code 101, first with a denial.
        main.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("相机"));

        click(me(main), R.id.iv_head);
        main.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant shows the image dialog, and choosing the album starts an ACTION_PICK intent.
        click(dialog(), R.id.tv_file);
        Intent album = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // A real PNG copied into a temp file is returned as a file Uri, so the cropper has actual
        // image bytes to read.
        File photo = File.createTempFile("photo", ".png");
        Files.copy(Paths.get("src/main/assets/tuchong/1.png"), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // The crop intent runs in a real UCropActivity. Its result intent is then fed back to
        // MainActivity, which saves the output path.
        UCropActivity cropper = start(UCropActivity.class, crop.intent);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        File head = new File(RxSPTool.getString(context(), "headPath"));
        assertEquals(UCrop.getOutput(shadowOf(cropper).getResultIntent()).getPath(), head.getPath());
        // A non-empty file shows the cropper really wrote the image.
        assertTrue(head.length() > 0);
    }

    /**
     * Logged out, the first three rows start a web screen whose url extra ends in that row's page
     * name. The later rows open about, feedback, login, an update toast and settings, and the last
     * row opens login again.
     */
    @Test
    public void rowsOpenTheirScreensWhenLoggedOut() {
        MainActivity main = launch();
        View me = me(main);
        String[] pages = {"mobile", "car", "lhl"};
        int[] webRows = {R.id.ll_home_1, R.id.ll_home_2, R.id.ll_home_3};
        for (int i = 0; i < webRows.length; i++) {
            click(me, webRows[i]);
            // Row order matches the page names mobile, car and lhl.
            assertEquals("http://content.example/web_free/" + pages[i] + ".php",
                    shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        }
        click(me, R.id.ll_home_4);
        String about = text(root(open(main, AboutActivity.class)), R.id.tv_content);
        assertTrue(about.contains("风水算命") && about.contains("1.0"));
        click(me, R.id.ll_home_5);
        FeedBackActivity feedback = open(main, FeedBackActivity.class);
        click(root(feedback), R.id.bt_submit);
        assertEquals("请输入内容", toast());
        type(root(feedback), R.id.et_content, "很好用");
        click(root(feedback), R.id.bt_submit);
        assertEquals("感谢您的反馈", toast());
        assertTrue(feedback.isFinishing());
        click(me, R.id.ll_home_6);
        assertNotNull(open(main, LoginActivity.class));
        click(me, R.id.ll_home_7);
        assertEquals("当前为最新版本，无需更新", toast());
        click(me, R.id.ll_home_8);
        View setting = root(open(main, SettingActivity.class));
        click(setting, R.id.rl_2);
        assertEquals("清除成功！", toast());
        // The switch flips on each click of its row, starting unchecked.
        click(setting, R.id.rl_1);
        assertTrue(((Switch) setting.findViewById(R.id.switch1)).isChecked());
        click(setting, R.id.rl_1);
        assertFalse(((Switch) setting.findViewById(R.id.switch1)).isChecked());
        click(me, R.id.ll_home_9);
        assertNotNull(open(main, LoginActivity.class));
    }

    /**
     * Logged in, the favourites row opens the empty page with type 3. The last row asks for
     * confirmation: cancel keeps isLogin true, and confirm clears it and opens login.
     */
    @Test
    public void loggedInRowsShowTheEmptyPageAndLogOutAfterConfirming() {
        account(true);
        MainActivity main = launch();
        View me = me(main);
        click(me, R.id.ll_home_6);
        EmptyActivity empty = open(main, EmptyActivity.class);
        assertEquals("3", empty.getIntent().getStringExtra("type"));
        assertEquals("暂无收藏", text(root(empty), R.id.tv_no_info));
        click(me, R.id.ll_home_9);
        // dialog() returns the newest dialog, so each tap acts on the confirm dialog just shown.
        click(dialog(), R.id.tv_cancel);
        assertTrue(RxSPTool.getBoolean(context(), "isLogin"));
        click(me, R.id.ll_home_9);
        assertEquals("确定退出登录？", text(dialog(), R.id.tv_content));
        click(dialog(), R.id.tv_sure);
        assertFalse(RxSPTool.getBoolean(context(), "isLogin"));
        assertNotNull(open(main, LoginActivity.class));
    }
}
