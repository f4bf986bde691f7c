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
     * Runs on the timer thread, so dismissal is posted to the UI handler; cancelling the timer
     * means it is posted only once.
     */
    @Override
    public final void run() {
        if (surveyActivity.webView.getProgress() == 100) {
            surveyActivity.handler.post(new DismissDialogTask(this));
            surveyActivity.timer.cancel();
        } 
    }
}
