package com.garlanor.northstar.platinum.full.more.talktous;

import java.util.ArrayList;

/**
 * This class is responsible for define Exhibit entity including
 * fields such as:
 *   + ID of the exhibit
 *   + Exhibit name
 *   + Number of stars
 *   + Star ratings
 */
public final class ExhibitRating {

    private int exhibitId = 0;
    private String name = "";
    /**
     * Stays 0 until setStarCount gets a value; it decides how many star buttons are built.
     */
    private int starCount = 0;
    private ArrayList stars = new ArrayList();
    
    public final String getName() {
        return name;
    }

    /**
     * Null stars are ignored; each call adds to the list.
     */
    public final void addStar(StarRating starRating) {
        if(starRating != null) {
            this.stars.add(starRating);
        }
    }
    
    public final void setName(String name) {
        this.name = name;
    }

    public final int getStarCount() {
        return starCount;
    }
    
    /**
     * Null keeps the current count; non-numeric text makes parseInt throw NumberFormatException.
     */
    public final void setStarCount(String starCount) {
        if(starCount != null) {
            this.starCount = Integer.parseInt(starCount);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public final ArrayList<StarRating> getStars() {
        return stars;
    }
}
