package com.garlanor.northstar.platinum.full.more.talktous;

import android.app.ProgressDialog;

/**
 * This class is responsible for showing a loading progress dialog 
 * while the survey page loads.
 */
final class ShowProgressRunnable implements Runnable {

    private QuickSurveyActivity activity;
    
    ShowProgressRunnable(QuickSurveyActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Must run on the UI thread. Being cancelable, the dialog can be closed with Back while the
     * page keeps loading.
     */
    @Override
    public final void run() {
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("loading......");
        activity.progressDialog.setIndeterminate(true);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.show();
    }
}
