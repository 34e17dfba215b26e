/*
 * Shows a web page in a WebView, taking the address from the "url" extra and a heading from the
 * "name" extra. onCreate runs initView, which configures the WebView and starts loading. It then
 * runs initData, which attaches a download handler and a title watcher, and setViewData, which
 * sets the labels, attaches the WebViewClient and caches the WebView's parent layout. That client
 * limits where links may go, shows a loading bar while a page loads, hides page elements with
 * injected JavaScript after each load, and cancels loads that hit certificate errors. Connection
 * failures, and titles containing "404", replace the WebView with an inflated no-info view through
 * showErrorPage, which depends on the cached parent.
 */
package com.alnolio.xm.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnolio.xm.R;
import com.alnolio.xm.base.BaseActivity;

public class MyWebActivity3 extends BaseActivity{

    WebView mWebview;
    /**
     * Assigned at the end of setViewData from mWebview.getParent(); showErrorPage and onDestroy
     * both need it to be set.
     */
    private LinearLayout mWebviewParent;
    private String url;
    private TextView mTv_title;
    private LinearLayout loading;
    WebSettings mWebSettings;
    private RelativeLayout mRlNoInfo;
    private TextView mTvNoInfo;
    /**
     * Inflated once in initView with no parent; showErrorPage attaches it in the WebView's place.
     */
    private View mErrorView;
    private TextView mTv_name;
    private String mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview3);
        url = getIntent().getStringExtra("url");
        mName = getIntent().getStringExtra("name");

        initView();
        initData();
        setViewData();
    }
    @Override
    protected void initView() {
        mErrorView = View.inflate(this, R.layout.view_no_info, null);
        mTv_name = (TextView)findViewById(R.id.tv_name);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mWebview = (WebView) findViewById(R.id.web);
        loading = (LinearLayout) findViewById(R.id.ll_load);
        mWebSettings = mWebview.getSettings();
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDisplayZoomControls(false);
        // Loading starts here, before the download listener, the chrome client and the
        // WebViewClient are attached in the next two setup steps.
        mWebview.loadUrl(url);

        mRlNoInfo = (RelativeLayout)findViewById(R.id.rl_no_info);
        mTvNoInfo = (TextView)findViewById(R.id.tv_no_info);
    }

    @Override
    protected void initData() {
        mWebview.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are not handled inside the WebView: the URL goes to whichever app
                // answers ACTION_VIEW for it, and the type and size arguments are not used.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
/**
 * 解决网页404问题
 * 监控标题变化
 */
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title is the only 404 test: a title such as "404 Not Found" swaps in
                // the error view, while a 404 page whose title lacks the digits stays shown.
                if (title.contains("404")) {
                    showErrorPage();
                }
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
    }

    @Override
    protected void setViewData() {
        mTv_name.setText("资讯详情");
        mTv_title.setText(mName);
        mWebview.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // ll_load stays visible from here until onPageFinished hides it.
                loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loading.setVisibility(View.GONE);
                // Each call injects its own script after every finished load; if a page lacks the
                // targeted element, the script fails and that part stays visible.
                hideTittleBar();
                hideTittleBar2();
                hideTittleBar3();
                hideTittleBar5();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String surl) {
                // 判断url，其他网址一律拦截
                boolean flag = true;
                // Returning true keeps the WebView from loading surl. The exact home page address
                // returns true and the view stays where it is. An http or https address containing
                // the keyword returns false and loads here. A keyword address with any other
                // scheme is offered to an outside app and returns true. Every other address
                // returns true and is dropped.
                if(!surl.equals("https://www.deshpro.com/")){
                    if (surl.contains("deshpro")) { // 是否是该公司的网址
                        if (surl.startsWith("http:") || surl.startsWith("https:")) {
                            flag = false; // 交给web加载
                        } else { // 否则其他情况
                            try {
                                // Any exception, such as no app for the scheme, is swallowed, and
                                // the URL is still not loaded.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(surl)); // 跳转到有该url的app
                                startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                return flag;
            }
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Both buttons and the Back key call handler.cancel(), and proceed() is not called
                // anywhere here, so the load does not go on past the certificate error.
                AlertDialog.Builder builder  = new AlertDialog.Builder(MyWebActivity3.this);
                builder.setMessage("ssl证书验证失败");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        boolean flag = false;
                        // Only the key-up of Back is consumed, by returning true after cancelling
                        // and dismissing. Other keys and the key-down pass through to the dialog.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            flag = true;
                            handler.cancel();
                            dialog.dismiss();
                        }
                        return flag;
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The base implementation forwards main-frame errors to the four-argument overload
                // below, where the error page is decided.
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only connection, host-lookup and timeout errors show the error page; other codes
                // leave the WebView's own error content showing.
                if (errorCode == ERROR_CONNECT || errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_TIMEOUT) {
                    showErrorPage();
                }
            }
        });
        mWebviewParent = (LinearLayout) mWebview.getParent();
    }
    // 隐藏网页自带的部分元素
    private void hideTittleBar() {
        // The first load defines a global hideOther and the second calls it. The later hide
        // methods redefine the same name, so each definition must be called before the next one
        // replaces it. Only the first element with class "bottom" is hidden.
        String css = "javascript:function hideOther() {document.getElementsByClassName('bottom')[0].style.display='none';}";
        if (mWebview != null) {
            mWebview.loadUrl(css);
            mWebview.loadUrl("javascript:hideOther();");
        }
    }
    private void hideTittleBar2() {
        String css = "javascript:function hideOther() {document.getElementsByClassName('nav')[0].style.display='none';}";
        if (mWebview != null) {
            mWebview.loadUrl(css);
            mWebview.loadUrl("javascript:hideOther();");
        }
    }
    private void hideTittleBar3() {
        String css = "javascript:function hideOther() {document.getElementsByClassName('panel-body')[0].style.display='none';}";
        if (mWebview != null) {
            mWebview.loadUrl(css);
            mWebview.loadUrl("javascript:hideOther();");
        }
    }
    private void hideTittleBar5() {
        // This one looks the element up by id rather than by class.
        String css = "javascript:function hideOther() {document.getElementById('udesk_btn').style.display='none';}";
        if (mWebview != null) {
            mWebview.loadUrl(css);
            mWebview.loadUrl("javascript:hideOther();");
        }
    }
    private void showErrorPage() {
        // This detaches the WebView without destroying it. A second call still works, because
        // removeAllViews also detaches mErrorView before it is added again.
        mWebviewParent.removeAllViews(); // 移除webview
        // 把自定义的错误提示页面 加到mWebviewParent中
        RelativeLayout rl_no_info = (RelativeLayout) mErrorView.findViewById(R.id.rl_no_info);
        TextView tv_no_info = (TextView) mErrorView.findViewById(R.id.tv_no_info);
        rl_no_info.setVisibility(View.VISIBLE);
        tv_no_info.setText("获取数据失败，请检查网络后重试哦~");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Index 0 with MATCH_PARENT in both directions makes the error view fill the parent that
        // the WebView occupied.
        mWebviewParent.addView(mErrorView, 0, layoutParams);
    }

    // 销毁Webview
    @Override
    protected void onDestroy() {
        if (mWebview != null) {
            // The current page is blanked and the history cleared before destroy(). If
            // showErrorPage has already detached the WebView, removeView finds nothing to remove.
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();
            mWebviewParent.removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }
    /**
     * 监听返回键，可返回时进入浏览历史
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
            // LOAD_NO_CACHE makes the previous page load again from the network, and the setting
            // stays for every load after this one.
            mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebview.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        // With no back history, the key goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
