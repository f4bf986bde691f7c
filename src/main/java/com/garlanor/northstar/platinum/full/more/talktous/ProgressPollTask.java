package com.garlanor.northstar.platinum.full.more.talktous;

import java.util.TimerTask;

/**
 * This class is responsible for dismissing the loading progress dialog
 * once the survey page has finished loading.
 */
final class ProgressPollTask extends TimerTask {
    
    final QuickSurveyActivity surveyActivity;
    
    ProgressPollTask(QuickSurveyActivity surveyActivity) {
        this.surveyActivity = surveyActivity;
    }
    
    /**
     * Runs on the timer thread, so the check is handed to the UI thread, where the web view may be
     * read; a tick that gets there after onDestroy cleared the web view does nothing. Dismissal is
     * posted to the UI handler and the timer cancelled.
     */
    @Override
    public final void run() {
        surveyActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (surveyActivity.webView == null) {
                    return;
                }
                if (surveyActivity.webView.getProgress() == 100) {
                    surveyActivity.handler.post(new DismissDialogTask(ProgressPollTask.this));
                    surveyActivity.timer.cancel();
                } 
            }
        });
    }
}
