/*
 * Builds the closing video scene that lvl5 shows after the fifth pickup. The constructor calls
 * start, which gets the player through getMediaView and places the ok button over the video;
 * callers then show lastscene.
 */
import java.io.File;

import Constants.UISIZE;

import javafx.scene.Scene;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;

/**
 * Closing video scene shown after level five. Pressing ok stops playback, releases the player and
 * returns to the home page.
 */
public class vid3 {
    Scene lastscene;
    MediaPlayer mediaPlayer;
    public vid3(){
        start();
    }
    public MediaView getMediaView(){
        // The path is relative to the working directory, so the video is found only when the
        // program runs from the folder that holds src.
        String path="src/main/resources/videos/FinalSc.mp4";
        Media media=new Media(new File(path).toURI().toString());
        mediaPlayer=new MediaPlayer(media);
        MediaView mediaView=new MediaView(mediaPlayer);
        // Playback begins once the media is ready; the player stays in a field so the ok handler
        // can stop and dispose it.
        mediaPlayer.setAutoPlay(true);
        return mediaView;
    }
    public void start(){
        Pane pane=new Pane();
        ImageView ok= new ImageView("Images//ok.png");
        ok.setFitHeight(150);
        ok.setFitWidth(150);
        ok.setX(1050);
        ok.setY(650);
        ok.setOnMouseClicked(event -> {
            mediaPlayer.stop();
            mediaPlayer.dispose();
            try {
                HomePage hp=new HomePage();
                play.Screen.setScene(hp.home);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        pane.getChildren().addAll(getMediaView(),ok);
        lastscene=new Scene(pane,UISIZE.WINDOW_X,UISIZE.WINDOW_Y);
    }
}
