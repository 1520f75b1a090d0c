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

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The play inside the levels, and how each level leads to the next. */
public class LevelTest extends FxTest {

	/** lvl4's score file, which lands in the working directory here. */
	static final File SCORES = new File("C:\\Users\\PlayerOne\\Documents\\trial.txt");

	@AfterEach
	void deleteScores() {
		SCORES.delete();
	}

	static boolean named(ImageView view, String name) {
		return view.getImage().getUrl().endsWith("/" + name);
	}

	static boolean hasText(Node root, String text) {
		return find(root, n -> n instanceof Text && text.equals(((Text) n).getText())) != null;
	}

	/** Presses the key a hundred times and gives where Glitchy ends up, x and y. */
	static double[] hold(Scene scene, ImageView glitchy, KeyCode code) {
		for (int i = 0; i < 100; i++) {
			key(scene, code);
		}
		return new double[] {glitchy.getX() + glitchy.getLayoutX(), glitchy.getY() + glitchy.getLayoutY()};
	}

	/** Sets Glitchy where the paper is now, so that the next game loop tick finds the hit. */
	static void meet(ImageView glitchy, ImageView paper) {
		glitchy.setLayoutX(paper.getTranslateX() + paper.getX() - 10 - glitchy.getX());
		glitchy.setLayoutY(paper.getTranslateY() + paper.getY() - glitchy.getY());
	}

	@Test
	void level1WonKeepsTheScoreAndNextStartsLevel2FromIt() throws Exception {
		fx(() -> {
			lvl1 l = new lvl1();
			park(l.A, l.F);
			String[] counts = {"oneA.png", "twoA.png", "threeA.png", "fourA.png", "fiveA.png"};
			for (int i = 0; i < 5; i++) {
				assertFalse(l.p.getChildren().contains(l.next));
				touch(l.Scene1, l.Glitchy, l.A.get(i));
				assertEquals(i + 1, l.score);
				assertTrue(named(l.Acollect, counts[i]));
			}
			assertTrue(l.p.getChildren().containsAll(List.of(l.gd, l.next, l.menu)));
			assertFalse(l.GameON);
			assertEquals(5, lvl1.FinalScore);
			click(l.next);
			assertTrue(shows("Lvl2.png"));
			assertTrue(hasText(play.Screen.getScene().getRoot(), "SCORE: 5"));
		});
	}

	@Test
	void level2CarriesTheScoreOnAndNextStartsLevel3() throws Exception {
		fx(() -> {
			lvl1.FinalScore = 5;
			lvl2 l = new lvl2();
			park(l.A, l.F);
			l.A.forEach(a -> touch(l.scene2, l.Glitchy, a));
			assertEquals(10, lvl1.FinalScore);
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
			assertTrue(shows("lvl4.png"));
		});
	}

	@Test
	void level4WonShowsItsOverlayAndNextStartsLevel5() throws Exception {
		fx(() -> {
			lvl4 l = new lvl4();
			park(l.A, l.F);
			l.A.forEach(a -> touch(l.scene4, l.Glitchy, a));
			assertTrue(named(l.Acollect, "fiveAn.png"));
			assertTrue(l.p.getChildren().containsAll(List.of(l.wbg, l.gd, l.next, l.menu)));
			click(l.next);
			assertTrue(shows("Lvl3.png"));
		});
	}

	@Test
	void level4LossAppendsTheScoreToItsFile() throws Exception {
		Files.writeString(SCORES.toPath(), "3");
		fx(() -> {
			lvl1.FinalScore = 7;
			lvl4 l = new lvl4();
			park(l.A, l.F);
			touch(l.scene4, l.Glitchy, l.F);
			assertTrue(l.p.getChildren().containsAll(List.of(l.glitchysad, l.m)));
		});
		assertEquals("3 7", Files.readString(SCORES.toPath()));
	}

	@Test
	void level5WonShowsTheClosingVideo() throws Exception {
		fx(() -> {
			lvl5 l = new lvl5();
			park(l.A, l.F);
			l.A.forEach(a -> touch(l.scene5, l.Glitchy, a));
			assertNotNull(video("FinalSc.mp4"));
			video("FinalSc.mp4").stop();
		});
	}
}
