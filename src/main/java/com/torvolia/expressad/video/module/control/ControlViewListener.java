package com.torvolia.expressad.video.module.control;

/** Told of the ad's control views by the caller that shows them. */
public interface ControlViewListener {
}
