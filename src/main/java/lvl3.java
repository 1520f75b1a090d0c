import java.util.ArrayList;
import java.util.Random;

import javafx.animation.Animation;
import javafx.animation.KeyFrame;
import javafx.animation.PathTransition;
import javafx.animation.Timeline;
import javafx.scene.Node;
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

public class lvl3 {
    Scene scene3;
    /**
     * Score carries over from earlier levels through the shared static lvl1.FinalScore and is
     * written back on every A+ pickup.
     */
    int finalScore=lvl1.FinalScore;
    int WIDTH=1280;
    int HEIGHT=800;
    int Aplus=5;
    boolean GameON=true;
    int MaxW=1050;int MaxH=600;int MinW=250; int MinH=300;
    int animationTime=5000;
    Random r=new Random();
    /**
     * Math.random() rounded gives 0 or 1, picking which of the two goodies is shown this level.
     */
    int whichG=(int)Math.round(Math.random());
    int playerSpeed = 15;
    final int MAX_PAPERS = 5;// The maximum number of papers
    int score =0;    //initialize score
    int lives = 5  ;
    long sec=0;
    Pane p= new Pane();
    boolean gameOver = false;
    ImageView Glitchy=new ImageView("Images//down.png");          //main character
    ArrayList<ImageView>paper = new ArrayList<ImageView>();       //initializing papers
    int x,y;
    ArrayList<ImageView>A=new ArrayList<ImageView>();
    int Ax,Ay;
    ImageView F=new ImageView("Images//node.png");
    ArrayList<ImageView>goodies=new ArrayList<ImageView>();  //bonus(eatable)
    ImageView health=new ImageView("Images//fivehearts.png");
    ImageView resume=new ImageView("Images//resume.png");
    ImageView menu=new ImageView("Images//menuPause.png");
    ImageView lossMenu=new ImageView("Images//losm.png");
    ImageView gd=new ImageView("Images//won.png");
    ImageView glitchysad=new ImageView("Images//loss.png");
    ImageView lbg=new ImageView("Images//lossbg.png");
    ImageView next=new ImageView("Images//next.png");
    ImageView Acollect=new ImageView();
    ImageView bar=new ImageView("Images//bar.png");
    public lvl3() throws Exception {
        start();
    }

    public void start() throws Exception {
        StackPane sP=new StackPane();
        ImageView DoctorOffice=new ImageView("Images//Lvl3.png");
        sP.getChildren().addAll(DoctorOffice);
        Glitchy.setX(WIDTH*3/4);
        Glitchy.setY(300);
        F.setFitHeight(40);
        F.setFitWidth(40);
        scene3=new Scene(p,WIDTH,HEIGHT);
        ArrayList <PathTransition > spath = new ArrayList <>();     //array list for papers animation
        Text scoret = new Text("SCORE: "+finalScore);                  //create score text
        scoret.setFill(Color.WHITE);
        scoret.setFont(Font.font ("Verdana", FontWeight.BOLD, 20));
        scoret.setY(25);
        scoret.setX(625);
        scoret.setStrokeWidth(20);
        Text timerText = new Text("0 : 00");        //      create timer text
        timerText.setFill(Color.WHITE);
        timerText.setFont(Font.font ("Verdana", FontWeight.BOLD, 20));
        timerText.setY(25);
        timerText.setX(550);
        timerText.setStrokeWidth(20);
        // Ticks once per second; with sec=75, minute is 1 and secounds is 15, shown as "1 : 15".
        Timeline animation=new Timeline(new KeyFrame(Duration.seconds(1), e->{       //using timeline for updaing score and timer text
            sec+=1;
            int minute=(int)Math.floor(sec/60);
            int secounds=(int)(sec-minute*60);
            timerText.setText(String.format("%d : %02d", minute, secounds));         //using format to adjust it as 0:00 (minutes:seconds)
            scoret.setText("SCORE: "+finalScore);                                //update text
        }));
        StackPane fade=new StackPane();                             //creating stack pane for rectangle
        Rectangle rec=new Rectangle(WIDTH,HEIGHT);
        // The overlay is always in the scene tree when shown; only its alpha changes between 0
        // (play) and 0.5 (paused or lost).
        rec.setFill(Color.rgb(255,255,255, 0.0));           //fully transparent white
        fade.getChildren().addAll(rec);
        // Runs every 10 ms to restart finished paper waves and test paper hits; A+, goodie and F
        // hits are only tested on key presses.
        Timeline gameloop=new Timeline(new KeyFrame(Duration.seconds(0.01), e-> {
            // All papers share one duration and start together, so the first paper's STOPPED status
            // stands for the whole wave; the old papers leave the pane, and the lists are then
            // emptied and refilled with five fresh papers.
            if (spath.get(0).getStatus() == Animation.Status.STOPPED) {      //to update papers
                spath.clear();
                p.getChildren().removeAll(paper);
                paper.clear();
                papers(spath);
            }
            // Indexes 0 to 4 assume the wave always holds MAX_PAPERS papers; papers() adds exactly
            // that many after every clear.
            for (int i=0;i<MAX_PAPERS;i++) {                             //looping the papers to check for collision with Glitchy
                // Removal only shrinks the child list if the paper was still shown, so comparing
                // sizes makes each paper cost at most one life even though this check runs every 10
                // ms.
                int test=p.getChildren().size();                    //children count in Pane before removal
                // The path moves the paper through translateX/Y, so its on-screen spot is translate
                // plus its set X/Y; the player box is 100 wide and 80 tall from X+layoutX,
                // Y+layoutY.
                if (paper.get(i).getTranslateX()+paper.get(i).getX()>=Glitchy.getX()+Glitchy.getLayoutX() && paper.get(i).getTranslateX()+paper.get(i).getX()<=(Glitchy.getX()+Glitchy.getLayoutX())+100 &&
                        paper.get(i).getTranslateY()+paper.get(i).getY()+40>=Glitchy.getY()+Glitchy.getLayoutY() && paper.get(i).getTranslateY()+paper.get(i).getY()<=(Glitchy.getY()+Glitchy.getLayoutY()+80)) {
                    p.getChildren().remove(paper.get(i));   //paper disappear
                    if (p.getChildren().size()<test){
                        lives--;                                       //player lose a life when colliding
                        if (lives == 4) {                                   //update hearts
                            health.setImage(new Image("Images//fourhearts.png"));
                        } else if (lives == 3) {
                            health.setImage(new Image("Images//threehearts.png"));
                        } else if (lives == 2) {
                            health.setImage(new Image("Images//twohearts.png"));
                        } else if (lives == 1) {
                            health.setImage(new Image("Images//heart.png"));
                        }
                        // Reaching zero pauses the timer and all five paper paths; the 10 ms loop
                        // keeps running but paused papers stay put, so no further lives drop unless
                        // the player walks into a paper.
                        if (lives==0){
                            gameOver=true;
                            animation.pause();                     //pausing timer
                            rec.setFill(Color.rgb(255,255,255, 0.5));
                            GameON=false;
                            for (int stop=0;stop<MAX_PAPERS;stop++){
                                spath.get(stop).pause();
                            }
                            p.getChildren().addAll(fade,lbg,glitchysad,lossMenu);  //pull up loss screen
                            lossMenu.setOnMouseClicked(event->{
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
        }));                               //loop update the papers
        gameloop.setCycleCount(Timeline.INDEFINITE);               //loop again
        gameloop.play();                                        //play loop
        animation.setCycleCount(Timeline.INDEFINITE);     //loop again
        animation.play();     //play timer
        // Leaving the level for another screen stops its loop and timer.
        scene3.windowProperty().addListener((o, was, now) -> {
            if (now == null) {
                gameloop.stop();
                animation.stop();
            }
        });

        // Background goes first so it is drawn under the player and HUD; papers and pickups are
        // added later and draw on top.
        p.getChildren().addAll(sP,Glitchy,health,Acollect,bar,timerText,scoret);         //pull up background, player and HUD


        papers(spath);                                              //call method
        // Each A+ lands at x in [250, 1050) and y in [300, 600).
        for(int i=0;i<Aplus;i++) {                              //loop to activate A+
            A.add(new ImageView("Images//a.png"));
            A.get(i).setFitWidth(40);
            A.get(i).setFitHeight(40);
            Ax = r.nextInt(MaxW - MinW) + MinW;
            Ay = r.nextInt(MaxH - MinH) + MinH;
            A.get(i).setX(Ax);
            A.get(i).setY(Ay);
            p.getChildren().addAll(A.get(i));                       //pull up A+
        }

        // Subtracting 200 keeps F's x in [250, 850), further left than the other pickups.
        F.setX(r.nextInt(MaxW - 200 - MinW) + MinW);
        F.setY(r.nextInt(MaxH - MinH) + MinH);
        p.getChildren().addAll(F);

        ImageView fries=new ImageView("Images//fries.png");
        fries.setFitHeight(40);
        fries.setFitWidth(40);
        ImageView hug=new ImageView("Images//hug.png");
        hug.setFitHeight(40);
        hug.setFitWidth(40);
        goodies.add(hug);
        goodies.add(fries);
        goodies.get(0).setX(r.nextInt(MaxW-MinW)+MinW);                 //set health location
        goodies.get(0).setY(r.nextInt(MaxH-MinH)+MinH);
        goodies.get(1).setX(r.nextInt(MaxW-MinW)+MinW);           //set fries location
        goodies.get(1).setY(r.nextInt(MaxH-MinH)+MinH);
        // Both goodies get positions, but only the one at index whichG is added and checked.
        p.getChildren().addAll(goodies.get(whichG));
      // One handler does pausing, pickup checks and movement, so pickups only register when a key
      // is pressed, even if the player stands still over them.
      scene3.setOnKeyPressed(e->{
            if (e.getCode()== KeyCode.SPACE && !gameOver){   //pause when pressing space
                // Once the level is lost, space no longer pauses or resumes it.
                if(!GameON){                //if clicked again
                    animation.play();
                    rec.setFill(Color.rgb(255,255,255, 0.0));
                    GameON=true;
                    for (int stop=0;stop<MAX_PAPERS;stop++){
                        spath.get(stop).play();      //start papers again
                    }
                    p.getChildren().removeAll(fade,resume,menu);
                }
                else {                          //if first pause
                    animation.pause();
                    rec.setFill(Color.rgb(255,255,255, 0.5));
                    GameON=false;
                    for (int stop=0;stop<MAX_PAPERS;stop++){
                        spath.get(stop).pause();
                    }
                    p.getChildren().addAll(fade,resume,menu);
                    // Handlers are set again on every pause; each call replaces the previous one,
                    // so a click runs one action.
                    menu.setOnMouseClicked(event->{
                        try {
                            HomePage hpage=new HomePage();
                            play.Screen.setScene(hpage.home);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    });
                    resume.setOnMouseClicked(event->{
                        GameON=true;
                        animation.play();
                        rec.setFill(Color.rgb(255,255,255, 0.0));
                        for (int stop=0;stop<MAX_PAPERS;stop++){
                            spath.get(stop).play();      //start papers again
                        }
                        p.getChildren().removeAll(fade,resume,menu);
                    });
                }
            }
            if (!GameON) {                      //nothing is picked up while paused or lost
                return;
            }
            for (int i=0;i<Aplus;i++){
                int test=p.getChildren().size();
                // Hit test uses the pickup's centre (40px icon, +20) inside the 100x80 player box.
                if (A.get(i).getX()+20>=Glitchy.getX()+Glitchy.getLayoutX()&&
                        A.get(i).getX()+20<=(Glitchy.getX()+Glitchy.getLayoutX())+100 &&
                        A.get(i).getY()+20>=Glitchy.getY()+Glitchy.getLayoutY() &&
                        A.get(i).getY()+20<=(Glitchy.getY()+Glitchy.getLayoutY())+80) {
                    p.getChildren().remove(A.get(i));
                    // Same size check as for papers: a pickup already removed adds no score.
                    if (p.getChildren().size() < test) {
                        score++;
                        finalScore++;                                       //player collects an A+
                        lvl1.FinalScore=finalScore;
                        if (score == 1) {                                   //update collected A+ display
                            Acollect.setImage(new Image("Images//oneA.png"));
                        }
                        if (score == 2) {
                            Acollect.setImage(new Image("Images//twoA.png"));
                        }
                        if (score == 3) {
                            Acollect.setImage(new Image("Images//threeA.png"));
                        }
                        if (score == 4) {
                            Acollect.setImage(new Image("Images//fourA.png"));
                        }
                        // Collecting all five A+ pauses the timer and switches to the lvl4 scene,
                        // which stops this level's loop and timer.
                        if (score == 5) {
                            Acollect.setImage(new Image("Images//fiveA.png"));
                            animation.pause();
                            try {
                                lvl4 l4=new lvl4();
                                play.Screen.setScene(l4.scene4);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            }
            // Touching F ends the level with the loss screen regardless of lives left.
            if (F.getX()+20>=Glitchy.getX()+Glitchy.getLayoutX()&&
                    F.getX()+20<=(Glitchy.getX()+Glitchy.getLayoutX())+100 &&
                    F.getY()+20>=Glitchy.getY()+Glitchy.getLayoutY() &&
                    F.getY()+20<=(Glitchy.getY()+Glitchy.getLayoutY())+80) {
                p.getChildren().remove(F);
                gameOver=true;
                animation.pause();                    //open loss screen
                rec.setFill(Color.rgb(255,255,255, 0.5));
                p.getChildren().remove(health);
                GameON=false;
                for (int stop=0;stop<MAX_PAPERS;stop++){
                    spath.get(stop).pause();
                }
                p.getChildren().addAll(fade,lbg,glitchysad,lossMenu);
                lossMenu.setOnMouseClicked(event->{
                    try {
                        HomePage hp=new HomePage();
                        play.Screen.setScene(hp.home);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                });
            }
            if (goodies.get(whichG).getX()+20>=Glitchy.getX()+Glitchy.getLayoutX()&&
                    goodies.get(whichG).getX()+20<=(Glitchy.getX()+Glitchy.getLayoutX())+100 &&
                    goodies.get(whichG).getY()+20>=Glitchy.getY()+Glitchy.getLayoutY() &&
                    goodies.get(whichG).getY()+20<=(Glitchy.getY()+Glitchy.getLayoutY())+80) {
                int test=p.getChildren().size();
                p.getChildren().remove(goodies.get(whichG));
                // Lives never rise above 5; at full health the goodie is still removed but gives
                // nothing.
                if (lives<5&& p.getChildren().size()<test){       //if 5 hearts already then dont get any
                    lives++;
                    if (lives == 5) {                                   //update hearts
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
            // Evaluate the key pressed
            if (GameON) {
                if (e.getCode() == KeyCode.RIGHT || e.getCode() == KeyCode.D) {
                    // Bounds are checked before the step, so the player can go up to playerSpeed
                    // (15) past MaxW, MinW, MinH-50 or MaxH.
                    if (Glitchy.getX() + Glitchy.getLayoutX() < MaxW) {                    //if within boundary
                        Glitchy.setLayoutX(Glitchy.getLayoutX() + playerSpeed);
                        Glitchy.setImage(new Image("Images//right.png"));
                    }
                }
                if (e.getCode() == KeyCode.LEFT || e.getCode() == KeyCode.A) {
                    if (Glitchy.getX() + Glitchy.getLayoutX() > MinW) {                    //if within boundary
                        Glitchy.setLayoutX(Glitchy.getLayoutX() - playerSpeed);
                        Glitchy.setImage(new Image("Images//left.png"));
                    }
                }
                if (e.getCode() == KeyCode.UP || e.getCode() == KeyCode.W) {
                    if (Glitchy.getY() + Glitchy.getLayoutY() > MinH-50) {                    //if within boundary
                        Glitchy.setLayoutY(Glitchy.getLayoutY() - playerSpeed);
                        Glitchy.setImage(new Image("Images//up.png"));
                    }
                }
                if (e.getCode() == KeyCode.DOWN || e.getCode() == KeyCode.S) {
                    if (Glitchy.getY() + Glitchy.getLayoutY() < MaxH) {                    //if within boundary
                        Glitchy.setLayoutY(Glitchy.getLayoutY() + playerSpeed);
                        Glitchy.setImage(new Image("Images//down.png"));
                    }
                }
            }
        });
    }
    /**
     * Appends MAX_PAPERS papers to paper and spath; callers must clear both lists first, or indexes
     * 0 to 4 keep pointing at the old wave.
     */
    public void papers(ArrayList<PathTransition>spath){                               //method for creating + displaying papers
        for(int i=0;i<MAX_PAPERS;i++){                              //loop for creating papers
            paper.add(new ImageView("Images//fPaper.png"));
            Random r=new Random();
            // Papers start in the left quarter (x below 320) and fly right to WIDTH+50, fully off
            // screen, at fixed y.
            x=r.nextInt(WIDTH/4);
            y=r.nextInt(MaxH-MinH)+MinH;
            paper.get(i).setX(x);               //random x/y positions
            paper.get(i).setY(y);
            spath.add(i,new PathTransition());                          //create paper animation
            spath.get(i).setDuration(Duration.millis(animationTime));
            spath.get(i).setNode(paper.get(i));
            // The path is in the node's parent coordinates; PathTransition sets translate so the
            // image centre follows it, which is why hits add translate to X/Y.
            spath.get(i).setPath(new Line(x, y, WIDTH+50, y));
            spath.get(i).play();
            // Old papers that were never hit stay at the end of their path, off screen, until the
            // game loop removes them before the next wave.
            p.getChildren().addAll(paper.get(i));                //pull up papers
        }
    }
}
