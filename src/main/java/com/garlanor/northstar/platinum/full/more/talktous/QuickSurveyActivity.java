package com.garlanor.northstar.platinum.full.more.talktous;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.e;
import com.garlanor.northstar.platinum.buffalo.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * This class is responsible for loading the survey page into a WebView.
 */
public class QuickSurveyActivity extends Activity {

    WebView webView;
    ProgressDialog progressDialog;
    Timer timer;
    /**
     * Created on the main thread, so anything posted to it runs on the UI thread; the poll task's
     * dismissal relies on this.
     */
    final Handler handler = new Handler ();
    private Map eventParams;
    private Date startTime;
    private Date endTime;
    private DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.facebook_twitter_layout);
        
        webView = (WebView)findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);  
        
        // Posted rather than run directly, so the dialog is shown after onCreate returns.
        handler.post(new ShowProgressRunnable(this));
        
        timer = new Timer();
        // First poll after 6000 ms, then every 1000 ms until the page reaches 100 percent.
        timer.schedule (new ProgressPollTask(this), 6000, 1000);    
        
        webView.loadUrl(this.getString(R.string.survey_url));
        webView.setWebViewClient(new SurveyWebViewClient(this));
        
        TextView textView = (TextView)findViewById(R.id.textview_ids);
        textView.setText(this.getString(R.string.survey_feedback));
        TextView zooTextView = (TextView)findViewById(R.id.zoo_textview);
        ImageView aboutZoo = (ImageView)findViewById(R.id.about_us_id);
        aboutZoo.setOnClickListener(new SurveyAboutListener(this));
        zooTextView.setOnClickListener(new SurveyZooInfoListener(this));
    }   
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Polling stops with the screen; a tick already handed to the UI thread finds webView null.
        // A dialog still shown closes with the screen, and a dismiss already posted is dropped.
        timer.cancel();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        handler.removeCallbacksAndMessages(null);
        webView = null;
    }
    
    @Override 
    public void onStart() {
        super.onStart();
        e.a();
        eventParams = new HashMap();
        startTime = new Date();
        // These keys are fixed strings, unlike the resource keys used by the other screens.
        eventParams.put("START TIME", timeFormat.format(startTime));
    }
    
    @Override 
    protected void onStop() {
        super.onStop(); 
        endTime = new Date();
        // Whole seconds, truncated: a stop 2500 ms after start gives 2.
        long duration = (endTime.getTime() - startTime.getTime()) / 1000;
        eventParams.put("END TIME", timeFormat.format(endTime));
        eventParams.put("DURATIONS", duration + " seconds");
        // Sub-second visits are not reported.
        if(duration > 0) {
            e.a("Survey", eventParams);
        }        
    }
}
