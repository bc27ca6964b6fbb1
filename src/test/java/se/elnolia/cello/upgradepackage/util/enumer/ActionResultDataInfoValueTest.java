/*
 * Checks that ActionResultDataInfoValue equality and hash code follow the numeric code, not the
 * class or instance.
 */
package se.elnolia.cello.upgradepackage.util.enumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class ActionResultDataInfoValueTest {

	@Test
	public void constantsAreEqualByTheirCode() {
		// An anonymous subclass built with code 9 equals ActionNotAllowed in both directions.
		ActionResultDataInfoValue theSameCode = new ActionResultDataInfoValue(9) {
		};
		assertEquals(ActionResultDataInfoValue.ActionNotAllowed, theSameCode);
		assertEquals(theSameCode, ActionResultDataInfoValue.ActionNotAllowed);
		assertEquals(ActionResultDataInfoValue.ActionNotAllowed.hashCode(), theSameCode.hashCode());
		assertNotEquals(ActionResultDataInfoValue.Executed, ActionResultDataInfoValue.Unspecified);
	}
}
