package com.garlanor.northstar.platinum.full.more.talktous;

/**
 * This class is responsible for defining Star rate entity including
 * fields such as:
 *   + Star Identifier
 *   + Whether the star is filled
 */
public final class StarRating {

    /**
     * Same number as the id of this star's button in RateAnExhibitActivity.
     */
    private int starId = 0;
    /**
     * Starts unfilled.
     */
    private boolean filled = false;
    
    public final int getStarId() {
        return starId;
    }

    public final void setStarId(int starId) {
        this.starId = starId;
    }

    public final void setFilled(boolean filled) {
        this.filled = filled;
    }

    public final boolean isFilled() {
        return filled;
    }
}
