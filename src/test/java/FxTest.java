/*
 * Starts the JavaFX toolkit and the game once per JVM, then gives subclasses helpers that run code
 * on the FX thread, fire synthetic clicks and key presses, and search scenes and windows. Helpers
 * that touch nodes must be called from inside an fx step. The lookups read the scene now on
 * play.Screen, which start sets.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;

/**
 * Starts JavaFX and the game once, then drives it with the events a player's clicks and keys
 * make, always on the FX thread.
 */
public class FxTest {

	interface Step {
		void run() throws Exception;
	}

	/**
	 * Runs before each subclass's tests. The null check starts the toolkit and the game only once,
	 * because Platform.startup may be called only once per JVM and play.Screen stays set after the
	 * first start.
	 */
	@BeforeAll
	static void startGame() throws Exception {
		if (play.Screen == null) {
			Platform.startup(() -> {});
			// Keeps the FX runtime alive when a test closes the last open window, such as an alert
			// or help.
			Platform.setImplicitExit(false);
			fx(() -> new play().start(new Stage()));
		}
	}

	/**
	 * Queues the step on the FX thread and blocks until it ends, so a failure inside the step
	 * fails the test. If it is called from the FX thread itself, the task cannot run and the call
	 * stalls until the 20-second timeout.
	 */
	static void fx(Step step) throws Exception {
		FutureTask<Void> task = new FutureTask<>(() -> {
			step.run();
			return null;
		});
		Platform.runLater(task);
		try {
			task.get(20, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			// Assertion failures are Errors, so they are rethrown unchanged and JUnit reports the
			// real message rather than an ExecutionException.
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw (Exception) e.getCause();
		}
	}

	/** Waits up to ten seconds for the condition, checked on the FX thread. */
	static void await(BooleanSupplier condition) throws Exception {
		// The array lets the lambda store its result. 200 checks 50 ms apart make up the ten
		// seconds, and the loop stops at the first true.
		boolean[] met = {false};
		for (int i = 0; i < 200 && !met[0]; i++) {
			Thread.sleep(50);
			fx(() -> met[0] = condition.getAsBoolean());
		}
		assertTrue(met[0]);
	}

	/**
	 * Event.fireEvent dispatches at once on the calling thread, so the node's click handlers have
	 * already run when this returns.
	 */
	static void click(Node node) {
		Event.fireEvent(node, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
				false, false, false, false, true, false, false, true, false, false, null));
	}

	static void key(Scene scene, KeyCode code) {
		Event.fireEvent(scene, new KeyEvent(KeyEvent.KEY_PRESSED, "", "", code, false, false, false, false));
	}

	/** Puts the target under Glitchy's middle and presses a key, which is when a level checks it. */
	static void touch(Scene scene, ImageView glitchy, ImageView target) {
		target.setX(glitchy.getX() + glitchy.getLayoutX() + 30);
		target.setY(glitchy.getY() + glitchy.getLayoutY() + 20);
		key(scene, KeyCode.ENTER);
	}

	/** Moves a level's pick-ups out of Glitchy's reach, so that only what a test touches counts. */
	static void park(List<ImageView> views, ImageView... more) {
		views.forEach(v -> v.setX(-1000));
		for (ImageView v : more) {
			v.setX(-1000);
		}
	}

	/**
	 * Searches depth-first and tests each node before its children. Only Parent nodes are opened,
	 * and it returns the first match in child order or null.
	 */
	static Node find(Node node, Predicate<Node> wanted) {
		if (wanted.test(node)) {
			return node;
		}
		if (node instanceof Parent) {
			for (Node child : ((Parent) node).getChildrenUnmodifiable()) {
				Node found = find(child, wanted);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static boolean named(ImageView view, String name) {
		// The leading slash keeps "1.png" from matching ".../11.png". A view with no image never
		// matches.
		return view.getImage() != null && view.getImage().getUrl().endsWith("/" + name);
	}

	static ImageView image(Node root, String name) {
		return (ImageView) find(root, n -> n instanceof ImageView && named((ImageView) n, name));
	}

	static boolean shows(String name) {
		return image(play.Screen.getScene().getRoot(), name) != null;
	}

	static MediaPlayer video(String file) {
		MediaView view = (MediaView) find(play.Screen.getScene().getRoot(), n -> n instanceof MediaView
				&& ((MediaView) n).getMediaPlayer().getMedia().getSource().endsWith("/" + file));
		return view == null ? null : view.getMediaPlayer();
	}

	static Stage window(String title) {
		// Help and alerts open as stages of their own, so every window is searched. Hidden windows
		// are skipped and the first one with a matching title wins.
		for (Window w : Window.getWindows()) {
			if (w instanceof Stage && w.isShowing() && title.equals(((Stage) w).getTitle())) {
				return (Stage) w;
			}
		}
		return null;
	}
}
