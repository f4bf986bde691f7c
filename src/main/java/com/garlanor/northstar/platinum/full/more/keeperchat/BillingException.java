/*
 * Checked exception that carries an optional message and no other state.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

public final class BillingException extends Exception
{
    public BillingException()
    {
        super();
    }

    public BillingException(String message)
    {
        super(message);
    }
}
