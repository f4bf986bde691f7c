/*
 * SAX handler that turns each survey element into a SurveyQuestion and each rate element into an
 * ExhibitRating, then hands them to the config. startElement builds a fresh object from the
 * element's attributes, and the matching endElement adds it, giving one object per element pair.
 */
package com.garlanor.northstar.platinum.full.more.talktous;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class extends DefaultHandler from SAX package in order
 * to parse data from an XML file and populate provided data structure.
 */
public final class SurveyConfigHandler extends DefaultHandler {

    private SurveyConfig config;
    private SurveyQuestion currentSurvey;
    private ExhibitRating currentExhibit;
    
    public SurveyConfigHandler(SurveyConfig config) {
        this.config = config;
        // These placeholders mean an end tag seen without a matching start still adds a default
        // object rather than null.
        this.currentSurvey = new SurveyQuestion();
        this.currentExhibit = new ExhibitRating();
    }
    
    @Override 
    public final void endElement(String uri, String localName, String name) {
        // Matches on localName while ignoring case; localName is filled in because SurveyConfig
        // makes the parser namespace-aware.
        if (localName.equalsIgnoreCase("survey")) {
            config.addSurvey(currentSurvey);
        } else if(localName.equalsIgnoreCase("rate")) {
            config.addExhibit(currentExhibit);
        }
    }
    
    @Override 
    public final void startElement(String uri, String localName, String name, Attributes atts) {
        if (localName.equalsIgnoreCase("survey")) {
            currentSurvey = new SurveyQuestion();
            currentSurvey.setQuestion(atts.getValue("question"));
            currentSurvey.setNoRate(atts.getValue("noRate"));
            currentSurvey.setHighRateText(atts.getValue("highRateText"));
            currentSurvey.setMediumRateText(atts.getValue("mediumRateText"));
            currentSurvey.setLowRateText(atts.getValue("lowRateText"));
        } else if (localName.equalsIgnoreCase("rate")) {
            currentExhibit = new ExhibitRating();
            currentExhibit.setName(atts.getValue("exhibit"));
            // A missing noStars leaves the count at 0, and a non-numeric value makes
            // Integer.parseInt throw.
            currentExhibit.setStarCount(atts.getValue("noStars"));
        } 
    }
}
