/*
 * Shows a name-entry scene in field s. On OK, an empty name raises an error alert; otherwise the
 * name is appended to a text file in the user's Documents folder, and play.Screen moves to a
 * firstScene choice scene. The logged and name fields are not set in this code.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

public class loginPage {
    Scene s;
    boolean logged;
    String name;

    public loginPage() {
        start();
    }

    public void start() {

        Pane pane = new Pane();

        ImageView bg = new ImageView("Images//log.png");
        // The spacing of 10 separates the label, the text field and the OK image, stacked in the
        // order given to addAll below.
        VBox boxes = new VBox(10);
        Text namel = new Text("Player Name:");
        namel.setStrokeWidth(2);
        namel.setFont(Font.font(30));
        namel.setFill(Color.BEIGE);
        boxes.setLayoutX(550);
        boxes.setLayoutY(480);
        boxes.setAlignment(Pos.CENTER);
        TextField namet = new TextField();

        ImageView okb = new ImageView("Images//ok.png");
        okb.setFitWidth(150);
        okb.setFitHeight(150);
        okb.setOnMouseClicked(e -> {

            String name_input = namet.getText();
            Alert a = new Alert(Alert.AlertType.NONE);
            // Only the empty string is refused; a name made only of spaces passes.
            if (name_input.isEmpty()) {
                a.setAlertType(Alert.AlertType.ERROR);
                a.setContentText("Write your name first please");
                a.show();
            } else {

                // The name file is in the player's Documents folder, which is made if it is missing.
                File file = new File(System.getProperty("user.home"), "Documents" + File.separator + "t.txt");
                FileWriter fw = null;
                try {
                    // mkdirs returns false rather than throwing when it fails; the FileWriter that
                    // follows then throws and is caught below.
                    file.getParentFile().mkdirs();
                    // The true flag opens the file in append mode, so names written before are
                    // kept.
                    fw = new FileWriter(file, true);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // If opening the file failed, fw is still null here: the name is not kept, and the
                // game goes on.
                if (fw != null) {
                    BufferedWriter print = new BufferedWriter(fw);

                    try {
                        // The newline goes before the name, so each name sits on its own line, and
                        // a newly made file begins with an empty line.
                        print.write("\n" + namet.getText());
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    try {
                        // Closing the BufferedWriter flushes the buffered name to the file;
                        // without it the text could stay in memory and never be written.
                        print.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

                try {
                    firstScene fs = new firstScene();
                    play.Screen.setScene(fs.Choice);
                } catch (Exception ex) {
                }

                try {
                    firstScene c = new firstScene();
                    play.Screen.setScene(c.Choice);
                } catch (Exception ex) {
                }
            }

        });

        boxes.getChildren().addAll(namel, namet, okb);
        pane.getChildren().addAll(bg, boxes);

        s = new Scene(pane);
    }

}
