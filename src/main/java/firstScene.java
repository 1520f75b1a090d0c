/*
 * Builds a two-button choice scene into Choice: the sure image switches play.Screen to a vid
 * scene, and the no-thanks image switches it to a lvl1 scene. Each handler builds its next screen
 * only when clicked.
 */
import javafx.scene.Scene;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;

public class firstScene {

    Scene Choice;

    public firstScene() {
        start();
    }

    public void start() {
        Pane sPane = new Pane();
        // optiond gets no size or position, so it sits at the top-left at its own size; added
        // first, it lies beneath both buttons.
        ImageView optiond = new ImageView("Images//dramaoption.png");
        ImageView dyes = new ImageView("Images//sure.png");
        ImageView dno = new ImageView("Images//nothanks.png");

        dyes.setOnMouseClicked(e -> {
            vid video = new vid();
            play.Screen.setScene(video.vidScene);
        });
        dyes.setFitHeight(250);
        dyes.setFitWidth(250);
        dyes.setX(360);
        dyes.setY(330);


        dno.setOnMouseClicked(e -> {
            System.out.println("your loss ;)");

            // If building the level throws, the stack trace is printed and this choice scene stays
            // on screen.
            try {
                lvl1 l1 = new lvl1();
                play.Screen.setScene(l1.Scene1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        });
        dno.setFitHeight(250);
        dno.setFitWidth(250);
        dno.setX(660);
        dno.setY(333);


        sPane.getChildren().addAll(optiond, dyes, dno);
        // No size is given, so the Scene takes the pane's preferred size, which its content sets.
        Choice = new Scene(sPane);


    }

}

//END OF FILE
