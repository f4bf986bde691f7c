/*
 * Named group of MembershipNote items. The list starts empty and keeps insertion order, and
 * getItems returns the live list itself.
 */
package com.garlanor.northstar.platinum.full.more.membership;

import java.util.ArrayList;
import java.util.List;

public final class MembershipSection
{
    private String name;
    private List items = new ArrayList();

    public final List getItems()
    {
        return this.items;
    }

    public final void addItem(MembershipNote membershipNote)
    {
        this.items.add(membershipNote);
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final String getName()
    {
        return this.name;
    }
}
