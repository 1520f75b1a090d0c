/*
 * Runs one JavaFX game level in which the player sprite, moved with arrow or WASD keys inside a
 * bounded area, collects five A icons to win, must not touch one F icon, and may take one
 * extra-life goodie while waves of papers fly across and cost a life on each hit. start() builds
 * the scene and two Timelines: a one-second clock, and a 10 ms loop that respawns paper waves and
 * checks paper hits. The key handler does pausing, pickups and movement. Both paths share the
 * lives, score, GameON and gameOver fields and the overlay nodes. The running total starts from
 * lvl1.FinalScore, is written back to it, and is appended to a text file on a loss.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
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

/**
* <h2>lvl4</h2>
* collect the A's while dodging the flying papers
*/
public class lvl4{

Scene scene4;
/**
 * Copied once when the level is built; each A collected raises it and stores it back into
 * lvl1.FinalScore, and it is the value the loss paths write to the file.
 */
int finalScore = lvl1.FinalScore ;
int WIDTH = 1280;
int HEIGHT = 800;
int Aplus = 5;
boolean GameON = true;
Random r = new Random();
/**
 * Math.round of a value in [0, 1) gives 0 or 1, choosing hug (index 0) or fries (index 1); only
 * that goodie is added to the pane and tested for pickup.
 */
int whichG = (int)Math.round(Math.random());
int playerSpeed = 15;
final int MAX_PAPERS = 5;
/**
 * Counts only this level's A's, driving the Acollect picture and the win at 5, while finalScore is
 * the total that began from lvl1.FinalScore.
 */
int score = 0;
/**
 * Matches the five-heart image health starts with; paper hits lower it and the goodie can raise it
 * again, but only while it is below 5.
 */
int lives = 5;
long sec = 0;
Pane p = new Pane();
/**
 * Set only on a win or loss; unlike GameON, which pausing also clears, it stays true and blocks
 * the Space toggle for good.
 */
boolean gameOver = false;
ImageView Glitchy = new ImageView("Images//Glitchy.png");
ArrayList<ImageView> paper = new ArrayList<ImageView>();
int x,y;
ArrayList<ImageView>A = new ArrayList<>();
int Ax,Ay;
ImageView F = new ImageView("Images//F.png");
ArrayList<ImageView> goodies = new ArrayList<ImageView>();

ImageView health = new ImageView("Images//fivehearts.png");
ImageView resume = new ImageView("Images//resume.png");
ImageView menu = new ImageView("Images//menuPause.png");
ImageView lossMenu = new ImageView ("Images//losm.png");

ImageView gd = new ImageView("videos//Gd.gif");
ImageView wbg = new ImageView("Images//winbg.png");
ImageView glitchysad = new ImageView("videos//loss.gif");
ImageView lbg =new ImageView ("Images//lossbg.png");

ImageView next = new ImageView ("Images//next.png");

ImageView Acollect = new ImageView();
ImageView bar = new ImageView ("Images//bar.png");
//**file to wirte scores, in the player's Documents folder, which is made if it is missing
File file = new File (System.getProperty("user.home"), "Documents" + File.separator + "trial.txt");
{ file.getParentFile().mkdirs(); }
/**
 * Opened in append mode, so each written score goes to the end of the file. Field initializers and
 * the block above run in text order, so the folder exists before this opens; a failure here
 * propagates out of the constructor.
 */
FileWriter fw = new FileWriter (file,true);
BufferedWriter print = new BufferedWriter(fw);

/**
 * lvl4() throws Exception 
 * constructor for start()
 */
public lvl4 () throws Exception {
	// The whole level, scene included, is built during construction, so scene4 is ready as soon as
	// new lvl4() returns.
	start ();
}

public void start () throws Exception {
	StackPane sP = new StackPane();
	ImageView DoctorOffice = new ImageView ("Images//lvl4.png");
	sP.getChildren().addAll(DoctorOffice);
	// Start position (980, 400); movement changes layoutX/layoutY instead, so the on-screen spot
	// is X+layoutX, Y+layoutY, the sum every hit test uses.
	Glitchy.setX(WIDTH*3/4 + 20);
	Glitchy.setY(HEIGHT/2);

	gd.setFitWidth(300);
	gd.setFitHeight(300);
	gd.setX(490);
	gd.setY(115);

	glitchysad.setFitWidth(300);
	glitchysad.setFitHeight(300);
	glitchysad .setX(490);
	glitchysad.setY(105);
    //** scene 4
	scene4 = new Scene (p, WIDTH,HEIGHT);

	// Paths share their index with the paper list; the list is local, so only the lambdas below
	// and papers() reach it.
	ArrayList<PathTransition> spath = new ArrayList<>();

	
	Text scoret = new Text("SCORE: " +finalScore);
	scoret.setFill(Color.WHITE);
	scoret.setFont(Font.font("Verdana",FontWeight.BOLD, 20));
	scoret.setY(25);
	scoret.setX(625);
	scoret.setStrokeWidth(20);
	
	Text timerText = new Text ("0 : 00");
	timerText.setFill(Color.WHITE);
	timerText.setFont(Font.font("Verdana",FontWeight.BOLD, 20));
	timerText.setY(25);
	timerText.setX(550);
	timerText.setStrokeWidth(20);

	// Once a second: at sec 75, minute is 1 and seconds 15, shown as "1 : 15". It also refreshes
	// the score text, so a pickup appears there within a second.
	Timeline animation = new Timeline(new KeyFrame(Duration.seconds(1),e->{
		sec++;
		int minute = (int) Math.floor(sec/60);
		int secounds = (int) (sec- minute*60);
		timerText.setText(String.format("%d : %02d", minute,secounds));
		scoret.setText("SCORE: " +finalScore);

	}));

    //**pause game stuff
	StackPane fade = new StackPane();
	Rectangle rec = new Rectangle (WIDTH,HEIGHT);
	// Transparent during play; pause, win and loss raise alpha to 0.5 to dim the level behind the
	// overlay.
	rec.setFill(Color.rgb(255, 255, 255, 0));
	fade.getChildren().addAll(rec);


	
	// Keeps ticking while paused; paused paths report PAUSED rather than STOPPED, so no new wave
	// spawns then.
	Timeline gameloop= new Timeline(new KeyFrame(Duration.seconds(0.01), e ->{
		// Each wave is restarted when the first path stops; all five paths share the 7000 ms
		// duration and start together, so index 0 stopping means the whole wave is done. The old
		// papers leave the pane, and the lists are cleared first because papers() appends and
		// indexes from 0.
		if (spath.get(0).getStatus() == Animation.Status.STOPPED) {
			spath.clear();
			p.getChildren().removeAll(paper);
			paper.clear();
			papers (spath);

		}
		for (int i=0;i<MAX_PAPERS; i++) {
			// Child count before removal: a hit paper leaves the pane but stays in the list and
			// keeps flying, so a later overlap removes nothing, the count is unchanged and no
			// second life is lost.
			int test = p.getChildren().size();
              			// A hit when the paper's on-screen left edge (translate plus X) is within
              			// 100 px right of the player's left edge and its 40 px-tall span overlaps
              			// the player's 80 px height.
              			if(paper.get(i).getTranslateX()+ paper.get(i).getX()>= Glitchy.getX() + Glitchy.getLayoutX() 
                      			 && paper.get(i).getTranslateX()+ paper.get(i).getX() <= Glitchy.getX() + Glitchy.getLayoutX() + 100 
                                         && paper.get(i).getTranslateY() + paper.get(i).getY() + 40 >= Glitchy.getY() +Glitchy.getLayoutY()
                                && paper.get(i).getTranslateY() + paper.get(i).getY() <= Glitchy.getY() +Glitchy.getLayoutY() + 80 )      {
				p.getChildren().remove(paper.get(i));
				if (p.getChildren().size() < test) {
					lives -= 1;

					if(lives == 4) {
						health.setImage(new Image("Images//fourhearts.png"));
					}
					else if (lives == 3) {
						health.setImage(new Image("Images//threehearts.png"));
					}
					else if (lives == 2) {
						health.setImage(new Image("Images//twohearts.png"));
					}
					else if (lives == 1) {
						health.setImage(new Image("Images//heart.png"));
					}
					// Zero lives writes the total, closes the writer, freezes clock and papers,
					// and shows the loss overlay.
					if (lives== 0) {
						gameOver = true;
						// pause stuff
						try {
							print.write(" " + finalScore);

						} catch (IOException e1) {
							e1.printStackTrace();
						}
						try {
							print.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						
						
						animation.pause();
						rec.setFill(Color.rgb(255, 255, 255,0.5));
						GameON = false;
						for (int stop =0 ; stop<MAX_PAPERS;stop++) {
							spath.get(stop).pause();
						}
						p.getChildren().addAll(fade, lbg, glitchysad, lossMenu);


						lossMenu.setOnMouseClicked(e1->{
							try {
								HomePage hp = new HomePage();
								play.Screen.setScene(hp.home);
							}catch (Exception e3) {
								e3.printStackTrace();
							}});
					}
				}

			}
		}

	}));
	gameloop.setCycleCount(Animation.INDEFINITE);
	gameloop.play();

	animation.setCycleCount(Timeline.INDEFINITE);
	animation.play();
	// Leaving the level for another screen stops its loop and timer and closes the score writer.
	scene4.windowProperty().addListener((o, was, now) -> {
		if (now == null) {
			gameloop.stop();
			animation.stop();
			try {
				print.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	});
	// Adding order sets drawing depth: papers, A's, F and the goodie come later, so they draw over
	// the player and hearts, and pause overlays over everything.
	p.getChildren().addAll(sP,Glitchy,health,Acollect, bar, timerText, scoret);

	// First wave; each gameloop tick reads spath.get(0), so the list must be filled for the loop
	// to work.
	papers (spath);
	// Five 40x40 A's, each at x in [250, 999] and y in [400, 599]; nothing stops them overlapping
	// each other, F or the goodie.
	for (int i = 0; i < Aplus;i++) {
		A.add(new ImageView("Images//A.png"));
		A.get(i).setFitWidth(40);
		A.get(i).setFitHeight(40);
		Ax = r.nextInt(750) + 250;
		Ay = r.nextInt(200) + 400;
		A.get(i).setX(Ax);
		A.get(i).setY(Ay);
		p.getChildren().addAll(A.get(i));
	}
	F.setX(r.nextInt(550) + 250);
	F.setY(r.nextInt(200) + 400);
	p.getChildren().addAll(F);
	ImageView fries = new ImageView("Images//fries.png");
	fries.setFitHeight(40);
	fries.setFitWidth(40);
	ImageView hug = new ImageView ("Images//hug.png");
	hug.setFitHeight(40);
	hug.setFitWidth(40);
	goodies.add(hug);
	goodies.add(fries);

	// Both goodies get places with x in [250, 1099], though only goodies.get(whichG) is shown and
	// tested.
	goodies.get(0).setX(r.nextInt(850) + 250);
	goodies.get(0).setY(r.nextInt(200) + 400);
	goodies.get(1).setX(r.nextInt(850) + 250);
	goodies.get(1).setY(r.nextInt(200) + 400);


	p.getChildren().addAll(goodies.get(whichG));

	// All collision checks for A's, F and the goodie run only on a key press while the game runs,
	// not in the gameloop, so pickups happen only when a key is pressed.
	scene4.setOnKeyPressed(e->{
		

		
		// Checked before the early return below, so Space still works while paused, but not after
		// a win or loss.
		if (e.getCode() == KeyCode .SPACE && !gameOver) {
			// Space toggles pause until the level is won or lost. Pausing adds fade, resume and
			// menu, and unpausing removes the same three nodes.
			if (GameON == false) {
				//play
				animation.play();
				
				rec.setFill(Color.rgb(255, 255, 255,0));
				GameON = true;
				for (int stop =0 ; stop<MAX_PAPERS;stop++) {
					spath.get(stop).play();
				}
				p.getChildren().removeAll(fade,resume,menu);

			} else {
				//pause
				animation.pause();
				rec.setFill(Color.rgb(255, 255, 255,0.5));
				GameON = false;
				for (int stop =0 ; stop<MAX_PAPERS;stop++) {
					spath.get(stop).pause();
				}
				p.getChildren().addAll(fade,resume,menu);
				// These handlers are set again on every pause; each setOnMouseClicked replaces the
				// previous one, so one handler of each runs per click.
				menu.setOnMouseClicked(e1->{
					try {
						HomePage hpage = new HomePage();
						play.Screen.setScene(hpage.home);
					} catch (Exception e2) {
						e2.printStackTrace();
					}});
				// Mirrors the Space resume branch, so resuming by click or key leaves the same
				// state.
				resume.setOnMouseClicked(e2->{
					//play
					GameON = true;
					animation.play();
					rec.setFill(Color.rgb(255, 255, 255,0));
					for (int stop =0 ; stop<MAX_PAPERS;stop++) {
						spath.get(stop).play();
					}
					p.getChildren().removeAll(fade,resume,menu);

				});
			}
		}
		// Nothing is collected while the game is paused or over.
		if (!GameON) {
			return;
		}
            //**collecting A's
		for (int i=0; i<Aplus;i++) {
			// Same count check as for papers: a taken A stays in the list at its old spot, so
			// standing there again adds no score.
			int test = p.getChildren().size();
			// An A is taken when its centre, 20 px in from its 40 px corner, lies inside the
			// player's 100 x 80 box. The test runs before this key's move below, so a pickup
			// registers on the key press after reaching it.
			if ((A.get(i).getX() + 20) >= Glitchy.getX() + Glitchy.getLayoutX() 
						  && (A.get(i).getX() + 20) <= Glitchy.getX() + Glitchy.getLayoutX() + 100 
						  && (A.get(i).getY() + 20) >= Glitchy.getY() +Glitchy.getLayoutY()
						  && (A.get(i).getY() + 20) <= Glitchy.getY() +Glitchy.getLayoutY() + 80){
				
				p.getChildren().remove(A.get(i));
				if (p.getChildren().size() < test) {
					score +=1;
					finalScore +=1;
					lvl1.FinalScore = finalScore;
					if (score== 1) {
						Acollect.setImage(new Image("Images//oneAn.png"));
					}
					if (score == 2) {
						Acollect.setImage(new Image("Images//twoAn.png"));
					}
					if (score == 3) {
						Acollect.setImage(new Image("Images//threeAn.png"));
					}
					if (score == 4) {
						Acollect.setImage(new Image("Images//fourAn.png"));

					}
					// The fifth A wins: play freezes, and next (which builds lvl5 and shows
					// scene5) or menu is offered.
					if (score == 5) {
						gameOver = true;
						Acollect.setImage(new Image("Images//fiveAn.png"));
						animation.pause();
						rec.setFill(Color.rgb(255, 255, 255,0.5));
						GameON = false;
						for (int stop =0 ; stop<MAX_PAPERS;stop++) {
							spath.get(stop).pause();
						}
						p.getChildren().addAll(fade,wbg,gd,next,menu);
						menu.setOnMouseClicked(e1->{
							try {
								HomePage hp = new HomePage();
								play.Screen.setScene(hp.home);
							}catch (Exception e3) {
								e3.printStackTrace();
							}});
						next.setOnMouseClicked(e1->{
							try {
								lvl5 l5 = new lvl5();
								play.Screen.setScene(l5.scene5);
							}catch(Exception e2) {
								e2.printStackTrace();
							}});
						
					}
				}
			}
		}
		
                //** losing
		   if ((F.getX() + 20) >= Glitchy.getX() + Glitchy.getLayoutX() 
					  && (F.getX() + 20) <= Glitchy.getX() + Glitchy.getLayoutX() + 100 
					  && (F.getY() + 20) >= Glitchy.getY() +Glitchy.getLayoutY()
					  && (F.getY() + 20) <= Glitchy.getY() +Glitchy.getLayoutY() + 80) {
			   
			   // Touching F ends the level at once, whatever lives remain; the hearts leave the
			   // screen and the total is written before the writer closes.
			   p.getChildren().remove(F);
			   gameOver = true;
			   try {
					print.write(" " + finalScore);

				} catch (IOException e1) {
					e1.printStackTrace();
				}
				try {
					print.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			   
			   
			   
				animation.pause();
				rec.setFill(Color.rgb(255, 255, 255,0.5));
				p.getChildren().remove(health);
				GameON = false;
				for (int stop =0 ; stop<MAX_PAPERS;stop++) {
					spath.get(stop).pause();
				}
				p.getChildren().addAll(fade, lbg, glitchysad,lossMenu);


				lossMenu.setOnMouseClicked(e2->{
					try {
						HomePage hp = new HomePage();
						play.Screen.setScene(hp.home);
					}catch (Exception e3) {
						e3.printStackTrace();
					}});
		   }
            //**extra live collect
		   if ((goodies.get(whichG).getX() + 20) >= Glitchy.getX() + Glitchy.getLayoutX() 
					  && (goodies.get(whichG).getX() + 20) <= Glitchy.getX() + Glitchy.getLayoutX() + 100 
					  && (goodies.get(whichG).getY() + 20) >= Glitchy.getY() +Glitchy.getLayoutY()
					  && (goodies.get(whichG).getY() + 20) <= Glitchy.getY() +Glitchy.getLayoutY() + 80) {
			   // The goodie is removed before the lives test, so taking it at 5 lives uses it up
			   // with no gain; at 3 lives it gives 4 and the four-heart image.
			   int test = p.getChildren().size();
			   p.getChildren().remove(goodies.get(whichG));
			   if (lives <5 && p.getChildren().size() < test) {
				   lives += 1;
                   //**change photos
					if(lives == 5) {
						health.setImage(new Image("Images//fivehearts.png"));
					}
					else if(lives == 4) {
						health.setImage(new Image("Images//fourhearts.png"));
					}
					else if (lives == 3) {
						health.setImage(new Image("Images//threehearts.png"));
					}
					else if (lives == 2) {
						health.setImage(new Image("Images//twohearts.png"));
					}
			   }
		   }
		
		
                  //** movement
		if (GameON) {
		// Bounds are checked before each 15 px step, so the last step can pass them: from y 400,
		// Down stops at 580 because 565 < 575, and Up at 310. Right stops at 1190 and Left at -55.
		if ((e.getCode() == KeyCode.RIGHT || e.getCode()== KeyCode.D) && Glitchy.getX() + Glitchy.getLayoutX() < WIDTH-90) {
			Glitchy.setLayoutX(Glitchy.getLayoutX() + playerSpeed);
			Glitchy.setImage(new Image ("Images//GltchyR.png"));
		} 
		if ((e.getCode() == KeyCode.LEFT || e.getCode() == KeyCode.A) && Glitchy.getX() + Glitchy.getLayoutX() > -50) {
			Glitchy.setLayoutX(Glitchy.getLayoutX() - playerSpeed);
			Glitchy.setImage(new Image ("Images//GlitchyL.png"));
		}
		if ((e.getCode() == KeyCode.UP || e.getCode() == KeyCode.W) && Glitchy.getY() + Glitchy.getLayoutY() > HEIGHT/2 - 90) {
			Glitchy.setLayoutY(Glitchy.getLayoutY() - playerSpeed);
			Glitchy.setImage(new Image ("Images//GlitchyUp.png"));

		}
		if ((e.getCode() == KeyCode.DOWN || e.getCode() == KeyCode.S) && Glitchy.getY() + Glitchy.getLayoutY() <  HEIGHT-225) {
			Glitchy.setLayoutY(Glitchy.getLayoutY() + playerSpeed);
			Glitchy.setImage(new Image ("Images//Glitchy.png"));
		}
			
	}
			
		
	});
	} 
	
/**
 * papers() appends MAX_PAPERS new papers and inserts their paths at indices 0–4, so callers must
 * clear both lists first. Each paper starts at x in [0, 319] and y in [400, 599] and flies right
 * to WIDTH+50 in 7 s.
 */
public void papers (ArrayList<PathTransition> spath) {
	for (int i=0;i<MAX_PAPERS; i++) {
		paper.add(new ImageView("Images//fPaper.png"));
		Random r = new Random();
		x = r.nextInt(WIDTH/4);
		y = r.nextInt(200) + 400;
		paper.get(i).setX(x);
		paper.get(i).setY(y);
		spath.add(i, new PathTransition());
		spath.get(i).setDuration(Duration.millis(7000));
		spath.get(i).setNode(paper.get(i));
		// PathTransition moves the node through its translate properties so its centre follows
		// this level line, which is why the gameloop adds getTranslateX/Y to X/Y; each paper keeps
		// its y.
		spath.get(i).setPath(new Line(x,y,WIDTH +50,y));
		spath.get(i).play();
			p.getChildren().addAll(paper.get(i));
	}
}


}
