/*
 * Runnable whose run does nothing; it only keeps the listener passed to it.
 */
package com.garlanor.northstar.platinum.full.more.talktous;

final class RateNoOpRunnable implements Runnable {
    
    private SubmitFeedbackListener owner;
    
    RateNoOpRunnable(SubmitFeedbackListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
    }
}
