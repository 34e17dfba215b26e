/*
 * Registers a user on the device from a phone number, a password and an SMS verification code.
 * Tapping tv_getcode checks the number, starts a 60-second countdown on that view, creates a code
 * with CodeUtils and sends it by SMS, keeping the code in mCode. Tapping bt_login checks the
 * fields and compares the third one with mCode. On a match it stores the phone and password
 * through RxSPTool and opens LoginActivity. mCode is the only state shared between the two taps;
 * no registration request is sent.
 */
package com.alnolio.xm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.alnolio.xm.R;
import com.alnolio.xm.base.BaseActivity;
import com.alnolio.xm.utils.CodeUtils;
import com.alnolio.xm.utils.RxRegTool;
import com.alnolio.xm.utils.RxSPTool;
import com.alnolio.xm.utils.StatusBarUtil;
import com.alnolio.xm.utils.TimeCountUtil;
import com.alnolio.xm.utils.ToastUtils;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity{

    private EditText mEtPhoneNum;
    private EditText mEtPassword;
    private TextView mTv_agreement;
    private Button mBtLogin;
    private ImageView mClose;
    private TextView mTv_question;
    private TextView mGetVerifyCode;
    /**
     * Read as the verification code: its empty-field message asks for the code, and it is compared
     * with mCode.
     */
    private EditText mEtPassword2;
    /**
     * Null until a code is requested. Each request replaces it, so only the latest code is
     * accepted.
     */
    private String mCode;
    /**
     * Time of the last accepted bt_login tap, in epoch milliseconds; the initial 0 lets the first
     * tap through.
     */
    private long lastClickTime = 0;
    private String mMsgTitle;
    private String mValidate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setStatusBar();
        initView();
        initData();
        setViewData();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    protected void initView() {
        mClose = (ImageView)findViewById(R.id.iv_close);
        mEtPhoneNum = (EditText)findViewById(R.id.et_phone);
        mEtPassword = (EditText)findViewById(R.id.et_password);
        mEtPassword2 = (EditText)findViewById(R.id.et_password2);
        mGetVerifyCode = (TextView)findViewById(R.id.tv_getcode);
        mBtLogin = (Button)findViewById(R.id.bt_login);
        mTv_agreement = (TextView)findViewById(R.id.tv_agreement);
        mTv_question = (TextView)findViewById(R.id.tv_question);
        mGetVerifyCode.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mTv_agreement.setOnClickListener(this);
        mTv_question.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The message_title string is put in front of every SMS text as its signature.
        mMsgTitle = getString(R.string.message_title);
    }

    @Override
    protected void setViewData() {
    }

    // 通过短信云发送验证码短信
    private void sendMsg(String phone,String code) {
        // The reply is ignored: onSuccess is empty and no onError is overridden, so the screen
        // behaves the same whether or not the send works.
        OkGo.<String>post("http://m.5c.com.cn/api/send/index.php")
                .tag(this)
                .params("username","YOUR_SMS_USERNAME")
                .params("password_md5","YOUR_SMS_PASSWORD_MD5")
                .params("apikey","YOUR_SMS_API_KEY")
                .params("mobile", phone)
                .params("content",mMsgTitle+"您的验证码是："+code)  //设置短信签名
                .params("encode","UTF-8")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }
    @Override
    public void onClick(View view) {
        String phone = mEtPhoneNum.getText().toString();
        switch (view.getId()){
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_getcode:
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.showMyToast(this,"请输入手机号");
                    return;
                }else{
                    //判断号码格式是否正确
                    boolean mobile = RxRegTool.isMobile(phone);
                    if(!mobile){
                        ToastUtils.showMyToast(this,"手机号格式有误");
                        return;
                    }else{
                        // 倒计时60s
                        TimeCountUtil timeCountUtil = new TimeCountUtil(this, 60*1000L, 1000L, mGetVerifyCode);
                        timeCountUtil.start();
                        mCode = CodeUtils.getInstance().createCode();
                        // 发送验证码
                        sendMsg(phone,mCode);
                    }
                }
                break;
            case R.id.bt_login:
                long currentTime = System.currentTimeMillis();
                // For example, with lastClickTime at 0 the first tap passes; a tap 2500 ms later
                // is refused, and one 4001 ms after the last accepted tap passes. The time is
                // stored before validation, so a tap that fails validation still starts the
                // 4-second wait.
                if (currentTime-lastClickTime>4000){
                    lastClickTime = currentTime;
                    String pwd = mEtPassword.getText().toString();
                    String pwd2 = mEtPassword2.getText().toString();
                    if(TextUtils.isEmpty(phone)){
                        ToastUtils.showMyToast(this,"请输入手机号");
                    }else if(TextUtils.isEmpty(pwd)){
                        ToastUtils.showMyToast(this,"请输入密码");
                    }else if(TextUtils.isEmpty(pwd2)){
                        ToastUtils.showMyToast(this,"请输入验证码");
                    }else{
                        // This checks only for a leading 1 and at least 11 characters: 1380013800
                        // (10 characters) is rejected, while 13800138000 passes.
                        if(!phone.startsWith("1")||phone.length()<11){
                            ToastUtils.showMyToast(this,"账号格式错误,请重新输入手机号");
                            return;
                        }
                        // If no code was ever requested, mCode is null and equals returns false,
                        // so registration is refused.
                        if(!pwd2.equals(mCode)){
                            ToastUtils.showMyToast(this,"验证码错误，请确认后重新输入");
                        }else{
                            // 注册成功，将账号密码保存在SP中
                            RxSPTool.putString(this,"phone",phone);
                            RxSPTool.putString(this,"pwd",pwd);
                            ToastUtils.showMyToast(this,"注册成功");
                            Intent intent = new Intent(this,LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }else{
                    ToastUtils.showMyToast(this,"请勿多次点击");
                }
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(this,AgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_question:
                Intent intent2 = new Intent(this,QuestionActivity.class);
                startActivity(intent2);
                break;

        }
    }
}
