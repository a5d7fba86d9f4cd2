/*
 * Unchecked exception that keeps its message and cause in its own public fields instead of passing
 * them to RuntimeException; getMessage returns the stored message.
 */
package com.x5.template;

public class TemplateNotFoundException extends RuntimeException
{
    public String message;
    public Throwable cause;

    public TemplateNotFoundException(String message)
    {
        this.message = message;
    }

    public TemplateNotFoundException(String message, Throwable cause)
    {
        this.message = message;
        this.cause = cause;
    }

    public java.lang.String getMessage()
    {
        return this.message;
    }
}
