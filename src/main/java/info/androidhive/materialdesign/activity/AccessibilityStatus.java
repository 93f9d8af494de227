/*
 * Replaces the help text with a one-line status; any stored value other than ON, in any letter
 * case, reads as OFF.
 */
package info.androidhive.materialdesign.activity;

import com.evmerel.SMLockService;

/**
 * Tells whether the lock service is on, as SMLockService last recorded it.
 */
public class AccessibilityStatus extends AccessibilityActivity {

	@Override
	protected String getText() {
		boolean on = SMLockService.getAccessibility("Accessibility", this).equalsIgnoreCase("ON");
		return "App lock service: " + (on ? "ON" : "OFF");
	}
}
