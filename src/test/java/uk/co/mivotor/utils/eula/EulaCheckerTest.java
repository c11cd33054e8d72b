/*
 * Runs EulaChecker twice over the same in-memory acceptance state with a UI that always accepts.
 * The first check must show non-empty EULA text and record the acceptance, and the second must not
 * ask again.
 */
package uk.co.mivotor.utils.eula;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EulaCheckerTest {

	private static class MemoryDataAccess implements EulaCheckerDataAccess {
		boolean accepted;

		@Override
		public boolean acceptedCurrentVersion() {
			return accepted;
		}

		@Override
		public void userAcceptedCurrentVersion() {
			accepted = true;
		}
	}

	private static class AcceptingUI implements EulaCheckerUI {
		int asked;
		String text = "";

		@Override
		public boolean askThemToAccept(String title, String eulaText, String acceptText, String rejectText) {
			asked++;
			text = eulaText;
			return true;
		}
	}

	@Test
	void asksOnceRecordsAcceptanceAndDoesNotAskAgain() {
		MemoryDataAccess dataAccess = new MemoryDataAccess();
		AcceptingUI ui = new AcceptingUI();

		new EulaChecker(dataAccess, ui).check();
		assertEquals(1, ui.asked);
		assertTrue(dataAccess.accepted);
		assertFalse(ui.text.isEmpty(), "the EULA text is shown");

		new EulaChecker(dataAccess, ui).check();
		// Still 1: the second checker sees the stored acceptance and never calls the UI.
		assertEquals(1, ui.asked);
	}
}
