/*
 * Runs the help viewer from its own main on another thread and polls until its window appears.
 * Then it pushes the arrows past both ends, closes the viewer with the fourth child, and expects
 * main to return.
 */
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** The help viewer started alone through its own main, in a JVM of its own. */
public class HelpScreenTest {

	@Test
	void mainOpensHelpWhoseArrowsStopAtEitherEndAndOkCloses() throws Exception {
		Thread viewer = new Thread(() -> HelpScreen.main(new String[0]));
		// Daemon, so a viewer that never returns cannot keep the JVM running.
		viewer.setDaemon(true);
		viewer.start();
		Stage[] help = {null};
		for (int i = 0; i < 200 && help[0] == null; i++) {
			Thread.sleep(50);
			try {
				// runLater throws IllegalStateException until main has started the toolkit, so
				// that case just means try again.
				FxTest.fx(() -> help[0] = FxTest.window("Gate64 Help"));
			} catch (IllegalStateException notStartedYet) {
			}
		}
		FxTest.fx(() -> {
			Pane root = (Pane) help[0].getScene().getRoot();
			ImageView page = (ImageView) root.getChildren().get(0);
			ImageView next = (ImageView) root.getChildren().get(1);
			ImageView prev = (ImageView) root.getChildren().get(2);
			ImageView[] presses = {prev, next, next, next, next, prev, prev, prev, prev};
			// The expected page after each press: prev stays on 1 at the start, and next stays on
			// 4 at the end.
			int[] pages = {1, 2, 3, 4, 4, 3, 2, 1, 1};
			for (int i = 0; i < presses.length; i++) {
				FxTest.click(presses[i]);
				assertTrue(FxTest.named(page, pages[i] + ".png"));
			}
			FxTest.click(root.getChildren().get(3));
			assertFalse(help[0].isShowing());
		});
		viewer.join(10000);
		assertFalse(viewer.isAlive());
	}
}
