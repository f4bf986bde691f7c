/*
 * Title, subtitle and footer text for the top of the membership screen. Membership splits the
 * footer on asterisks into bullet lines, so the footer must be non-null when that screen is built.
 */
package com.garlanor.northstar.platinum.full.more.membership;

public final class MembershipTitle
{
    private String footer;
    private String subtitle;
    private String title;

    public final String getTitle()
    {
        return this.title;
    }

    public final void setTitle(String title)
    {
        this.title = title;
    }

    public final String getSubtitle()
    {
        return this.subtitle;
    }

    public final void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public final String getFooter()
    {
        return this.footer;
    }

    public final void setFooter(String footer)
    {
        this.footer = footer;
    }
}
