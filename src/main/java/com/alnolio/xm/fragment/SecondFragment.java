/*
 * Hosts a web page in a WebView on the feng shui tab. After every page load, injected JavaScript
 * hides one page element; links with non-http schemes and downloads are handed to other apps
 * through ACTION_VIEW. If a page title contains "404", the WebView is swapped for an error view.
 * The back key steps through web history, and onDestroy tears the WebView down.
 */
package com.alnolio.xm.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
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
import com.alnolio.xm.base.BaseFragment;

public class SecondFragment extends BaseFragment {
    private TextView mTvTitleLeft;
    private TextView mTvTitleDesc;
    private LinearLayout loading;
    WebView mWebview;
    WebSettings mWebSettings;
    private String url;
    private View mErrorView;
    private RelativeLayout mWebviewParent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second;
    }

    @Override
    protected void initView() {
        // Fixed page address, loaded once here in initView.
        url = "http://www.fengshui.example/app_mui/app/fs.html";
        mTvTitleLeft = (TextView) findView(R.id.tv_title_left);
        mTvTitleDesc = (TextView) findView(R.id.tv_title_desc);
        mWebview = (WebView) findView(R.id.web);
        loading = (LinearLayout) findView(R.id.ll_load);

        // Inflated once and kept; showErrorPage inserts this same instance.
        mErrorView = View.inflate(mActivity, R.layout.view_no_info, null);

        mWebSettings = mWebview.getSettings();
        // 允许使用javascript
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //开启 DOM storage API 功能
        mWebSettings.setDomStorageEnabled(true);
        // Together with overview mode, lays the page out at its own width and shrinks it to fit
        // the screen.
        mWebSettings.setUseWideViewPort(true);
        // 将图片调整到适合webview的大小
        mWebSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // 缩放操作
        mWebSettings.setSupportZoom(true); // 支持缩放，默认为true。是下面那个的前提。
        mWebSettings.setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件
        mWebSettings.setDisplayZoomControls(false);

        //支持同时加载http和https图片
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Loading runs asynchronously, so the listeners set below in this same method are in place
        // before its callbacks arrive.
        mWebview.loadUrl(url);
        // 设置下载监听
        mWebview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // Downloads never run inside the WebView; the URL is passed to whichever app
                // handles ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // 设置setWebChromeClient对象
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Any page whose title contains "404" replaces the web content with the error
                // view.
                if (title.contains("404")) {
                    showErrorPage();
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        // 设置WebViewClient对象
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page, including in-page navigations.
                hideTittleBar();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http and https load in the WebView (returns false). Other schemes go out as
                // a browsable ACTION_VIEW and return true, so the WebView does not try to load
                // them; if no app can open one, the exception is swallowed and the tap does
                // nothing.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing component and selector lets the system choose the target from
                        // the URI and BROWSABLE category alone.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        mWebview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Consumed only on the key-down of a back press while history exists; otherwise
                // false lets the activity handle back.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && keyEvent.getAction() == KeyEvent.ACTION_DOWN && mWebview.canGoBack()) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebview.goBack();
                        }
                    });
                    return true;
                }
                return false;
            }
        });
        // Parent kept for showErrorPage, which replaces its children; the cast requires the
        // WebView to sit in a RelativeLayout.
        mWebviewParent = (RelativeLayout) mWebview.getParent();
    }

    //隐藏标题栏
    private void hideTittleBar() {
        // The first loadUrl defines hideOther in the page and the second calls it; it hides the
        // first element with class 'mui-content-padded'. If the page has no such element, the
        // script fails inside the page and nothing else changes.
        String hideBar = "javascript:function hideOther() {document.getElementsByClassName('mui-content-padded')[0].style.display='none';}";
        if (mWebview != null) {
            mWebview.loadUrl(hideBar);
            mWebview.loadUrl("javascript:hideOther();");
        }
    }

    private void showErrorPage() {
        // Removes the WebView along with any earlier error view, so re-adding mErrorView on a
        // later 404 does not hit an existing parent.
        mWebviewParent.removeAllViews();
        RelativeLayout rl_no_info = (RelativeLayout) mErrorView.findViewById(R.id.rl_no_info);
        TextView tv_no_info = (TextView) mErrorView.findViewById(R.id.tv_no_info);
        rl_no_info.setVisibility(View.VISIBLE);
        tv_no_info.setText("获取数据失败，请检查网络后重试哦~");
        mWebviewParent.addView(mErrorView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        if (mWebview != null) {
            // Blanks the page and clears history, then detaches the view before destroying it.
            // Nulling the field makes hideTittleBar's null check skip late calls.
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();
            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }


    @Override
    protected void setViewData() {
        // Hides the left title action and sets the title to "feng shui".
        mTvTitleLeft.setVisibility(View.INVISIBLE);
        mTvTitleDesc.setText("风水");
    }
}
