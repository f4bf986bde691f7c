package com.garlanor.northstar.platinum.full.more.talktous;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * This client class is working with WebView to make sure it can load correctly 
 * a web page instead of redirecting to a browser
 */
final class SurveyWebViewClient extends WebViewClient {

    private QuickSurveyActivity activity;
    
    SurveyWebViewClient(QuickSurveyActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Loading every link into this view and returning true keeps navigation inside the app instead
     * of opening a browser.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }    
}
