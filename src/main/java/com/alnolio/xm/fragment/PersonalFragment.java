/*
 * Shows the user's profile screen: avatar, nickname, a login or logout entry, and rows that open
 * other screens or web pages. The login flag, avatar path and nickname are read back from stored
 * values on each resume, and onClick branches on that cached flag, sending logged-out users to
 * LoginActivity. Tapping the avatar asks for camera permission and opens an image chooser;
 * onActivityResult then crops the camera or gallery image to a square with UCrop, saves the
 * result's path under "headPath" and shows it. Two picker helpers store a marital status or a date
 * under their own keys and write it into a given TextView.
 */
package com.alnolio.xm.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alnolio.xm.R;
import com.alnolio.xm.activity.AboutActivity;
import com.alnolio.xm.activity.EditTextActivity;
import com.alnolio.xm.activity.EmptyActivity;
import com.alnolio.xm.activity.FeedBackActivity;
import com.alnolio.xm.activity.LoginActivity;
import com.alnolio.xm.activity.SettingActivity;
import com.alnolio.xm.activity.MyWebActivity3;
import com.alnolio.xm.base.BaseFragment;
import com.alnolio.xm.utils.DateUtils;
import com.alnolio.xm.utils.RxSPTool;
import com.alnolio.xm.utils.ToastUtils;
import com.alnolio.xm.utils.XPermission;
import com.alnolio.xm.view.RxDialogChooseImage;
import com.alnolio.xm.view.RxDialogSureCancel;
import com.alnolio.xm.view.RxPhotoTool;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import static android.app.Activity.RESULT_OK;

public class PersonalFragment extends BaseFragment {
    private ImageView mIv_head;
    private TextView mTv_name;
    private TextView mTv_login;
    /**
     * Snapshot of the stored "isLogin" flag, refreshed in onResume; every login-gated branch in
     * onClick reads this copy, not the stored value.
     */
    private boolean mIsLogin;
    private String mHeadPath;
    private LinearLayout mLl_home_1;
    private LinearLayout mLl_home_2;
    private LinearLayout mLl_home_3;
    private LinearLayout mLl_home_4;
    private LinearLayout mLl_home_5;
    private LinearLayout mLl_home_6;
    private LinearLayout mLl_home_7;
    private LinearLayout mLl_home_8;
    private LinearLayout mLl_home_9;
    /**
     * Output URI of the most recent successful UCrop crop.
     */
    private Uri mResultUri;
    private String mMyName;
    /**
     * Options for ShowPickerView, filled in initData; the picker's selected index maps straight
     * into this list.
     */
    private ArrayList<String> marryItems = new ArrayList<>();
    /**
     * Kept in a field because the custom layout's finish and cancel buttons call returnData and
     * dismiss on it after it is built.
     */
    private OptionsPickerView mPickerView;
    private TimePickerView mTimePickerView;
    private String mTips;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume, so values changed while another screen was in front show up when
        // the user comes back.
        mIsLogin = RxSPTool.getBoolean(mActivity, "isLogin");
        mHeadPath = RxSPTool.getString(mActivity, "headPath");
        mMyName = RxSPTool.getString(mActivity, "name");
        if (mIsLogin) {
            mTv_login.setText("退出登录");
            // If the stored path is missing or cannot be loaded, Glide shows the default icon_head
            // instead.
            Glide.with(mActivity).load(mHeadPath).error(R.mipmap.icon_head).into(mIv_head);
            mTv_name.setText(mMyName);
        } else {
            Glide.with(mActivity).load(R.mipmap.icon_head).into(mIv_head);
            // Logged-out labels ("log in now" and a placeholder nickname); the stored name and
            // avatar path are left untouched.
            mTv_login.setText("立即登录");
            mTv_name.setText("我的昵称");
        }
    }

    @Override
    protected void initView() {
        mIv_head = (ImageView) findView(R.id.iv_head);
        mTv_name = (TextView) findView(R.id.tv_name);
        mTv_login = (TextView) findView(R.id.tv_login);
        mLl_home_1 = (LinearLayout) findView(R.id.ll_home_1);
        mLl_home_2 = (LinearLayout) findView(R.id.ll_home_2);
        mLl_home_3 = (LinearLayout) findView(R.id.ll_home_3);
        mLl_home_4 = (LinearLayout) findView(R.id.ll_home_4);
        mLl_home_5 = (LinearLayout) findView(R.id.ll_home_5);
        mLl_home_6 = (LinearLayout) findView(R.id.ll_home_6);
        mLl_home_7 = (LinearLayout) findView(R.id.ll_home_7);
        mLl_home_8 = (LinearLayout) findView(R.id.ll_home_8);
        mLl_home_9 = (LinearLayout) findView(R.id.ll_home_9);
        // The fragment itself handles these clicks; each view id is dispatched in onClick.
        mIv_head.setOnClickListener(this);
        mTv_name.setOnClickListener(this);
        mLl_home_1.setOnClickListener(this);
        mLl_home_2.setOnClickListener(this);
        mLl_home_3.setOnClickListener(this);
        mLl_home_4.setOnClickListener(this);
        mLl_home_5.setOnClickListener(this);
        mLl_home_6.setOnClickListener(this);
        mLl_home_7.setOnClickListener(this);
        mLl_home_8.setOnClickListener(this);
        mLl_home_9.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Order matters: index 0 is unmarried, 1 married, 2 divorced, matching the picker's
        // options1 index.
        marryItems.add("未婚");
        marryItems.add("已婚");
        marryItems.add("离异");
    }

    @Override
    protected void setViewData() {

    }

    @Override
    public void onClick(View view) {
        // Branches that check mIsLogin open LoginActivity instead when the user is logged out.
        switch (view.getId()) {
            case R.id.iv_head:
                if (mIsLogin) {
                    doCamera();
                } else {
                    Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                    startActivity(loginIntent);
                }
                break;
            case R.id.tv_name:
                if (mIsLogin) {
                    Intent editIntent = new Intent(mActivity, EditTextActivity.class);
                    editIntent.putExtra("type", "1");
                    startActivity(editIntent);
                } else {
                    Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                    startActivity(loginIntent);
                }
                break;
            case R.id.ll_home_1:
                // Rows 1 to 3 differ only in the page address passed to MyWebActivity3 in the
                // "url" extra.
                Intent webIntent1 = new Intent(mActivity, MyWebActivity3.class);
                webIntent1.putExtra("url", "http://content.example/web_free/mobile.php");
                startActivity(webIntent1);
                break;
            case R.id.ll_home_2:
                Intent webIntent2 = new Intent(mActivity, MyWebActivity3.class);
                webIntent2.putExtra("url", "http://content.example/web_free/car.php");
                startActivity(webIntent2);
                break;
            case R.id.ll_home_3:
                Intent webIntent3 = new Intent(mActivity, MyWebActivity3.class);
                webIntent3.putExtra("url", "http://content.example/web_free/lhl.php");
                startActivity(webIntent3);
                break;
            case R.id.ll_home_4:
                Intent aboutIntent = new Intent(mActivity, AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.ll_home_5:
                Intent feedBackIntent = new Intent(mActivity, FeedBackActivity.class);
                startActivity(feedBackIntent);
                break;
            case R.id.ll_home_6:
                if (mIsLogin) {
                    Intent emptyIntent = new Intent(mActivity, EmptyActivity.class);
                    emptyIntent.putExtra("type","3");
                    startActivity(emptyIntent);
                } else {
                    Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                    startActivity(loginIntent);
                }
                break;
            case R.id.ll_home_7:
                // Shows a fixed message saying the app is already the latest version; nothing else
                // happens.
                ToastUtils.showMyToast(mActivity, "当前为最新版本，无需更新");
                break;
            case R.id.ll_home_8:
                Intent settingIntent = new Intent(mActivity, SettingActivity.class);
                startActivity(settingIntent);
                break;
            case R.id.ll_home_9:
                if (mIsLogin) {
                    // Logout asks for confirmation first; the dialog is final so both listeners
                    // can cancel it.
                    final RxDialogSureCancel dialogSureCancel = new RxDialogSureCancel(mActivity);
                    dialogSureCancel.setContent("确定退出登录？");
                    dialogSureCancel.setSureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only the login flag is cleared; headPath and name stay stored, but
                            // onResume shows the defaults while the flag is false.
                            RxSPTool.putBoolean(mActivity, "isLogin", false);
                            dialogSureCancel.cancel();
                            Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                            startActivity(loginIntent);
                        }
                    });
                    dialogSureCancel.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogSureCancel.cancel();
                        }
                    });
                    dialogSureCancel.show();
                } else {
                    Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                    startActivity(loginIntent);
                }
                break;
        }
    }



    private void doCamera() {
        // Request code 101, camera permission only. If granted, the image chooser opens; if
        // denied, a tips dialog names the camera feature and says photos cannot be uploaded.
        XPermission.requestPermissions(mActivity, 101,
                new String[]{Manifest.permission.CAMERA},
                new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        initDialogChooseImage();
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(mActivity, "相机", "无法上传照片");
                    }
                });

    }

    private void initDialogChooseImage() {
        // Built with the fragment itself rather than mActivity.
        RxDialogChooseImage dialogChooseImage = new RxDialogChooseImage(this
                , RxDialogChooseImage.LayoutType.TITLE);
        dialogChooseImage.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera (5001) and gallery (5002) results feed initUCrop; crop results (5003 and
        // UCrop.REQUEST_CROP) feed roadHeadView, which saves and shows the avatar.
        switch (requestCode) {
            case 5001:
                // 拍照
                if (resultCode == RESULT_OK) {
                    // The camera result's data is not used; the image location comes from the
                    // static RxPhotoTool.imageUriFromCamera, which must point at the capture when
                    // this runs.
                    initUCrop(RxPhotoTool.imageUriFromCamera);
                }
                break;
            case 5002:
                // 从相册中选取
                if (resultCode == RESULT_OK) {
                    // A cancelled pick skips cropping, so data.getData() is read only on
                    // RESULT_OK.
                    initUCrop(data.getData());
                }
                break;
            case 5003:
                // 裁剪头像
                roadHeadView(RxPhotoTool.cropImageUri);
                break;
            case UCrop.REQUEST_CROP:
                // UCrop裁剪结果
                if (resultCode == RESULT_OK) {
                    // Keeps the output URI, then saves and shows it as the avatar.
                    mResultUri = UCrop.getOutput(data);
                    roadHeadView(mResultUri);
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                    ToastUtils.showMyToast(mActivity, "裁剪失败");
                }
                break;
            case UCrop.RESULT_ERROR:
                UCrop.getError(data);
                break;
        }
        // The base class still sees every result after this fragment's handling.
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void initUCrop(Uri uri) {
        // The destination name is the current time to the second, in the app cache dir; two crops
        // started within the same second target the same file name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        String imageName = sdf.format(new Date(time));
        File file = new File(mActivity.getCacheDir(), imageName + ".jpeg");
        Uri destinationUri = Uri.fromFile(file);
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(1, 2, 3);
        options.setToolbarColor(ActivityCompat.getColor(mActivity, R.color.title_text_color));
        options.setStatusBarColor(ActivityCompat.getColor(mActivity, R.color.title_text_color));
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);
        // Forces a square crop scaled down to at most 1000 by 1000, so a 3000 by 2000 photo ends
        // as a square of no more than 1000 pixels a side.
        UCrop.of(uri, destinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(1000, 1000)
                .withOptions(options)
                .start(mActivity);
    }

    private void roadHeadView(Uri resultUri) {
        // Stores the resolved path so onResume can reload the avatar on later visits.
        String absolutePath = RxPhotoTool.getImageAbsolutePath(mActivity, resultUri);
        RxSPTool.putString(mActivity, "headPath", absolutePath);
        File file = new File(absolutePath);
        // Bound to the fragment's lifecycle; a half-size thumbnail is drawn first, then the full
        // image at low priority.
        Glide.with(this)
                .load(file)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .thumbnail(0.5f)
                .priority(Priority.LOW)
                .into(mIv_head);
    }

    private void ShowPickerView(final ArrayList<String> listItem, final TextView textView,
                                boolean isDialog) {
        mPickerView = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Single-column picker: only options1 is used, as an index into listItem; options2
                // and options3 are ignored.
                String info = listItem.get(options1);
                RxSPTool.putString(mActivity, "marry", info);
                textView.setText(info);
            }
        })
                .setLayoutRes(R.layout.pickerview_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onOptionsSelect with the current choice before
                                // the picker closes; the cancel icon closes it without saving.
                                mPickerView.returnData();
                                mPickerView.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPickerView.dismiss();
                            }
                        });
                    }
                })
                .setDividerColor(getResources().getColor(R.color.job_line))
                .isDialog(isDialog)
                .build();
        mPickerView.setPicker(listItem);
        mPickerView.show();
    }

    private void ShowTimePickerView(final TextView textView) {
        //时间选择器
        mTimePickerView = new TimePickerView.Builder(mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Stored under "brithday" and shown at minute precision.
                String brithday = DateUtils.getDateToString2(date, "yyyy-MM-dd HH:mm");
                RxSPTool.putString(mActivity, "brithday", brithday);
                textView.setText(brithday);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确认")
                .setSubmitColor(mActivity.getResources().getColor(R.color.title_bg))
                .setCancelColor(mActivity.getResources().getColor(R.color.gray))
                .setOutSideCancelable(false)
                .isDialog(true)
                .build();
        mTimePickerView.show();
    }
}
