/*
 * Runs the fifth level: the player moves a sprite with the arrow or WASD keys to pick up five
 * items placed at random, while waves of thirteen papers fall from the top and each one that
 * touches the sprite costs a life. A 10 ms game loop checks paper hits and spawns new waves, and a
 * one-second timeline updates the clock and score text. The key handler does pausing, movement and
 * every pickup and hazard check. Pause, loss and winning are coordinated through the GameON and
 * gameOver flags and by pausing the shared list of paper transitions. Each pickup adds to the
 * score shared through lvl1.FinalScore, and the fifth switches to the closing video.
 */
import java.util.ArrayList;
import java.util.Random;

import javafx.animation.Animation;
import javafx.animation.KeyFrame;
import javafx.animation.PathTransition;
import javafx.animation.Timeline;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.util.Duration;

public class lvl5 {
    Scene scene5;
    /**
     * Starts from the total in lvl1.FinalScore when the level is built; every pickup increments
     * both this copy and the static field.
     */
    int finalScore = lvl1.FinalScore;
    int WIDTH=1280;
    int HEIGHT=800;
    /**
     * Number of items to collect; the win check compares score with the literal 5, so the two
     * agree only while this stays 5.
     */
    int Aplus = 5;
    /**
     * True while play is running; false while paused or lost, which blocks movement and pickups.
     */
    boolean GameON = true;
    /**
     * Play area bounds: x from 175 to 1050 and y from 200 (HEIGHT/4) to 700 (7*800/8); random
     * placements use them as half-open ranges.
     */
    int MaxW=1050;
    int MaxH=(7*HEIGHT)/8;
    int MinW=175;
    int MinH=HEIGHT/4;
    int animationTime=7000;
    Random r= new Random();
    /**
     * Math.round of a value in [0,1) yields 0 or 1, selecting the hug (0) or the fries (1) goodie;
     * only the chosen one is shown.
     */
    int whichG = (int) Math.round(Math.random());
    int playerSpeed=15;
    final int MAX_PAPERS=13;
    int score = 0;
    int lives=5;
    long sec=0;
    Pane p=new Pane();
    /**
     * Set only on a loss; once true, SPACE can no longer pause or resume.
     */
    boolean gameOver=false;
    ImageView Glitchy= new ImageView("Images//down.png");
    /**
     * Papers of the current wave; index i matches spath index i, so both lists must be rebuilt
     * together.
     */
    ArrayList<ImageView> paper = new ArrayList<ImageView>();
    int x,y;
    ArrayList<ImageView> A = new ArrayList<ImageView>();
    int Ax, Ay;
    ImageView F = new ImageView("Images//node.png");
    ArrayList<ImageView> goodies=new ArrayList<ImageView>();
    ImageView health=new ImageView("Images//fivehearts.png");
    ImageView resume=new ImageView("Images//resume.png");
    ImageView menu=new ImageView("Images//menuPause.png");
    ImageView lossMenu=new ImageView("Images//losm.png");
    ImageView gd=new ImageView("Images//won.png");
    ImageView glitchysad= new ImageView("Images//loss.png");
    ImageView lbg=new ImageView("Images//lossbg.png");
    ImageView next=new ImageView("Images//next.png");
    /**
     * Has no image at first and shows the collected count once the first item is taken.
     */
    ImageView Acollect=new ImageView();
    ImageView bar=new ImageView("Images//bar.png");
    public lvl5() throws Exception
    {
        start();
    }
    public void start() throws Exception
    {
        StackPane sP=new StackPane();
        ImageView concious=new ImageView("Images//Lvl3.png");
        sP.getChildren().addAll(concious);
        // The player position is getX/getY plus the layout offset that the key handler changes; it
        // starts at (640, 300).
        Glitchy.setX(WIDTH/2);
        Glitchy.setY(300);
        F.setFitHeight(40);
        F.setFitWidth(40);
         scene5 = new Scene(p,WIDTH,HEIGHT);
        ArrayList<PathTransition> spath= new ArrayList<PathTransition>();
        Text scoret=new Text("SCORE: "+finalScore);
        scoret.setFill(Color.WHITE);
        scoret.setFont(Font.font("Verdana", FontWeight.BOLD, 20));
        scoret.setY(25);
        scoret.setX(625);
        scoret.setStrokeWidth(20);
        Text timerText=new Text("0 : 00");
        timerText.setFill(Color.WHITE);
        timerText.setFont(Font.font("Verdana", FontWeight.BOLD, 20));
        timerText.setY(25);
        timerText.setX(550);
        timerText.setStrokeWidth(20);
        // Ticks once a second: sec 75 gives minute 1 and 15 seconds, shown as "1 : 15". The score
        // text is refreshed here too, so a pickup shows within a second.
        Timeline animation=new Timeline(new KeyFrame(Duration.seconds(1),e->{
            sec ++;
            int minute = (int)Math.floor(sec/60);
            int secounds = (int)sec-minute*60;
            timerText.setText(String.format("%d : %02d",minute,secounds));
            scoret.setText("SCORE: "+finalScore);
        }));
        StackPane fade=new StackPane();
        Rectangle rec=new Rectangle(WIDTH,HEIGHT);
        // Fully transparent; pause and loss raise its alpha to 0.5 to dim the level.
        rec.setFill(Color.rgb(255,255,255,0.0));
        fade.getChildren().addAll(rec);
        // Runs every 10 ms and reads spath index 0, so papers(spath) must fill spath before the
        // first tick. Index 0 stands for the whole wave because all thirteen transitions start
        // together with the same duration.
        Timeline gameloop = new Timeline(new KeyFrame(Duration.seconds(0.01),e->{
            // once a wave of falling papers has finished, take it off the pane and spawn a new one
            if(spath.get(0).getStatus()== Animation.Status.STOPPED){
                // Paused transitions report PAUSED, not STOPPED, so no new wave spawns while the
                // game is paused or lost.
                spath.clear();
                p.getChildren().removeAll(paper);
                paper.clear();
                papers(spath);
            }
            for(int i=0; i<MAX_PAPERS; i++){
                int test=p.getChildren().size();
                // A hit needs the paper's left edge (its X plus the translation the transition
                // applies) within the 100 px player width, and its top from 40 px above to 80 px
                // below the player's top.
                if((paper.get(i).getTranslateX()+paper.get(i).getX()>=Glitchy.getX()+Glitchy.getLayoutX() && paper.get(i).getTranslateX()+paper.get(i).getX()<=Glitchy.getX()+Glitchy.getLayoutX()+100) && (paper.get(i).getTranslateY()+paper.get(i).getY()+40>=Glitchy.getY()+Glitchy.getLayoutY() && paper.get(i).getTranslateY()+paper.get(i).getY()<=Glitchy.getY()+Glitchy.getLayoutY()+80)){
                    p.getChildren().remove(paper.get(i));
                    // only counts a hit if the paper was still on the pane
                    if(p.getChildren().size()<test){
                        // Lives step down from 5; each count from 4 to 1 swaps the hearts image,
                        // and 0 ends the level.
                        lives--;
                        if(lives==4){
                            health.setImage(new Image("Images//fourhearts.png"));
                        }else if(lives==3){
                            health.setImage(new Image("Images//threehearts.png"));
                        }
                        else if(lives==2){
                            health.setImage(new Image("Images//twohearts.png"));
                        }
                        else if(lives==1){
                            health.setImage(new Image("Images//heart.png"));
                        }
                        // A loss stops the clock and freezes every paper but leaves the game loop
                        // running; the loss menu returns to a new home page.
                        if(lives==0){
                            gameOver=true;
                            animation.pause();
                            rec.setFill(Color.rgb(255,255,255,0.5));
                            GameON=false;
                            for(int stop=0; stop<MAX_PAPERS; stop++){
                                spath.get(stop).pause();
                            }
                            p.getChildren().addAll(fade,lbg,glitchysad,lossMenu);
                            lossMenu.setOnMouseClicked(event -> {
                                    try {
                                        HomePage hp=new HomePage();
                                        play.Screen.setScene(hp.home);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                            });
                        }
                    }
                }
            }
        }));
        // Both timelines repeat until paused, or until the level is left for another screen, which
        // stops them.
        gameloop.setCycleCount(Animation.INDEFINITE);
        gameloop.play();
        animation.setCycleCount(Animation.INDEFINITE);
        animation.play();
        scene5.windowProperty().addListener((o, was, now) -> {
            if(now==null){
                gameloop.stop();
                animation.stop();
            }
        });
        // The background goes first so that later nodes draw over it; papers, items and overlays
        // are added after these.
        p.getChildren().addAll(sP,Glitchy,health,Acollect, bar,timerText,scoret);
        papers(spath);
        // Each of the five items lands at a random x in [175, 1050) and y in [200, 700).
        for(int i=0;i<Aplus;i++){
            A.add(new ImageView("Images//a.png"));
            A.get(i).setFitWidth(40);
            A.get(i).setFitHeight(40);
            Ax=r.nextInt(MaxW-MinW)+MinW;
            Ay=r.nextInt(MaxH-MinH)+MinH;
            A.get(i).setX(Ax);
            A.get(i).setY(Ay);
            p.getChildren().addAll(A.get(i));
        }
        // The hazard's x range is narrower, [175, 850), because 200 is taken off the upper bound.
        F.setX(r.nextInt(MaxW-200-MinW)+MinW);
        F.setY(r.nextInt(MaxH-MinH)+MinH);
        p.getChildren().addAll(F);
        ImageView fries =new ImageView("Images//fries.png");
        fries.setFitHeight(40);
        fries.setFitWidth(40);
        ImageView hug=new ImageView("Images//hug.png");
        hug.setFitHeight(40);
        hug.setFitWidth(40);
        goodies.add(hug);
        goodies.add(fries);
        // Both goodies get positions, though only goodies.get(whichG) is added to the pane and
        // checked.
        goodies.get(0).setX(r.nextInt(MaxW-MinW)+MinW);
        goodies.get(0).setY(r.nextInt(MaxH-MinH)+MinH);
        goodies.get(1).setX(r.nextInt(MaxW-MinW)+MinW);
        goodies.get(1).setY(r.nextInt(MaxH-MinH)+MinH);
        p.getChildren().addAll(goodies.get(whichG));
        // Every pickup and hazard check runs here on a key press, before this press moves the
        // sprite, so it uses the position left by the previous press.
        scene5.setOnKeyPressed(e->{
            // SPACE toggles pause until the level is lost; the mouse resume button does the same as
            // pressing SPACE while paused.
            if(e.getCode()==KeyCode.SPACE && !gameOver){
                if(GameON==false){
                    animation.play();
                    rec.setFill(Color.rgb(255,255,255,0.0));
                    GameON=true;
                    for(int stop=0; stop<MAX_PAPERS; stop++){
                        spath.get(stop).play();
                    }
                    p.getChildren().removeAll(fade,resume,menu);
                }else{
                    animation.pause();
                    rec.setFill(Color.rgb(255,255,255,0.5));
                    GameON=false;
                    for(int stop=0; stop<MAX_PAPERS; stop++){
                        spath.get(stop).pause();
                    }
                    p.getChildren().addAll(fade,resume,menu);
                    // The button handlers are set again on each pause; the menu button leaves the
                    // level for a new home page.
                    menu.setOnMouseClicked(event -> {
                                 try {
                                     HomePage hpage=new HomePage();
                                    play.Screen.setScene(hpage.home);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                    });
                    resume.setOnMouseClicked(event -> {
                        GameON=true;
                        animation.play();
                        rec.setFill(Color.rgb(255,255,255,0.0));
                        for(int stop=0; stop<MAX_PAPERS; stop++){
                            spath.get(stop).play();
                        }
                        p.getChildren().removeAll(fade,resume,menu);
                    });
                }
            }
            // Nothing is picked up or touched while paused or lost.
            if(!GameON){
                return;
            }
            for(int i=0;i<Aplus;i++){
                int test=p.getChildren().size();
                // An item counts when its centre, X+20 and Y+20 for the 40 px image, lies inside
                // the player's 100 by 80 box.
                if(A.get(i).getX()+20>=Glitchy.getX()+Glitchy.getLayoutX()  && A.get(i).getX()+20<=Glitchy.getX()+Glitchy.getLayoutX()+100 && A.get(i).getY()+20>=Glitchy.getY()+Glitchy.getLayoutY() && A.get(i).getY()+20<=Glitchy.getY()+Glitchy.getLayoutY()+80){
                    p.getChildren().remove(A.get(i));
                    // The size check makes each item count once, since removing a node that is
                    // already gone leaves the pane unchanged.
                    if(p.getChildren().size()<test){
                        score++;
                        finalScore++;
                        lvl1.FinalScore=finalScore;
                        if(score==1){
                            Acollect.setImage(new Image("Images//oneA.png"));
                        }
                        if(score==2){
                            Acollect.setImage(new Image("Images//twoA.png"));
                        }
                        if(score==3){
                            Acollect.setImage(new Image("Images//threeA.png"));
                        }
                        if(score==4){
                            Acollect.setImage(new Image("Images//fourA.png"));
                        }
                        // The fifth pickup switches the stage to the closing video scene.
                        if(score==5){
                            Acollect.setImage(new Image("Images//fiveA.png"));
                            vid3 video=new vid3();
                           play.Screen.setScene(video.lastscene);
                        }
                    }
                }
            }
            // Touching the hazard ends the level at once, however many lives remain, and also
            // removes the hearts display.
            if(F.getX()+20>=Glitchy.getX()+Glitchy.getLayoutX()  && F.getX()+20<=Glitchy.getX()+Glitchy.getLayoutX()+100 && F.getY()+20>=Glitchy.getY()+Glitchy.getLayoutY() && F.getY()+20<=Glitchy.getY()+Glitchy.getLayoutY()+80){
                p.getChildren().remove(F);
                gameOver=true;
                animation.pause();
                rec.setFill(Color.rgb(255,255,255,0.5));
                p.getChildren().remove(health);
                GameON=false;
                for(int stop=0; stop<MAX_PAPERS; stop++){
                    spath.get(stop).pause();
                }
                p.getChildren().addAll(fade,lbg,glitchysad,lossMenu);
                lossMenu.setOnMouseClicked(event -> {
                    try {
                        HomePage hp=new HomePage();
                        play.Screen.setScene(hp.home);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                });
            }
            // The goodie is removed on contact even at full health, and then no life is added;
            // below five it restores one life and the matching hearts image.
            if(goodies.get(whichG).getX()+20>=Glitchy.getX()+Glitchy.getLayoutX()  && goodies.get(whichG).getX()+20<=Glitchy.getX()+Glitchy.getLayoutX()+100 && goodies.get(whichG).getY()+20>=Glitchy.getY()+Glitchy.getLayoutY() && goodies.get(whichG).getY()+20<=Glitchy.getY()+Glitchy.getLayoutY()+80) {
                int test = p.getChildren().size();
                p.getChildren().remove(goodies.get(whichG));
                if (lives < 5 && p.getChildren().size() < test) {
                    lives++;
                    if (lives == 5) {
                        health.setImage(new Image("Images//fivehearts.png"));
                    } else if (lives == 4) {
                        health.setImage(new Image("Images//fourhearts.png"));
                    } else if (lives == 3) {
                        health.setImage(new Image("Images//threehearts.png"));
                    } else if (lives == 2) {
                        health.setImage(new Image("Images//twohearts.png"));
                    }
                }
            }
            if(GameON)
            {
                // Bounds are checked before stepping, so the sprite can pass a bound by up to
                // playerSpeed: at x 1045 a right press moves it to 1060.
                if ((e.getCode() == KeyCode.RIGHT || e.getCode() == KeyCode.D) && (Glitchy.getX() + Glitchy.getLayoutX() < MaxW)) {
                    Glitchy.setLayoutX(Glitchy.getLayoutX() + playerSpeed);
                    Glitchy.setImage(new Image("Images//right.png"));
                }

                if ((e.getCode() == KeyCode.LEFT || e.getCode() == KeyCode.A) && (Glitchy.getX() + Glitchy.getLayoutX() > MinW)) {
                    Glitchy.setLayoutX(Glitchy.getLayoutX() - playerSpeed);
                    Glitchy.setImage(new Image("Images//left.png"));
                }
                // The top limit is MinH - 50, which is 150, so the sprite can go above the band
                // where items are placed.
                if ((e.getCode() == KeyCode.UP || e.getCode() == KeyCode.W) && (Glitchy.getY() + Glitchy.getLayoutY() > (MinH - 50))) {
                    Glitchy.setLayoutY(Glitchy.getLayoutY() - playerSpeed);
                    Glitchy.setImage(new Image("Images//up.png"));
                }

                if ((e.getCode() == KeyCode.DOWN || e.getCode() == KeyCode.S) && (Glitchy.getY() + Glitchy.getLayoutY() < (MaxH))) {
                    Glitchy.setLayoutY(Glitchy.getLayoutY() + playerSpeed);
                    Glitchy.setImage(new Image("Images//down.png"));
                }
            }
        });
    }
    /**
     * Spawns one wave of MAX_PAPERS papers, each falling straight down for 7 s from a random x in
     * [175, 1050) and y in [0, 200) to 50 px below the bottom edge. Callers must clear paper and
     * spath first, because indexes 0..12 must refer to this wave.
     */
    public void papers(ArrayList<PathTransition> spath){
        // Each paper gets a new Random for its start position.
        for(int i=0; i<MAX_PAPERS;i++){
            paper.add(new ImageView("Images//fPaper.png"));
            Random r=new Random();
            x=r.nextInt(MaxW-MinW)+MinW;
            y=r.nextInt(MinH);
            paper.get(i).setX(x);
            paper.get(i).setY(y);
            // On the cleared list, add(i, ...) appends, which keeps spath index i paired with
            // paper index i.
            spath.add(i,new PathTransition());
            spath.get(i).setDuration(Duration.millis(animationTime));
            spath.get(i).setNode(paper.get(i));
            spath.get(i).setPath(new Line(x,y,x,HEIGHT+50));
            spath.get(i).play();
            p.getChildren().addAll(paper.get(i));
        }
    }
}
