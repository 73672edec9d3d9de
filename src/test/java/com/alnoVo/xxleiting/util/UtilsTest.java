/*
 * Checks the failure results of two Utils helpers. getResIdByField gives 0 for null, empty or
 * unknown names, such as a sixth guide picture. copyToFile returns false when the stream or the
 * target file is null.
 */
package com.alnoVo.xxleiting.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.File;

public class UtilsTest {

	@Test
	public void getResIdByFieldGivesZeroWhenNotFound() {
		assertEquals(0, Utils.getResIdByField(null));
		assertEquals(0, Utils.getResIdByField(""));
		assertEquals(0, Utils.getResIdByField("ic_leiting_guide_006"));
	}

	@Test
	public void copyToFileRefusesNullStreamOrFile() {
		assertFalse(Utils.copyToFile(null, new File("target/never.apk")));
		assertFalse(Utils.copyToFile(new ByteArrayInputStream(new byte[1]), null));
	}
}
