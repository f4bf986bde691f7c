/*
 * One heading-and-body pair. Membership shows the heading in bold on a brown strip and the body as
 * plain text below it.
 */
package com.garlanor.northstar.platinum.full.more.membership;

public final class MembershipNote
{
    private String body;
    private String heading;

    public final String getHeading()
    {
        return this.heading;
    }

    public final void setHeading(String heading)
    {
        this.heading = heading;
    }

    public final String getBody()
    {
        return this.body;
    }

    public final void setBody(String body)
    {
        this.body = body;
    }
}
