/*
 * Drives the screens around the levels with the same synthetic clicks a player makes, then checks
 * which images the scene on play.Screen shows. Each test first puts a fresh screen on the shared
 * stage, so no test depends on what another left behind. The name-entry tests read or spoil the
 * name file on disk, and deleteNames clears it after every test.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javafx.scene.Parent;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TextField;
import javafx.scene.media.MediaPlayer;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The screens around the levels: home, help, name entry, intro choice and the two videos. */
public class GameTest extends FxTest {

	/** loginPage's name file, in the Documents folder of the home that the build gives the tests. */
	static final File NAMES = new File(System.getProperty("user.home"), "Documents/t.txt");

	/**
	 * Deletes the file first and then its folder. File.delete fails quietly, so the folder
	 * survives if it holds other files. The second delete also removes the plain file that one
	 * test writes where the folder should be.
	 */
	@AfterEach
	void deleteNames() {
		NAMES.delete();
		NAMES.getParentFile().delete();
	}

	/**
	 * The name is set before ok is clicked because the click is what checks the field.
	 */
	static void enterName(String name) {
		Parent login = play.Screen.getScene().getRoot();
		((TextField) find(login, n -> n instanceof TextField)).setText(name);
		click(image(login, "ok.png"));
	}

	@Test
	void startShowsHomeInCoreWindow() throws Exception {
		// play.Screen then points at this new stage, so later tests drive it instead of the one
		// startGame made.
		fx(() -> {
			Stage stage = new Stage();
			new play().start(stage);
			assertSame(stage, play.Screen);
			assertTrue(stage.isShowing());
			assertEquals("Core", stage.getTitle());
			assertEquals(1, stage.getIcons().size());
			// The other tests click play.png and 19.png, and they treat core.png as proof of being
			// back home.
			assertTrue(shows("core.png") && shows("play.png") && shows("19.png"));
		});
	}

	@Test
	void helpButtonOpensHelpAndItsOkClosesOnlyIt() throws Exception {
		fx(() -> {
			play.Screen.setScene(new HomePage().home);
			// Help opens as a separate stage, so it is found by title rather than through
			// play.Screen.
			click(image(play.Screen.getScene().getRoot(), "19.png"));
			Stage help = window("Gate64 Help");
			assertNotNull(help);
			click(image(help.getScene().getRoot(), "okp.png"));
			assertFalse(help.isShowing());
			assertTrue(play.Screen.isShowing());
		});
	}

	@Test
	void playOpensNameEntryThatRefusesAnEmptyName() throws Exception {
		fx(() -> {
			play.Screen.setScene(new HomePage().home);
			click(image(play.Screen.getScene().getRoot(), "play.png"));
			// log.png marks the name-entry screen. After the empty name is refused, that screen is
			// still shown and no file has been written.
			assertTrue(shows("log.png"));
			enterName("");
			Stage alert = window("Error");
			assertNotNull(find(alert.getScene().getRoot(), n -> n instanceof DialogPane
					&& "Write your name first please".equals(((DialogPane) n).getContentText())));
			// The alert is closed so it does not stay open behind the tests that follow.
			alert.close();
			assertTrue(shows("log.png"));
			assertFalse(NAMES.exists());
		});
	}

	@Test
	void namesAreAppendedOnNewLinesThenTheChoiceIsShownEvenIfTheFileCannotBeOpened() throws Exception {
		fx(() -> {
			for (String name : new String[] {"Ada", "Bob"}) {
				play.Screen.setScene(new HomePage().home);
				click(image(play.Screen.getScene().getRoot(), "play.png"));
				enterName(name);
				assertTrue(shows("dramaoption.png"));
			}
		});
		// Each name is written after a newline, so two entries give a leading newline and no
		// trailing one.
		assertEquals("\nAda\nBob", Files.readString(NAMES.toPath()));

		deleteNames();
		// A plain file now stands where the Documents folder should be, so the name file cannot be
		// written. The choice screen is still expected to appear.
		Files.writeString(NAMES.getParentFile().toPath(), "a file where the folder should be");
		fx(() -> {
			play.Screen.setScene(new HomePage().home);
			click(image(play.Screen.getScene().getRoot(), "play.png"));
			enterName("Cy");
			assertTrue(shows("dramaoption.png"));
		});
	}

	@Test
	void sureOpensTheVideoAndNoThanksStartsLevel1() throws Exception {
		fx(() -> {
			play.Screen.setScene(new firstScene().Choice);
			click(image(play.Screen.getScene().getRoot(), "sure.png"));
			MediaPlayer intro = video("d1.mp4");
			assertNotNull(intro);
			// Stopped so the video does not keep playing during later tests.
			intro.stop();
			play.Screen.setScene(new firstScene().Choice);
			click(image(play.Screen.getScene().getRoot(), "nothanks.png"));
			assertTrue(shows("levelOne.png"));
		});
	}

	@Test
	void introVideoPlaysAndItsOkStartsLevel1() throws Exception {
		// The holder lets the vid built on the FX thread be read by the waits on the test thread.
		vid[] v = new vid[1];
		fx(() -> {
			v[0] = new vid();
			play.Screen.setScene(v[0].vidScene);
		});
		// await stays outside fx because it sleeps between checks. Sleeping inside fx would block
		// the FX thread that plays the video.
		await(() -> v[0].mediaPlayer.getStatus() == MediaPlayer.Status.PLAYING);
		fx(() -> click(image(v[0].vidScene.getRoot(), "ok.png")));
		// ok stops the player and releases it; the status it ends on is either.
		await(() -> v[0].mediaPlayer.getStatus() == MediaPlayer.Status.STOPPED
				|| v[0].mediaPlayer.getStatus() == MediaPlayer.Status.DISPOSED);
		fx(() -> assertTrue(shows("levelOne.png")));
	}

	@Test
	void closingVideoOkReturnsHome() throws Exception {
		fx(() -> {
			// Unlike the intro test, this only checks that the scene holds this player and does
			// not wait for playback.
			vid3 last = new vid3();
			play.Screen.setScene(last.lastscene);
			assertSame(last.mediaPlayer, video("FinalSc.mp4"));
			click(image(last.lastscene.getRoot(), "ok.png"));
			assertTrue(shows("core.png"));
		});
	}
}
