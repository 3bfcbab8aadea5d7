/*
 * Mutable event object that carries a single boolean flag, set at construction and readable or
 * replaceable afterwards.
 */
package com.demo.respiratoryhealthstudy.main.event;

public class DeviceNotInstallAppEvent
{
	private boolean hasInstall;

	public DeviceNotInstallAppEvent(boolean hasInstall)
	{
		this.hasInstall = hasInstall;
	}

	public boolean isHasInstall()
	{
		return hasInstall;
	}

	public void setHasInstall(boolean hasInstall)
	{
		this.hasInstall = hasInstall;
	}
}
