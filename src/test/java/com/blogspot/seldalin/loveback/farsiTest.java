/*
 * Checks that Convert shapes and reverses Arabic while the static flag is on, leaves Latin text
 * alone, and passes input through untouched when it is off.
 */
package com.blogspot.seldalin.loveback;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class farsiTest {

	@Test
	public void convertJoinsAndReordersArabicOnlyWhenNeeded() {
		farsi.isFarsiConversionNeeded = true;
		// HAH then BEH: initial HAH and final BEH, shown right to left
		assertEquals("\uFE90\uFEA3", farsi.Convert("\u062D\u0628"));
		assertEquals("SampleApps.example", farsi.Convert("SampleApps.example"));
		farsi.isFarsiConversionNeeded = false;
		assertEquals("\u062D\u0628", farsi.Convert("\u062D\u0628"));
	}
}
