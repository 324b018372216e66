/*
 * Pairs an integer code with a message string in one mutable holder.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

final class CodeMessage
{

    public int code;
    public String message;

    public CodeMessage(int code, String message)
    {
        this.code = code;
        this.message = message;
    }
}
