/*
 * Stateless event kept as one lazily created instance; the nested holder builds it on the first
 * getInstance call.
 */
package com.demo.respiratoryhealthstudy.main.event;

public class FirstStartCheckEvent
{
	private FirstStartCheckEvent()
	{

	}

	public static FirstStartCheckEvent getInstance()
	{
		return FirstStartCheckEvent.Holder.INSTANCE;
	}

	private static class Holder
	{
		private static final FirstStartCheckEvent INSTANCE = new FirstStartCheckEvent();
	}
}
