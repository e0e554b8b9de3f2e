/*
 * Shared base holding a numeric error code and its message.
 */
package com.zalteza.zapr.basesdk.error;

public abstract class GenericError
{
	public int errorCode;
	public String errorMessage;

}
