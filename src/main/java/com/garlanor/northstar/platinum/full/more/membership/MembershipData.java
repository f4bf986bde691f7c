/*
 * Holder for the three parts of the membership screen: the title block, the notes section and the
 * rate table. Each field starts null and changes only through its setter, and Membership reads all
 * three through the getters.
 */
package com.garlanor.northstar.platinum.full.more.membership;

public final class MembershipData
{
    private MembershipTitle info;
    private MembershipRates rateTable;
    private MembershipSection section;

    public final MembershipTitle getInfo()
    {
        return this.info;
    }

    public final void setSection(MembershipSection membershipSection)
    {
        this.section = membershipSection;
    }

    public final void setRateTable(MembershipRates membershipRates)
    {
        this.rateTable = membershipRates;
    }

    public final void setInfo(MembershipTitle membershipTitle)
    {
        this.info = membershipTitle;
    }

    public final MembershipSection getSection()
    {
        return this.section;
    }

    public final MembershipRates getRateTable()
    {
        return this.rateTable;
    }
}
