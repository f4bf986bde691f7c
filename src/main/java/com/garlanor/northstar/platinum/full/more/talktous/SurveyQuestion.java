package com.garlanor.northstar.platinum.full.more.talktous;

/**
 * This class is responsible for defining Question entity including fields such as:
 *   + Question
 *   + Number of rates
 *   + High rate meaning: good, poor, ...
 *   + Medium rate meaning: average...
 *   + Low rate meaning: bad, terrible...
 *   + Notes
 */
public final class SurveyQuestion {

    private String question = "";
    /**
     * Stays 0 when no value is given.
     */
    private int noRate = 0;
    private String highRateText = "";
    private String mediumRateText = "";
    private String lowRateText = "";
    private String notes  = "";  

    /**
     * Stores null as given, replacing the default.
     */
    public final void setQuestion(String question) {
        this.question = question;
    }

    /**
     * A null value keeps the current count; non-numeric text such as "five" makes parseInt throw
     * NumberFormatException, which is not caught here.
     */
    public final void setNoRate(String noRate) {
        if(noRate != null) {
            this.noRate = Integer.parseInt(noRate);
        }
    }

    public final void setHighRateText(String highRateText) {
        this.highRateText = highRateText;
    }

    public final void setMediumRateText(String mediumRateText) {
        this.mediumRateText = mediumRateText;
    }

    public final void setLowRateText(String lowRateText) {
        this.lowRateText = lowRateText;
    } 
}
