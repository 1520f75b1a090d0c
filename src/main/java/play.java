/*
 * launch starts JavaFX, and start keeps the primary stage in the static Screen, which other scenes
 * use to switch views, then shows a new home page.
 */
import javafx.application.Application;
import javafx.scene.image.Image;
import javafx.stage.Stage;

public class play extends Application{
    public static Stage Screen;
    @Override
    public void start(Stage primaryStage) throws Exception {
        Screen=primaryStage;
        HomePage homep=new HomePage();
        Screen.setScene(homep.home);
        Screen.setTitle("Core");
        Screen.getIcons().add(new Image("Images//icon.png"));
        Screen.show();
    }

    public static void main(String[] args) {
        launch(args);
    }
}
