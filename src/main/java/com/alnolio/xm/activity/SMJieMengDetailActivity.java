/*
 * Lists the content entries for one item, whose id comes from the "ID" extra, with the "name"
 * extra as the screen title. initData calls getInfo, which shows the inherited mDialog and fetches
 * the entries with OkGo. It parses the body with Gson into SmJieMengDetailBean and hands
 * data.content to SmJieMengDetailAdapter to fill the ListView. Both callbacks close the dialog,
 * and the title bar's left view finishes the screen.
 */
package com.alnolio.xm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.alnolio.xm.R;
import com.alnolio.xm.adapter.SmJieMengDetailAdapter;
import com.alnolio.xm.base.BaseActivity;
import com.alnolio.xm.bean.SmJieMengDetailBean;
import com.alnolio.xm.utils.ToastUtils;

import java.util.List;

public class SMJieMengDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTitleLeft;
    private TextView mTvTitleDesc;
    private String mId;
    private String mName;
    private ListView mList_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sm_jiemeng_detail);
        // The key is the upper-case "ID". With any other key mId is null, and the request sends
        // the text "null" as the id.
        mId = getIntent().getStringExtra("ID");
        mName = getIntent().getStringExtra("name");
        initView();
        initData();
        setViewData();
    }

    @Override
    protected void initView() {
        mTvTitleLeft = (TextView) findViewById(R.id.tv_title_left);
        mTvTitleDesc = (TextView) findViewById(R.id.tv_title_desc);
        mList_view = (ListView) findViewById(R.id.list_view);
        mTvTitleLeft.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getInfo();
    }

    private void getInfo() {
        // Opened before the request. It is closed in both onSuccess and onError, so a reply of
        // either kind hides it.
        mDialog.show();
        // The id is sent twice, in the query string as id and as the cid parameter. Only page 1 is
        // requested, with page_num 39, and no further pages are fetched here.
        OkGo.<String>get("http://aliyun.zhanxingfang.com/zxf/appclient/zhougong_new.php?act=show_content&id=" + mId)
                .tag(this)
                .params("page_num", 39)
                .params("page", 1)
                .params("cid", mId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        mDialog.cancel();
                        Gson gson = new Gson();
                        try {
                            // A body that is not valid JSON, or that lacks data, throws a
                            // RuntimeException (a Gson parse error or a NullPointerException on
                            // allInfoBean.data), which the catch below handles.
                            SmJieMengDetailBean allInfoBean = gson.fromJson(response.body(),SmJieMengDetailBean.class);
                            List<SmJieMengDetailBean.DataBean.ContentBean> content = allInfoBean.data.content;
                            SmJieMengDetailAdapter adapter = new SmJieMengDetailAdapter(SMJieMengDetailActivity.this,content);
                            mList_view.setAdapter(adapter);
                        } catch (RuntimeException e) {
                            // 返回数据无法解析时提示用户
                            ToastUtils.showMyToast(SMJieMengDetailActivity.this,"请求数据频率过快");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network and HTTP failures arrive here; the dialog is closed before the
                        // toast.
                        mDialog.cancel();
                        ToastUtils.showMyToast(SMJieMengDetailActivity.this,"获取数据失败，请检查网络后重试哦~");
                    }
                });
    }

    @Override
    protected void setViewData() {
        mTvTitleDesc.setText(mName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
        }
    }
}
