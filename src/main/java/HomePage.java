/*
 * Builds the title scene into the home field at construction: a background, a play image that
 * moves the shared play.Screen to a new loginPage scene, and a help image that opens HelpScreen in
 * a separate window. The name, newPlayer and prevScore fields are not read or written in this
 * code.
 */
import Constants.UISIZE;

import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

public class HomePage {

	Scene home;
    String name;
    boolean newPlayer=true;
    int prevScore;

	public HomePage() throws Exception {
		
		start();
		
		
	}
	
	public void start() throws Exception {
		
		Group root= new Group();
		// The scene size comes from the UISIZE constants, and the pixel positions set below are
		// placed within that window.
		home= new Scene(root, UISIZE.WINDOW_X, UISIZE.WINDOW_Y);
		
		Pane background= new Pane();
		
		ImageView background1= new ImageView(new Image("Images//core.png"));
		background1.setLayoutY(0);
		background1.setLayoutX(0);
		background.getChildren().add(background1);
		
		root.getChildren().add(background);
		
		//start button
		
		ImageView startImg= new ImageView(new Image("Images//play.png"));
		startImg.setFitWidth(250);
		startImg.setFitHeight(250);
		startImg.setLayoutY(500);
		startImg.setLayoutX(900);
		root.getChildren().add(startImg);
		
		// A new loginPage is built on each click, so each click starts from a fresh name entry.
		startImg.setOnMouseClicked(e -> {
			loginPage login=new loginPage();
			play.Screen.setScene(login.s);
		});
		
		//Help
		ImageView helpImg= new ImageView(new Image("Images//19.png"));
		helpImg.setFitWidth(100);
		helpImg.setFitHeight(100);
		helpImg.setLayoutY(30);
		helpImg.setLayoutX(50);
		root.getChildren().add(helpImg);
		
		// Each click makes a new Stage, so repeated clicks can open several help windows at once;
		// any exception from start is dropped.
		helpImg.setOnMouseClicked(e -> {
			HelpScreen help=new HelpScreen();
			Stage stage=new Stage();
			try {
				help.start(stage);
			} catch (Exception ex) {
				//do nothing
			}
		});
		
		
		
	}

	

}

//END OF CLASS
