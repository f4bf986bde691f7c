package com.garlanor.northstar.platinum.full.more.talktous;

/**
 * This class is responsible execute to dismiss the loading progress dialog.
 */
final class DismissDialogTask implements Runnable {

    private ProgressPollTask task;
    
    DismissDialogTask(ProgressPollTask task) {
        this.task = task;
    }
    
    /**
     * Runs on the UI thread through the activity's handler, after ShowProgressRunnable has created
     * the dialog.
     */
    @Override
    public final void run() {
        task.surveyActivity.progressDialog.dismiss(); 
    }
}
