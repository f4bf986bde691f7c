/*
 * Rate table data: a heading, ordered rows, a footnote and a description. Rows keep the order in
 * which addRow was called.
 */
package com.garlanor.northstar.platinum.full.more.membership;

import java.util.ArrayList;
import java.util.List;

public final class MembershipRates
{
    private String description;
    private String footnote;
    private String heading;
    /**
     * Starts empty rather than null, so iteration works before any addRow. getRows returns this
     * live untyped list, and Membership casts each element to MembershipRateRow.
     */
    private List rows = new ArrayList();

    public final List getRows()
    {
        return this.rows;
    }

    public final void addRow(MembershipRateRow row)
    {
        this.rows.add(row);
    }

    public final void setHeading(String heading)
    {
        this.heading = heading;
    }

    public final String getHeading()
    {
        return this.heading;
    }

    public final void setDescription(String description)
    {
        this.description = description;
    }

    public final String getDescription()
    {
        return this.description;
    }

    public final void setFootnote(String footnote)
    {
        this.footnote = footnote;
    }

    public final String getFootnote()
    {
        return this.footnote;
    }
}
