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

public class lvl1 {
	
	public static int lvlNO=1;
	public static int FinalScore;
	
	
	Scene Scene1;
	int WIDTH = 1280;
	int HEIGHT = 800;
	int Aplus = 5;
	boolean GameON = true;
	int MaxW = 1000;
	int MaxH = 350;
	int MinW = 250;
	int MinH = 200;
	int animationTime = 5000;
	Random r = new Random();
	/**
	 * Picks goody 0 (hug) or 1 (fries), each about half the time. Only that one is added to the
	 * pane and checked.
	 */
	int whichG =  (int)Math.round(Math.random());
	int playerSpeed = 15;
	final int MAX_PAPERS = 3;
	int score = 0;
	int lives = 5;
	long sec = 0;
	Pane p = new Pane();
	boolean gameOver = false;
	ImageView Glitchy = new ImageView("Images//down.png");
	ArrayList<ImageView> paper = new ArrayList<ImageView>();
	int x,y;
	ArrayList<ImageView> A = new ArrayList<ImageView>();
	int Ax,Ay;
	ImageView F = new ImageView("Images//node.png");
	ArrayList<ImageView> goodies = new ArrayList<ImageView>();
	ImageView health = new ImageView("Images//fivehearts.png");
	
	ImageView resume = new ImageView("Images//resume.png");
	ImageView next  = new ImageView("Images//next.png");

	ImageView menu = new ImageView("Images//menuPause.png"); //text for menu option
	ImageView lossMenu = new ImageView("Images//losm.png"); //menu option for loss screen
	ImageView gd = new ImageView("Images//won.png"); 
	ImageView glitchysad = new ImageView("Images//loss.png"); //glitchy sad screen
	ImageView Acollect = new ImageView();
	ImageView bar = new ImageView("Images//bar.png");
	
	
	
	
	public lvl1() throws Exception {
		start();

	}

	public void start() throws Exception {
		StackPane sP = new StackPane();

		//lvl 1 background 
		ImageView brain = new ImageView("Images//levelOne.png"); //lvl1 background

		ImageView won = new ImageView("Images//won.png"); //lvl finished screen
		ImageView loss = new ImageView("Images//loss.png"); //lvl finished screen
		sP.getChildren().addAll(brain);

		F.setFitHeight(40);
		F.setFitWidth(40);

		gd.setX(490);
		gd.setY(115);

		glitchysad.setX(490);
		glitchysad.setY(105);

		Glitchy.setX(WIDTH*3/4);
		Glitchy.setY(300);


		Scene1 = new Scene(p, WIDTH, HEIGHT);

		ArrayList<PathTransition> spath = new ArrayList<PathTransition> (); 

		//Setting score count
		Text scoret = new Text("SCORE: 0"); //this displays the score
		scoret.setFill(Color.WHITE);
		scoret.setFont(Font.font("Verdana" , FontWeight.BOLD, 20));
		scoret.setY(25);
		scoret.setX(625);
		scoret.setStrokeWidth(20);

		//Setting Time count
		Text timerText = new Text("0 : 00");
		timerText.setFill(Color.WHITE); //this displays the timer
		timerText.setFont(Font.font("Verdana" , FontWeight.BOLD, 20));
		timerText.setY(25);
		timerText.setX(550);
		timerText.setStrokeWidth(20);
		

		//timer animation
		Timeline animation = new Timeline(new KeyFrame(Duration.seconds(1), actionEvent-> {

			sec=sec+1; 
			// sec is a long, so sec/60 is already integer division. For example 125 seconds gives
			// minute 2 and secounds 5, which shows as "2 : 05".
			int minute = (int) Math.floor(sec/60);
			int secounds = (int) (sec - minute*60);
			timerText.setText(String.format("%d : %02d", minute, secounds));

			//score
			scoret.setText("SCORE: " +score);

		}));




		StackPane fade = new StackPane();
		Rectangle rec = new Rectangle(WIDTH, HEIGHT);
		rec.setFill(Color.rgb(255,255,255,0));
		fade.getChildren().addAll(rec);

		// Runs every 10 ms regardless of pause. While paused the papers stop moving, but a paper
		// resting inside Glitchy's box can still cost a life.
		Timeline gameloop = new Timeline(new KeyFrame(Duration.seconds(0.01),actionEvent ->{
			// All three paths share one duration and start together, so checking only index 0 is
			// enough to tell that the wave has finished. Clearing both lists before papers() keeps
			// indices 0 to 2 in step between paper and spath.
			if(spath.get(0).getStatus() == Animation.Status.STOPPED) {
				spath.clear();
				p.getChildren().removeAll(paper);
				paper.clear();
				papers(spath);
			}

			// The loop bound must match the count created in papers(), or paper.get(i) and
			// spath.get(stop) go out of range.
			for(int i=0;i<MAX_PAPERS ; i++)
			{	int test=p.getChildren().size();
				
				 // Hit test uses the paper's current on-screen position, which is its X/Y plus the
				 // PathTransition translate. The paper's point must fall inside a 100 by 80 box at
				 // Glitchy's X/Y plus layout offset, with 40 allowed above the box.
				 if(paper.get(i).getTranslateX()+paper.get(i).getX()>=Glitchy.getX()+Glitchy.getLayoutX() && paper.get(i).getTranslateX()+paper.get(i).getX()<=Glitchy.getX()+Glitchy.getLayoutX()+100 && paper.get(i).getTranslateY()+paper.get(i).getY()+40>=Glitchy.getY()+Glitchy.getLayoutY() && paper.get(i).getTranslateY()+paper.get(i).getY() <=Glitchy.getY()+Glitchy.getLayoutY()+80 ) {
					 p.getChildren().remove(paper.get(i));
					 //only counts a hit if the paper was still on the pane
					 if(p.getChildren().size()<test) {
						 lives--;
						 if(lives==4) {
							 health.setImage(new Image("Images//fourhearts.png"));
						 }
						 else if( lives==3) {
							 health.setImage(new Image("Images//threehearts.png"));
						 }
						 else if( lives==2) {
							 health.setImage(new Image("Images//twohearts.png"));
						 }
						 else if(lives ==1) {
							 health.setImage(new Image("Images//heart.png"));
						 }

						 // At zero lives the game stops the timer and paths and shows the loss
						 // overlay. The gameloop itself keeps running.
						 if(lives==0) {
							 gameOver = true;
							 animation.pause();
							 rec.setFill(Color.rgb(255,255,255,0.5));
							 p.getChildren().remove(health);
							 GameON = false;
							 for(int stop = 0; stop<MAX_PAPERS;stop++) {
								 spath.get(stop).pause();
							 }
							 p.getChildren().addAll(fade,loss,lossMenu);
							 lossMenu.setOnMouseClicked(event -> {
								 try {
									 HomePage hp = new HomePage();
									 play.Screen.setScene(hp.home);

								 }catch(Exception e) {
									 e.printStackTrace();
								 }
							 
			  		});
							
						}
						 
					 
					 }
				}
	}
}));	
		
		gameloop.setCycleCount(Animation.INDEFINITE);
		gameloop.play();

		animation.setCycleCount(Animation.INDEFINITE);
		animation.play();

		// Leaving the level for another screen stops its loop and timer.
		Scene1.windowProperty().addListener((o, was, now) -> {
			if(now == null) {
				gameloop.stop();
				animation.stop();
			}
		});

		p.getChildren().addAll(sP,Glitchy,health,Acollect,bar,timerText,scoret);
		// papers() must run before gameloop's first tick reads spath.get(0). That tick is scheduled
		// 10 ms after play, which covers it.
		papers(spath);

		for(int i = 0; i<Aplus ;i++) {
																					//Coins
			A.add(new ImageView("Images//a.png"));
			A.get(i).setFitWidth(40);
			A.get(i).setFitHeight(40);
			// nextInt(MaxW-MinW)+MinW gives 250 to 999 on x and 200 to 349 on y, inside the region
			// Glitchy can reach.
			Ax = r.nextInt(MaxW-MinW) + MinW;
			Ay = r.nextInt(MaxH-MinH) + MinH;
			A.get(i).setX(Ax);
			A.get(i).setY(Ay);
			p.getChildren().addAll(A.get(i));
		}
		// Kept 200 pixels further from the right edge than coins, so the node spawns between 250
		// and 799 on x.
		F.setX(r.nextInt((MaxW-200)-MinW) + MinW);
		F.setY(r.nextInt(MaxH-MinH) + MinH);
		p.getChildren().addAll(F);
		
		ImageView fries = new ImageView("Images//fries.png");
		fries.setFitHeight(40);
		fries.setFitWidth(40);
		
		ImageView hug = new ImageView("Images//hug.png");
		hug.setFitHeight(40);
		hug.setFitWidth(40);
		
		goodies.add(hug);
		goodies.add(fries);
		goodies.get(0).setX(r.nextInt(MaxW-MinW) + MinW);
		goodies.get(0).setY(r.nextInt(MaxH-MinH) + MinH);
		goodies.get(1).setX(r.nextInt(MaxW-MinW) + MinW);
		goodies.get(1).setY(r.nextInt(MaxH-MinH) + MinH);
		
		p.getChildren().addAll(goodies.get(whichG));

		Scene1.setOnKeyPressed(c -> {
			if(c.getCode() == KeyCode.SPACE && !gameOver) {
				// SPACE toggles pause until the level is won or lost. Pausing adds fade, resume and
				// menu, so pressing SPACE again or clicking resume must remove them.
				if(GameON == false) {
					animation.play();
					rec.setFill(Color.rgb(255,255,255,0));
					GameON = true;
					for(int stop = 0; stop<MAX_PAPERS;stop++) {
						spath.get(stop).play();
					}
					p.getChildren().removeAll(fade,resume,menu);
				}
				else {
					animation.pause();
					rec.setFill(Color.rgb(255,255,255,0.5));
					GameON = false;
					for(int stop = 0; stop<MAX_PAPERS;stop++) {
						spath.get(stop).pause();
					}
					p.getChildren().addAll(fade,resume,menu);

					menu.setOnMouseClicked(event -> { //gotomenu orption
						try {
							HomePage hp = new HomePage();
							play.Screen.setScene(hp.home);

						}catch(Exception e) {
							e.printStackTrace();
						}
					});

					resume.setOnMouseClicked(event -> { //resume option
						GameON = true;
						animation.play();
						rec.setFill(Color.rgb(255,255,255,0));
						for(int stop = 0; stop<MAX_PAPERS;stop++) {
							spath.get(stop).play();
						}
						p.getChildren().removeAll(fade,resume,menu);

					});
				}
			}

			
			// Coins, the node and goodies are only checked on a key press while the game runs, so
			// touching one counts only after Glitchy moves or a key is pressed.
			if(!GameON) return;
			for(int i=0; i<Aplus; i++)
			{
				int test=p.getChildren().size();
				if(A.get(i).getX()+20>=Glitchy.getX()+Glitchy.getLayoutX() && A.get(i).getX()+20<=Glitchy.getX()+Glitchy.getLayoutX() +100 && A.get(i).getY()+20 >= Glitchy.getY()+Glitchy.getLayoutY() && A.get(i).getY()+20 <=Glitchy.getY()+Glitchy.getLayoutY()+80 )
				{
					p.getChildren().remove(A.get(i));
					 // The size check means each coin adds to the score once. After removal the
					 // coin stays in A at the same spot but no longer counts.
					 if(p.getChildren().size()<test) {
						 score++;
				
				if(score==1) {
					Acollect.setImage(new Image("Images//oneA.png"));
				}
				
				if(score==2) {
					Acollect.setImage(new Image("Images//twoA.png"));
				}
				
				if(score==3) {
					Acollect.setImage(new Image("Images//threeA.png"));
				}
				
				if(score==4) {
					Acollect.setImage(new Image("Images//fourA.png"));
				}
				
				// Collecting all Aplus coins (5) ends the level and offers the next level. This
				// relies on Aplus equalling 5.
				if(score==5) {
					gameOver = true;
					FinalScore=score;
					Acollect.setImage(new Image("Images//fiveA.png"));
					
					animation.pause();
					rec.setFill(Color.rgb(255,255,255,0.5));
					GameON = false;
					for(int stop = 0; stop<MAX_PAPERS;stop++) {
						spath.get(stop).pause();
					}
					p.getChildren().addAll(fade,gd,next,menu);
					
					menu.setOnMouseClicked(c2 -> {
						try {
							HomePage hp = new HomePage();
							play.Screen.setScene(hp.home);

						}catch(Exception e) {
							e.printStackTrace();
						}
					});

					next.setOnMouseClicked(c2 ->{
						try {
							lvl2 l2 = new lvl2();
							play.Screen.setScene(l2.scene2);
						}catch(Exception e) {
							e.printStackTrace();
						}
					});
					
				 }
			 	}

				}
			}
			
			// Reaching the node ends the level as a loss screen; the game is then over, so later
			// presses stop before this check.
			if(F.getX()+20>=Glitchy.getX()+Glitchy.getLayoutX() && F.getX()+20<=Glitchy.getX()+Glitchy.getLayoutX() +100 && F.getY()+20 >= Glitchy.getY()+Glitchy.getLayoutY() && F.getY()+20 <=Glitchy.getY()+Glitchy.getLayoutY()+80 )
			{
				p.getChildren().remove(F);
				gameOver = true;
				FinalScore=score;
				animation.pause();
				rec.setFill(Color.rgb(255,255,255,0.5));
				p.getChildren().remove(health);
				GameON = false;
				for(int stop = 0; stop<MAX_PAPERS;stop++) {
					spath.get(stop).pause();
				}
				p.getChildren().addAll(fade,glitchysad,lossMenu);
				lossMenu.setOnMouseClicked(event -> {
						try {
							HomePage hp = new HomePage();
							play.Screen.setScene(hp.home);

						}catch(Exception e) {
							e.printStackTrace();
						}
				});
			}
			
			if(goodies.get(whichG).getX()+20>=Glitchy.getX()+Glitchy.getLayoutX() && goodies.get(whichG).getX()+20<=Glitchy.getX()+Glitchy.getLayoutX() +100 && goodies.get(whichG).getY()+20 >= Glitchy.getY()+Glitchy.getLayoutY() && goodies.get(whichG).getY()+20 <=Glitchy.getY()+Glitchy.getLayoutY()+80 )
			{
				int test=p.getChildren().size();
				p.getChildren().remove(goodies.get(whichG));
				 // Lives are capped at 5. The goody is removed even at full health, so it is used
				 // up without effect.
				 if(lives<5) {
				 if(p.getChildren().size()<test) {
					 lives++;
					 if(lives==5) {
						 health.setImage(new Image("Images//fivehearts.png"));
					 }
					 else if( lives==4) {
						 health.setImage(new Image("Images//fourhearts.png"));
					 }
					 
					 else if( lives==3) {
						 health.setImage(new Image("Images//threehearts.png"));
					 }
					 else if( lives==2) {
						 health.setImage(new Image("Images//twohearts.png"));
					 }

				}
			}
				
			}
			
			
			// Movement happens only while GameON. The bounds are tested before the step, so
			// Glitchy can pass a limit by up to playerSpeed (15) pixels.
			if(GameON) {
				if((c.getCode() == KeyCode.RIGHT || c.getCode() == KeyCode.D) && Glitchy.getX()+Glitchy.getLayoutX()<MaxW)
				{
					Glitchy.setLayoutX(Glitchy.getLayoutX()+playerSpeed);
					Glitchy.setImage(new Image("Images//right.png")); 
				}
				if((c.getCode() == KeyCode.LEFT || c.getCode() == KeyCode.A) && Glitchy.getX()+Glitchy.getLayoutX() > MinW)
				{
					Glitchy.setLayoutX(Glitchy.getLayoutX()-playerSpeed);
					Glitchy.setImage(new Image("Images//left.png")); 

				}
				if((c.getCode() == KeyCode.UP || c.getCode() == KeyCode.W ) && Glitchy.getY()+Glitchy.getLayoutY()> MinH -50)
				{
					Glitchy.setLayoutY(Glitchy.getLayoutY()-playerSpeed);
					Glitchy.setImage(new Image("Images//up.png")); 
				}

				if((c.getCode() == KeyCode.DOWN || c.getCode() == KeyCode.S )&& Glitchy.getY()+Glitchy.getLayoutY()<MaxH)
				{

					Glitchy.setLayoutY(Glitchy.getLayoutY()+playerSpeed); 
					Glitchy.setImage(new Image("Images//down.png")); 
				}
			}
		});

	}

	/**
	 * Creates MAX_PAPERS (3) papers starting in the left quarter, each sliding horizontally to 50
	 * pixels past the right edge over animationTime ms. It appends to paper and inserts into spath
	 * at i, so both lists must be empty when it is called.
	 */
	public void papers (ArrayList<PathTransition> spath)
	{

		for(int i=0;i<MAX_PAPERS;i++) {
			//Creating ImageView and setting image with .add funcion
			paper.add(new ImageView("Images//fPaper.png"));
			Random r = new Random();

			x=r.nextInt(WIDTH/4);
			y=r.nextInt(MaxH-MinH) + MinH;
		
			paper.get(i).setX(x);
			paper.get(i).setY(y);

			spath.add(i, new PathTransition()); 
			spath.get(i).setDuration(Duration.millis(animationTime));
			spath.get(i).setNode(paper.get(i));
			// The Line starts at the paper's own x and y. PathTransition translates the node's
			// centre onto the path, which shifts it from its set X/Y.
			spath.get(i).setPath(new Line(x, y, WIDTH+50, y));        
			spath.get(i).play();
			p.getChildren().addAll(paper.get(i));

		}

	}
}
