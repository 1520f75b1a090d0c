/*
 * Builds each level object directly, uses park to move the views it does not test out of reach,
 * then touches, presses keys and clicks as a player would. The asserts read the level's public
 * fields and which nodes it shows. Falling papers, the clock and the loss after the last life
 * depend on the level's own timing. Tests for those let real time pass between fx calls and poll
 * with await, since the game loop runs only while the FX thread is free.
 */
import static javafx.scene.input.KeyCode.A;
import static javafx.scene.input.KeyCode.D;
import static javafx.scene.input.KeyCode.DOWN;
import static javafx.scene.input.KeyCode.LEFT;
import static javafx.scene.input.KeyCode.RIGHT;
import static javafx.scene.input.KeyCode.S;
import static javafx.scene.input.KeyCode.SPACE;
import static javafx.scene.input.KeyCode.UP;
import static javafx.scene.input.KeyCode.W;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.Pane;
import javafx.scene.media.MediaPlayer;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The play inside the levels, and how each level leads to the next. */
public class LevelTest extends FxTest {

	/** lvl4's score file, in the Documents folder of the home that the build gives the tests. */
	static final File SCORES = new File(System.getProperty("user.home"), "Documents/trial.txt");

	/**
	 * Removes the score file, then its folder if that is now empty. A delete that fails is
	 * ignored.
	 */
	@AfterEach
	void deleteScores() {
		SCORES.delete();
		SCORES.getParentFile().delete();
	}

	/**
	 * The text must match whole, so "SCORE: 5" does not match "SCORE: 50".
	 */
	static boolean hasText(Node root, String text) {
		return find(root, n -> n instanceof Text && text.equals(((Text) n).getText())) != null;
	}

	/** Presses the key a hundred times and gives where Glitchy ends up, x and y. */
	static double[] hold(Scene scene, ImageView glitchy, KeyCode code) {
		// 100 presses at 15 pixels each come to 1500, which is wider than any range the tests
		// check. The position returned is therefore the limit the level enforces.
		for (int i = 0; i < 100; i++) {
			key(scene, code);
		}
		return new double[] {glitchy.getX() + glitchy.getLayoutX(), glitchy.getY() + glitchy.getLayoutY()};
	}

	/** Sets Glitchy where the paper is now, so that the next game loop tick finds the hit. */
	static void meet(ImageView glitchy, ImageView paper) {
		// Sets layoutX so that Glitchy's drawn x (layoutX plus x) equals the paper's drawn x
		// (translateX plus x) minus 10; y is matched exactly. For example, a paper at translateX
		// 600 and x 0, with Glitchy's x at 20, gives layoutX 570, so Glitchy is drawn at 590.
		glitchy.setLayoutX(paper.getTranslateX() + paper.getX() - 10 - glitchy.getX());
		glitchy.setLayoutY(paper.getTranslateY() + paper.getY() - glitchy.getY());
	}

	/** Touches the node, then presses SPACE and another key: the level stays lost, its loss menu shown. */
	static void nodeLossHolds(Scene scene, Pane p, ImageView glitchy, ImageView node, ImageView lossMenu, BooleanSupplier on) {
		touch(scene, glitchy, node);
		key(scene, SPACE);
		key(scene, KeyCode.ENTER);
		// The flag comes in as a supplier so one helper serves level classes of different types.
		// It is read after the keys, not captured before them.
		assertFalse(on.getAsBoolean());
		assertTrue(p.getChildren().contains(lossMenu));
	}

	@Test
	void level1WonKeepsTheScoreAndNextStartsLevel2FromIt() throws Exception {
		fx(() -> {
			lvl1 l = new lvl1();
			park(l.A, l.F);
			// The counter image expected after each touch. The win overlay must not appear before
			// the fifth touch.
			String[] counts = {"oneA.png", "twoA.png", "threeA.png", "fourA.png", "fiveA.png"};
			for (int i = 0; i < 5; i++) {
				assertFalse(l.p.getChildren().contains(l.next));
				touch(l.Scene1, l.Glitchy, l.A.get(i));
				assertEquals(i + 1, l.score);
				assertTrue(named(l.Acollect, counts[i]));
			}
			// The fifth touch ends the level without further input: the overlay is added, GameON
			// drops, and the static FinalScore carries the 5 out of the level.
			assertTrue(l.p.getChildren().containsAll(List.of(l.gd, l.next, l.menu)));
			assertFalse(l.GameON);
			assertEquals(5, lvl1.FinalScore);
			// SPACE after a win neither pauses nor resumes, so the overlay stays and GameON stays
			// false.
			key(l.Scene1, SPACE);
			assertFalse(l.GameON);
			assertTrue(l.p.getChildren().containsAll(List.of(l.gd, l.next, l.menu)));
			click(l.next);
			assertTrue(shows("Lvl2.png"));
			assertTrue(hasText(play.Screen.getScene().getRoot(), "SCORE: 5"));
		});
	}

	@Test
	void level2CarriesTheScoreOnAndNextStartsLevel3() throws Exception {
		fx(() -> {
			// FinalScore is static, so it is set here rather than left to whatever an earlier test
			// stored. Five more touches bring it to 10.
			lvl1.FinalScore = 5;
			lvl2 l = new lvl2();
			park(l.A, l.F);
			l.A.forEach(a -> touch(l.scene2, l.Glitchy, a));
			assertEquals(10, lvl1.FinalScore);
			key(l.scene2, SPACE);
			assertFalse(l.GameON);
			click(l.next);
			assertTrue(shows("Lvl3.png"));
		});
	}

	@Test
	void level3WonStartsLevel4() throws Exception {
		fx(() -> {
			lvl3 l = new lvl3();
			park(l.A, l.F);
			l.A.forEach(a -> touch(l.scene3, l.Glitchy, a));
			// Level 3 switches to the lvl4.png screen on its last touch, with no next click.
			assertTrue(shows("lvl4.png"));
		});
	}

	@Test
	void level4WonShowsItsOverlayAndNextStartsLevel5() throws Exception {
		fx(() -> {
			lvl4 l = new lvl4();
			park(l.A, l.F);
			// The game is paused first, so the touch made while paused must not score. The next
			// SPACE resumes play, and that same press makes the check, which gives 1.
			key(l.scene4, SPACE);
			touch(l.scene4, l.Glitchy, l.A.get(0));
			assertEquals(0, l.score);
			key(l.scene4, SPACE);
			assertEquals(1, l.score);
			l.A.forEach(a -> touch(l.scene4, l.Glitchy, a));
			// Level 4 has its own counter images, and its win overlay also adds wbg.
			assertTrue(named(l.Acollect, "fiveAn.png"));
			assertTrue(l.p.getChildren().containsAll(List.of(l.wbg, l.gd, l.next, l.menu)));
			key(l.scene4, SPACE);
			assertFalse(l.GameON);
			click(l.next);
			assertTrue(shows("Lvl3.png"));
		});
	}

	@Test
	void level4LossAppendsTheScoreToItsFile() throws Exception {
		// The folder is created first because it may not exist. The file starts as "3", so the
		// loss must append a space and the carried 7, giving "3 7".
		Files.createDirectories(SCORES.getParentFile().toPath());
		Files.writeString(SCORES.toPath(), "3");
		fx(() -> {
			lvl1.FinalScore = 7;
			lvl4 l = new lvl4();
			park(l.A, l.F);
			nodeLossHolds(l.scene4, l.p, l.Glitchy, l.F, l.lossMenu, () -> l.GameON);
			assertTrue(l.p.getChildren().contains(l.glitchysad));
		});
		assertEquals("3 7", Files.readString(SCORES.toPath()));
	}

	@Test
	void level5WonShowsTheClosingVideo() throws Exception {
		fx(() -> {
			lvl5 l = new lvl5();
			park(l.A, l.F);
			l.A.forEach(a -> touch(l.scene5, l.Glitchy, a));
			// Winning the last level shows the closing video. It is stopped here so it does not
			// play on into later tests.
			MediaPlayer closing = video("FinalSc.mp4");
			assertNotNull(closing);
			closing.stop();
		});
	}

	@Test
	void keysMoveGlitchyBy15AndTurnItWithinTheBoundsButNotWhilePaused() throws Exception {
		fx(() -> {
			lvl1 l = new lvl1();
			park(l.A, l.F);
			// Keys come in pairs, arrow key then letter, and i / 2 picks the step and image the
			// pair shares. For example, i of 6 or 7 moves Glitchy down by 15 and shows down.png.
			KeyCode[] keys = {RIGHT, D, LEFT, A, UP, W, DOWN, S};
			String[] images = {"right.png", "left.png", "up.png", "down.png"};
			int[][] steps = {{15, 0}, {-15, 0}, {0, -15}, {0, 15}};
			for (int i = 0; i < keys.length; i++) {
				double x = l.Glitchy.getLayoutX(), y = l.Glitchy.getLayoutY();
				key(l.Scene1, keys[i]);
				assertEquals(x + steps[i / 2][0], l.Glitchy.getLayoutX());
				assertEquals(y + steps[i / 2][1], l.Glitchy.getLayoutY());
				assertTrue(named(l.Glitchy, images[i / 2]));
			}
			// These four holds give level 1's limits: x runs from 240 to 1005 and y from 150 to
			// 360. After SPACE pauses the level, UP is ignored and y stays at 360.
			assertEquals(1005, hold(l.Scene1, l.Glitchy, RIGHT)[0]);
			assertEquals(240, hold(l.Scene1, l.Glitchy, LEFT)[0]);
			assertEquals(150, hold(l.Scene1, l.Glitchy, UP)[1]);
			assertEquals(360, hold(l.Scene1, l.Glitchy, DOWN)[1]);
			key(l.Scene1, SPACE);
			assertEquals(360, hold(l.Scene1, l.Glitchy, UP)[1]);
		});
	}

	@Test
	void level4KeepsGlitchyInsideItsOwnBounds() throws Exception {
		fx(() -> {
			lvl4 l = new lvl4();
			park(l.A, l.F);
			// Level 4 has its own limits, x from -55 to 1190 and y from 310 to 580, and its own
			// Glitchy image for each direction.
			assertEquals(1190, hold(l.scene4, l.Glitchy, RIGHT)[0]);
			assertTrue(named(l.Glitchy, "GltchyR.png"));
			assertEquals(-55, hold(l.scene4, l.Glitchy, A)[0]);
			assertTrue(named(l.Glitchy, "GlitchyL.png"));
			assertEquals(310, hold(l.scene4, l.Glitchy, W)[1]);
			assertTrue(named(l.Glitchy, "GlitchyUp.png"));
			assertEquals(580, hold(l.scene4, l.Glitchy, S)[1]);
			assertTrue(named(l.Glitchy, "Glitchy.png"));
		});
	}

	@Test
	void aPaperCostsOneLifeAndTheLastLifeShowsTheLossScreen() throws Exception {
		lvl1[] level = new lvl1[1];
		fx(() -> {
			level[0] = new lvl1();
			park(level[0].A, level[0].F);
			// Papers 1 and 2 are taken off the screen so that only paper 0 can hit Glitchy while
			// the test waits.
			level[0].p.getChildren().removeAll(level[0].paper.subList(1, 3));
		});
		Thread.sleep(100);
		fx(() -> meet(level[0].Glitchy, level[0].paper.get(0)));
		await(() -> level[0].lives == 4);
		// Another 300 ms must not cost a second life, so staying on one paper costs only one life.
		Thread.sleep(300);
		fx(() -> {
			assertEquals(4, level[0].lives);
			assertTrue(named(level[0].health, "fourhearts.png"));
			// With lives at 1 and paper 1 put back, the next hit takes the last life. The loss
			// menu then appears and health is removed.
			level[0].lives = 1;
			level[0].p.getChildren().add(level[0].paper.get(1));
			meet(level[0].Glitchy, level[0].paper.get(1));
		});
		await(() -> level[0].p.getChildren().contains(level[0].lossMenu));
		fx(() -> {
			assertFalse(level[0].p.getChildren().contains(level[0].health));
			key(level[0].Scene1, SPACE);
			assertFalse(level[0].GameON);
			// SPACE on the loss screen leaves the level stopped, and the loss menu click leads
			// home.
			click(level[0].lossMenu);
			assertTrue(shows("core.png"));
		});
	}

	@Test
	void theOtherLevelsStayLostAtTheNodeWhateverKeyComesNext() throws Exception {
		fx(() -> {
			lvl2 two = new lvl2();
			park(two.A, two.F);
			nodeLossHolds(two.scene2, two.p, two.Glitchy, two.F, two.lossMenu, () -> two.GameON);
			lvl3 three = new lvl3();
			park(three.A, three.F);
			nodeLossHolds(three.scene3, three.p, three.Glitchy, three.F, three.lossMenu, () -> three.GameON);
			lvl5 five = new lvl5();
			park(five.A, five.F);
			nodeLossHolds(five.scene5, five.p, five.Glitchy, five.F, five.lossMenu, () -> five.GameON);
		});
	}

	@Test
	void aLevelLeftForAnotherScreenStopsItsGameLoop() throws Exception {
		lvl2[] two = new lvl2[1];
		lvl5[] five = new lvl5[1];
		fx(() -> {
			two[0] = new lvl2();
			play.Screen.setScene(two[0].scene2);
			// Level 2 is left through its pause menu and level 5 through its win. The meets that
			// follow put each Glitchy on a paper, and 300 ms later neither level may have lost a
			// life.
			key(two[0].scene2, SPACE);
			click(two[0].menu);
			five[0] = new lvl5();
			play.Screen.setScene(five[0].scene5);
			park(five[0].A, five[0].F);
			five[0].A.forEach(a -> touch(five[0].scene5, five[0].Glitchy, a));
			video("FinalSc.mp4").stop();
			meet(two[0].Glitchy, two[0].paper.get(0));
			meet(five[0].Glitchy, five[0].paper.get(0));
		});
		Thread.sleep(300);
		fx(() -> {
			assertEquals(5, two[0].lives);
			assertEquals(5, five[0].lives);
		});
	}

	@Test
	void papersComeInWaves() throws Exception {
		lvl1[] level = new lvl1[1];
		ImageView[] first = new ImageView[1];
		fx(() -> {
			level[0] = new lvl1();
			first[0] = level[0].paper.get(0);
		});
		// Passes once slot 0 holds a different view that is on screen, which means a new wave has
		// replaced the papers within ten seconds.
		await(() -> level[0].paper.get(0) != first[0] && level[0].p.getChildren().contains(level[0].paper.get(0)));
	}

	@Test
	void theNodeEndsTheLevelAtOnceAndTheGoodieGivesALifeUpToFive() throws Exception {
		fx(() -> {
			lvl1 full = new lvl1();
			park(full.A, full.F);
			// A goodie touched at full lives leaves lives at 5 but is still removed. At 3 lives
			// the same touch adds one, giving 4 and the four-heart image.
			touch(full.Scene1, full.Glitchy, full.goodies.get(full.whichG));
			assertEquals(5, full.lives);
			assertFalse(full.p.getChildren().contains(full.goodies.get(full.whichG)));

			lvl1 hurt = new lvl1();
			park(hurt.A, hurt.F);
			hurt.lives = 3;
			touch(hurt.Scene1, hurt.Glitchy, hurt.goodies.get(hurt.whichG));
			assertEquals(4, hurt.lives);
			assertTrue(named(hurt.health, "fourhearts.png"));

			// Touching the node ends the level at once even though lives are still 4: glitchysad
			// is added and health removed.
			nodeLossHolds(hurt.Scene1, hurt.p, hurt.Glitchy, hurt.F, hurt.lossMenu, () -> hurt.GameON);
			assertTrue(hurt.p.getChildren().contains(hurt.glitchysad));
			assertFalse(hurt.p.getChildren().contains(hurt.health));
			click(hurt.lossMenu);
			assertTrue(shows("core.png"));
		});
	}

	@Test
	void timerAndScoreTickAndSpacePausesUntilSpaceOrResume() throws Exception {
		lvl1[] level = new lvl1[1];
		double[] paused = new double[2];
		fx(() -> {
			level[0] = new lvl1();
			park(level[0].A, level[0].F);
			touch(level[0].Scene1, level[0].Glitchy, level[0].A.get(0));
		});
		// Both texts need the level's timer to have ticked at least once after the touch.
		await(() -> hasText(level[0].p, "0 : 01") && hasText(level[0].p, "SCORE: 1"));
		fx(() -> {
			key(level[0].Scene1, SPACE);
			assertFalse(level[0].GameON);
			assertTrue(level[0].p.getChildren().containsAll(List.of(level[0].resume, level[0].menu)));
			// A rectangle with a Color fill at opacity 0.5 marks the pause shade.
			assertNotNull(find(level[0].p, n -> n instanceof Rectangle
					&& ((Color) ((Rectangle) n).getFill()).getOpacity() == 0.5));
			paused[0] = level[0].sec;
			paused[1] = level[0].paper.get(0).getTranslateX();
		});
		// 1.2 s is longer than one clock second, so an unchanged sec and paper position show that
		// both the timer and the papers stopped.
		Thread.sleep(1200);
		fx(() -> {
			assertEquals(paused[0], level[0].sec);
			assertEquals(paused[1], level[0].paper.get(0).getTranslateX());
			// Three ways out of the pause are tried in turn: SPACE again, the resume image, and
			// the menu image, which leads home.
			key(level[0].Scene1, SPACE);
			assertTrue(level[0].GameON);
			assertFalse(level[0].p.getChildren().contains(level[0].resume));
			key(level[0].Scene1, SPACE);
			click(level[0].resume);
			assertTrue(level[0].GameON);
			assertFalse(level[0].p.getChildren().contains(level[0].menu));
			key(level[0].Scene1, SPACE);
			click(level[0].menu);
			assertTrue(shows("core.png"));
		});
	}

	@Test
	void level5PapersFallFromTheTop() throws Exception {
		lvl5[] level = new lvl5[1];
		// Thirteen papers are checked, so level 5 must hold at least that many.
		double[][] was = new double[13][];
		fx(() -> level[0] = new lvl5());
		Thread.sleep(200);
		fx(() -> {
			for (int i = 0; i < 13; i++) {
				ImageView paper = level[0].paper.get(i);
				// Each paper starts above MinH. After 300 ms more its drawn x is unchanged and its
				// drawn y has grown, so it moves straight down.
				assertTrue(paper.getY() < level[0].MinH);
				was[i] = new double[] {paper.getTranslateX() + paper.getX(), paper.getTranslateY() + paper.getY()};
			}
		});
		Thread.sleep(300);
		fx(() -> {
			for (int i = 0; i < 13; i++) {
				ImageView paper = level[0].paper.get(i);
				assertEquals(was[i][0], paper.getTranslateX() + paper.getX());
				assertTrue(paper.getTranslateY() + paper.getY() > was[i][1]);
			}
		});
	}
}
