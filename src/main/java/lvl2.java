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

public class lvl2 {

	//game details
//Scene3 .. next lvl // Scene2 .. lvl2
	Scene scene2;  
	/**
	 * Starts from the score carried over from level 1, and every collected item writes the total
	 * back there so the next level can read it.
	 */
	int finalScore=lvl1.FinalScore;
	int WIDTH=1280;
	int HEIGHT=800;
	int Aplus=5;
	boolean GameON=true;
	int MaxW=1050,MaxH=550,MinW=250,MinH=300;
	int animationTime = 5000;
	Random r=new Random();
	/**
	 * Math.round on a value in [0,1) gives 0 or 1, which picks which of the two goodies is placed.
	 */
	int whichG=(int)Math.round(Math.random());
	int playerSpeed=15;
	final int MAX_PAPERS=5;

	// characters
	//Glitchy
	int score=0,lives=5;
	long sec=0;
	Pane p=new Pane(); 
	boolean gameOver=false;
	ImageView Glitchy = new ImageView("Images//down.png");

	//bad guy 1
	ArrayList<ImageView> paper = new ArrayList<>();  
	int x;
	int y;  

	ArrayList<ImageView> A = new ArrayList<>(); 	//good guy 
	int Ax,Ay;
	ImageView F=new ImageView("Images//node.png"); //bad guy 2
	//Arraylist in case we had multiple in one level with different images 
	ArrayList<ImageView> goodies=new ArrayList<>(); //item
//menu and losing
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
	
	//level number
	int lvlNO=2;
	
	public lvl2() throws Exception
	{
		start();
	}
	
	public void start() throws Exception
	{
		StackPane sP=new StackPane();
		ImageView DoctorOffice=new ImageView("Images//Lvl2.png");
		sP.getChildren().addAll(DoctorOffice);
		
		ImageView loss=new ImageView("Images//loss.png");

	
	//setting playable character
	Glitchy.setX(WIDTH*3/4);
	Glitchy.setY(300);
	
	//bad guy 
	F.setFitHeight(40);
	F.setFitWidth(40);
	
	gd.setFitWidth(300);
	gd.setFitHeight(300);
	gd.setX(490);
	gd.setY(115);
	

	scene2=new Scene(p,WIDTH,HEIGHT);
	
	ArrayList<PathTransition> spath=new ArrayList<>();
	
	Text scoret=new Text("SCORE: "+ finalScore);
	scoret.setFill(Color.WHITE);
	scoret.setFont(Font.font ("Verdana", FontWeight.BOLD, 20));
	scoret.setY(25);
	scoret.setX(625);
	scoret.setStrokeWidth(20);
	
	Text timerText=new Text("0 : 00");
	timerText.setFill(Color.WHITE);
	timerText.setFont(Font.font("Verdana",FontWeight.BOLD, 20));
	timerText.setY(25);
	timerText.setX(550);
	timerText.setStrokeWidth(20);
	
	 Timeline animation=new Timeline(
	            new KeyFrame(Duration.seconds(1), 
	                frameEvent -> {
	                   
	                        //timer update and get time
        				sec+=1;	               
                		// sec is a long, so sec/60 is already integer division; for example 125
                		// seconds gives 2 minutes and 5 seconds, shown as "2 : 05".
                		int minute =(int)Math.floor(sec/60);
                		int secounds=(int)(sec-(minute*60));
                		timerText.setText(String.format("%d : %02d", minute,secounds));
                		scoret.setText("SCORE: "+ finalScore);
                      
	                }));
	
	StackPane fade=new StackPane();	
	Rectangle rec=new Rectangle(WIDTH,HEIGHT);
	// The overlay starts fully transparent; pause, win and loss set alpha to .5 to dim the scene,
	// and resume sets it back to 0.
	rec.setFill(Color.rgb(255, 255, 255,0));
	fade.getChildren().addAll(rec);
	
	// Ticks every 10 ms. It indexes spath and paper up to MAX_PAPERS, so both lists must hold that
	// many entries before the first tick, which papers(spath) below ensures within this same
	// method.
	Timeline gameloop=new Timeline(new KeyFrame(Duration.seconds(.01), frameEvent ->
    {
  
	//rest paper path if stopped
	if(spath.get(0).getStatus()==Animation.Status.STOPPED)
		{
			//adding new paths
			spath.clear();
			// The old papers leave the pane with the list, so the pane does not grow wave by wave.
			p.getChildren().removeAll(paper);
			paper.clear();
			papers(spath);
		}

	    //papers and character
	  	for(int i=0;i<MAX_PAPERS;i++)
	    	{
		    	//collision
        		int test = p.getChildren().size();
	  			// A hit counts when the paper's on-screen position (start X/Y plus translate)
	  			// falls inside a 100 by 80 box at Glitchy's position; the +40 on Y lets a paper
	  			// just above the box still hit.
	  			if(paper.get(i).getTranslateX()+paper.get(i).getX()>=Glitchy.getX()+Glitchy.getLayoutX()&&paper.get(i).getTranslateX()+paper.get(i).getX()<=Glitchy.getX()+Glitchy.getLayoutX()+100&&paper.get(i).getTranslateY()+paper.get(i).getY()+40>=Glitchy.getY()+Glitchy.getLayoutY()&&paper.get(i).getTranslateY()+paper.get(i).getY()<=Glitchy.getY()+Glitchy.getLayoutY()+80)
	  			{
	  				// Removing a node that is no longer in the pane leaves the size unchanged, so
	  				// this size comparison stops one paper from costing more than one life on
	  				// later ticks.
	  				p.getChildren().remove(paper.get(i));
	  			if (p.getChildren().size() < test)
	  			{
	  				//lives
					lives--;
					if(lives==4) 
						health.setImage(new Image("Images//fourhearts.png"));
						else if(lives==3)
							health.setImage(new Image("Images//threehearts.png"));
							else if(lives==2)
								health.setImage(new Image("Images//twohearts.png"));
								else if(lives==1)
									health.setImage(new Image("Images//heart.png"));
					// Reaching zero pauses the timer and papers and shows the loss screen, but the
					// game loop keeps running.
					if(lives==0)
					{
						gameOver=true;
						animation.pause(); //pauses timer
						rec.setFill(Color.rgb(255, 255, 255,.5));
						//gl pausing and bg
						GameON=false;
						for(int stop=0;stop<MAX_PAPERS;stop++)
						{
							spath.get(stop).pause();
						}
						
						//adding images (screen and menu) if clicked
						p.getChildren().addAll(fade,lbg,loss,lossMenu);
				
						lossMenu.setOnMouseClicked(mouseEvent->  
						{
						try {
						    //back to the home page
							HomePage hp=new HomePage();
							play.Screen.setScene(hp.home);
						} catch (Exception e1) {
							e1.printStackTrace();
						}});
						
				
					}
	  			}
	  		}	
		}
	}));
	    gameloop.setCycleCount(Timeline.INDEFINITE);
	    gameloop.play();
	    
	    animation.setCycleCount(Timeline.INDEFINITE);
	    animation.play();
	    // Leaving the level for another screen stops its loop and timer.
	    scene2.windowProperty().addListener((o, was, now) ->
	    {
	    	if(now==null)
	    	{
	    		gameloop.stop();
	    		animation.stop();
	    	}
	    });
	    // Children added later are drawn on top, so the background stack pane goes first, followed
	    // by the character and the HUD.
	    p.getChildren().addAll(sP,Glitchy,health,Acollect,bar,timerText,scoret);
	    
	    //paper images
	papers(spath); //calling papers	

	for(int i=0;i<Aplus;i++)
	{
	
		A.add(new ImageView("Images//a.png")); 		//good guy
		A.get(i).setFitWidth(40);
		A.get(i).setFitHeight(40);
	    
        // nextInt(MaxW-MinW)+MinW gives a value from 250 to 1049, and the Y formula gives 300 to
        // 549, which keeps items inside the area the player can reach.
        Ax=r.nextInt(MaxW-MinW)+MinW;
		Ay=r.nextInt(MaxH-MinH)+MinH;
		
		A.get(i).setX(Ax);
		A.get(i).setY(Ay);
		
		p.getChildren().addAll(A.get(i));
	}	
	
	// The 200 subtracted from the X range keeps this enemy between 250 and 849.
	F.setX(r.nextInt(MaxW-200-MinW)+MinW);
	F.setY(r.nextInt(MaxH-MinH)+MinH);
	p.getChildren().addAll(F);
	
	//Collectable -- restores health
	ImageView fries=new ImageView("Images//fries.png");
	fries.setFitHeight(40);
	fries.setFitWidth(40);
	
	ImageView hug=new ImageView("Images//hug.png");
	hug.setFitHeight(40);
	hug.setFitWidth(40);
	goodies.add(hug);
	goodies.add(fries);
	
	goodies.get(0).setX(r.nextInt(MaxW-MinW)+MinW);
	goodies.get(0).setY(r.nextInt(MaxH-MinH)+MinH);
	
	goodies.get(1).setX(r.nextInt(MaxW-MinW)+MinW);
	goodies.get(1).setY(r.nextInt(MaxH-MinH)+MinH);
	
	//add based on random 1or0 ie based on the int
	p.getChildren().addAll(goodies.get(whichG));
	
	//key press
	   scene2.setOnKeyPressed(keyEvent -> 
	   {
		 //space key pause
		 if(keyEvent.getCode()==KeyCode.SPACE&&!gameOver)
		 { 
			 // SPACE toggles pause until the level is won or lost.
			 if(!GameON)
			 {
				 	 //keeps it playing
			 		 animation.play();
			 		 rec.setFill(Color.rgb(255, 255, 255,0));
			 		 GameON=true;
			 		 for(int stop=0;stop<MAX_PAPERS;stop++)
					 {
						spath.get(stop).play();
					 }
			 		 
	                 p.getChildren().removeAll(fade,resume,menu);	
			 }
			 //invoke pause menu
			 else
			 {
				 	   	 //pausing and bg
			 			 animation.pause();
			 			 rec.setFill(Color.rgb(255, 255, 255,.5));
			 			 GameON=false;
			 			 for(int stop=0;stop<MAX_PAPERS;stop++)
						 {
							spath.get(stop).pause();
						 }
					 
			 				 //adding images (screen and menu)
			 				 p.getChildren().addAll(fade,resume,menu);
			 				 menu.setOnMouseClicked(mouseEvent-> //bring back to menu
			 				 {
			 				 try {
			 					HomePage hp=new HomePage();
			 					play.Screen.setScene(hp.home);
			 					}
			 					catch (Exception e1){
			 					e1.printStackTrace();}});
			 				 resume.setOnMouseClicked(mouseEvent->
			 				 {
			 					 //keeps it playing
			 			 		 GameON=true;
			 			 		 animation.play();
			 			 		 rec.setFill(Color.rgb(255, 255, 255,0));
			 			 		 for(int stop=0;stop<MAX_PAPERS;stop++)
							     {
								 spath.get(stop).play();
							     }
					 
			                     p.getChildren().removeAll(fade,resume,menu);	
			 				 });
			 		} 				 
		}
	
	// Pickups and enemies are only checked on a key press while the game runs, using the item's
	// center (+20 of a 40 px image) against the player's box, so standing still never triggers them.
	if(!GameON) return;
	for(int i=0;i<Aplus;i++)	
	{
		//only counts the collision if the image was actually removed
	 	int test = p.getChildren().size();
		 if(A.get(i).getX()+20>=(Glitchy.getX()+Glitchy.getLayoutX())&&A.get(i).getX()+20<=(Glitchy.getX()+Glitchy.getLayoutX()+100)&&A.get(i).getY()+20>=Glitchy.getY()+Glitchy.getLayoutY()&&A.get(i).getY()+20<=(Glitchy.getY()+Glitchy.getLayoutY()+80))
		{
			 p.getChildren().remove(A.get(i));
			 
			 if (p.getChildren().size() < test)
			{
				 score++;
				 finalScore+=1;
				 // Writing the total back to lvl1.FinalScore lets the running score carry over to
				 // the following level.
				 lvl1.FinalScore=finalScore;
				 if(score==1) 
					 Acollect.setImage(new Image("Images//oneA.png"));
					 if(score==2)
					 Acollect.setImage(new Image("Images//twoA.png"));
					 if(score==3) 
						Acollect.setImage(new Image("Images//threeA.png"));
						if(score==4)
						Acollect.setImage(new Image("Images//fourA.png"));
						// Collecting all five (Aplus) ends the level and offers the next-level
						// button.
						if(score==5) 
						{
							gameOver=true;
							animation.pause();
					 		 rec.setFill(Color.rgb(255, 255, 255,.5));
							Acollect.setImage(new Image("Images//fiveA.png"));
							GameON=false;
					 		 for(int stop=0;stop<MAX_PAPERS;stop++)
							 {
								spath.get(stop).pause();
							 }
					 
							//adding images (screen and menu)
									p.getChildren().addAll(fade,next,menu);
									 menu.setOnMouseClicked(mouseEvent->  /////////bring back up to menu
									 {
									 try {
										HomePage hp=new HomePage();
										play.Screen.setScene(hp.home);
										}
									 	catch (Exception e1) {
									     e1.printStackTrace();	}});
									 next.setOnMouseClicked(mouseEvent->
									 {
										 //goes to next lvl scene 
										 try {
												lvl3 l3=new lvl3();
												play.Screen.setScene(l3.scene3); 	
												}
											
										 	catch (Exception e1) {
											 e1.printStackTrace(); 	}	
									 }); 

				}
			 }
		}
	
	}
	 //Bad guys
	 if(F.getX()+20>=(Glitchy.getX()+Glitchy.getLayoutX())&&F.getX()+20<=(Glitchy.getX()+Glitchy.getLayoutX()+100)&&F.getY()+20>=Glitchy.getY()+Glitchy.getLayoutY()&&F.getY()+20<=(Glitchy.getY()+Glitchy.getLayoutY()+80))
	{
		 p.getChildren().remove(F);
		 gameOver=true;
		 		//pausing and bg
				 animation.pause();
				 rec.setFill(Color.rgb(255, 255, 255,.5));
				// Touching this enemy ends the game right away whatever the remaining lives, and
				// the hearts are hidden.
				p.getChildren().remove(health);
				 GameON=false;
				 for(int stop=0;stop<MAX_PAPERS;stop++)
				 {
					spath.get(stop).pause();
				 }
				 
		 //adding images (screen and menu)
		 p.getChildren().addAll(fade,lbg,glitchysad,lossMenu);
 
		 	 lossMenu.setOnMouseClicked(mouseEvent->  
		 	 {
				 try {
					  //back to the home page
					HomePage hp=new HomePage();
					play.Screen.setScene(hp.home);
					 
					}catch (Exception e1) {
				     e1.printStackTrace(); }});
	}
	 
	 //Good opt.
	// Most random if runs, keeps score
	 if(goodies.get(whichG).getX()+20>=(Glitchy.getX()+Glitchy.getLayoutX())&&goodies.get(whichG).getX()+20<=(Glitchy.getX()+Glitchy.getLayoutX()+100)&&goodies.get(whichG).getY()+20>=Glitchy.getY()+Glitchy.getLayoutY()&&goodies.get(whichG).getY()+20<=(Glitchy.getY()+Glitchy.getLayoutY()+80))
	{
		 		int test = p.getChildren().size();
		 		//remove node if collide 
		 		p.getChildren().remove(goodies.get(whichG));
		 		// A goodie that is already removed cannot raise lives again, and lives are capped
		 		// at 5.
		 		if (lives < 5 && p.getChildren().size() < test)  
		 		//if life less than max, extra heart add
		 		//only add when remove prev node
		 		{
		 			
		 			lives ++;
		 			if (lives == 5)
		 				 health.setImage(new Image("Images//fivehearts.png"));
		 			
		 			else if (lives == 4)
			 				 health.setImage(new Image("Images//fourhearts.png"));
		 			
		 			else if (lives == 3)
		 				 health.setImage(new Image("Images//threehearts.png"));
		 			
		 			else if (lives == 2)
		 				 health.setImage(new Image("Images//twohearts.png"));
		 		}
			 //if pause method is false kinda like while game is running
		 		
			}	
			 // Movement bounds check the position before the step, so the player can overshoot a
			 // limit by up to playerSpeed (15 px).
			 if(GameON==true)
			{
				//right
		 if((keyEvent.getCode()==KeyCode.RIGHT||keyEvent.getCode()==KeyCode.D) &&(Glitchy.getX()+Glitchy.getLayoutX()<MaxW))
		
				{
					Glitchy.setLayoutX(Glitchy.getLayoutX()+playerSpeed); //movement
					 Glitchy.setImage(new Image("Images//right.png")); 
				}
		
				//left
		 if((keyEvent.getCode()==KeyCode.LEFT||keyEvent.getCode()==KeyCode.A)&&(Glitchy.getX()+Glitchy.getLayoutX()>MinW)) 
		
				{
					 Glitchy.setLayoutX(Glitchy.getLayoutX()-playerSpeed); //movement
					 Glitchy.setImage(new Image("Images//left.png"));
				}
		// The upper limit is MinH-50, 250, letting the player go 50 px higher than where items can
		// spawn.
		if((keyEvent.getCode()==KeyCode.UP||keyEvent.getCode()==KeyCode.W)&&(Glitchy.getY()+Glitchy.getLayoutY()>MinH-50)) 

				//up
				{
					 Glitchy.setLayoutY(Glitchy.getLayoutY()-playerSpeed); //movement
					 Glitchy.setImage(new Image("Images//up.png"));
				} 
		//down
		if((keyEvent.getCode()==KeyCode.DOWN||keyEvent.getCode()==KeyCode.S) &&(Glitchy.getY()+Glitchy.getLayoutY()<MaxH)) 
			{
				Glitchy.setLayoutY(Glitchy.getLayoutY()+playerSpeed); //movement
				 Glitchy.setImage(new Image("Images//down.png"));
			}			
		} 

		});
	}
	
	/**
	 * Appends MAX_PAPERS papers and paths and starts each one; the caller must clear both lists
	 * first, or the indices i will point at old entries.
	 */
	public void papers(ArrayList<PathTransition> spath)
	{
		for(int i=0;i<MAX_PAPERS;i++)
		{
			paper.add(new ImageView("Images//fPaper.png"));
			
			Random r=new Random();
			// Papers start in the left quarter (X 0 to 319) and travel to 50 px past the right
			// edge in animationTime ms, at a fixed height.
			x=r.nextInt(WIDTH/4);
			y=r.nextInt(MaxH-MinH)+MinH;
			
			paper.get(i).setX(x);
			paper.get(i).setY(y);
			
			// The path moves the node by translation, so the collision test adds getTranslateX/Y
			// to the starting X/Y.
			spath.add(i,new PathTransition());
			spath.get(i).setDuration(Duration.millis(animationTime));
			spath.get(i).setNode(paper.get(i));
			spath.get(i).setPath(new Line(x,y, WIDTH + 50, y));
			
			spath.get(i).play();
			
			p.getChildren().addAll(paper.get(i));
		}
	}
}
