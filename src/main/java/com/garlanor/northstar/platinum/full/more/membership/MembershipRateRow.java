/*
 * One rate table row: a category name plus one-, two- and three-year rates, all kept as strings.
 * Membership places them, unchanged, in fixed columns of 170, 50, 50 and 50 pixels.
 */
package com.garlanor.northstar.platinum.full.more.membership;

public final class MembershipRateRow
{
    private String category;
    private String oneYear;
    private String threeYear;
    private String twoYear;

    public final String getCategory()
    {
        return this.category;
    }

    public final void setCategory(String category)
    {
        this.category = category;
    }

    public final String getOneYear()
    {
        return this.oneYear;
    }

    public final void setOneYear(String oneYear)
    {
        this.oneYear = oneYear;
    }

    public final String getTwoYear()
    {
        return this.twoYear;
    }

    public final void setTwoYear(String twoYear)
    {
        this.twoYear = twoYear;
    }

    public final String getThreeYear()
    {
        return this.threeYear;
    }

    public final void setThreeYear(String threeYear)
    {
        this.threeYear = threeYear;
    }
}
