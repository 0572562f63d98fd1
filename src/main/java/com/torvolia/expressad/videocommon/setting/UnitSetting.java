package com.torvolia.expressad.videocommon.setting;

/** The settings of an ad unit. */
public class UnitSetting {
}
