/*
 * Shows a four-page help window in its own stage by reusing one ImageView and swapping its image
 * as the next and previous arrows move a page index between 0 and 3. The index field is the only
 * state, and both click handlers share it: each handler changes the index first and then picks the
 * image from the new value. The OK image closes the stage. The window can be launched alone
 * through main, or started on a fresh Stage by another screen.
 */
import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

public class HelpScreen extends Application {

    /**
     * Current page, 0 to 3, where 0 shows 1.png and 3 shows 4.png; it starts at 0 to match the
     * image set first in start.
     */
    int index = 0;

    public void start(Stage stage) {


        //Background
        Pane background = new Pane();

        //Create Images
        ImageView background1 = new ImageView(new Image("Images//1.png"));

        background.getChildren().add(background1);


        //Next button
        ImageView NextButton = new ImageView("Images//arrowp.png");
        NextButton.setFitHeight(70);
        NextButton.setFitWidth(70);
        NextButton.setX(500);
        NextButton.setY(520);

        // The back arrow uses the forward arrow image turned half a turn, and sits 100 pixels left
        // of it on the same row.
        ImageView PrevButton = new ImageView("Images//arrowp.png");
        PrevButton.setRotate(180);
        PrevButton.setFitHeight(70);
        PrevButton.setFitWidth(70);
        PrevButton.setX(400);
        PrevButton.setY(520);
        background.getChildren().addAll(NextButton, PrevButton);


        NextButton.setOnMouseClicked(e -> {

            // Checking before the increment keeps index at most 3: from 2 a click moves to 3 and
            // shows 4.png, while at 3 a click does nothing.
            if (index < 3) {
                index++;

                switch (index) {

                    case 0:
                        background1.setImage(new Image("Images//1.png"));
                        break;
                    case 1:
                        background1.setImage(new Image("Images//2.png"));
                        break;
                    case 2:
                        background1.setImage(new Image("Images//3.png"));
                        break;
                    case 3:
                        background1.setImage(new Image("Images//4.png"));
                        break;
                }

            }

        });
        PrevButton.setOnMouseClicked(e -> {

            // Mirrors the forward check: from 1 a click goes to 0 and shows 1.png, and from 0
            // nothing happens, so index never goes below zero.
            if (index > 0) {
                index--;

                switch (index) {

                    case 0:
                        background1.setImage(new Image("Images//1.png"));
                        break;
                    case 1:
                        background1.setImage(new Image("Images//2.png"));
                        break;
                    case 2:
                        background1.setImage(new Image("Images//3.png"));
                        break;
                    case 3:
                        background1.setImage(new Image("Images//4.png"));
                        break;
                }

            }

        });
        //Close Help screen button
        ImageView closeButton = new ImageView("Images//okp.png");
        closeButton.setFitHeight(100);
        closeButton.setFitWidth(100);
        closeButton.setX(95);
        closeButton.setY(500);
        background.getChildren().add(closeButton);

        // Only this stage is closed, so the window that opened help stays open.
        closeButton.setOnMouseClicked(e -> stage.close());

        // The scene is a fixed 600 by 600, and the buttons above fit inside it; for example, the
        // next arrow at x 500 with width 70 ends at 570.
        Scene HelpScene = new Scene(background, 600, 600);
        stage.setScene(HelpScene);
        stage.getIcons().add(new Image("Images//19.png"));
        stage.setTitle("Gate64 Help");
        stage.show();

    }

    public static void main(String[] args) {
        launch(args);
    }
}

//END OF FILE
