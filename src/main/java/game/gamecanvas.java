/*
 * Runs a side-scrolling platform game on a full-screen canvas. A timer task calls DoAll every 35
 * ms, and DoAll ends with repaint and serviceRepaints, so paint follows each step. DoAll switches
 * on mode to advance the intro, title, options, level start, gameplay, game over and name entry.
 * paint switches on textmode to draw text overlays, advances fades and some timers, and copies the
 * finished frame to the screen. Nearly all state lives in static fields shared by these methods: a
 * tile grid and a mask grid loaded from resources, a fixed table of sprite slots, positions in
 * thousandths of a pixel, and a six-entry score table kept in a record store.
 */
package game;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

class gamecanvas extends FullCanvas

{
	// ** TOOL VARS ***
	static Image offimage;
	/**
	 * offimage and offscreenbuffer hold the tile view, 16 pixels larger than the screen each way,
	 * so a 12 by 14 grid of 16-pixel tiles fits and can be shown at a partial-tile offset; they
	 * are created once in InitGFX.
	 */
	static Graphics offscreenbuffer;
	DirectGraphics DGoffscreenbuffer;
	/**
	 * tileimage is the screen-sized composition image: DoAll copies the tile view into it, paint
	 * adds sprites, text and fades, and only then is it drawn to the display.
	 */
	static Image tileimage;
	static Graphics tileimagebuffer;
	DirectGraphics DGtileimagebuffer;
	static Image[] bobgfx;
	/**
	 * Raw key code of the latest press and its game action; keyReleased zeroes both, and many
	 * branches zero them after acting so a press is not acted on again in later ticks.
	 */
	static int keypressed;
	static int game_keypressed;
	/**
	 * Screen size in pixels; the 16-pixel tile arithmetic and many fixed drawing offsets assume
	 * these values.
	 */
	static int screenX=176;
	static int screenY=208;
	static main midlet;
	static int red;
	static int green;
	static int blue;
	/**
	 * Shared scratch variable used as a loop index by bornSprite, drawSprites, the reset loops and
	 * MoveEnemies, so its value never carries meaning across calls.
	 */
	static int counter;
	/**
	 * mode selects the branch DoAll runs each tick and textmode the branch paint draws; they
	 * usually change together but can differ, as in the island-map handoff in mode 11.
	 */
	static int mode=0;
	static int textmode=0;
	static int waiter=0;
	static RecordStore HighScore;
    static Timer animTimer;
    static int animperiod=35;
    static String playerName="       ";
    static int score=0;
    static String soundopt="YES";
    static String musicopt="YES";
    static int optioncur=1;
    static int hy=0;
    static String[] highscoreplayers;
	static int[] highscorepoints;
    static int arrow_x=0;
    static char[] playerNamechars;
    static int lives=3;	
   	/**
   	 * One row of 11 ints per slot: [0] state (-1 free, 0 hidden, 1 drawn, -99 parked but still
   	 * updated), [1] bobgfx image index, [2] x, [3] y, [4] anchor, [5] manipulation, [6] layer (0
   	 * world coordinates, otherwise screen coordinates), [7] behaviour code, [8] and [9]
   	 * per-behaviour counters, [10] an extra value.
   	 */
   	static int[][] sprites;  //MAX SPRITES
	/**
	 * Slots 0 and 1 go to iecom and logo at startup and are never freed, because both reset loops
	 * start at slot 2.
	 */
	static int anzahlsprites=60;
  	/**
  	 * Set by bornSprite to the claimed index plus one; drawSprites walks slots up to this value.
  	 */
  	static int spritecount=0;
	static Image loadicon;
	static Image backgfx;
	static int anzahl_icons=0;

	static Image loadfont;
	static int fontwidth=8;
	static int fontheight=8;

	//** PLAYER VARS ***
	static int playerXpos=0;
	/**
	 * Positions are in thousandths of a pixel: divide by 1000 for pixels and by 16000 for tiles.
	 */
	static int playerYpos=0;
	static int player=0;
   	static int playerarm=0;
	static int playerdir=0; // 0 right 1 left
	static int lastmm=-1;
	static int playeranimdelay=0;

	//** TITEL VARS ***
	static int logo;
	static int iecom;
	static int titel;
	static int coco; //Coconut
	static int explo;
	static int extra;
	static int wave1;
	static int wave2;
	static int equip;
	static int bubble;

	//** LEVEL VARS ***
	static byte[] leveldata;
	static byte[] leveldata2;
	/**
	 * Mask codes per cell, in the same row-major layout as leveldata (levelbreite cells per row).
	 * GetIcon reads them for collision, pickups and markers, while leveldata holds the tile image
	 * numbers.
	 */
	static byte[] maskdata;
	static int levelbreite=0;
	static int levelhoehe=0;
	static int levelxpos=0;
	static int levelypos=0;
	static int lastlevelxpos=-1;
	static int lastlevelypos=-1;
	/**
	 * Per level: [0] packs the icon-set number as hundreds and the level-file number as the
	 * remainder, and [1] is the stage 1 to 4 that picks the background and enemy images.
	 */
	static int[][] levelinfo;
	static int level=0;

	//Masks
    static byte MASK_WALKWAY=82;
	/**
	 * Mask codes compared against GetIcon results; GetIcon also reports mask values 124 to 126 as
	 * MASK_WALL.
	 */
	static byte MASK_WALL=81;
	static byte MASK_PLAYERRELEASE=84; //84;
    static byte MASK_COCONUT=85; //85;
    static byte MASK_POW=86; //86;   
    static byte MASK_CHEST=87; //87;
    static byte MASK_DEAD=83; //83;
	/**
	 * faderdir 1 closes black bars from the top and bottom by 8 pixels per paint, and 2 opens
	 * them; faderypos is 112 when fully closed, which DoAll waits for before switching scenes.
	 */
	static int faderdir=0;
	static int faderypos=0;
	static int fading=0;
 	static long startTime;
	static long endTime;
	static int titelscrolldir=0;
	static int titelwaiter=0;

	//** GAME VARS ***
	static int scrollX=0;
	/**
	 * scrollX and scrollY are in thousandths of a pixel; Scroll splits them into whole tiles
	 * (levelxpos, levelypos) and a negative pixel remainder (softxpos, softypos).
	 */
	static int scrollY=0;
	static int softxpos=0;
	static int softypos=0;
	static int jumpspeed=0;
	static int playerjumps=0;
	static int lastlevelnr=-1;
	static int lastenemynr=-1;
	static int lastlevelback=-1;
	/**
	 * Set when a jump starts and cleared only when all keys are released while standing, so
	 * holding UP does not chain jumps.
	 */
	static int keyuppressed=0;
	static int playerfalling=0;
	static int XposOffset=0;
	static int explowaiter=0;
	static int extrajumps=0;
	static int extrajumpspeed=0;
	static int extraypos=0;
	static int playerhit=0; //0
	static int playerhitdir=0; //0
	static int playerpower=3;
	static int playerflashing=0;//0
	static int playerlostlive=0;//0
	static int hitrotate=0;//0
	static int hitrotatedelay=0;//0
	static int lastplayerxpos=0;
	static int lastplayerypos=0;
	static int lastscrollx=0;
	static int lastscrolly=0;
	static int exploonly=0;
	static int firereleased=0;
	/**
	 * Index of the lift sprite being ridden, or -1; while it is set, JumpPlayer and FallPlayer
	 * leave vertical motion to the lift.
	 */
	static int playerONlift=-1;
	static int extralife=0;
	/**
	 * Counts up from -40 while the level-start banner shows; set to 90 at the exit and counted
	 * down by paint while the completion fade runs.
	 */
	static int levelok=0;
	/**
	 * Horizontal speed in thousandths of a pixel per tick, negative to the left; MovePlayer
	 * accelerates it by 500 per call up to a magnitude of 5000.
	 */
	static int runspeed=0;
	static int runspeeddelay=5;
	
	//*** Sounds
	static Sound[] mySounds;
	
	//** Coconut VARS ***
	static int coconut_status=0;
	/**
	 * coconut_status is 0 for none, 1 knocked loose and waiting for the explosion, 2 falling, 3
	 * held and 4 thrown; coconut_speed is its vertical speed in thousandths of a pixel.
	 */
	static int coconut_speed=0;

	static int pause=0;

	/**
	 * Floating score popup: the value, frames left, and screen position in thousandths of a pixel;
	 * paint raises it half a pixel per frame.
	 */
	static int pointscounter=0;	
	static int points=0;	
	static int pointsxpos=0;	
	static int pointsypos=0;	

	/**
	 * map counts maps collected in this level and mapcount the maps placed in its chests during
	 * the level scan; the exit opens only when they are equal.
	 */
	static int map=0;
	static int has_mask=0;	
	static int has_heli=0;
	static int has_box=0;
	static int gametime=0;
	/**
	 * gametime drops by one each time this countdown passes 0, once every 41 ticks, about 1.4
	 * seconds at 35 ms.
	 */
	static int timewaiter=0;
	/**
	 * 0 means no box, 1 to 4 are item-found boxes, 11 to 16 hint boxes and 100 the equip menu;
	 * gameplay in DoAll is suspended while it is nonzero.
	 */
	static int infoboxmode=0;
	static int splashwave=0;
	static int wave1xpos=0;
	static int wave2xpos=0;
	static int waveypos=0;
	static int wavejumpspeed=0;
	/**
	 * Equipped item: 0 none, 1 diving suit, 2 heli cap, 3 boxing glove; the equip menu in paint
	 * sets it.
	 */
	static int frunnystatus=0;
	static int ecur=0;
	static int inwater=0;
	static int bubbleypos=0;
	static int inair=0;
	/**
	 * Air and fuel in thousandths, full at 100000; the HUD bars draw value/2000 pixels, so 50
	 * pixels when full.
	 */
	static int air=100000;
	static int fuel=100000;
	static int updownspeed=0;
	static int flying=0;
	static int ICON_TIME;
	static int ICON_CAROT;
	static int boxing=0;
	static int statuswaiter=0;
	static int statusflash=0;

	static String stagename=" ";
	static int mapcount=0;
	/**
	 * Upward jump speed requested in thousandths; it starts at 2000 and grows by 1000 per tick
	 * while UP stays held, up to 8000.
	 */
	static int jumphoehe=0;
	static int jumpspeedpressed=0;

	/**
	 * Loads graphics, fills the level table, loads or seeds the high scores and builds the tone
	 * sounds before scheduling the game loop. The timer is created here but scheduled last, so
	 * DoAll never runs before this setup is complete.
	 */
	public gamecanvas(main midlet)
	{ 
		this.midlet= midlet;
		InitGFX(); //load graphics
		animTimer = new Timer();

		//Build Levels
		levelinfo=new int[20][2];		
		// Four stages of five levels. For example, entry 206 makes GetLevelInfo load icons2.png
		// and level6.NOK, and its stage value 2 selects back2.png and the stage-2 enemy images.
		levelinfo[0][0]=101;
		levelinfo[0][1]=1;
		levelinfo[1][0]=102;
		levelinfo[1][1]=1;
		levelinfo[2][0]=103;
		levelinfo[2][1]=1;
		levelinfo[3][0]=104;
		levelinfo[3][1]=1;
		levelinfo[4][0]=105;
		levelinfo[4][1]=1;

		levelinfo[5][0]=206;
		levelinfo[5][1]=2;
		levelinfo[6][0]=207;
		levelinfo[6][1]=2;
		levelinfo[7][0]=208;
		levelinfo[7][1]=2;
		levelinfo[8][0]=209;
		levelinfo[8][1]=2;
		levelinfo[9][0]=210;
		levelinfo[9][1]=2;

		levelinfo[10][0]=111;
		levelinfo[10][1]=3;
		levelinfo[11][0]=112;
		levelinfo[11][1]=3;
		levelinfo[12][0]=113;
		levelinfo[12][1]=3;
		levelinfo[13][0]=114;
		levelinfo[13][1]=3;
		levelinfo[14][0]=115;
		levelinfo[14][1]=3;		

		levelinfo[15][0]=216;
		levelinfo[15][1]=4;
		levelinfo[16][0]=217;
		levelinfo[16][1]=4;
		levelinfo[17][0]=218;
		levelinfo[17][1]=4;
		levelinfo[18][0]=219;
		levelinfo[18][1]=4;
		levelinfo[19][0]=220;	
		levelinfo[19][1]=4;

		//Init HighScore
		highscoreplayers= new String[6];
		// Six score slots, matching record IDs 1 to 6 in the store; playerNamechars holds the
		// seven editable name characters.
		highscorepoints= new int[6];
		playerNamechars=new char[7];
	  	InitScores();
		mySounds = new Sound[6];
		try
		{
			// Each sound is built from a hex string in Sound.FORMAT_TONE; if one construction
			// throws, the empty catch leaves that entry and all later entries null.
			mySounds[0] = new Sound(convertHexToBinary("024a3a400400932082d13514918a0dc525a26e2839149389889141a69b89c6a88c526d061a5924da4504624da46269a6e271aa23149c490a1c8a88b5262255a4e245a4624da46269a6e271aa23149b4184164136914a0cb4dc5245045a462450836849620000"),Sound.FORMAT_TONE);
			mySounds[1] = new Sound(convertHexToBinary("024a3a400400931c69a6e271aa23149a69b89c6a88c5261059055a462836d4918956968976988956968976988966918956918966918a0d21269a6e271aa23149a69b89c6a88c526d059a4e259a4e283684966918966918956a0dc5245a56259045a83512c800"),Sound.FORMAT_TONE);
			mySounds[2] = new Sound(convertHexToBinary("024a3a4004000b2082d449388000"),Sound.FORMAT_TONE);
			mySounds[3] = new Sound(convertHexToBinary("024a3a4004002932a22c49861c61741b61661a615619618614613617616612620e1000"),Sound.FORMAT_TONE);
			mySounds[4] = new Sound(convertHexToBinary("024a3a40040027128354498a28ad12628a2b4314593a1aa18a15a1ca15a000"),Sound.FORMAT_TONE);
			mySounds[5] = new Sound(convertHexToBinary("024a3a400400152056882d4493a1ca16a288d000"),Sound.FORMAT_TONE);
		}
		catch(Exception exception)
		{
		}
		//Start GameEngine Thread  
		animTimer.schedule(new AnimationTask(this,midlet), 0L, animperiod);
	}

	/**
	 * Only stores the key; DoAll and paint poll these fields, so only the most recent key is
	 * tracked.
	 */
	protected void keyPressed(int k) 
	{ 
		game_keypressed = getGameAction(k);
		keypressed=k;
	}

	/**
	 * Any release clears both fields, even if another key is still held.
	 */
	protected void keyReleased(int k) 
	{ 
		game_keypressed = 0; 
		keypressed=0; 
	}


	/**
	 * One game tick. Branches change scenes by setting mode and textmode, and several of them wait
	 * on faderypos, which only paint advances.
	 */
	public void DoAll()
	{
		startTime = System.currentTimeMillis();

		switch(mode)
		{
			// The intro starts near white; mode 70 darkens the screen image in steps of 25, ten
			// ticks from 250 to 0.
			case 0: //intro logo init
				waiter=1;
				mode=70;
				textmode=71;
				red=250;
				green=250;
				blue=250;
				break;

			// red, green and blue always move together, so testing red alone is enough.
			case 70: //intro logo part1
				if(red>0) 
				{
					red-=25;
					green-=25;
					blue-=25;
					tileimagebuffer.setColor(red,green,blue);
					tileimagebuffer.fillRect(0,0,screenX,screenY);
				}
				else
				{
					mode=71;
					textmode=71;
					// iecom and logo both draw bobgfx[0], which holds the intro image here and the
					// title logo after mode 72 loads it.
					setSpritePos(iecom,45,95);
					showSprite(iecom);
				}
				break;

			// Brightens only the 85 by 16 band behind the intro image, then frees that image
			// before the title loads its own into the same slot.
			case 71: //intro logo part2
				if(red<250) 
				{
					red+=25;
					green+=25;
					blue+=25;
					tileimagebuffer.setColor(red,green,blue);
					tileimagebuffer.fillRect(45,95,85,16);
					waiter=30;
				}
				else
				{
					hideSprite(iecom);
					bobgfx[0]=null;
					System.gc();
					mode=72;
					textmode=0;
				}
				break;

			// Title setup: resets game state and loads a level file and icon set that serve as the
			// scrolling title backdrop.
			case 72: //init titel part1
				hideSprite(logo);
				bobgfx[0]=null;
				System.gc();			
				this.resetdata();

				LoadIcons("icons2.png");
				LoadLevel("level10.NOK");
				LoadBackGFX(2);
				// Tile id 0 is skipped by DrawIt, so zeroing the first five cells of row 0 leaves
				// them showing only background.
				leveldata[0]=0;
				leveldata[1]=0;
				leveldata[2]=0;
				leveldata[3]=0;
				leveldata[4]=0;
				DrawIcons(0);

				try
				{	bobgfx[0]=Image.createImage("/logo.png");}
				catch(Exception exception) 
				{}

				// The logo starts 150 pixels above the screen, and mode 10 moves it down 2 pixels
				// per tick until its y reaches 20.
				mode=10;
				textmode=10;
				setSpritePos(logo,26,-150);
				showSprite(logo);
				waiter=10;
				// paint counts titelwaiter down: the logo shows, then hides, then the score table
				// shows from 99 down to 1, then the counter wraps to 300.
				titelwaiter=200;
				if(musicopt=="YES") PlaySound(0); //play sound
				break;

			case 10: //init titel part2
				// Key code -6 starts a new game (three lives, level 0, score 0) and begins a fade
				// to black; key code -7 opens the options menu.
				if(keypressed==-6)
				{
					faderdir=1;
					faderypos=0;
					mode=11;
					gametime=99;
					level=0;
					lives=3;
					score=0;
					
				}

				if(keypressed==-7)
				{
					mode=800;
					textmode=800;
					hideSprite(logo);
				}

				if(getSpriteYpos(logo)<20)
				 	setSpritePos(logo,getSpriteXpos(logo),getSpriteYpos(logo)+2);//Logo Scroll down

				titelscroll();
				break;

			case 11: //start level
				// Waits until the fade is fully closed, so graphics are freed and the level is
				// loaded behind a black screen.
				if(faderypos==112) 
				{	
					hideSprite(logo);
					bobgfx[0]=null;
					System.gc();

					//First level of a stage shows the island map
					if(level==0 || level==5 || level==10 || level==15)
					{
						// The first level of each stage comes through here twice. The first pass
						// switches to the island map (mode 111); when mode 111 sends control back
						// with textmode still 111, the second pass builds the level.
						if(textmode!=111)
						{
							mode=111;
							textmode=111;
							faderdir=2;
							levelok=0;
							keypressed=0;
							game_keypressed=0;
							if(level==0) stagename="CARAMEL BEACH";
 							if(level==5) stagename="PINK MOUNTAINS";
							if(level==10) stagename="LIME HILLS";
							if(level==15) stagename="LOBSTER COAST";

						}
						else
						{
							// resetdata must run before GetLevelInfo: it frees every slot from 2
							// up for the level scan to reuse, and sets lastlevelnr to -1 so the
							// level files are reloaded.
							this.resetdata();     
							faderdir=2;
							// Starting levelok at -40 makes paint show the stage name and level
							// number for 40 frames.
							levelok=-40;
							mode=20;
							textmode=20;
							GetLevelInfo(level); //Baue Level *NOK
							DrawIcons(0);
						}
					}
					else
					{	this.resetdata();     
						faderdir=2;
						levelok=-40;
						mode=20;
						textmode=20;
						GetLevelInfo(level); //Baue Level *NOK
						DrawIcons(0);
					}
				}
			break;

			// Entered when the death animation and its fade finish. With lives left, the player
			// and the view return to the last safe position saved by CheckLastPos.
			case 12: //dead?
				if(faderypos==112 && lives>0) 
				{
					playerXpos=lastplayerxpos;
					playerYpos=lastplayerypos;
					scrollX=lastscrollx;
					scrollY=lastscrolly;
					// A speed of 0 moves nothing; the call only recomputes the tile and pixel
					// offsets from the restored scroll values before DrawIcons(0) repaints the
					// whole view.
					Scroll(4,0);
					DrawIcons(0);
					tileimagebuffer.setClip(0,0,screenX,screenY);
		          	tileimagebuffer.drawImage(offimage,softxpos,softypos,20);

					playerhit=0;//0
					playerlostlive=0;
					faderdir=2;
					mode=20;
					textmode=20;
				}
				else //Game Over
				{
					// No lives left: frees the stage images and level arrays, plays the ending
					// tune, and frees every sprite slot except 0 and 1.
					mode=13;
					textmode=13;
					//KILL ALL
					bobgfx[15]=null;
					bobgfx[16]=null;
					bobgfx[17]=null;
					bobgfx[18]=null;
					bobgfx[19]=null;
					bobgfx[20]=null;
					bobgfx[21]=null;
					bobgfx[22]=null;
					loadicon=null;
					leveldata=null;
					maskdata=null;
					backgfx=null;
					System.gc();
					if(musicopt=="YES") PlaySound(1); //play sound
					counter=2;
	 				while(counter<anzahlsprites)
					{
						killSprite(counter);
						counter++;
					}
					spritecount=2;
					faderdir=2;     
	 			}
				break;

			case 13: //Game Over
				if(keypressed!=0)
				{
					keypressed=0;
					game_keypressed=0;
					// highscorepoints is kept in descending order, so beating entry 5 means the
					// score enters the table and name entry follows.
					if(highscorepoints[5]<score)
					{
						mode=803;
						textmode=803;
					} 
					else
					{
						textmode=0;
						mode=72;
						// Setting faderypos to 112 restarts the title behind a fully closed fade,
						// which mode 72 then opens.
						faderypos=112;
					}
				} 	
				break;

			// Any key on the ending screen leads to the game-over screen, which still offers name
			// entry for a top score.
			case 14: //Show End Info
				if(keypressed!=0)
				{
					mode=13; //Show High Score
					textmode=13;
					
				} 	
				break;

			// Gameplay tick, roughly in this order: timers, pickups read from the mask under the
			// player, water and coconut logic, input-driven movement, jumping and falling,
			// placement of equipment and the held coconut, the tile view copy, then enemy updates.
			case 20: //GAME

				// Nothing in this branch runs while paused or while an info box or the equip menu
				// is open.
				if(pause==0 && infoboxmode==0)
				{

					//IN GAME Timer
					if(timewaiter>0)
					{
						// timewaiter counts 40 down to 0 and is then reset, so gametime drops once
						// per 41 ticks.
						timewaiter--;
					}
					else
					{
						timewaiter=40;
						if(gametime>0)
							gametime--;
						else
						{
							// Running out of time forces a full death by setting power to 1 first;
							// the clock restarts at 50.
							gametime=50; 
							playerpower=1;
							PlayerDead();
						}
					}

				 	//Player Info
				  	if(keypressed==KEY_STAR)
					{
						// The equip menu opens only when the cell 10 pixels below the player's y
						// is mask 121 and at least one item is owned.
						if(GetIcon((playerXpos)/1000,((playerYpos)/1000)+10)==121)
						{
							if(infoboxmode!=100)
							{
								keypressed=0;
								game_keypressed=0;
								ecur=0;
 								if( (has_mask+has_heli+has_box)>0)
									infoboxmode=100;
							}
						}
					}

					//eXPLO
					if(explowaiter>0)
					{
						// After InitExplo sets 5, the following ticks show images 4, 5, 4 and 3,
						// and the sprite is hidden once the count is 0. At count 3 a loose coconut
						// starts falling, and InitExplo(1) also pops up the chest item with an
						// upward speed of 4000.
						explowaiter--;
						if(explowaiter==5) setSpriteAnim(explo,3);
						if(explowaiter==4) setSpriteAnim(explo,4);
						if(explowaiter==3) 
						{
							setSpriteAnim(explo,5);
							if(coconut_status==1) coconut_status=2; //Coconut

							if(exploonly==1)
							{
								extrajumps=1;
								extrajumpspeed=-4*1000;
								extraypos=(getSpriteYpos(explo)*1000);  
								setSpritePos(extra,getSpriteXpos(explo)-5,extraypos/1000);
								showSprite(extra);
							}
						}
						if(explowaiter==2) setSpriteAnim(explo,4);
						if(explowaiter==1) setSpriteAnim(explo,3);

					}
					else
					{
						hideSprite(explo);
					}

					//FLASH PAYER
					if(playerflashing>0 && playerlostlive==0) //hide player and kill sprites
					{
						// While flashing, the player is hidden and shown on alternate ticks; enemy
						// hit tests require playerflashing to be 0, so they are skipped.
						playerflashing--;
						if(getHide(player)==0) 
						{
							showSprite(player);
							if(coconut_status==3) showSprite(playerarm); //Coconut
						}
						else
						{
							hideSprite(player);
							hideSprite(playerarm);
						}
					}

					//LOST LIVE
					if(playerlostlive>1) //delay
					{
				   		// Death animation: playerlostlive counts down from 50 with the player on
				   		// image 6, and a fade to black starts at 10.
				   		playerlostlive--;
				 		setSpriteAnim(player,6);
						showSprite(player);
						// hitrotate cycles 0 to 3 every third tick, and 90 times it is passed as
						// the rotation manipulation, giving a quarter turn each step.
						if(hitrotatedelay>0)
						{
							hitrotatedelay--;
						}
						else
						{
							hitrotatedelay=2;
							if(hitrotate==3) 
						   		hitrotate=0;
							else
								hitrotate++;
						}

				  		//PICTURE ROTATE
						setSpriteManipulation(player,(90*hitrotate));

						if(playerlostlive==10) 
						{
							faderdir=1;
							faderypos=0;
					  	}
					}

				 	// The fade started at 10 needs 14 paints of 8 pixels to reach 112, so this
				 	// waits for both the fade and the countdown before handing over to mode 12.
				 	if(faderypos==112 && playerlostlive==1) 
					{
						mode=12;
						setSpriteManipulation(player,0);
					}

					// Advance the popped-up item and the splash waves by one tick each.
					ExtraJump(); //EXTRA JUMPS
					WaveJump(); //WAVE JUMP

					//ICON CHECKS
					if(GetIcon((playerXpos)/1000,((playerYpos)/1000)+10)==MASK_DEAD && playerlostlive==0)
					{
					 	// Deadly cells kill outright by forcing power to 1 before PlayerDead.
					 	playerpower=1;
					 	PlayerDead();
					}

					//COCONUT CHEST
 					int temp_ICON_CONTAINER;
		
					// Landing on a 123 cell while descending in a jump works as a switch. The mask
					// at the player's own y, plus 23, names the cells to clear; for example, 101
					// removes every 124 cell, which GetIcon otherwise reports as wall.
					if( GetIcon( (playerXpos)/1000, ((playerYpos)/1000)+10 ) ==123 && playerlostlive==0 && jumpspeed>0 && playerjumps==1) //Kollision And Jump obn
					{	
						//Get Icon from Top

 						temp_ICON_CONTAINER=GetIcon((playerXpos)/1000,(playerYpos)/1000)+23; 
						SetIcon((playerXpos)/1000, ((playerYpos)/1000)+10, (byte)0, (byte)80);
					 	InitExplo(0,(playerXpos)/1000,((playerYpos)/1000)+10);
					 	if(soundopt=="YES") PlaySound(5); //play sound
                   
						// Scans the whole grid: each match becomes mask 80 with no tile, and
						// DrawIcons(0) then redraws the full view.
						for(int icony=0;icony<levelhoehe;icony++)
							for(int iconx=0;iconx<levelbreite;iconx++)
								if(maskdata[iconx+(icony*levelbreite)]==temp_ICON_CONTAINER)
								{
									maskdata[iconx+(icony*levelbreite)]=80;
									leveldata[iconx+(icony*levelbreite)]=0;
								}
					 	DrawIcons(0);
		            }
                        	
					//Info points
					if(GetIcon((playerXpos)/1000,((playerYpos)/1000)+10)==116 && playerlostlive==0)
					{
						// Hint point: the mask at the player's y, minus 100 plus 10, selects the
						// box, so 103 opens hint 13. Results outside 11 to 16 are dropped and the
						// point stays.
						infoboxmode=((GetIcon((playerXpos)/1000,(playerYpos)/1000))-100)+10; //Zeige Info
										
						if(infoboxmode>=11 && infoboxmode<=16)
		                {
							SetIcon((playerXpos)/1000, ((playerYpos)/1000)+10, (byte)0, (byte)80);
						    // DrawIt takes view columns and rows, so the player's level tile minus
						    // levelxpos and levelypos gives the view cell, and the +1 upper bounds
						    // redraw only that one cell.
						    DrawIt((playerXpos)/16000-levelxpos,(playerXpos)/16000-levelxpos+1,(playerYpos+10000)/16000-levelypos,(playerYpos+10000)/16000-levelypos+1);
						}else infoboxmode=0;
                    }

					// A fuel cell refills the heli cap's fuel and is removed.
					if(GetIcon((playerXpos)/1000,((playerYpos)/1000)+10)==122 && playerlostlive==0)
					{
						//FUEL
						fuel=100000;
						if(soundopt=="YES") PlaySound(2);
						SetIcon((playerXpos)/1000, ((playerYpos)/1000)+10, (byte)0, (byte)80);
					   	DrawIt((playerXpos)/16000-levelxpos,(playerXpos)/16000-levelxpos+1,(playerYpos+10000)/16000-levelypos,(playerYpos+10000)/16000-levelypos+1);
			        }

					//BUBBLES
					if(inwater==1 && GetIcon((playerXpos)/1000,((playerYpos)/1000)+10)==88 && playerlostlive==0) 
					{
						// Mask 88 marks the water surface: touching it ends the in-water state and
						// resets the bubble.
						inwater=0;
						bubbleypos=0;
                    }

					if(inwater==1 && playerlostlive==0)
					{
						// Being in water with the heli cap equipped is fatal.
						if(frunnystatus==2)
						{
							//DEAD!!!!!!!
							playerpower=1;
							inwater=0;
							PlayerDead();
						}

						if(air>0) 
						{
							if(playerlostlive==0) 
							{
								// Air drains 1000 per tick, or 100 with the suit equipped, so full
								// air lasts 100 ticks (3.5 s) without it and 1000 ticks with it.
								// When air reaches 0 it restarts at 50000 and PlayerDead runs.
								if(has_mask>0 && frunnystatus==1)  
								{
									 air=air-100;
								} else air=air-1000;
							}
						}
						else
						{
							air=50000;
							PlayerDead();
						}

						// The bubble rises one pixel per tick until the cell 10 pixels above it is
						// surface (88) or walkway; a bubbleypos of 0 means it has not been
						// released yet.
						if(    (GetIcon((getSpriteXpos(bubble)),(bubbleypos/1000)-10)!=88) && 
							(   (GetIcon((getSpriteXpos(bubble)),(bubbleypos/1000)-10)!=MASK_WALKWAY)  ) && 
						   	(bubbleypos!=0)
					  	)
						{
							bubbleypos=bubbleypos-1000;
                           	setSpritePos(bubble,getSpriteXpos(bubble),bubbleypos/1000);				
							// Uses the bubble slot's [8] as a countdown, so the manipulation
							// alternates between 0 and 8192 every fourth tick.
							if(sprites[bubble][8]>0)
							{
								sprites[bubble][8]--;
							}
							else
							{	
								sprites[bubble][8]=3;
								if(getSpriteManipulation(bubble)==0) 
									setSpriteManipulation(bubble,8192);
								else 
									setSpriteManipulation(bubble,0);
							}
							showSprite(bubble);
						}
						else
						{
							// Once the bubble has stopped, a new one starts from the player only
							// while the player is not jumping.
							if(playerjumps==0)
							{
								bubbleypos=getSpriteYpos(player)*1000;
								setSpritePos(bubble,getSpriteXpos(player),bubbleypos/1000);				 
							}
							
						}
					}
					else
					{
						hideSprite(bubble);
						bubbleypos=0;
					}

					// Pow cells give 25 points; the popup converts the player's world pixels to
					// screen pixels and stores them in thousandths.
					if( GetIcon( (playerXpos)/1000,((playerYpos)/1000)+10)==MASK_POW && playerlostlive==0)
					{
						SetIcon((playerXpos)/1000, ((playerYpos)/1000)+10, (byte)0, (byte)80);
						score+=25;
						points=25;
						pointscounter=50;
						pointsxpos=(getSpriteXpos(player)-(levelxpos*16)-10)*1000;
						pointsypos=(getSpriteYpos(player)-(levelypos*16)-15)*1000;
						if(soundopt=="YES") PlaySound(2);
					   	DrawIt((playerXpos)/16000-levelxpos,(playerXpos)/16000-levelxpos+1,(playerYpos+10000)/16000-levelypos,(playerYpos+10000)/16000-levelypos+1);
					}
					
					//Carrot + Time
					int ITEM_CHECK=GetIcon( (playerXpos)/1000,((playerYpos)/1000)+10);

					// Cell 91 adds 99 time units and cell 111 one power; the shared block below
					// then clears the cell and scores it.
					if( ITEM_CHECK==91 && playerlostlive==0)
					{
						gametime+=99;
					}

					if( ITEM_CHECK==111 && playerlostlive==0)
					{
						playerpower++;
					}

					if( ITEM_CHECK==91 || ITEM_CHECK==111 )
					{
						if(soundopt=="YES") PlaySound(2);
						SetIcon( (playerXpos)/1000, ((playerYpos)/1000)+10, (byte)0, (byte)80);
						score+=25;
						points=25;
						pointscounter=50;
						pointsxpos=(getSpriteXpos(player)-(levelxpos*16)-10)*1000;
						pointsypos=(getSpriteYpos(player)-(levelypos*16)-15)*1000;
					   	DrawIt((playerXpos)/16000-levelxpos,(playerXpos)/16000-levelxpos+1,(playerYpos+10000)/16000-levelypos,(playerYpos+10000)/16000-levelypos+1);
	                }

					//COCONUT EXPLOSION
					if(playerjumps==1 && GetIcon( (playerXpos)/1000,((playerYpos)/1000)+10)==MASK_COCONUT && playerlostlive==0 && explowaiter==0 && frunnystatus!=3 && 
						( coconut_status==0 || coconut_status==1 || coconut_status==2) && ( (playerjumps==1 && jumpspeed>0) || playerfalling==1)
					)
					{
						// Hitting a coconut cell (85) while descending knocks it loose: an
						// explosion, an upward bounce at 3150, and the coconut placed at its
						// cell's center, waiting for the explosion to reach count 3.
						InitExplo(0,(playerXpos)/1000,(playerYpos)/1000);
						// (byte)255 is -1, which SetIcon treats as leaving the tile unchanged, so
						// only the mask becomes 80.
						SetIcon((playerXpos)/1000, ((playerYpos)/1000)+10, (byte)255, (byte)80);
						coconut_status=1;
						coconut_speed=1000;
						setSpritePos(coco,(((playerXpos)/1000)/16)*16+8,(((playerYpos)/1000)+10)/16*16);
						playerjumps=1;
						runspeed=0;
						jumpspeed=-3150;
						if(soundopt=="YES") PlaySound(2);
					}

					//COCONUT CATCH
					if(getSpriteXpos(coco)>getSpriteXpos(player)-8 && getSpriteXpos(coco)<getSpriteXpos(player)+8 && getSpriteYpos(coco)+5>(getSpriteYpos(player)) && 
					   getSpriteYpos(coco)+5 <(getSpriteYpos(player)+getSpriteHeight(player)) && coconut_status==2 && coconut_speed>3000 && frunnystatus<=1
					)
					{
						// A catch needs status 2 with speed above 3000, which takes at least five
						// falling steps from 1000 at 500 each, and no heli cap or glove equipped.
						coconut_status=3;
						score+=50;
						points=50;	
						pointscounter=50;
						pointsxpos=(getSpriteXpos(coco)-(levelxpos*16)-10)*1000;
						pointsypos=(getSpriteYpos(coco)-(levelypos*16)-15)*1000;
						if(soundopt=="YES") PlaySound(2);
					}

					if(coconut_status>0)
					{
						// A falling coconut drops speed/1000 pixels per tick and speeds up by 500,
						// until the cell just under it at the next step is walkway, where it
						// stops.
						if(coconut_status==2 && (GetIcon((getSpriteXpos(coco)),(getSpriteYpos(coco)+14)+(coconut_speed/1000))!=MASK_WALKWAY) )
						{
							setSpritePos(coco,getSpriteXpos(coco),(getSpriteYpos(coco)+(coconut_speed/1000)));
							coconut_speed=coconut_speed+500;
						}
						showSprite(coco);
					}

					if(coconut_status==4)
					{
						// A thrown coconut moves 6 pixels per tick in the facing direction while
						// its fall speeds up by 400 per tick. It explodes on walkway, wall or 112
						// cells, at either level side, or at y 208 or below.
						coconut_speed=coconut_speed+400;
						if((GetIcon((getSpriteXpos(coco)),(getSpriteYpos(coco)))!=MASK_WALKWAY) && 
						   (GetIcon((getSpriteXpos(coco)),(getSpriteYpos(coco)))!=MASK_WALL) && 
						   (GetIcon((getSpriteXpos(coco)),(getSpriteYpos(coco)))!=112) &&
						   (getSpriteXpos(coco)>0) && 
						   (getSpriteXpos(coco)<levelbreite*16) && 
						   (getSpriteYpos(coco)<208)
						)
						{
							if(playerdir==0) setSpritePos(coco,getSpriteXpos(coco)+6,getSpriteYpos(coco)+(coconut_speed/1000)); 
							if(playerdir==1) setSpritePos(coco,getSpriteXpos(coco)-6,getSpriteYpos(coco)+(coconut_speed/1000));                                  		
					
						}
						else
						{
							if(soundopt=="YES") PlaySound(5); //play sound	
							coconut_status=0;
							hideSprite(coco);
							InitExplo(0,getSpriteXpos(coco),getSpriteYpos(coco));
						}
					}

					//Player Move
					if(playerlostlive==0)
					{
					   // flying marks horizontal or heli movement this tick; FallPlayer uses it to
					   // suspend the heli cap's slow sink.
					   flying=0;
					   // Moves right only if the cell 10 pixels ahead is not wall, walkway or 112
					   // and the player stays two tiles short of the right edge; the left case
					   // mirrors this with a margin at x 32.
					   if(game_keypressed==RIGHT &&
						 (GetIcon(((playerXpos)/1000)+10,((playerYpos)/1000)+10)!=MASK_WALL) &&
						 (GetIcon(((playerXpos)/1000)+10,((playerYpos)/1000)+10)!=MASK_WALKWAY) && 
						 (GetIcon(((playerXpos)/1000)+10,((playerYpos)/1000)+10)!=112) && 
 						 (playerXpos/1000<levelbreite*16-16*2)
					   )
					   {
							   MovePlayer(6);
							   flying=1;
					   }			
					   if(game_keypressed==LEFT &&
						 (GetIcon(((playerXpos)/1000)-10,((playerYpos)/1000)+10)!=MASK_WALL) &&
						 (GetIcon(((playerXpos)/1000)-10,((playerYpos)/1000)+10)!=MASK_WALKWAY) && 
						 (GetIcon(((playerXpos)/1000)-10,((playerYpos)/1000)+10)!=112) && 
						 (playerXpos/1000>16*2)
					   )
					   {
							MovePlayer(4);
							flying=1;
					   }

					   // While UP stays held during a jump, the requested speed grows by 1000 per
					   // tick up to 8000 and replaces gravity's effect; releasing all keys clears
					   // jumpspeedpressed and ends the boost.
					   if(game_keypressed==UP &&
						  playerjumps==1 &&
						  jumphoehe<8000 && 
						  jumpspeedpressed==1
					  )
					  {
					  		jumphoehe=jumphoehe+1000;
							jumpspeed=jumphoehe*-1;
							jumpspeedpressed=1;
					  }



					  // A new jump needs the player off a jump, UP released since the last stand,
					  // and no heli cap, because with the cap UP climbs instead.
					  if(game_keypressed==UP && playerjumps!=1 && keyuppressed==0 && frunnystatus!=2)
					  {
							keyuppressed=1;
							jumpspeedpressed=1;
							runspeed=0;
							jumphoehe=2000;
							MovePlayer(2);
					  }

					  // FIRE or key 5 throws a held coconut, starting at a vertical speed of 500.
					  if(
					  		(game_keypressed==FIRE && coconut_status==3)||
					  		(keypressed==KEY_NUM5 && coconut_status==3)
					  )
					  {	coconut_status=4;
						coconut_speed=500;
						hideSprite(playerarm);
						}

					  // With the glove, FIRE or 5 breaks a 112 cell 10 pixels to the side the
					  // player faces, redraws that cell and shows an explosion there.
					  boxing=0;
					  if((game_keypressed==FIRE && frunnystatus==3)||(keypressed==KEY_NUM5 && frunnystatus==3))
					  {
					  	boxing=1;
					  	if( playerdir==0 && (GetIcon(((playerXpos)/1000)+10,((playerYpos)/1000)+10)==112) )
		    			{
    						SetIcon(((playerXpos)/1000)+10, ((playerYpos)/1000)+10, (byte)0, (byte)80);
						    DrawIt( (playerXpos+10000)/16000-levelxpos,(playerXpos+10000)/16000-levelxpos+1,(playerYpos+10000)/16000-levelypos,(playerYpos+10000)/16000-levelypos+1);							
					        if(soundopt=="YES") PlaySound(5); //play sound
						   	InitExplo(0,(playerXpos/1000)+16,(playerYpos/1000)+12);
		    	        }
				  		if( playerdir==1 && (GetIcon(((playerXpos)/1000)-10,((playerYpos)/1000)+10)==112) )
		               	{
    					    SetIcon(((playerXpos)/1000)-10, ((playerYpos)/1000)+10, (byte)0, (byte)80);
						    DrawIt( (playerXpos-10000)/16000-levelxpos,(playerXpos-10000)/16000-levelxpos+1,(playerYpos+10000)/16000-levelypos,(playerYpos+10000)/16000-levelypos+1);							
					        if(soundopt=="YES") PlaySound(5); //play sound
						   	InitExplo(0,(playerXpos/1000)-16,(playerYpos/1000)+12);
				    	}
	       			  }

  					  // Heli cap flight: UP climbs unless the cell 10 pixels below y is walkway or
  					  // 112, and DOWN descends unless the cell 21 pixels below is. Leftover
  					  // updownspeed keeps the motion going while MovePlayer decays it.
  					  if(frunnystatus>0) //frunny is mit helicap unterwegs
					  {

						if((game_keypressed==UP && frunnystatus==2 && playerYpos>0 && (GetIcon(((playerXpos)/1000),((playerYpos)/1000)+10)!=MASK_WALKWAY))&&
							(game_keypressed==UP && frunnystatus==2 && playerYpos>0 && (GetIcon(((playerXpos)/1000),((playerYpos)/1000)+10)!=112))
						)
						{
							flying=1;
							updownspeed=-2000;
							MovePlayer(2);
						}

						if(game_keypressed==DOWN && frunnystatus==2)
						{
							if( (GetIcon(((playerXpos)/1000),((playerYpos)/1000)+21)!=MASK_WALKWAY) && (GetIcon(((playerXpos)/1000),((playerYpos)/1000)+21)!=112) )
						   	{
								updownspeed=2000;
								MovePlayer(8);
								flying=1;
							}
							else
							{
							 	setSpriteAnim(player,6); //Move 1	
							}
						}

					    if(frunnystatus==2 && updownspeed<0) MovePlayer(2);
					    // Downward momentum stops at solid ground, and that spot is saved as the
					    // last safe position.
					    if(frunnystatus==2 && updownspeed>0) 
							if( (GetIcon(((playerXpos)/1000),((playerYpos)/1000)+21)!=MASK_WALKWAY) && (GetIcon(((playerXpos)/1000),((playerYpos)/1000)+21)!=112) )
							{
                                 MovePlayer(8);
							}
							else CheckLastPos();

					  }
					}
	                  //EXTRA CATCH
					if(checkkollision(extra,player,10,10)==1) 
					{
								// Touching the popped-up item scores 50, and GetExtra applies its
								// effect by image number.
								hideSprite(extra);
								score+=50;
								points=50;	
								pointscounter=50;
								pointsxpos=(getSpriteXpos(extra)-(levelxpos*16)-10)*1000;
								pointsypos=(getSpriteYpos(extra)-(levelypos*16)-15)*1000;
					  			if(soundopt=="YES") PlaySound(2);
								GetExtra();
				    }

					// JumpPlayer runs before FallPlayer, so a jump that ends this tick hands over
					// to falling in the same tick.
					JumpPlayer();
					FallPlayer();
					//Player Stand
					if(game_keypressed==0 && keypressed==0 && playerjumps==0 && playerfalling==0 && playerlostlive==0)
					{
						// Standing still clears the jump latch, and the run speed is reset after
						// six idle ticks.
						keyuppressed=0;
						firereleased=0;
						lastmm=0;
						setSpriteAnim(player,8);

						if(runspeeddelay>0)
						{
							runspeeddelay--;
						}
						else
						{
							runspeeddelay=5; 
							runspeed=0;
						}
				

						if(playerdir==6) setSpriteManipulation(player,0); 
						if(playerdir==4) setSpriteManipulation(player,8192); 
					}

					// Releasing all keys mid-jump stops the held-UP boost.
					if(game_keypressed==0 && keypressed==0 && playerjumps==1)
					{
						jumpspeedpressed=0;
					}
	

					// The sprite position is the fixed-point position in pixels, plus XposOffset.
					setSpritePos(player,(playerXpos/1000)+XposOffset,playerYpos/1000);

					if(playerflashing==0) 
						showSprite(player);
					

					//***** FRUNNY CAP AND GLOVES *****
					if(frunnystatus>0)
					{
						// Equipment copies the player's manipulation so it faces the same way, and
						// its offset follows the walk image (6, 7 or 8).
						setSpriteManipulation(equip,getSpriteManipulation(player));

						int temp_addX=0;
						if(frunnystatus==1)
						{
							if(getSpriteManipulation(player) !=0 ) temp_addX=2;
							setSpriteAnim(equip,25);
							if(getSpriteAnim(player)==6) setSpritePos(equip,getSpriteXpos(player)-10+3-temp_addX,getSpriteYpos(player)-4);
							if(getSpriteAnim(player)==7) setSpritePos(equip,getSpriteXpos(player)-10+4-temp_addX,getSpriteYpos(player)-5);
							if(getSpriteAnim(player)==8) setSpritePos(equip,getSpriteXpos(player)-10+3-temp_addX,getSpriteYpos(player)-3);
							showSprite(equip);
		                } 

						if(frunnystatus==2 && getSpriteAnim(player)!=13)
						{
							inair=0;
							setSpriteAnim(equip,26);
							if(getSpriteAnim(player)==6) setSpritePos(equip,getSpriteXpos(player)-10+3-temp_addX,getSpriteYpos(player)-4);
							if(getSpriteAnim(player)==7) setSpritePos(equip,getSpriteXpos(player)-10+4-temp_addX,getSpriteYpos(player)-5);
							if(getSpriteAnim(player)==8) setSpritePos(equip,getSpriteXpos(player)-10+3-temp_addX,getSpriteYpos(player)-3);
							showSprite(equip);
						}

						// Image 13 is the heli flight image: the cap switches to image 14 beside
						// the player, and inair lets paint drain fuel.
						if(frunnystatus==2 && getSpriteAnim(player)==13)
						{
							inair=1;
							setSpriteAnim(equip,14);
							setSpritePos(equip,getSpriteXpos(player)-8,getSpriteYpos(player));
							if(getHide(equip)==0) 
								showSprite(equip);
							else hideSprite(equip);
						}


						// The glove offset is 10 pixels while punching and 5 otherwise, with its
						// sign flipped when the player's manipulation is not 0.
						if(frunnystatus==3)
						{
							if(boxing==1)
							{
								temp_addX=-10;
								if(getSpriteManipulation(player) !=0 ) temp_addX=+10;
						   	}
							else
							{ 
								temp_addX=-5;
								if(getSpriteManipulation(player) !=0 ) temp_addX=+5;
							}

							setSpriteAnim(equip,27);
							if(getSpriteAnim(player)==6) setSpritePos(equip,getSpriteXpos(player)-10+3-temp_addX,getSpriteYpos(player)+9);
							if(getSpriteAnim(player)==7) setSpritePos(equip,getSpriteXpos(player)-10+4-temp_addX,getSpriteYpos(player)+9);
							if(getSpriteAnim(player)==8) setSpritePos(equip,getSpriteXpos(player)-10+3-temp_addX,getSpriteYpos(player)+9);
							showSprite(equip);
		                }
					}


					//***********  COCONUT  ***************
					if(coconut_status==3)
					{

						//Path Coconut if on frunny hand

						int temp_turnarm=0;
						// On walk images 7 and 8 the arm and coconut are placed one pixel higher.
						if(getSpriteAnim(player)==7 || getSpriteAnim(player)==8) temp_turnarm=1;
	
						if(playerdir==0)
						{
							setSpritePos(playerarm,playerXpos/1000-4,playerYpos/1000-temp_turnarm+1); 
							setSpritePos(coco,(playerXpos/1000)-4,(playerYpos/1000)-7-temp_turnarm);
						}
						else
						{
							setSpritePos(playerarm,playerXpos/1000+4,playerYpos/1000-temp_turnarm+1); 
							setSpritePos(coco,(playerXpos/1000)+4,(playerYpos/1000)-7-temp_turnarm);
						}
						showSprite(playerarm);
						showSprite(coco);
					}
					// Copies the tile view at its sub-tile offset into the screen image; paint
					// later draws sprites on top.
					tileimagebuffer.setClip(0,0,screenX,screenY);
		          	tileimagebuffer.drawImage(offimage,softxpos,softypos,20);
					// Enemies move after the player, so their hit tests use this tick's player
					// position.
					MoveEnemies();
				}
			break;
	
			// Island map screen: the image loads once into bobgfx[0], and any key returns to mode
			// 11 with a new fade, whose second pass builds the level.
			case 111: //Islandmap
				try
				{
					if ( bobgfx[0]==null ) bobgfx[0]=Image.createImage("/islandmap.png");
				}
				catch(Exception exception)
				{}

				if(keypressed!=0)
				{
					mode=11;
					faderdir=1;
					faderypos=0;
					keypressed=0;
					game_keypressed=0;
				}
			break;

			// Options menu: UP and DOWN move the cursor over five entries with wraparound, and key
			// -6, FIRE or 5 acts on the current entry.
			case 800: //Game options
				if( (game_keypressed==DOWN) )
				{
					if(optioncur==5)//Exit
						optioncur=1;
					else
						optioncur++;
					game_keypressed=0;
				}

				if( (game_keypressed==UP) )
				{
					if(optioncur==1)//Exit
						optioncur=5;
					else
						optioncur--;
					game_keypressed=0;
				}

				if( (keypressed==-6) || (game_keypressed==FIRE) || (keypressed==KEY_NUM5) ) //ENTER 
				{
					if(optioncur==1) //Sound
					{
					  if(soundopt=="YES")
					  {	soundopt="NO";
					  }
					  else
					  {
						soundopt="YES";
					  }
					}
					if(optioncur==2) //Music
					{
					  if(musicopt=="YES")
					  {	musicopt="NO";
						// Turning music off stops the title tune at once.
						mySounds[0].stop();
					  }
					  else
					  {
						musicopt="YES";
						 PlaySound(0);  
					  }
					}

					if(optioncur==3) //Infos
					{
						textmode=802;
						mode=801;
					}
			
					if(optioncur==4) //Exit
					{
						textmode=0;
						mode=900;
					}


					if(optioncur==5) //Back
					{
						// The logo is shown again only if the title cycle is in its logo phase.
						if(titelwaiter>100 && titelwaiter<290) showSprite(logo);
						textmode=10;
						mode=10;
						keypressed=0;
						game_keypressed=0;
					}

					game_keypressed=0;
					keypressed=0;     		
				}
				titelscroll();
			break;

			case 801: //Game options back
				if(keypressed!=0)
				{
					textmode=800;
					mode=800;
					game_keypressed=0;
					keypressed=0;
				}
				titelscroll();
			break;

			case 803: //New Highscore
					
					// The seven characters are copied out of playerName, the one under the cursor
					// is stepped, and the string is rebuilt at the end so paint can draw it.
					playerNamechars[0]=playerName.charAt(0);
					playerNamechars[1]=playerName.charAt(1);
					playerNamechars[2]=playerName.charAt(2);
					playerNamechars[3]=playerName.charAt(3);
					playerNamechars[4]=playerName.charAt(4);
					playerNamechars[5]=playerName.charAt(5);
					playerNamechars[6]=playerName.charAt(6);
						    
                	int mychar=playerNamechars[arrow_x];

					if( (game_keypressed==LEFT) && (arrow_x!=0) ) arrow_x--;
					if( (game_keypressed==RIGHT) && (arrow_x!=6) ) arrow_x++;

					// DOWN steps through 0-9 then A-Z and wraps: from '9' (57) it jumps to 64 and
					// increments to 'A' (65), and from 'Z' (90) it wraps to '0' (48).
					if(game_keypressed==DOWN)
					{	
					  if(mychar==57) mychar=64;
					  if(mychar<90) mychar++;
					  else mychar=48;
					  playerNamechars[arrow_x]=(char)mychar;
					}

					// UP mirrors this: from 'A' it jumps to 58 and decrements to '9', and from '0'
					// it wraps to 'Z'.
					if(game_keypressed==UP)
					{	
					  if(mychar==65) mychar=58;
					  if(mychar>48) mychar--;
					  else mychar=90;
					  playerNamechars[arrow_x]=(char)mychar;
					}
					game_keypressed=0;

					// Key -6 saves: InsertScore places the score and rewrites the store,
					// GetHighScore reloads the table, and the title restarts behind a closed fade.
					if(keypressed==-6) 
					{
						InsertScore();
						hy=0;
						GetHighScore();
						textmode=0;
						mode=72;
						faderypos=112;
						keypressed=0;
						game_keypressed=0;
						red=255;
					}


					playerName="";
					playerName=""+ playerNamechars[0]+ playerNamechars[1]+ playerNamechars[2]+ playerNamechars[3]+ playerNamechars[4]+ playerNamechars[5]+ playerNamechars[6];

			break;


			// mode stays 900, so any further tick calls this again.
			case 900: //Exit Game
	            midlet.exitRequested();
			break;
		}
		// serviceRepaints waits for the pending paint to finish, keeping drawing in step with the
		// state just computed.
		repaint();
		serviceRepaints();
	}

	/**
	 * Draws sprites onto the screen image, then the text and HUD for textmode, then the fades, and
	 * finally copies the image to the display. It also advances counters, drains fuel, reads keys
	 * for the equip menu and pause, and triggers level completion, so it is part of the game logic
	 * as well as drawing.
	 */
	public void paint(Graphics g)
	{
		drawSprites(DGtileimagebuffer);
		
		//BLINKEN
		if(statuswaiter>0)
		{
			// statusflash toggles every fourth paint and drives all blinking text.
			statuswaiter--;
		}
		else
		{
			statuswaiter=3;
			if(statusflash==0) 
				statusflash=1;
			else 
				statusflash=0;

		}

		switch(textmode)
		{
			case 10: //titel show
			DrawText(tileimagebuffer,"c KAVOLA 2003",screenX/2,170,3);
			// waiter cycles from 10 down to 0, so START shows while waiter is above 5 and is
			// hidden otherwise.
			if(waiter>5)
			{
				waiter--;
			 	DrawText(tileimagebuffer,"START",2,195,0);
			}
			else
			{
				if(waiter>0)
				{
					waiter--;
				}
				else
				{
					waiter=10;
				}
			}
			DrawText(tileimagebuffer,"OPTIONS",118,195,0);


			// The score table shows only when no fade is in progress; reaching 0 inside it wraps
			// the cycle to 300.
			if(titelwaiter>0 && titelwaiter<100 && faderypos==0) 
			{
				titelwaiter--;
				DrawText(tileimagebuffer,"TOP PLAYERS", screenX/2, 40,3);	   
				for(int i=0;i<6;i++)
				{
			  		DrawText(tileimagebuffer," 0"+(i+1)+" "+highscoreplayers[i] ,10,60+(i)*15, 0);
				   	DrawText(tileimagebuffer,highscorepoints[i]+"",150,60+(i*15), 1);
					if(titelwaiter==0)
					{
						titelwaiter=300;
					}
				}
			}
			else
			{
				titelwaiter--;
			}

			// Below 110 the logo hides to make room for the table; after the wrap it reappears
			// once the counter drops below 290.
			if(titelwaiter<110) 
				hideSprite(logo); 
			else
			{
				if(titelwaiter<290) showSprite(logo); 
			}

			break;

			case 13: //Game Over
			tileimagebuffer.setColor(0x323AA4);
			tileimagebuffer.fillRect(0,0,screenX,screenY);
			// level is set to 20 only after the last level is finished, so the same screen then
			// congratulates instead.
			if(level!=20)
			{
				DrawText(tileimagebuffer,"GAME OVER", screenX/2, 40,3);
			}
			else
			{
				DrawText(tileimagebuffer,"CONGRATULATIONS", screenX/2, 40,3);
			}
			 
			if(score>0) 
			{
				DrawText(tileimagebuffer,"YOUR SCORE",88,60,3);	   
				DrawText(tileimagebuffer,score+"",88,70,3);	   
			}

			// Same test DoAll uses to decide whether name entry follows.
			if(highscorepoints[5]<score) 
			{
				DrawText(tileimagebuffer,"NEW TOP SCORE",88,80,3);	   
			}

			DrawText(tileimagebuffer,"HIT ANY KEY",88,100,3);	   
			break;

			case 14: //Game end
			tileimagebuffer.setColor(0xFFC600);
			tileimagebuffer.fillRect(0,0,screenX,screenY);
			DrawText(tileimagebuffer,"CONGRATULATIONS", screenX/2, 15,3);	   
			DrawText(tileimagebuffer,"YOU HAVE FOUND", screenX/2, 30,3);	   
			DrawText(tileimagebuffer,"ALL PIECES OF", screenX/2, 40,3);	   
			DrawText(tileimagebuffer,"THE ISLAND MAP", screenX/2, 50,3);	   
			DrawText(tileimagebuffer,"FRUNNY FOUND HIS", screenX/2, 60,3);	   
			DrawText(tileimagebuffer,"LOST SUITCASE.", screenX/2, 70,3);	   
			DrawText(tileimagebuffer,"THE GAME IS OVER", screenX/2, 80,3);	   
			DrawText(tileimagebuffer,"BUT FRUNNY WILL", screenX/2, 90,3);	   
			DrawText(tileimagebuffer,"COME BACK...", screenX/2, 100,3);	   
			DrawText(tileimagebuffer,"HIT ANY KEY", screenX/2, 115,3);	   
			break;				

			case 20: //GAME run
			if(pause==0)
			{

				//AUSGANG FINDEN
				if( (GetIcon(((playerXpos)/1000)+10,((playerYpos)/1000)+10))==120 && playerlostlive==0 && levelok==0)
				{	
					// At the exit cell (120, probed 10 pixels right of and below the player),
					// missing maps are counted down on screen; otherwise levelok 90 and a closing
					// fade start the level-complete sequence.
					if(map!=mapcount)
					{
						DrawText(tileimagebuffer,"YOU MUST COLLECT",screenX/2,90,3);
						int x=mapcount-map;
						DrawText(tileimagebuffer,""+x+" MORE MAPS",screenX/2,100,3);
						DrawText(tileimagebuffer,"TO EXIT",screenX/2,110,3);	   
					}
					else
					{
						levelok=90;
						faderypos=0;
						faderdir=1;
					}
				}

				// Counts the start banner up from -40 to 0.
				if(levelok<0)
				{
					levelok++;
					DrawText(tileimagebuffer,stagename,screenX/2,50,3);	   
					DrawText(tileimagebuffer,"LEVEL "+(level+1),screenX/2,60,3);	   						
				}
				
				if(gametime<10)
					if(statusflash==1) DrawText(tileimagebuffer,"HURRY UP",screenX/2,15,3);	   
				// Right-aligned text: the last digit's cell starts at x 165, so the number ends at
				// 173.
				DrawText(tileimagebuffer,""+score,165,3,1);	

				tileimagebuffer.drawImage(bobgfx[12],1,2,20); //FRUNNY Icon
				DrawText(tileimagebuffer,""+lives,20,3,0);

				tileimagebuffer.drawImage(bobgfx[29],screenX/2-25,0,20);//TIME
				DrawText(tileimagebuffer,""+gametime,screenX/2-10,3,0);

				tileimagebuffer.drawImage(bobgfx[30],screenX-30,192,20); //POWER
				DrawText(tileimagebuffer,""+playerpower,165,192,1);

				// The popup rises 0.5 pixel per frame for 50 frames.
				if(pointscounter>0 && points>0)
				{
					pointscounter--;
					pointsypos=pointsypos-500;
					DrawText(tileimagebuffer,points+"",pointsxpos/1000,pointsypos/1000,0);
			    }

			    // With air at or above 20000 the bar is forced visible every frame; below that it
			    // blinks with statusflash as a warning.
			    if(statusflash==0 && air>=20000 && inwater==1) statusflash=1;
				if(inwater==1 && statusflash==1)
				{
					//AIR
					DrawText(tileimagebuffer,"AIR",2,197,0);
					tileimagebuffer.setColor(0x000000); 
					tileimagebuffer.drawRect(30,198,52,4);
					tileimagebuffer.setColor(0xffffff); 
					// Bar length is air/2000 pixels inside a 52-pixel frame, so full air of 100000
					// draws 50 pixels.
					tileimagebuffer.drawLine(31,199,31+(air/1000/2),199);
					tileimagebuffer.setColor(0x62C2FF); 
					tileimagebuffer.drawLine(31,200,31+(air/1000/2),200);
					tileimagebuffer.drawLine(31,201,31+(air/1000/2),201);
				}

				if(statusflash==0 && fuel>=20000 && inair==1) statusflash=1;
				// Fuel drains here, 100 per paint while flying with the cap, so a full tank lasts
				// 1000 paints. At 0 PlayerDead runs and the cap is removed.
				if(inair==1 && playerlostlive==0 && playerflashing==0)
				{
					if(fuel<=0) 
					{
						PlayerDead(); //loose life
						frunnystatus=0;
						hideSprite(equip);
						inair=0;
					}
					else
					{
						fuel=fuel-100;
						if(statusflash==1) 
						{
							//FUEL
							DrawText(tileimagebuffer,"FUEL",2,197,0);
							tileimagebuffer.setColor(0x000000); 
							tileimagebuffer.drawRect(38,198,52,4);
							tileimagebuffer.setColor(0xffffff); 
							tileimagebuffer.drawLine(39,199,39+(fuel/1000/2),199);
							tileimagebuffer.setColor(0x00FF4E); 
							tileimagebuffer.drawLine(39,200,39+(fuel/1000/2),200);
							tileimagebuffer.drawLine(39,201,39+(fuel/1000/2),201);
						}
					} 	
				}

				//Show Info Box
				if(infoboxmode>0)
				{
					// Info box panel; its text is chosen by infoboxmode below.
					tileimagebuffer.setColor(0x323AA4);
					tileimagebuffer.fillRect(10,11,screenX-20,screenY-50);
					tileimagebuffer.setColor(0xffffff);
					tileimagebuffer.drawRect(10,11,screenX-20,screenY-51);

					switch(infoboxmode)
					{
						case 1: DrawText(tileimagebuffer,"AN ISLAND MAP", screenX/2, 15,3);	   
						DrawText(tileimagebuffer,"COLLECT ALL", screenX/2, 35,3);	   
						DrawText(tileimagebuffer,"TO FINISH", screenX/2, 45,3);	   
						DrawText(tileimagebuffer,"YOUR QUEST.", screenX/2, 55,3);
						DrawText(tileimagebuffer,"HIT FIRE KEY", screenX/2, 95,3);
						break;  

						case 2: DrawText(tileimagebuffer,"A DIVING SUITE", screenX/2, 15,3);
						DrawText(tileimagebuffer,"NOW FRUNNY CAN", screenX/2, 35,3);
						DrawText(tileimagebuffer,"DIVE INTO THE", screenX/2, 45,3);
						DrawText(tileimagebuffer,"WATER.", screenX/2, 55,3);	   
						DrawText(tileimagebuffer,"ENTER A PHONE", screenX/2, 65,3);	   
						DrawText(tileimagebuffer,"CELL TO EQUIP.", screenX/2, 75,3);	   
						DrawText(tileimagebuffer,"HIT FIRE KEY", screenX/2, 95,3);
						break;  

						case 3: DrawText(tileimagebuffer,"A HELI CAP", screenX/2, 15,3);
						DrawText(tileimagebuffer,"NOW FRUNNY CAN", screenX/2, 35,3);
						DrawText(tileimagebuffer,"FLY INTO THE", screenX/2, 45,3);
						DrawText(tileimagebuffer,"AIR.", screenX/2, 55,3);	   
						DrawText(tileimagebuffer,"ENTER A PHONE", screenX/2, 65,3);	   
						DrawText(tileimagebuffer,"CELL TO EQUIP.", screenX/2, 75,3);	   
						DrawText(tileimagebuffer,"HIT FIRE KEY", screenX/2, 95,3);
						break;  

						case 4: DrawText(tileimagebuffer,"A BOXING GLOVE", screenX/2, 15,3);
						DrawText(tileimagebuffer,"NOW FRUNNY CAN", screenX/2, 35,3);
						DrawText(tileimagebuffer,"DESTROY SOME", screenX/2, 45,3);
						DrawText(tileimagebuffer,"SPECIAL WALLS.", screenX/2, 55,3);	   
						DrawText(tileimagebuffer,"ENTER A PHONE", screenX/2, 65,3);	   
						DrawText(tileimagebuffer,"CELL TO EQUIP.", screenX/2, 75,3);	   
						DrawText(tileimagebuffer,"HIT FIRE KEY", screenX/2, 95,3);
						break;  

						case 11: 
						DrawText(tileimagebuffer,"JUMP HIGH ONTO", screenX/2, 25,3);
						DrawText(tileimagebuffer,"A PALM AND", screenX/2, 35,3);
						DrawText(tileimagebuffer,"PICK A COCONUT", screenX/2, 45,3);
						DrawText(tileimagebuffer,"HIT FIRE KEY", screenX/2, 95,3);	
						break;

						case 12:
						DrawText(tileimagebuffer,"TAKE A COCONUT", screenX/2, 25,3);
						DrawText(tileimagebuffer,"AND THROW IT", screenX/2, 35,3);
						DrawText(tileimagebuffer,"ONTO A CHEST", screenX/2, 45,3);
						DrawText(tileimagebuffer,"TO OPEN IT", screenX/2, 55,3);
						DrawText(tileimagebuffer,"HIT FIRE KEY", screenX/2, 95,3);	
						break;

						case 13: DrawText(tileimagebuffer,"COLLECT CAROTS", screenX/2, 25,3);
						DrawText(tileimagebuffer,"TO INCREASE", screenX/2, 35,3);
						DrawText(tileimagebuffer,"YOUR POWER", screenX/2, 45,3);
						DrawText(tileimagebuffer,"HIT FIRE KEY", screenX/2, 95,3);	
						break;

						case 14: DrawText(tileimagebuffer,"ENTER A PHONE", screenX/2, 25,3);	   
						DrawText(tileimagebuffer,"CELL BY PRESSING", screenX/2, 35,3);
						DrawText(tileimagebuffer,"STAR KEY TO", screenX/2, 45,3);
						DrawText(tileimagebuffer,"EQUIP FRUNNY", screenX/2, 55,3);
						DrawText(tileimagebuffer,"WITH USE AND", screenX/2, 65,3);
						DrawText(tileimagebuffer,"HELPFULL ITEMS", screenX/2, 75,3);
						DrawText(tileimagebuffer,"HIT FIRE KEY", screenX/2, 95,3);
						break;

						case 15: DrawText(tileimagebuffer,"WHEN DIVING IN", screenX/2, 25,3);	   
						DrawText(tileimagebuffer,"THE WATER LOOK", screenX/2, 35,3);	   
						DrawText(tileimagebuffer,"FOR AIR BUBBLES", screenX/2, 45,3);	   
						DrawText(tileimagebuffer,"TO INCREASE AIR", screenX/2, 55,3);	   
						DrawText(tileimagebuffer,"HIT FIRE KEY", screenX/2, 95,3);
						break;

						case 16: DrawText(tileimagebuffer,"MAKE A HIGH", screenX/2, 25,3);	   
						DrawText(tileimagebuffer,"JUMP ON YELLOW", screenX/2, 35,3);	   
						DrawText(tileimagebuffer,"SWITCHES TO", screenX/2, 45,3);	   
						DrawText(tileimagebuffer,"REMOVE WALLS", screenX/2, 55,3);	   
						DrawText(tileimagebuffer,"HIT FIRE KEY", screenX/2, 95,3);
						break;   
			
						// Equip menu: three slots 24 pixels apart, each lit only for an owned
						// item. ecur picks a slot, key -6 equips it if owned, and -7 removes any
						// equipment.
						case 100: DrawText(tileimagebuffer,"EQUIP FRUNNY", screenX/2, 45,3);
						DrawText(tileimagebuffer,"PLEASE SELECT", screenX/2, 65,3);
						tileimagebuffer.setColor(0x1C5984); 
						tileimagebuffer.fillRect(53,89,20,20);
						tileimagebuffer.fillRect(77,89,20,20);
						tileimagebuffer.fillRect(101,89,20,20);
						tileimagebuffer.setColor(0x5FBDFF); 

						if(has_mask>0) 
						{
							tileimagebuffer.fillRect(53,89,20,20);
							tileimagebuffer.drawImage(bobgfx[25],62,99,3);
						 }
						 if(has_heli>0) 
						 {
						 	tileimagebuffer.fillRect(77,89,20,20);
							tileimagebuffer.drawImage(bobgfx[26],86,99,3);	 
						 }
						 if(has_box>0) 
						 {	tileimagebuffer.fillRect(101,89,20,20);
						 	tileimagebuffer.drawImage(bobgfx[27],110,99,3);
						 }

						tileimagebuffer.setColor(0xffffff); 
						tileimagebuffer.drawRect(51+(ecur*24),87,23,23); //Rand
						tileimagebuffer.drawRect(52+(ecur*24),88,21,21);


						// Equipping the heli cap or the glove drops a held coconut.
						if(keypressed==-6 && ecur==0 && has_mask>0) 
						{
							frunnystatus=1;
							infoboxmode=0;
						}
						if(keypressed==-6 && ecur==1 && has_heli>0)  
						{
							frunnystatus=2;
							infoboxmode=0;
							coconut_status=0;
							hideSprite(playerarm);
							hideSprite(coco);
						}
						if(keypressed==-6 && ecur==2 && has_box>0)
						{
							frunnystatus=3;
							infoboxmode=0;
							coconut_status=0;
							hideSprite(playerarm);
							hideSprite(coco);
						}

						if(keypressed==-7)
						{
							frunnystatus=0;
							infoboxmode=0;
							keypressed=0;
							hideSprite(equip);
						}
							    
						if( (game_keypressed==RIGHT) && (ecur<2) ) ecur++; 
						if( (game_keypressed==LEFT) && (ecur>0) ) ecur--; 

						if(ecur==0 && has_mask>0) 
						{
							DrawText(tileimagebuffer,"DIVING SUITE", screenX/2, 120,3);
							if(air<20000 && statusflash==1) DrawText(tileimagebuffer,"LOW AIR", screenX/2, 130,3);
						}
						if(ecur==1 && has_heli>0)  
						{
							DrawText(tileimagebuffer,"HELI CAP", screenX/2, 120,3);	   
							if(fuel<20000 && statusflash==1) DrawText(tileimagebuffer,"LOW FUEL", screenX/2, 130,3);							
						}
						if(ecur==2 && has_box>0)   DrawText(tileimagebuffer,"BOXING GLOVE", screenX/2, 120,3);

						DrawText(tileimagebuffer,"SELECT",15,156,0);
						DrawText(tileimagebuffer,"CANCEL",115,156,0);

						// Keys are consumed on every frame the menu is drawn, so a press is
						// handled in one frame only.
						keypressed=0;
						game_keypressed=0;
					    break;
					}

					// FIRE or 5 closes hint and item boxes; the equip menu closes only through its
					// own keys.
					if((game_keypressed==FIRE && infoboxmode<100)|| (keypressed==KEY_NUM5 && infoboxmode<100) ) infoboxmode=0;	
					
				}
			}
			break;

    		// Draws the map image once mode 111 in DoAll has loaded it.
    		case 111: //ISLAND MAP
			  tileimagebuffer.setColor(0x0053AF);
			  tileimagebuffer.fillRect(0,0,screenX,screenY);

			  if(bobgfx[0]!=null) tileimagebuffer.drawImage(bobgfx[0],30,65,20);
			  DrawText(tileimagebuffer,stagename,screenX/2,20,3);	   
			  DrawText(tileimagebuffer,"LEVEL "+(level+1),screenX/2,30,3);	   
			  if(statusflash==1) DrawText(tileimagebuffer,"HIT ANY KEY",screenX/2,160,3);
  	    	break;

			case 800: //GAME OPTIONS
				tileimagebuffer.setColor(0x000000);
				// The highlight bar sits at y 39 plus 10 per entry, matching the 10-pixel spacing
				// of the lines that start at y 50.
				tileimagebuffer.fillRect(27,39+(optioncur*10),122,10);
				DrawText(tileimagebuffer,"GAME OPTIONS",88,30,3);	   
				DrawText(tileimagebuffer,"PLAY SOUNDS "+soundopt,88,50,3);	   
				DrawText(tileimagebuffer,"PLAY MUSIC "+musicopt,88,60,3);	   
				DrawText(tileimagebuffer,"CREDITS",88,70,3);	   
				DrawText(tileimagebuffer,"QUIT GAME",88,80,3);	   
				DrawText(tileimagebuffer,"BACK",88,90,3);	   
			break;

			case 802: //CREDITS
				DrawText(tileimagebuffer,"CREDITS",88,30,3);	   
				DrawText(tileimagebuffer,"PROGRAMING BY BORRIK",88,60,3);
				DrawText(tileimagebuffer,"SOUNDS BY TONWERK",88,70,3);
				DrawText(tileimagebuffer,"GRAPHICS BY FENNIS",88,80,3);
				DrawText(tileimagebuffer,"TITELTEASER BY QUANTO",88,90,3);
				DrawText(tileimagebuffer,"TEST BY PELL ORSO",88,100,3);
				DrawText(tileimagebuffer,"c KAVOLA 2003",88,120,3);
				DrawText(tileimagebuffer,"WWW.KAVOLA.EXAMPLE",88,130,3);
				DrawText(tileimagebuffer,"HIT ANY KEY",88,160,3);
				break;	   

			case 803: //New Highscore
			tileimagebuffer.setColor(0x323AA4);
			tileimagebuffer.fillRect(0,0,screenX,screenY);

			DrawText(tileimagebuffer,"NEW HIGHSCORE",88,40,3);
			DrawText(tileimagebuffer,"YOUR SCORE IS",88,60,3);
			DrawText(tileimagebuffer,""+score,88,70,3);
			DrawText(tileimagebuffer,"ENTER YOUR NAME",88,90,3);
			DrawText(tileimagebuffer,"SAVE SCORE",2,195,0);


			tileimagebuffer.setColor(255,255,255); 
			// The cursor box moves 8 pixels per character, matching the 8-pixel glyph cells drawn
			// from x 64.
			tileimagebuffer.drawRect(63+(arrow_x*8),99,9,9);

			DrawText(tileimagebuffer,""+playerName.charAt(0),64,100,0); 
			DrawText(tileimagebuffer,""+playerName.charAt(1),72,100,0);
			DrawText(tileimagebuffer,""+playerName.charAt(2),80,100,0);
			DrawText(tileimagebuffer,""+playerName.charAt(3),88,100,0);
			DrawText(tileimagebuffer,""+playerName.charAt(4),96,100,0);
			DrawText(tileimagebuffer,""+playerName.charAt(5),104,100,0);
			DrawText(tileimagebuffer,""+playerName.charAt(6),112,100,0);

			break;


		}

  		// Closing fade: 8 pixels per paint up to 112, with one bar from each edge; at 112 the bars
  		// overlap and cover the 208-pixel screen.
  		if(faderdir==1){
			if(faderypos<112)
			{
				faderypos=faderypos+8;
				fading=1;
	  		}
			else
			{
				fading=0;
			}

			tileimagebuffer.setColor(0,0,0);
			tileimagebuffer.fillRect(0,0,screenX,faderypos);
			tileimagebuffer.fillRect(0,screenY-faderypos,screenX,screenY);
	  	}

		// Opening fade: the bars shrink by 8 pixels per paint back to 0.
		if(faderdir==2)
		{
			if(faderypos>0)
			{
      				faderypos=faderypos-8;
				fading=1;
			}else
			{
				fading=0;
		    	}

			tileimagebuffer.setColor(0,0,0);
			tileimagebuffer.fillRect(0,0,screenX,faderypos);
			tileimagebuffer.fillRect(0,screenY-faderypos,screenX,screenY);
		}

		//Level is got it
		if(levelok>0)
		{
			// On the first completion frame the music plays: the title tune between levels, and
			// the other tune after the last level.
			if(levelok==90)
			{
				if(musicopt=="YES" && level<19) 
				{ 
					PlaySound(0); //play title sound
				}
				else
				{
					if(musicopt=="YES" ) PlaySound(1); //play ausgang sound
				}
			}

			levelok--;			
			if(faderypos<112) 
			{
				DrawText(tileimagebuffer,"GREAT JOB", screenX/2, 80,3);	   
				DrawText(tileimagebuffer,"SCORE "+score, screenX/2, 90,3);
			}
			// Once the fade is closed, play moves to the next level through mode 11, or after
			// level index 19 everything is freed and the ending shows with level set to 20.
			if(faderypos==112) 
			{
				if(level<19)
				{
			   		mode=11; //nextlevel
					textmode=0;
					level++;
				}
				else
				{

					//KILL ALL
					this.resetdata();

					bobgfx[15]=null;
					bobgfx[16]=null;
					bobgfx[17]=null;
					bobgfx[18]=null;
					bobgfx[19]=null;
					bobgfx[20]=null;
					bobgfx[21]=null;
					bobgfx[22]=null;
					loadicon=null;
					leveldata=null;
					maskdata=null;
					backgfx=null;
					System.gc();

					mode=14; //End Level
					textmode=14;
					level=20;
					faderdir=2;  
					levelok=0;
				}
			}
		}
		//Fader End



        //draw the buffer to the screen
		g.setClip(0,0,screenX,screenY);
		// Only now does the finished screen image reach the display; the pause text below is drawn
		// directly on the screen graphics.
		g.drawImage(tileimage,0,0, 20);


		// Key -7 toggles pause: this first check unpauses and consumes the key, so the second
		// check cannot pause again in the same frame.
		if(keypressed==-7 && mode==20 && pause!=0)
		{
			pause=0;
			keypressed=0;
		}

		if(keypressed==-7 && mode==20)
		{
			pause=1;
			keypressed=0;
		}


		if(pause==1)
		{
			DrawText(g, "PAUSE",screenX/2,100, 3);
			DrawText(g, "RESUME",125,197, 0);
		}
	}

	/**
	 * Marks every sprite slot free, loads the fixed images into bobgfx, creates the two drawing
	 * buffers once, and claims slots 0 and 1 for iecom and logo.
	 */
	public void InitGFX()
	{

		sprites=new int[anzahlsprites][11];
		counter=0;
	 	while(counter<anzahlsprites)
		{
			sprites[counter][0]=-1;//inuse
			counter++;
		}

		// bobgfx indices are the image numbers stored in sprites[][1]; GetLevelInfo reloads 15 to
		// 22 per stage, and MakeSprites reloads 1, 2, 23, 29 to 33, 35 and 36 per level.
		bobgfx=new Image[37]; 

		// One failed load ends the whole try, so images listed after it stay null.
		try
		 {	
			bobgfx[0]=Image.createImage("/iecom.png");
			bobgfx[3]=Image.createImage("/explo1.png");
			bobgfx[4]=Image.createImage("/explo2.png");
			bobgfx[5]=Image.createImage("/explo3.png");
			bobgfx[6]=Image.createImage("/f1.png");
			bobgfx[7]=Image.createImage("/f2.png");          
			bobgfx[8]=Image.createImage("/f3.png");
			bobgfx[9]=Image.createImage("/arm.png");
			bobgfx[10]=Image.createImage("/coconut.png");
			bobgfx[11]=Image.createImage("/chest.png");
			bobgfx[12]=Image.createImage("/lives.png");
			bobgfx[13]=Image.createImage("/f4.png");
			bobgfx[14]=Image.createImage("/f4a.png");
			bobgfx[24]=Image.createImage("/map.png");
			bobgfx[25]=Image.createImage("/mask.png");
			bobgfx[26]=Image.createImage("/heli.png");
			bobgfx[27]=Image.createImage("/box.png");
			bobgfx[34]=Image.createImage("/wave.png");
		 }
  	        catch(IOException e)
	        {
                System.err.println("ERROR: GFX LOADING "+e);
	        }

	        try 
			{ loadfont=Image.createImage("/font.png");}
	        catch(Exception exception) 
			{}


		// The buffers are static, so the null check keeps them from being recreated if another
		// canvas is built.
		if(tileimagebuffer==null)
		{ 
			tileimage = Image.createImage(screenX,screenY);
			tileimagebuffer = tileimage.getGraphics();
			DGtileimagebuffer = DirectUtils.getDirectGraphics(tileimagebuffer);
		}

		if(offscreenbuffer==null)
		{ 
			// 192 by 224 pixels, room for 12 by 14 tiles of 16 pixels.
			offimage = Image.createImage((screenX+16),(screenY+16));
			offscreenbuffer = offimage.getGraphics();
			DGoffscreenbuffer = DirectUtils.getDirectGraphics(offscreenbuffer);
			offscreenbuffer.setClip(0,0,(screenX+16),(screenY+16));
		}

     	iecom=bornSprite(0,0,0,20,0,1,0,0,0,0);     
        logo=bornSprite(0,0,0,20,0,1,0,0,0,0);     
	}


	/**
	 * Opens or creates the score store. An empty store gets six default entries from 5000 down to
	 * 500, so record IDs 1 to 6 exist for later reads and writes.
	 */
	public void InitScores()
	{

		//HIGHSCORE NEU ERZEUGEN
        try
        { 	
		HighScore = RecordStore.openRecordStore("Scores", true);
 		if(HighScore.getNumRecords()==0)
		{
			playerName="FRUNNY";  
			score=5000;
		  	AddHighScore();

			playerName="PUMMEL";  
			score=4000;
		  	AddHighScore();

			playerName="BORRIK";  
			score=3000;
		  	AddHighScore();

			playerName="TONWERK";  
			score=2000;
		  	AddHighScore();

			playerName="QUANTO";  
			score=1000;
		  	AddHighScore();
		
			playerName="GRIMBO";  
			score=500;
		  	AddHighScore();
			score=0;
			playerName="       ";  
			GetHighScore();
		}
		else
		{
			GetHighScore();
		}
	} 	
	catch (Exception e) 
	{}

	// Leaves score at 0 and a dotted name as the starting text for name entry.
	score=0;
	playerName=".......";  
	}


	/**
	 * Inserts score into the descending table, then rewrites records 1 to 6. For example, 2500
	 * into 5000, 4000, 3000, 2000, 1000, 500 lands at index 3, shifts 2000 and 1000 down, and
	 * drops 500.
	 */
	public  void InsertScore()
	{
		for (int i = 0; i < 6; i++ )
		{

			//Score Einsortieren
			if( (score) >  (highscorepoints[i]) )
			{
				for ( int j = 5; j > i; j-- )
						{
					highscorepoints[j]=highscorepoints[j-1];
					highscoreplayers[j]=highscoreplayers[j-1];
			 	}
				highscorepoints[i]=score;
				highscoreplayers[i]=playerName;
				// Zeroing score keeps later iterations from inserting it a second time.
				score=0;
			}
		}

		for (int i = 1; i < 7; i++ )
		{
			//RMS SAVE
			try
			{
		 		ByteArrayOutputStream baos=new ByteArrayOutputStream();
			 	DataOutputStream  dos=new DataOutputStream(baos);
				dos.writeUTF(highscoreplayers[i-1]);
				dos.writeInt(highscorepoints[i-1]);
				dos.close();
			 	byte[] record=baos.toByteArray();
			 	// setRecord replaces records 1 to 6 in place; a record that fails to write keeps
			 	// its old data.
			 	HighScore.setRecord(i, record,0,record.length);
			 	baos.close();
			}
			catch(Exception exception) {};
		}
	}

	/**
	 * Reads records 1 to 6 into the arrays; an entry that fails to read keeps its previous value.
	 */
	public void GetHighScore()
	{
		for (int i=1;i<7;i++)
		{
		 	try
		 	{
			 	byte[] recData=HighScore.getRecord(i);
			 	DataInputStream dis = new DataInputStream(new ByteArrayInputStream(recData));
			 	highscoreplayers[i-1] = dis.readUTF();
			 	highscorepoints[i-1] = dis.readInt();
			 	dis.close();
		 	}
		 	catch (Exception e)	
			{}
		}
	}

	/**
	 * Appends one record holding playerName as a UTF string followed by score as an int, the
	 * layout GetHighScore and InsertScore use.
	 */
	public void AddHighScore()
	{
		try
		{
	 		ByteArrayOutputStream baos=new ByteArrayOutputStream();
		 	DataOutputStream  dos=new DataOutputStream(baos);
			dos.writeUTF(playerName);
			dos.writeInt(score);
			dos.close();
		 	byte[] record=baos.toByteArray();
		 	HighScore.addRecord(record,0,record.length);
		 	baos.close();
		}
		catch(Exception exception)
		{}
	}

	/**
	 * Claims the lowest free slot, fills its fields and returns its index, or -1 when none is
	 * free. The sprite starts hidden (state 0) until showSprite is called.
	 */
	public int  bornSprite(int myanim,int myxpos,int myypos,int myanchor,int mymanip,int mylayer,int mybswitch,int myenergy,int myanimreset,int myarmanim)
	{
		int nextsprite=-1;
		// spritecount ends as the claimed index plus one, or as the table size when no slot is
		// free. drawSprites uses it as its upper bound, which covers the live sprites while slots
		// are handed out in order after a reset.
		spritecount=0;
		counter=0;
		while(counter<anzahlsprites)
		{
			if(sprites[counter][0]==-1)
			{
				sprites[counter][0]=0;//inuse===0
				sprites[counter][1]=myanim;  //spriteanim
				sprites[counter][2]=myxpos;  //xpos
				sprites[counter][3]=myypos;  //ypos
				sprites[counter][4]=myanchor;  //anchor
				sprites[counter][5]=mymanip;  //manip
				sprites[counter][6]=mylayer;  //Layer
				sprites[counter][7]=mybswitch; //Behaviour
				sprites[counter][8]=myenergy;  //Energy
				sprites[counter][9]=myanimreset; //Anim Reset
				sprites[counter][10]=myarmanim;

				nextsprite=counter;
				// Setting counter to the table size ends the scan after the first free slot.
				counter=anzahlsprites;
			}
			spritecount++;
			counter++;
		}
		if(nextsprite==-1) System.out.println("E! NO MORE SPRITES");
		return nextsprite;
	}

	/**
	 * Updates each shown or parked sprite according to its behaviour code in [7], but only those
	 * from one screen left of the view's left edge to two screens right of it; lifts (codes 20 to
	 * 29) update wherever they are.
	 */
	public void MoveEnemies()
	{
		for (int i=0;i<anzahlsprites;i++)
		{
		 	// && binds tighter than ||, so the lift test bypasses the distance window.
		 	if( ((sprites[i][0]==1)|| (sprites[i][0]==-99) ) && (
						sprites[i][2] > (levelxpos*16)-screenX &&
	        			sprites[i][2] < (levelxpos*16)+screenX+screenX  || 
						(sprites[i][7]>=20 && sprites[i][7]<30)  
		   )  )
			{
				//MONK MOVE/TURN
				if(sprites[i][7]>=400 && sprites[i][7]<410)
				{
					// Monks swap images 3 and 4 every tick and move one pixel along their
					// direction: 400 right, 401 left, 402 up, 403 down.
					if(sprites[i][1]==3) setSpriteAnim(i,4);
					else setSpriteAnim(i,3);
					if(sprites[i][7]==400) setSpritePos(i,getSpriteXpos(i)+1,getSpriteYpos(i));//right
					if(sprites[i][7]==401) setSpritePos(i,getSpriteXpos(i)-1,getSpriteYpos(i));//left
					if(sprites[i][7]==402) setSpritePos(i,getSpriteXpos(i),getSpriteYpos(i)-1);//up
					if(sprites[i][7]==403) setSpritePos(i,getSpriteXpos(i),getSpriteYpos(i)+1);//down
					
					//Direction marker check
					int temp=GetIcon(getSpriteXpos(i),getSpriteYpos(i));
					// Marker cells under the sprite turn it: 92 down, 93 left, 94 up, 95 right;
					// lifts and fish read the same marker codes.
					if(temp==92) sprites[i][7]=403; //down do
					if(temp==93) sprites[i][7]=401; //left do
					if(temp==94) sprites[i][7]=402; //up do
					if(temp==95) sprites[i][7]=400; //right do

					//Collision
					if(getSpriteXpos(i)>getSpriteXpos(player)-getSpriteWidth(player)/2 && 
					   getSpriteXpos(i)<getSpriteXpos(player)+getSpriteWidth(player)/2 && 
				   	   getSpriteYpos(i)-5>getSpriteYpos(player) && 
					   getSpriteYpos(i)-5 < (getSpriteYpos(player)+getSpriteHeight(player)) &&				   
					   playerlostlive==0 && playerflashing==0)
					{
                  		// The current spot is saved before PlayerDead, so mode 12 has a respawn
                  		// point if this hit costs a life.
                  		CheckLastPos();
					  	PlayerDead();
					}
				}

				//Lifts
				if(sprites[i][7]>=20 && sprites[i][7]<30)
				{

					//Collision lift check
				   if(getSpriteXpos(player) > getSpriteXpos(i)-12 && getSpriteXpos(player) < getSpriteXpos(i)+8 &&
					  getSpriteYpos(player)+getSpriteHeight(player)>=getSpriteYpos(i)-8 && getSpriteYpos(player)+getSpriteHeight(player)<=getSpriteYpos(i)-2 &&
					  game_keypressed!=UP) //playerdoesnotjump 
				   {
			   			// The player lands on a lift when horizontally within it, with feet 2 to 8
			   			// pixels above the lift's y, and not pressing UP. The player's y then
			   			// snaps to stand on it, unless the heli cap is equipped.
			   			if(playerONlift!=i && frunnystatus!=2) 
						{
							playerYpos=(getSpriteYpos(i)-8-getSpriteHeight(player))*1000;
							playerONlift=i;
						}
					}
					else
					{

						if(playerONlift==i) playerONlift=-1;
					}

					
					//Move liftobject
					if(sprites[i][7]==20) 
					{
						// A ridden lift carries the player by the same pixel and scrolls the view
						// along.
						setSpritePos(i,getSpriteXpos(i)+1,getSpriteYpos(i));//move 
						if(playerONlift==i)                                 //move canvas if on object
						{ 
	                    	 playerXpos=playerXpos+1000;
							 setSpritePos(player,getSpriteXpos(player),playerYpos/1000);
							 Scroll(6,1000);
					   	}
			     	}

					if(sprites[i][7]==21) 
					{
						setSpritePos(i,getSpriteXpos(i)-1,getSpriteYpos(i));//move
						if(playerONlift==i)                                 //move canvas if on object
						{ 
	                   		playerXpos=playerXpos-1000;
							setSpritePos(player,getSpriteXpos(player),playerYpos/1000);
							Scroll(4,1000);
					    }
			      }

					if(sprites[i][7]==22) 
					{
						setSpritePos(i,getSpriteXpos(i),getSpriteYpos(i)-1);//up
						if(playerONlift==i)                                 //move canvas if on object
						{ 
	                   			playerYpos=playerYpos-1000;
							setSpritePos(player,getSpriteXpos(player),playerYpos/1000);
							Scroll(2,1000);
					}
			      }

					if(sprites[i][7]==23) 
					{
						setSpritePos(i,getSpriteXpos(i),getSpriteYpos(i)+1);//do
						if(playerONlift==i)                                 //move canvas if on object
						{ 
	                    playerYpos=playerYpos+1000;
						setSpritePos(player,getSpriteXpos(player),playerYpos/1000);
						 Scroll(8,1000);
					    }
		    	  }

					//Direction marker check
					int temp=GetIcon(getSpriteXpos(i)-8,getSpriteYpos(i)-8);
					// Lifts are drawn centered, so 8 pixels up and left of their position is the
					// top-left of the 16-pixel sprite, where the marker is read.
					if(temp==92) sprites[i][7]=23; //down do
					if(temp==93) sprites[i][7]=21; //left do
					if(temp==94) sprites[i][7]=22; //up do
					if(temp==95) sprites[i][7]=20; //right do
		  		} 

				//Coconut Enemie Dead
				if(sprites[i][7]>=100 && sprites[i][7]<110)
				{
					//Collision Coconut
					if(	getSpriteXpos(coco) >(getSpriteXpos(i)-15) && getSpriteXpos(coco)<(getSpriteXpos(i)+15) && 
				   		(getSpriteYpos(coco)+5>(getSpriteYpos(i)-18)) && (getSpriteYpos(coco)+5)<getSpriteYpos(i) && 
				   		coconut_status==4
					)
					{
						// A thrown coconut inside a chest's box opens it: an explosion with
						// InitExplo(1) so the item pops up, the chest hidden, and 150 points.
						if(soundopt=="YES") PlaySound(5); //play sound	
						coconut_status=0;
						hideSprite(coco);
						InitExplo(1,getSpriteXpos(i),getSpriteYpos(i)-20);
						hideSprite(i);
						score+=150;
						points=150;
						pointscounter=50;
						pointsxpos=(getSpriteXpos(i)-(levelxpos*16)-15)*1000;
						pointsypos=(getSpriteYpos(i)-(levelypos*16)-15)*1000;

						// If an earlier item is still shown, it is collected first, so its effect
						// is not lost when the sprite is reused.
						if(getHide(extra)==1) GetExtra();
						// [8] holds the chest's content index from the level scan, and 24 plus
						// that index picks the image that GetExtra maps to an effect.
						setSpriteAnim(extra,24+sprites[i][8]);					
                  }
				}

				//Faschwanze Enemie
				if(sprites[i][7]>=150 && sprites[i][7]<160)
				{
					//Flash Fisch
					if(sprites[i][8]>0)
					{
						// Fish and birds swap between their two images every five ticks: [9] holds
						// the second image, and the first is one less.
						sprites[i][8]--;
					}
					else
					{
						sprites[i][8]=4;
						if(sprites[i][1]==sprites[i][9])
						{
							setSpriteAnim(i,getSpriteAnim(i)-1);
						}
						else
						{
							setSpriteAnim(i,sprites[i][9]);
						}
					}

					//Direction
					if(sprites[i][7]==150)
					{
			                  	// Code 150 moves right 2 pixels per tick, and any other code in
			                  	// the range moves left.
			                  	setSpritePos(i,getSpriteXpos(i)+2,getSpriteYpos(i));//right
					}
					else
					{
				  		   setSpritePos(i,getSpriteXpos(i)-2,getSpriteYpos(i));//left
					}

					// The hit test runs with the sprite raised 10 pixels, and the position is
					// restored right after; the monster and bird cases below do the same.
					setSpritePos(i,getSpriteXpos(i),getSpriteYpos(i)-10);
					if(checkkollision(i,player,5,0)==1 && playerlostlive==0 && playerflashing==0)
					{
						CheckLastPos();
						PlayerDead();
					}
					setSpritePos(i,getSpriteXpos(i),getSpriteYpos(i)+10);

					//EagelAttack
					if(sprites[i][10]>0 && playerflashing==0 && playerlostlive==0 && playerjumps==0)
					{
						// When [10] is positive, a grounded player within 40 pixels vertically and
						// 50 horizontally turns the sprite toward the player.
						if((sprites[i][3]+40>(playerYpos/1000)) && (sprites[i][3]-40<(playerYpos/1000)) )
						{
							if(sprites[i][2]-50<(playerXpos/1000) && sprites[i][2]>(playerXpos/1000))
							{
								setSpriteManipulation(i,8192);//right
								sprites[i][7]=151;
							}
							if(sprites[i][2]+50>(playerXpos/1000) && sprites[i][2]<(playerXpos/1000))
							{
								setSpriteManipulation(i,0);//left
								sprites[i][7]=150;
							}
						}					
					}

					//Direction marker check
					if(GetIcon(getSpriteXpos(i)-8,getSpriteYpos(i)-8)==93)//do left
					{
						setSpriteManipulation(i,8192);//right
						sprites[i][7]=151;
					}

					//Direction marker check
					if(GetIcon(getSpriteXpos(i)-8,getSpriteYpos(i)-8)==95)//do right
					{
						setSpriteManipulation(i,0);//left
						sprites[i][7]=150;
					}
				}

				//Plin Pflanze
				if(sprites[i][7]==200)
				{
					//Pflanze oben?
					if(GetIcon(getSpriteXpos(i)-8,getSpriteYpos(i)-8)==98)
					{
						// A plant sinks 8 pixels per tick. When its probe reaches a 98 cell it
						// jumps up by its stored height, a net rise of that height minus 8.
						setSpritePos(i,getSpriteXpos(i),getSpriteYpos(i)-sprites[i][8]);				 
					}
					setSpritePos(i,getSpriteXpos(i),getSpriteYpos(i)+8);
				}

				//Air Home 
				if(sprites[i][7]==210 && playerlostlive==0)
				{
					// Touching an air bubble refills air to full and hides it; hidden sprites are
					// skipped by the test at the top of this loop.
					if(checkkollision(player,i,15,15)==1)
					{
						if(soundopt=="YES") PlaySound(2);
						air=100000;
						hideSprite(i);
					}
				}

				//Bomb
				if(sprites[i][7]==230)
				{
					//Flash Bomb
					if(sprites[i][8]>0)
					{
						// Uses [8] as a countdown, so the manipulation flips every six ticks.
						sprites[i][8]--;
					}
					else
					{
						sprites[i][8]=5;
						if(sprites[i][5]==0)
						{
							setSpriteManipulation(i,8192);
						}
						else
						{
							setSpriteManipulation(i,0);
						}
					}
				}

				//Monster
				if(sprites[i][7]==300)
				{

					//Hide/Show
					if(sprites[i][8]==0)
					{
					   	// Idle ([8] is 0): the manipulation is chosen by which side the player is
					   	// on.
					   	setSpriteAnim(i,21);
						if((playerXpos/1000)<(sprites[i][2])) setSpriteManipulation(i,0);//right
						else setSpriteManipulation(i,8192);//left
					}
					else
					{
						// A jump sets [9] to -5000 and adds 250 per tick. The speeds applied run
						// from -4750 to 4750 and cancel out, so the sprite returns to its start
						// height before going idle.
						if(sprites[i][9]!=4750)//Wenn nicht unten sonst oben
						{
						   	sprites[i][9]=sprites[i][9]+250;
							setSpritePos(i,getSpriteXpos(i),getSpriteYpos(i)+(sprites[i][9]/1000));
				      			setSpriteAnim(i,22);
						}
						else
						{
							sprites[i][8]=0;
					   		setSpriteAnim(i,21);
						}
					}

					// Triggered when the player is within 20 pixels horizontally of an idle
					// sprite.
					if( (  (sprites[i][2]-20)<(playerXpos/1000)) && ( (sprites[i][2]+20)>(playerXpos/1000)) && (sprites[i][8]==0) )
					{
						sprites[i][8]=1;
						sprites[i][9]=-5000;
					}
					setSpritePos(i,getSpriteXpos(i),getSpriteYpos(i)-10);
					if(checkkollision(i,player,5,0)==1 && playerlostlive==0 && playerflashing==0)
					{
						CheckLastPos();
						PlayerDead();
					}
					setSpritePos(i,getSpriteXpos(i),getSpriteYpos(i)+10);
				}


				//Loro Park
				if(sprites[i][7]>=310 && sprites[i][7]<320)
				{
					//Move L
					if(sprites[i][7]==311 || sprites[i][7]==312)
					{

						// Code 311 moves -1 (left) and 312 moves +1 (right) pixel per tick.
						counter=sprites[i][7]-311;
						if(counter==0) counter=-1; else counter=1;
						int temp=GetIcon(getSpriteXpos(i)-8,getSpriteYpos(i)-8);
						if( (temp!=MASK_WALKWAY) && (temp!=MASK_WALL) && (temp!=112) && (temp!=MASK_DEAD) ) 
						{
						   	// The jump starts with [9] at -4000 and gains 250 per tick of gravity
						   	// until the probe hits walkway, wall, 112 or a deadly cell.
						   	sprites[i][9]=sprites[i][9]+250;
							setSpritePos(i,getSpriteXpos(i)+counter,getSpriteYpos(i)+(sprites[i][9]/1000));

							if(getSpriteAnim(i)==3) setSpriteAnim(i,4); else setSpriteAnim(i,3);
							showSprite(i);
					   	}
						else
						{
							// On landing the bird goes back to waiting (310), hidden, at its spawn
							// point unpacked from [8]. State -99 keeps it updated here even though
							// drawSprites skips it, and the next jump shows it again.
							sprites[i][7]=310;
							hideSprite(i);
							// [8] packs x*1000+y, so 56072 unpacks to x 56 and y 72.
							counter=sprites[i][8]/1000;
							setSpritePos(i,counter,getSpriteYpos(i));
							counter=sprites[i][8]-((getSpriteXpos(i))*1000);
							setSpritePos(i,getSpriteXpos(i),counter);
							sprites[i][0]=-99;
						}
					}
					else
					{
						//Looking for Worm
						if(sprites[i][2]-50<(playerXpos/1000) && sprites[i][2]+50>(playerXpos/1000))
						{
							// A waiting bird jumps toward the player when the player is within 50
							// pixels horizontally.
							if(sprites[i][7]==310)
							{
								if(playerXpos/1000<sprites[i][2]) sprites[i][7]=311;//left
									else sprites[i][7]=312;//right
								sprites[i][9]=-4*1000;
								if(soundopt=="YES") PlaySound(5); //play sound	
							}
						}
					}

					setSpritePos(i,getSpriteXpos(i),getSpriteYpos(i)-10);
					if(checkkollision(i,player,5,0)==1 && playerlostlive==0 && playerflashing==0)
					{
						CheckLastPos();
						PlayerDead();
					}
					setSpritePos(i,getSpriteXpos(i),getSpriteYpos(i)+10);
				}
			}
		}
	}

	/**
	 * Draws shown sprites from slot 0 up to spritecount onto the screen image. Layer 0 sprites are
	 * shifted from world pixels to screen pixels by the view's tile origin and sub-tile offset;
	 * other layers are drawn at their stored position.
	 */
	public void drawSprites(DirectGraphics DGtileimagebuffer)
	{
		int tempxpos=0;
		int tempypos=0;
		// The clip leaves a 1-pixel border free of sprites.
		tileimagebuffer.setClip(1,1,screenX-2,screenY-2);
		counter=0;
 		while(counter<spritecount+1)
		{
			if(sprites[counter][0]==1)
			{
				if(sprites[counter][6]==0) //Layer 0 =  Fixed to the game world 
				{
					tempxpos=(sprites[counter][2]-(levelxpos*16))+softxpos;
					tempypos=(sprites[counter][3]-(levelypos*16))+softypos;
					
					// A world sprite is drawn only if it fits between -32 and 208 horizontally and
					// -32 and 240 vertically, using its image size and ignoring the anchor.
					if(tempxpos>=-32 && tempxpos+getSpriteWidth(counter)<=208 && tempypos>=-32 && tempypos+getSpriteHeight(counter) <=240)
						DGtileimagebuffer.drawImage(bobgfx[sprites[counter][1]],tempxpos,tempypos,sprites[counter][4],sprites[counter][5]);
							 
				}
				else 
				{
					DGtileimagebuffer.drawImage(bobgfx[sprites[counter][1]],sprites[counter][2],sprites[counter][3],sprites[counter][4],sprites[counter][5]);
				}

			}
			counter++;
		}
		tileimagebuffer.setClip(0,0,screenX,screenY);

	}

	/**
	 * State 0 keeps the slot claimed but undrawn; killSprite is what frees it for bornSprite.
	 */
	public void hideSprite(int sprite)
	{ 
		sprites[sprite][0]=0;
	}

	public void showSprite(int sprite)
	{ 
		sprites[sprite][0]=1;
	     
	}

 	/**
 	 * Frees the slot and zeroes fields 1 to 9; [10] keeps its value until bornSprite overwrites
 	 * it.
 	 */
 	public void killSprite(int sprite)
 	{   
 		sprites[sprite][0]=-1;//inuse
 		sprites[sprite][1]=0;
 		sprites[sprite][2]=0;
 		sprites[sprite][3]=0;
 		sprites[sprite][4]=0;
 		sprites[sprite][5]=0;
 		sprites[sprite][6]=0;
 		sprites[sprite][7]=0;
 		sprites[sprite][8]=0;
 		sprites[sprite][9]=0;   
     }
		
	public void setSpritePos(int sprite,int xpos,int ypos)
	{
		sprites[sprite][2]=xpos;
		sprites[sprite][3]=ypos;
	}

	public void setSpriteManipulation(int sprite,int manip)
	{
		sprites[sprite][5]=manip;
	}

	public int getSpriteManipulation(int sprite)
	{
		return sprites[sprite][5];
	}

	public int getSpriteXpos(int sprite)
	{
		return sprites[sprite][2];
	}

    public int getSpriteYpos(int sprite)
	{
		return sprites[sprite][3];
	}

	public void setSpriteAnim(int sprite,int anim)
	{
		sprites[sprite][1]=anim;
	}

	public int getSpriteAnim(int sprite)
	{
		return sprites[sprite][1];
	}

	/**
	 * The size comes from the sprite's current image in bobgfx, so it changes with the animation
	 * frame.
	 */
	public int getSpriteHeight(int sprite) 
	{
	    return bobgfx[getSpriteAnim(sprite)].getHeight();
	}

	public int getSpriteWidth(int sprite) 
	{
	  	return bobgfx[getSpriteAnim(sprite)].getWidth();
    }

	public int getGFXHeight(int gfxnr) 
	{
	    return bobgfx[gfxnr].getHeight();
	}

	public int getGFXWidth(int gfxnr) 
	{
    	return bobgfx[gfxnr].getWidth();

	}

	/**
	 * Returns the raw state: -1 free, 0 hidden, 1 shown, -99 parked.
	 */
	public int getHide(int sprite)
	{ 
		return sprites[sprite][0];     
	}


    /**
     * Releases the old background before loading back<n>.png, so both are not held at once; a
     * failed load leaves backgfx null.
     */
    public void LoadBackGFX(int levelbackgfxnr)
	{
        try
        { backgfx=null;
		  System.gc();
		  backgfx=Image.createImage("/back"+levelbackgfxnr+".png");
		}
        catch(Exception exception) 
		{}

 	}

    /**
     * anzahl_icons counts the 16-pixel columns in the sheet; a 320-pixel-wide sheet gives 20.
     */
    public void LoadIcons(String iconfilename)
	{
		loadicon=null;
		System.gc();

		try
		{	
          loadicon=Image.createImage("/"+iconfilename);
  		  anzahl_icons=loadicon.getWidth()/16;
       }
  	   catch(Exception exception) 
		{}
	}

	/**
	 * Draws text from an 8 by 8 bitmap font strip: digits at glyphs 0-9, A-Z at 10-35, '.' at 36
	 * and lowercase 'c' at 37. Each glyph is drawn by clipping to one 8-pixel cell and shifting
	 * the strip left by glyph times 8. Other characters draw nothing but still take a cell. align
	 * 0 is left, 1 right and 3 centered, and the caller's clip is restored at the end.
	 */
	public void DrawText(Graphics grapbuf, String text, int position_x,int position_y,int align)
	{
		try
		{
			int startoffset=0;
			int clipx=grapbuf.getClipX();
			int clipy=grapbuf.getClipY();
			int cliph=grapbuf.getClipHeight();
			int clipw=grapbuf.getClipWidth();
	
			// Centering shifts x left by half the text width, then draws left-aligned; 9
			// characters at x 88 start at 52.
			if(align==3) {position_x=position_x-((text.length()*fontwidth))/2; align=0;}//center fwx
			if(align==0)//left
			{
				for(int i=0;i<text.length();i++)
				{
					char dbuchs=text.charAt(i);
					// '$' and '%' are codes 36 and 37, so the usual offset arithmetic reaches the
					// two extra glyphs.
					if(dbuchs=='.'){ dbuchs='$';
						grapbuf.setClip(position_x+(i*fontwidth),position_y,fontwidth,fontheight);//Clip
						grapbuf.drawImage(loadfont,(position_x+(i*fontwidth))-(fontwidth*dbuchs),position_y,20);
					}

					if(dbuchs=='c'){ dbuchs='%';
						grapbuf.setClip(position_x+(i*fontwidth),position_y,fontwidth,fontheight);//Clip
						grapbuf.drawImage(loadfont,(position_x+(i*fontwidth))-(fontwidth*dbuchs),position_y,20);
					}

					if(dbuchs>47 && dbuchs <58)
					{
						int fontindex=dbuchs-48;
						grapbuf.setClip(position_x+(i*fontwidth),position_y,fontwidth,fontheight);
						grapbuf.drawImage(loadfont,(position_x+(i*fontwidth))-(fontwidth*fontindex),position_y,20);
					}
					else  if(dbuchs>64 && dbuchs<91) 
					{
						// Letters map as code minus 55, so 'A' (65) becomes glyph 10.
						int fontindex=dbuchs-55;
						grapbuf.setClip(position_x+(i*fontwidth),position_y,fontwidth,fontheight);
						grapbuf.drawImage(loadfont,(position_x+(i*fontwidth))-(fontwidth*fontindex),position_y,20);
					}
				}
			}

			if(align==1)//rechts
			{
				startoffset=0;		

				// Right alignment walks backward: the last character's cell starts at position_x
				// and each earlier one sits 8 pixels further left.
				for(int i=text.length()-1;i>-1;i--)
				{
					char dbuchs=text.charAt(i);
					if(dbuchs=='.'){ dbuchs='$';
						grapbuf.setClip(position_x-(startoffset*fontwidth),position_y,fontwidth,fontheight);//Clip
						grapbuf.drawImage(loadfont,(position_x-(startoffset*fontwidth))-(fontwidth*dbuchs),position_y,20);
					}

					if(dbuchs=='c'){ dbuchs='%';
						grapbuf.setClip(position_x-(startoffset*fontwidth),position_y,fontwidth,fontheight);//Clip
						grapbuf.drawImage(loadfont,(position_x-(startoffset*fontwidth))-(fontwidth*dbuchs),position_y,20);
					}

					if(dbuchs>47 && dbuchs <58)
					{
						int fontindex=dbuchs-48;
						grapbuf.setClip(position_x-(startoffset*fontwidth),position_y,fontwidth,fontheight);
						grapbuf.drawImage(loadfont,(position_x-(startoffset*fontwidth))-(fontwidth*fontindex),position_y,20);
					}
					else    if(dbuchs>64 && dbuchs<91) 
					{
						int fontindex=dbuchs-55;
						grapbuf.setClip(position_x-(startoffset*fontwidth),position_y,fontwidth,fontheight);
						grapbuf.drawImage(loadfont,(position_x-(startoffset*fontwidth))-(fontwidth*fontindex),position_y,20);
					}
					startoffset++;
				}
			}
			grapbuf.setClip(clipx,clipy,clipw,cliph);
		}
        catch(Exception exception) {}
	}//DrawText END


	/**
	 * Reads a .NOK resource: one byte of width and one of height (signed, so at most 127), then
	 * width*height tile bytes and the same number of mask bytes. If opening or reading throws, the
	 * exception is swallowed, width and height keep what was read (0 if nothing), and the arrays
	 * may be null. The view position resets to 0,0.
	 */
	public void LoadLevel(String levelfilename)
 	{
		leveldata=null;
		maskdata=null;
		System.gc();

   		byte[] breite=new byte[1];
   		byte[] hoehe=new byte[1];

		try
		{		
			InputStream strom=this.getClass().getResourceAsStream("/"+levelfilename);
	    	strom.read(breite,0,1);
			strom.read(hoehe,0,1);

       		// For example, width 40 and height 13 give 520 bytes in each array.
       		int anzahlin=breite[0]*hoehe[0];
		   	leveldata=new byte[anzahlin];
		   	maskdata=new byte[anzahlin];
		   	strom.read(leveldata, 0, anzahlin);
		   	strom.read(maskdata, 0, anzahlin);
			strom.close();
		}
       	catch(Exception exception)
		{}
		
		levelbreite=breite[0];
		levelhoehe=hoehe[0];
		levelxpos=0;
		levelypos=0;

		System.gc();
	}

  	/**
  	 * Refreshes the tile view. Direction 0 draws all 12 by 14 cells; 2, 8, 4 and 6 first shift the
  	 * existing image by one tile and then draw only the row or column that scrolled in.
  	 */
  	public void DrawIcons(int direction)
	{
		offscreenbuffer.setColor(0x75C9FF);  
   		int startx=0;
   		int starty=0;
   		int endx=0;
   		int endy=0;

		//START!
		if(direction==0)
		{
			startx=0;
			endx=12;
			starty=0;
			endy=14;
			lastlevelxpos=levelxpos;
			lastlevelypos=levelypos;

       	}

		//SCROLLT OBEN
		if(direction==2)
		{
			// Scrolling up: the image moves down 16 pixels in 16-pixel strips from the bottom up,
			// so each strip reads pixels not yet overwritten; row 0 is then redrawn.
			startx=0;
			endx=12;
			starty=0;
			endy=1;

			counter=screenY;
			while( counter>0 )
			{
			   offscreenbuffer.setClip(0, counter,192,16 );
			   offscreenbuffer.drawImage(offimage, 0, 16, 20);
			   counter=counter-16;
		    } 
		}

		//SCROLLT UNTEN
	 	if(direction==8)
		{
			// Scrolling down: the image moves up 16 pixels, and the bottom row 13 is redrawn.
			startx=0;
			endx=12;
			starty=13;
			endy=14;
			offscreenbuffer.drawImage(offimage, 0, -16, 20);
		}

		//SCROLLT RECHTS
		if(direction==4)
		{
			// Scrolling left: the image moves right 16 pixels in strips from the right edge
			// inward, and column 0 is redrawn.
			startx=0;
			endx=1;
			starty=0;
			endy=14;

			counter=screenX;
			while( counter>0 )
			{
			    offscreenbuffer.setClip(counter, 0,16,screenY+16);
			    offscreenbuffer.drawImage(offimage, 16, 0, 20);
			    counter=counter-16;
			} 
		}

		//SCROLLT LINKS
	  	if(direction==6)
		{
			// Scrolling right: the image moves left 16 pixels, and column 11 is redrawn.
			startx=11;
			endx=12;
			starty=0;
			endy=14;
			offscreenbuffer.drawImage(offimage, -16, 0, 20);
		}

		//ICONS PAINTEN
		 DrawIt(startx,endx,starty,endy );
		 offscreenbuffer.setClip(0,0,screenX+16,screenY+16);
	}


	/**
	 * Paints the background behind one view cell, repeating backgfx vertically. The cell at view
	 * row r shows band (levelypos+r) mod the image height in tiles; a 64-pixel-high image with
	 * levelypos 5 gives band 3 for row 2. Horizontally, the image's left edge is aligned with the
	 * cell.
	 */
	public void DrawBack(int hintergrundx,int hintergrundy)
	{
		int maxpicx=0;
		int maxpicy=0;
		int hintergrundxzoffset=0;
		int hintergrundyzoffset=0;

	    maxpicx=backgfx.getWidth()/16;
		maxpicy=backgfx.getHeight()/16;
		hintergrundxzoffset=(levelxpos+hintergrundx)%maxpicx;
		hintergrundyzoffset=(levelypos+hintergrundy)%maxpicy;

		offscreenbuffer.setClip(hintergrundx*16,hintergrundy*16,16,16);     
		offscreenbuffer.drawImage(backgfx,(hintergrundx*16),(hintergrundy*16)-(hintergrundyzoffset*16),20);
		offscreenbuffer.setClip(0,0,screenX,screenY);
	}

    /**
     * Reloads per-level images: waterfall, bubble, the pow HUD images, water and oxygen. It also
     * builds image 23 for lifts from the first icon of the current sheet, so it must run after
     * LoadIcons.
     */
    public void MakeSprites()
	{
		try
		{  	
		   bobgfx[1]=null; //waterfall
		   bobgfx[2]=null; //air
		   bobgfx[23]=null; //lift
		   bobgfx[29]=null; //pow
		   bobgfx[30]=null; //pow
		   bobgfx[31]=null; //pow
		   bobgfx[32]=null;
		   bobgfx[33]=null;
		   bobgfx[35]=null; //water
		   bobgfx[36]=null; //oxy
		   System.gc();

		   bobgfx[1]=Image.createImage("/waterfall.png");
		   bobgfx[2]=Image.createImage("/airbubble.png");
		   // DirectUtils.createImage filled with ARGB 0 gives a transparent 16 by 16 image, so
		   // only the copied icon's pixels show.
		   bobgfx[23]= DirectUtils.createImage(16, 16, 0);//first icon as lift graphic
	       bobgfx[23].getGraphics().drawImage(loadicon,0,0,20);

	       bobgfx[29]=Image.createImage("/pow1.png");
	       bobgfx[30]=Image.createImage("/pow2.png");
	       bobgfx[31]=Image.createImage("/pow3.png");
	       bobgfx[32]=Image.createImage("/pow4.png");
	       bobgfx[33]=Image.createImage("/pow5.png");

	       // Same blanking of the first five row-0 cells as in the title setup.
	       leveldata[0]=0;
	       leveldata[1]=0;
	       leveldata[2]=0;
	       leveldata[3]=0;
	       leveldata[4]=0;
		   bobgfx[35]=Image.createImage("/water.png");
		   bobgfx[36]=Image.createImage("/oxygen.png");
		}
		catch(Exception exception) 
		{}
	}

	/**
	 * For each view cell in the half-open column and row ranges, draws the background and then,
	 * unless the tile id is 0, that tile's icon from the sheet. Rows outside level rows 0 to 12
	 * get only background.
	 */
	public void DrawIt(int startx,int endx,int starty,int endy)
	{

		int temp_levelxpos=levelxpos;
		int temp_levelypos=levelypos;
		// randvar and sprite stay 0 in this method, so they drop out of the offsets below.
		int randvar=0;
		int sprite=0;
		byte id=0;

			for(int iconsy=starty;iconsy<endy;iconsy++)
			{
					for(int iconsx=startx;iconsx<endx;iconsx++)
					{
					DrawBack(iconsx,iconsy); //Draw Background

					offscreenbuffer.setClip(iconsx*16,iconsy*16,16,16);

					if(iconsy+temp_levelypos>=0 && iconsy+temp_levelypos<13)
					{
			    	   id=leveldata[((iconsy+temp_levelypos)*levelbreite)+iconsx+temp_levelxpos];
		   	           if(id!=0)
					   {
	   		       	      // Tile bytes 128 to 255 read as negative ids; they come from the sheet's
	   		       	      // second 16-pixel row, at column anzahl_icons-(id+128).
	   		       	      if(id<0) 
			    	      {
							counter=(anzahl_icons-((id+256-128-(randvar*anzahl_icons))))-sprite;
        			        offscreenbuffer.drawImage(loadicon,(iconsx*16)-(counter*16),(iconsy*16)-16+sprite,20);
			    	      }
						  else
	  	    		      {
							 // Ids 1 to 127 use column id-1 of the first row; id 5 shifts the
							 // sheet 64 pixels left inside the cell's clip.
							 counter=(id-(randvar*anzahl_icons)-1);
	       			         offscreenbuffer.drawImage(loadicon,(iconsx*16)-(counter*16),(iconsy*16)-sprite,20);
		    		      }
			       		}
					}//levelyColission check
					else
					{
					  offscreenbuffer.drawImage(backgfx,(iconsx*16)-sprite,(iconsy*16)-sprite,20);
					}
				}//iconsx
			  }//iconsy
			offscreenbuffer.setClip(0,0,screenX+16,screenY+16);  
	}

 	/**
 	 * Directions 2, 4, 6 and 8 move the scroll position by speed only when the player has passed
 	 * the view center in that direction and the level edge allows it. Codes 40 and 60 move
 	 * horizontally with no check and then count as 4 and 6. The position is then split into tile
 	 * and pixel parts, and an edge of the view is redrawn when the tile changes.
 	 */
 	public void Scroll(int srichtung,int speed)
	{
 		switch (srichtung)
 		{
 		    case 2:
  		   	    // The player's pixel position minus the view's tile origin is compared with the
  		   	    // view center minus half the sprite size, which is 96 minus half the width
  		   	    // horizontally.
  		   	    if( (playerYpos/1000-(levelypos*16)) < ((screenY+16)/2)-(getSpriteHeight(player)/2))
  		   	    { 
						scrollY=scrollY-speed; 
				}
         	break;

    	    case 4:
			    if( (playerXpos/1000-(levelxpos*16)) < ((screenX+16)/2)-(getSpriteWidth(player)/2) )
        		{
       				if(scrollX-speed>0) scrollX=scrollX-speed; 
        		} 
         	break;

 		    case 6:
 	    	    if( (playerXpos/1000-(levelxpos*16)) > ((screenX+16)/2)-(getSpriteWidth(player)/2)  )
         		{
      				if(scrollX+speed+(screenX*1000) < (levelbreite*16000)) scrollX=scrollX+speed; 
         		} 
         	break;

	  	    case 8:
  		        if( (playerYpos/1000-(levelypos*16)) > ((screenY+16)/2)-(getSpriteHeight(player)/2)  )
        		{
     				if(scrollY+speed+(screenY*1000) < (levelhoehe*16000)) scrollY=scrollY+speed; 
        		}
         	break;

			case 40:
                scrollX=scrollX-speed;
				srichtung=4;
         	break;

 		    case 60:
			    scrollX=scrollX+speed;
				srichtung=6;
         	break;

 		}
 		
		// For example, scrollX 40000 gives tile 2 and softxpos -8.
		levelxpos=scrollX/16000;
		levelypos=scrollY/16000;

		// Division truncates toward zero, so a negative scrollY needs one tile less: -4000 gives
		// levelypos -1 and softypos -12.
		if(scrollY<0) 
			levelypos--; 

		softxpos=((scrollX/1000-(levelxpos*16))*-1);
		softypos=((scrollY/1000-(levelypos*16))*-1);

		if(levelxpos!=lastlevelxpos && srichtung==6) DrawIcons(6);
		if(levelxpos!=lastlevelxpos && srichtung==4) DrawIcons(4);
		if(levelypos!=lastlevelypos && srichtung==8) DrawIcons(8);
		if(levelypos!=lastlevelypos && srichtung==2) DrawIcons(2);
		

		lastlevelxpos=levelxpos;
		lastlevelypos=levelypos;

	}

	/**
	 * Returns the mask code at pixel (x, y). It returns 0 when either coordinate is 0 or less, or
	 * when the computed index falls outside the array, and reports 124 to 126 as MASK_WALL.
	 */
	public int GetIcon(int iconx,int icony)
	{
		try
		{
			if(icony>0 && iconx >0)
			{
				byte temp_mask=maskdata[(icony/16*levelbreite)+(iconx/16)];

				if(temp_mask>=124 && temp_mask<=126)
				{
					temp_mask=MASK_WALL;
				}
				return temp_mask;
			}
		}
		catch(Exception exception) 
		{}
		return 0; 
	}

 	/**
 	 * Writes the tile and mask at pixel (x, y). Passing -1, which (byte)255 also gives, leaves
 	 * that array unchanged, and out-of-range cells are ignored.
 	 */
 	public void SetIcon(int icopx,int icopy,byte icoptile,byte icopmask)
	{
		try
		{
 			if((icoptile!=-1))	leveldata[(icopy/16*levelbreite)+icopx/16]=icoptile;
			if((icopmask!=-1))	maskdata[(icopy/16*levelbreite)+icopx/16]=icopmask;
		}catch(Exception exception){}
	}

	/**
	 * Returns 1 when sprite_a's box, shrunk by koll_x on each side and koll_y at top and bottom,
	 * lies strictly inside sprite_b's box, and only while sprite_b is shown. Positions are used as
	 * stored, ignoring anchors.
	 */
	public int checkkollision(int sprite_a,int sprite_b,int koll_x,int koll_y) //Kollision Check with X/Y Offset
	{
		int collision=0;
		if(getHide(sprite_b)==1)
		{
			if( (getSpriteXpos(sprite_a)+koll_x) > getSpriteXpos(sprite_b) && (getSpriteXpos(sprite_a)+getSpriteWidth(sprite_a)-koll_x) < (getSpriteXpos(sprite_b)+getSpriteWidth(sprite_b)) && 
				(getSpriteYpos(sprite_a)+koll_y) > getSpriteYpos(sprite_b) && (getSpriteYpos(sprite_a)+getSpriteHeight(sprite_a)-koll_y) < (getSpriteYpos(sprite_b)+getSpriteHeight(sprite_b)) 
			   )
			{ 
				collision=1;
			}
		}	
		return collision;
	}  

	/**
	 * Builds a level: reloads icons and level data when the level code differs from the last one,
	 * loads the stage background and enemy images, scans the mask grid to place the player and
	 * create enemies, then creates the player-related sprites and centers the view on the player.
	 */
	public void GetLevelInfo(int levelnr) //Baut Level
	{
		if(levelinfo[levelnr][0]!=lastlevelnr)
		{
			//Erzeuge neues Level?! .LVL und .GFX
			lastlevelnr=levelinfo[levelnr][0];
			// For example, 113 gives icons1.png and level13.NOK.
			int nokfile=lastlevelnr/100;
			int nokfile_level=(lastlevelnr-(nokfile*100));
		   	LoadIcons("icons"+nokfile+".png");
			LoadLevel("level"+nokfile_level+".NOK");
			MakeSprites(); //*NOK
		}

		//KILL ENEMIES
		bobgfx[15]=null;
		bobgfx[16]=null;
		bobgfx[17]=null;
		bobgfx[18]=null;
		bobgfx[19]=null;
		bobgfx[20]=null;
		bobgfx[21]=null;
		bobgfx[22]=null;
		System.gc();

  		// The stage number also names the background, back1.png to back4.png.
  		LoadBackGFX(levelinfo[levelnr][1]); //Background

		//Stage name and enemy graphics
		switch(levelinfo[levelnr][1])
		{
			case 1:
				stagename="CARAMEL BEACH";
				try
				{
					bobgfx[15]=Image.createImage("/monk1.png");
					bobgfx[16]=Image.createImage("/monk2.png");
					bobgfx[17]=Image.createImage("/parot1.png");
					bobgfx[18]=Image.createImage("/parot2.png");
					bobgfx[19]=Image.createImage("/fish1.png");
					bobgfx[20]=Image.createImage("/fish2.png");
					bobgfx[21]=Image.createImage("/igel1.png");
					bobgfx[22]=Image.createImage("/igel2.png");
				}
				catch(Exception exception)
				{}
			break;

			case 2:
				stagename="PINK MOUNTAINS";
				try
				{
					bobgfx[15]=Image.createImage("/jeff1.png");
					bobgfx[16]=Image.createImage("/jeff2.png");
					bobgfx[17]=Image.createImage("/monster1.png");
					bobgfx[18]=Image.createImage("/monster2.png");
					bobgfx[19]=Image.createImage("/eagel1.png");
					bobgfx[20]=Image.createImage("/eagel2.png");
					bobgfx[21]=Image.createImage("/igel1.png");
					bobgfx[22]=Image.createImage("/igel2.png");
				}
				catch(Exception exception)
				{}
			break;

			case 3:
				stagename="LIME HILLS";
				try
				{
					bobgfx[15]=Image.createImage("/bee1.png");
					bobgfx[16]=Image.createImage("/bee2.png");
					bobgfx[17]=Image.createImage("/monk1.png");
					bobgfx[18]=Image.createImage("/monk2.png");
					bobgfx[19]=Image.createImage("/parot1.png");
					bobgfx[20]=Image.createImage("/parot2.png");
					bobgfx[21]=Image.createImage("/igel1.png");
					bobgfx[22]=Image.createImage("/igel2.png");
				}
				catch(Exception exception)
				{}
			break;

			case 4:
				stagename="LOBSTER COAST";
				try
				{
					bobgfx[15]=Image.createImage("/lobster2.png");
					bobgfx[16]=Image.createImage("/lobster1.png");
					bobgfx[17]=Image.createImage("/jeff1.png");
					bobgfx[18]=Image.createImage("/jeff2.png");
					bobgfx[19]=Image.createImage("/fish1.png");
					bobgfx[20]=Image.createImage("/fish2.png");
					bobgfx[21]=Image.createImage("/igel1.png");
					bobgfx[22]=Image.createImage("/igel2.png");
				}
				catch(Exception exception)
				{}
			break;
		}

		//Scan Level
		for(int scany=0;scany<levelhoehe;scany++)
			for(int scanx=0;scanx<levelbreite;scanx++)
			{
			 	//SCAN ENEMIES
				if(maskdata[(scany*levelbreite)+scanx]==MASK_PLAYERRELEASE)
				{
					// The start cell places the player 4 pixels above its top.
					playerXpos=scanx*16000;
					playerYpos=scany*16000;
					playerYpos=playerYpos-(4*1000);
				}
		
				if(maskdata[(scany*levelbreite)+scanx]==115)//MONK
				{
					//Create
			 		showSprite(bornSprite(3,(scanx*16)+8,(scany*16)+8,3,0,0,400,0,0,0));
				}

	            if(maskdata[(scany*levelbreite)+scanx]==99)//Lift
				{
					//Create
				 	showSprite(bornSprite(23,(scanx*16)+8,(scany*16)+8,3,0,0,20,0,0,0));
				}

				
				// A chest's content is the mask above it minus 101: 101 a map (also counted into
				// mapcount), 102 the suit, 103 the cap, 104 the glove. This index later picks
				// image 24 plus index.
				if(maskdata[(scany*levelbreite)+scanx]==MASK_CHEST)//CHEST COCONUT
				{
					counter=maskdata[(scany-1)*levelbreite+scanx]-100;
					counter--;
					if(counter==0) mapcount++;
					showSprite(bornSprite(11,(scanx*16)-10,(scany*16)+16,33,0,0,100,counter,0,0));//CHEST BORN
				}
	           
				// Mask 100 spawns a fish or bird. The mask above minus 101 picks the image pair
				// (102 gives images 17 and 18), and the mask to the right minus 100 goes into
				// [10], which enables the attack when positive.
				if(maskdata[(scany*levelbreite)+scanx]==100)//PARROT/FISH/EAGEL/JEFF/MONSTER
				{
					counter=maskdata[(scany-1)*levelbreite+scanx]-100;
					counter--;
					showSprite(bornSprite(15+(counter*2),(scanx*16)+8,(scany*16)+8,3,0,0,150,0,15+(counter*2)+1,maskdata[(scany*levelbreite)+scanx+1]-100));
				}

				//BORN GFX!!
				if(maskdata[(scany*levelbreite)+scanx]==97)//Move Plant
				{
					 // Walks down the column to the 98 cell. A 96 cell on the way becomes the
					 // plant sprite, and its height is the number of cells walked times 16, plus
					 // 8.
					 int plantsprite=0;
				  	 int counterplant=1;
                     while(maskdata[((scany+counterplant)*levelbreite)+scanx]!=98)
					 {
					 	if(maskdata[((scany+counterplant)*levelbreite)+scanx]==96) 
						{
					  		plantsprite=bornSprite(1,(scanx*16)+8,((scany+counterplant)*16)+8,3,0,0,200,0,0,0);
						}

					    counterplant++;
					 }

					 sprites[plantsprite][8]=(counterplant*16)+8;//move height
					 showSprite(plantsprite);  	
				}

				if(maskdata[(scany*levelbreite)+scanx]==90)//Air bubble accu
				{
					showSprite(bornSprite(2,(scanx*16)+8,(scany*16)+8,3,0,0,210,0,0,0));
				}

				if(maskdata[(scany*levelbreite)+scanx]==89)//WATER FALL
				{
		    		showSprite(bornSprite(35,(scanx*16)+8,(scany*16)+16,33,0,0,230,0,0,0));
				}

				if(maskdata[(scany*levelbreite)+scanx]==113)//HEDGEHOG
				{
					showSprite(bornSprite(21,(scanx*16)+8,(scany*16)+16,33,0,0,300,0,0,0));
				}
				

				if(maskdata[(scany*levelbreite)+scanx]==114) //Loro Dude
				{
					 // Packs the spawn pixel into one int as x*1000+y, unpacked again when the
					 // bird resets.
					 counter=((scanx*16)+8)*1000+((scany*16)+8);
					 //Create
				 	 showSprite(bornSprite(3,(scanx*16)+8,(scany*16)+8,3,0,0,310,counter,0,0));
				}
			}
		
		//CREATE PLAYERS
		player=bornSprite(6,0,0,17,0,0,0,0,0,0);
		// These slots are claimed after the scan, so they follow every enemy slot.
		bubble=bornSprite(36,0,0,3,0,0,0,0,0,0);
		equip=bornSprite(25,0,0,20,0,0,0,0,0,0);
		playerarm=bornSprite(9,0,0,17,0,0,0,0,0,0);
		coco=bornSprite(10,0,0,17,0,0,0,0,0,0);
		extra=bornSprite(15,0,0,3,0,0,0,0,0,0); //EXTRA
		explo=bornSprite(3,0,0,3,0,0,0,0,0,0);
		wave1=bornSprite(34,0,0,3,0,0,0,0,0,0);
		wave2=bornSprite(34,0,0,3,8192,0,0,0,0,0);

		//Setze Scroll
		scrollX=(playerXpos)-(((screenX/2)*1000));
		// Centers the view on the player and clamps it to the level; Scroll(0,0) then derives the
		// tile and pixel offsets and the last-tile markers.
		scrollY=(playerYpos)-(((screenY/2)*1000));

		if(scrollX<0) scrollX=(0);
		if(scrollY<0) scrollY=(0);
		// The right and bottom clamps leave a further 10 pixels of margin.
		if(scrollX>(levelbreite*16000)-(screenX*1000))  scrollX=((levelbreite*16)-(screenX)-10)*1000;
		if(scrollY>(levelhoehe*16000)-(screenY*1000))  scrollY=((levelhoehe*16)-(screenY)-10)*1000;

		Scroll(0,0);

	} //END BAUE LEVEL

	/**
	 * Applies one movement step: 2 up, 4 left, 6 right, 8 down. Left and right change runspeed by
	 * 500 per call up to 5000, scroll the view, move the player and step the walk images 6, 7, 8
	 * every third call. Up starts a jump or, with the heli cap, climbs; down descends with the
	 * heli cap.
	 */
	public void MovePlayer(int srichtung)
	{
	  	// A change of direction clears the animation delay, so the image updates at once.
	  	if(srichtung!=lastmm) 
		{ 
		   playeranimdelay=0;
		}

		switch (srichtung)
		{

		    case 2:
				if(frunnystatus!=2)
				{
					if(playerjumps!=1)
					{
						playerjumps=1;
						jumpspeed=jumphoehe*-1;
						playerONlift=-1;
					}
				}
				else
				{
					// Climbing moves by updownspeed, which decays toward 0 by 100 per call: -2000
					// moves 2 pixels up, and the next call uses -1900.
					playerYpos=playerYpos-(updownspeed*-1);
					if(updownspeed<0) updownspeed=updownspeed+100;
					Scroll(2,(updownspeed)*-1); //Scroll UP
					setSpriteAnim(player,13); //Move 1
				}
	       	break;

	 	    case 4:
	   	    	playerdir=1; //left
			    if(runspeed>(-1)*5*1000)
				{
				 	runspeed=runspeed-500;
				}

	        	// With a wall or 112 cell at the probe, and below top speed, the speed snaps to a
	        	// fixed 2 pixels per tick.
	        	if((GetIcon( ((playerXpos+10000)/1000)       ,((playerYpos)/1000)+10)==MASK_WALL) && runspeed>(-1)*5*1000 ||  
				   (GetIcon( ((playerXpos+10000)/1000)       ,((playerYpos)/1000)+10)==112) && runspeed>(-1)*5*1000
				)
				{
	              runspeed=-2*1000;
				}
			
				// Scroll expects a positive amount, so the sign is dropped here.
				if(runspeed<0)
					Scroll(4,(runspeed)*-1); //Scroll LEFT
				else
					Scroll(4,(runspeed)); //Scroll LEFT
					
				// The position moves by the signed speed, so momentum from the other direction
				// carries the player on briefly after turning.
				playerXpos=playerXpos+runspeed;

				if(playeranimdelay>0)
				{
	   		  		playeranimdelay--;
				}
				else
				{
				 	playeranimdelay=2; 
					setSpriteManipulation(player,8192);
					if(getSpriteAnim(player)!=13)
					{
					if(getSpriteAnim(player)==8) 
	                {setSpriteAnim(player,6);}else 
					{setSpriteAnim(player,getSpriteAnim(player)+1);}
					}
		    	}
	            break;

	        case 6: 
					playerdir=0;
               		if(runspeed<5*1000)	
					{
					 	runspeed=runspeed+500;
					}

					if( ( (GetIcon(((playerXpos+10000)/1000)-10,((playerYpos)/1000)+10)==MASK_WALL) && runspeed<(5*1000))  ||
					    ( (GetIcon(((playerXpos+10000)/1000)-10,((playerYpos)/1000)+10)==112) && runspeed<(5*1000) )
					)																	
					{
					   runspeed=2*1000;
					}  

					if(runspeed<0)
						Scroll(6,(runspeed)*-1); //Scroll Right
					else
						Scroll(6,(runspeed)); //Scroll Right

					playerXpos=playerXpos+runspeed;

					if(playeranimdelay>0)
					{
			  			playeranimdelay--;
					}
					else
					{
		 		 		playeranimdelay=2; 
						setSpriteManipulation(player,0);
						if(getSpriteAnim(player)!=13)
						{
							if(getSpriteAnim(player)==8) 
                	                        	setSpriteAnim(player,6);else setSpriteAnim(player,getSpriteAnim(player)+1);
						}
				    }
					break;	  

	  		// Heli descent by updownspeed, which decays by 100 per call.
	  		case 8:
			   playerYpos=playerYpos+updownspeed;
				if(updownspeed>0) updownspeed=updownspeed-100;
				Scroll(8,updownspeed); //Scroll DOWN
					setSpriteAnim(player,13); //Move 1
	   			break;

		}//ENDCASE
		lastmm=srichtung;
	}


	/**
	 * Advances a jump one tick. Gravity adds 500 to jumpspeed up to 5000, then the player moves
	 * one pixel at a time for jumpspeed/1000 pixels. The jump ends at the first walkway, wall or
	 * 112 cell, probed 10 pixels below y while rising and 22 while falling.
	 */
	public void JumpPlayer()
	{
		//JUMP UP
		if( (playerjumps==1) && playerONlift==-1 )
		{
		    //Jump Speed
	        if(jumpspeed<5*1000) 
			{
			 	jumpspeed=jumpspeed+500;//Schwerkraft
			}

			if(jumpspeed<0) //UP
			{
				// Moving pixel by pixel keeps fast jumps from passing through a single cell.
				for(int i=0;i<jumpspeed*-1/1000;i++)
				{
					 playerYpos=playerYpos-1000;
					 if(playerlostlive==0)
						if( (GetIcon(( (playerXpos)/1000)    ,((playerYpos)/1000)+10)==MASK_WALKWAY) || 
				   		 	((jumpspeed<0) && (GetIcon(( (playerXpos)/1000)               ,((playerYpos)/1000)+10)==112))||
				   			(GetIcon(( (playerXpos)/1000)    ,((playerYpos)/1000)+10)==MASK_WALL)
						  )
				   {
                        playerjumps=0;
					    // Setting i to the loop limit ends the loop after the hit.
					    i=jumpspeed*-1/1000;
				   }
				}
			}//END JUMP UP
			else//JUMP DOWN
			{
				for(int i=0;i<jumpspeed/1000;i++)
				{
					playerYpos=playerYpos+1000;
			 		if(playerlostlive==0)
						if((GetIcon(( (playerXpos)/1000)    ,((playerYpos)/1000)+22)==MASK_WALKWAY) || 
						((jumpspeed>0) && (GetIcon(( (playerXpos)/1000)               ,((playerYpos)/1000)+22)==112))||
						 (GetIcon(( (playerXpos)/1000)    ,((playerYpos)/1000)+22)==MASK_WALL)
						)
					   {
	                        playerjumps=0;
					    	i=jumpspeed/1000;
					   }
				}
			}//END JUMP DOWN

				if(jumpspeed<0) 
					Scroll(2,(jumpspeed)*-1); //Scroll UP
				else 
					Scroll(8,(jumpspeed)); //Scroll DOWN

				if(playerlostlive==0)
				{
					setSpriteAnim(player,7);
					if(playerdir==1) setSpriteManipulation(player,8192); else setSpriteManipulation(player,0);
				}

	            // Dropping into a water cell (89) while descending starts the splash, which
	            // WaveJump animates and which marks the player as in water.
	            if(GetIcon( ((playerXpos)/1000),(playerYpos)/1000 ) ==89 && splashwave==0 && jumpspeed>0 )//Waves
				{
					splashwave=1;
					wave1xpos=(getSpriteXpos(player)-10)*1000;
					wave2xpos=(getSpriteXpos(player)+20)*1000;
					waveypos=(getSpriteYpos(player)+16)*1000;
					wavejumpspeed=-2000;
				} 
		}
		else
		{
		  	 // Riding a lift cancels any jump.
		  	 playerjumps=0;
		}  
	}

	/**
	 * When not jumping, dying or riding a lift, drops the player up to 4 pixels per tick, checking
	 * the cell 21 pixels below at each step. With the heli cap it sinks only 0.25 pixel per step,
	 * and only when not flying. On ground it saves the last safe position, unless the cell at
	 * x+10, y+10 is deadly.
	 */
	public void FallPlayer()
	{
		//FALL DOWN
		if(playerjumps==0 && playerlostlive==0 && playerONlift==-1)
		{
	 		playerfalling=1;
		 	for(int i=0;i<4;i++)
			{
		    	if( (GetIcon(((playerXpos)/1000), ((playerYpos)/1000)+21) !=MASK_WALKWAY) && 
				  	(GetIcon(((playerXpos)/1000)    ,((playerYpos)/1000)+21) !=112) && 
				  	(GetIcon(( (playerXpos)/1000)    ,((playerYpos)/1000)+21)!=MASK_WALL)
		       	)
			   	{
				 	if(frunnystatus==2)
					{
						setSpriteAnim(player,13); //Move R
						if(flying==0)
						{
						  	playerYpos=playerYpos+250;
						 	Scroll(8,250); //Scroll DOWN
					    }
					}
					else
					{
			     		playerYpos=playerYpos+1000;
				 		Scroll(8,1000); //Scroll DOWN
					 	setSpriteAnim(player,6); //Move R
		    		}
					if(playerdir==1) setSpriteManipulation(player,8192); else setSpriteManipulation(player,0); 
		       	}else
	            {
                    // Setting i to 4 ends the loop on landing.
                    i=4;
					if((playerONlift==-1) && (GetIcon(( (playerXpos)/1000)+10    ,((playerYpos)/1000)+10)!=MASK_DEAD)){CheckLastPos();}                           	
 			  	 	playerfalling=0;   
			    }

			   	if(GetIcon( ((playerXpos)/1000),(playerYpos)/1000 ) ==89 && splashwave==0 && playerfalling==1  )//Waves
				{
					splashwave=1;
					wave1xpos=(getSpriteXpos(player)-10)*1000;
					wave2xpos=(getSpriteXpos(player)+20)*1000;
					waveypos=(getSpriteYpos(player)+16)*1000;
					wavejumpspeed=-2000;
				}
			}
		}
		else
		{
			playerfalling=0;
		}
	}

	/**
	 * Scrolls the title backdrop back and forth one pixel per tick, between the left edge and 12
	 * tiles short of the level width, then copies the view into the screen image.
	 */
	public void titelscroll()
	{
	    // Exact equality works because scrollX moves in steps of 1000 from 0 and the bound is a
	    // multiple of 16000.
	    if(scrollX==(levelbreite*16000)-(12*16000)) titelscrolldir=1; 
			if(scrollX==0) titelscrolldir=0; 

			if(titelscrolldir==0) Scroll(60,1000); else Scroll(40,1000);
		   	tileimagebuffer.setClip(0,0,screenX,screenY);
		    tileimagebuffer.drawImage(offimage,softxpos,softypos,20);
	}

public void PlaySound(int nummer)
{
   // Plays one loop of the chosen sound.
   mySounds[nummer].play(1);
}

/**
 * Turns a hex string into bytes, two digits per byte, so "4aff" gives 74 and -1; an odd length or
 * a non-hex pair throws.
 */
private static byte[] convertHexToBinary(String hex)
	throws Exception
{
	if(hex.length()%2!=0)
		throw new Exception("E");
	byte[] binary=new byte[hex.length()/2];
	for(int i=0;i<binary.length;i++)
	{
		String hexbyte=hex.substring(i*2,i*2+2);
		// Integer.parseInt accepts a leading minus, so a pair such as "-1" is rejected here before
		// parsing.
		if(hexbyte.charAt(0)=='-')
			throw new Exception("E");
		int value;
		try
		{
			value=Integer.parseInt(hexbyte,16);
		}
		catch(NumberFormatException exception)
		{
		 	throw new Exception("E"+hexbyte);
		}
		// Values 128 to 255 wrap to negative bytes.
		binary[i]=(byte)value;
	}
	return binary;
}

	/**
	 * With power above 1, a hit costs one power and gives 100 ticks of flashing, during which
	 * enemy hit tests are skipped. Otherwise the death animation starts: a life is lost, power
	 * refills to 3, the player bounces up at 3150, and the equipment and coconut are hidden.
	 */
	public void PlayerDead()
	{
	 	if(playerpower>1)
	 	{
	        playerpower--;
			if(soundopt=="YES") PlaySound(2);
			InitExplo(0,playerXpos/1000,(playerYpos/1000)+15); 
			playerflashing=100; 
		} else
	 	{
		
			if(soundopt=="YES") PlaySound(3);
			InitExplo(0,playerXpos/1000,(playerYpos/1000)+15); 
			//Player is dead
			playerpower=3;
			// playerlostlive 50 drives the rotation and fade in DoAll, which hands over to mode 12
			// once it reaches 1.
			playerlostlive=50;
			playerhit=5;
			playerhitdir=3;
			hitrotate=0;
			hitrotatedelay=0;
			lives--;
			playerflashing=100;
			playerjumps=1;
			runspeed=0;
			jumpspeed=-3150;
			hideSprite(playerarm);
			hideSprite(coco);
			hideSprite(equip);
		}
	 }

	/**
	 * Moves the popped-up item. Its speed starts at -4000 and gains 250 per tick, and motion stops
	 * once it reaches 4500: 34 ticks with a net drop of 12.75 pixels.
	 */
	public void ExtraJump()
	{
		//Extra JUMP UP
		if(extrajumps==1)
		{
			if(extrajumpspeed<4.5*1000)
			{
				extrajumpspeed=extrajumpspeed+250;
				extraypos=extraypos+extrajumpspeed;
				setSpritePos(extra,getSpriteXpos(extra),extraypos/1000);
			}
		}
	}


	/**
	 * Animates the two splash waves while splashwave is 1. They rise and fall with speeds from
	 * -1750 to 1750, which cancel out, drift 0.3 pixel per tick apart, and are hidden on the tick
	 * after their 15th move.
	 */
	public void WaveJump()
   	{
		if(splashwave==1) 
		{
		  	// The splash sets inwater, which stays set after the waves end until the player
		  	// touches a surface cell (88).
		  	if(playerlostlive==0) inwater=1;
			if(wavejumpspeed<1.75*1000)
			{
             			wavejumpspeed=wavejumpspeed+250;
				waveypos=waveypos+wavejumpspeed;
				wave1xpos=wave1xpos-300;
				wave2xpos=wave2xpos+300;
				setSpritePos(wave1,wave1xpos/1000,waveypos/1000);
				setSpritePos(wave2,wave2xpos/1000,waveypos/1000);
				showSprite(wave1);
				showSprite(wave2);
			}
			else
			{
			  	hideSprite(wave1);
				hideSprite(wave2);
				splashwave=0;	
			}
	    }
	}


	/**
	 * Restores per-level state to its start values and frees sprite slots 2 and up; slots 0 and 1
	 * (iecom, logo) are kept.
	 */
	public void resetdata()
	{
		scrollX=0;
		scrollY=0;
		softxpos=0;
		softypos=0;
		jumpspeed=0;
		playerjumps=0;
		// lastlevelnr -1 makes the next GetLevelInfo reload the icons and level data.
		lastlevelnr=-1;
		lastenemynr=-1;
		keyuppressed=0;
		playerfalling=0;
		XposOffset=0;
		explowaiter=0;
		extrajumps=0;
		extrajumpspeed=0;
		extraypos=0;

 		coconut_status=0;
		// Hides the old indices before the slots are freed below.
		hideSprite(playerarm);
		hideSprite(coco);
		hideSprite(equip);

	    playerhit=0;
		playerhitdir=0;
		playerpower=3;
		playerflashing=0;
		playerlostlive=0;
		hitrotate=0;
		hitrotatedelay=0;
		lastplayerxpos=0;
		lastplayerypos=0;
		lastscrollx=0;
		lastscrolly=0;
		exploonly=0;
		firereleased=0;
		playerONlift=-1;
		extralife=0;
		levelok=0;

		map=0;
		mapcount=0;

		gametime=99;
		timewaiter=0;
		infoboxmode=0;
		splashwave=0;
		wave1xpos=0;
		wave2xpos=0;
		waveypos=0;
		wavejumpspeed=0;
		frunnystatus=0;
		ecur=0;
		inwater=0;
		bubbleypos=0;
		inair=0;
		air=100000;
		fuel=100000;

   		//KILL ALL
	 	counter=2;
	 	while(counter<anzahlsprites)
		{
			killSprite(counter);
			counter++;
		}
		spritecount=2;
	}

	/**
	 * Applies the popped-up item by its image: 24 map, 25 suit, 26 cap, 27 glove, 29 time, 30
	 * power. The first suit, cap or glove, and the first map in level 0, open an info box. The
	 * sprite is then moved to x -100 and hidden so it cannot be collected twice.
	 */
	public void GetExtra()
	{
	//Extra
		switch(getSpriteAnim(extra))
		{
		 	case 24: //MAP!!!!!
				if(map==0 && level==0)  infoboxmode=1;
				map++;
	       	break;

 			case 25: //MASK
			  	if(has_mask==0)  infoboxmode=2;
     			has_mask=1;

				break;

		 	case 26: //HELI
				if(has_heli==0)  infoboxmode=3;
		   		has_heli=1;
			break;

		 	case 27: //BOX
				if(has_box==0)  infoboxmode=4;
		   		has_box=1;
			break;

			case 29://Time
				gametime=gametime+99;
			break;

			case 30: //Power
				playerpower++;
			break;
		}
	setSpritePos(extra,-100,0);
	hideSprite(extra);

	}

	/**
	 * Starts an explosion at the given pixel that DoAll animates over the next ticks; an
	 * addextraboolean of 1 also pops up the chest item when the count reaches 3.
	 */
	public void InitExplo(int addextraboolean,int xpos,int ypos)
	{
		explowaiter=5;
		exploonly=addextraboolean;

		setSpritePos(explo,xpos,ypos);
		showSprite(explo);
	}

	/**
	 * Saves the player and scroll position used for respawn in mode 12; skipped while the heli cap
	 * is equipped.
	 */
	public void CheckLastPos() //remember last safe position
	{
		if(frunnystatus!=2)
		{
			lastplayerxpos=playerXpos;
			lastplayerypos=playerYpos;
			lastscrollx=scrollX;
			lastscrolly=scrollY;
		}
	}

	//*****
	//* This Class handles the Animation and runs
	//* gamecanvas.DoAll() every animperiod milliseconds
	//****
    static class AnimationTask extends TimerTask
    {
        /**
         * Runs canvas.DoAll on the timer thread once per period.
         */
        private final gamecanvas canvas; // the gamecanvas object

        // constructor
        public AnimationTask(gamecanvas canvas,main midlet)
        {
            super();
            this.canvas= canvas;
        }    
        
        // control the animation of the gamecanvas
        public void run() {
			// Exceptions are printed and swallowed, because one escaping run would end the
			// java.util.Timer thread and with it the game loop.
			try {

					canvas.DoAll();  	// this is the actual GameCanvas running code.

			} catch (Exception e) {
					System.out.println("E="+e);
					e.printStackTrace();
			}

       }
   }
}// END GAMECLASS
