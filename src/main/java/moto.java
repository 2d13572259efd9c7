/*
 * Runs a double-buffered story panel from a background thread. Each tick, run advances scroll,
 * calls the paint and run hooks for the state in iveflag (title, story text, key wait or game) to
 * draw into imgbak through gr, and repaints; paint then copies imgbak to the screen. Button
 * presses reach actionPerformed, which routes them to that state's handler. In the story state
 * runIvent draws lines from fr one character at a time until a page fills or a jump line opens the
 * next file, and subclasses replace the hooks.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.List;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class moto
	extends JPanel
	implements MouseListener,Runnable,ActionListener{

	public moto(){
		curLine = "";
		maes	= "";
		width = 500;
		height = 500;
		iveflag = IVENT;
		scroll = 0;
		rmax = 100;
		ranflag = true;
		goflag = false;
		fontsize = 12;
		bakcolor = new Color(255,255,255);
		tracker = new MediaTracker(this);

	}
	public void init(){
		add(ivebt);
		ivebt.addActionListener(this);
		ivebt.setBackground(new Color(200,200,255));
		ivebt.setForeground(new Color(0,0,255));

		//Graphic
		imgbak = createImage(width, height);
		// gr must be set before end_start, which clears the buffer through it.
		gr = imgbak.getGraphics();

		//テキスト読み込み
		fr = new filereadme("txt/",".txt");

		//初期化(メイン画面)
		end_start();

		//マルチタスク開始
		start();
		addMouseListener(this);
	}
	public void setPos(Button bt,int w,int h,int x,int y){
		// Size comes before position here, each scaled by p: w=5,h=2 gives 50x20 pixels.
		bt.setSize(w*p,h*p);
		bt.setLocation(x*p,y*p);
	}
	public void setPos(List ls,int w,int h,int x,int y){
		ls.setSize(w*p,h*p);
		ls.setLocation(x*p,y*p);
	}
	public void paint(Graphics g){
		// checkAll(true) also starts loading tracked media; until it reports done, the loading
		// caption is drawn over the buffer.
		if(!tracker.checkAll(true)){
			g.drawImage(imgbak, 0, 0, this);
			paintLoad(g);
		}else g.drawImage(imgbak, 0, 0, this);
	}
	public void update(Graphics g){paint(g);}
	//画像表示
	public void paintLoad(Graphics g){	
		g.setFont(new Font("TimesRoman", Font.ITALIC, 10));
		g.setColor(new Color(ran(255),255,0));
		g.drawString("NOW LOADING", 0, height-5);
	}
	//タイトル表示
	public void paintTtl(){	
		int x=10;

		gr.setColor(new Color(ran(255),ran(255),ran(255)));
		x+=15+ran(width);
		gr.drawString(strTTL,x,  ran(height));
		gr.drawString("From HANA By MOMO",x+=15+ran(width),  ran(height));
		gr.drawString("http://site.example/",x+=15+ran(width),  ran(height));
	}

	public void paintIvent(){
		gr.setColor(bakcolor);
		gr.fillRect(0,0,width,height);
	}
	public void paintGame(){
		gr.setColor(bakcolor);
		gr.fillRect(0,0,width,height);
	}
	public void paintKey(){
	}
	//文章
	public void paintStr(String str,int x,int y){
		gr.setColor(new Color(255-y*50,0,x*8));
		gr.drawString(str,x*fontsize+10,y*fontsize+ 20);
	}
	//setFont
	public void setFont(int fontsize){
		try{
			gr.setFont(new Font("ＭＳ ゴシック", Font.PLAIN, fontsize));
		}catch(IllegalArgumentException e){
			sys("Font Error!\n"+e);
		}
	}
	//マウス操作
	public void mouseReleased(MouseEvent e){}
	public void mousePressed (MouseEvent e){}
	public void mouseClicked (MouseEvent e){}
	public void mouseEntered (MouseEvent e){}
	public void mouseExited  (MouseEvent e){}
	//ボタン操作
	public void actionPerformed(ActionEvent e){
		sys("iveflag:"+iveflag);
		if(iveflag==KEY)		iveKey(e.getSource());
		else if(iveflag==TTL)	iveTtl(e.getSource());
		else if(iveflag==IVENT)iveIvent(e.getSource());
		else iveGame(e.getSource());
		repaint();
	}
	//イベント
	public void iveKey(Object b){iveflag=IVENT;}
	public void iveTtl(Object b){ivestt("opn");}
	public void iveIvent(Object b){}
	public void iveGame(Object b){}
	//strtes操作(対象の番号,加える数)
	public int strChange(int n,int n2){
		sys("[strtes] "+n+"/"+n2);
		// Example: 280 plus 50 gives 330, clamped to STRMAX 300; sums below -300 clamp to STRMIN.
		strtes[n]+=n2;
		if(strtes[n] >= STRMAX)	strtes[n] = STRMAX;
		else if(strtes[n] <= STRMIN) strtes[n] = STRMIN;
		return strtes[n];
	}
	public void strClear(){
		for(int i=0;i<strtes.length;i++) strtes[i] = 0;
	}
	public int strMax(){
		int n=0;
		for(int i=1;i<strtes.length;i++){
			// Using <= hands ties to the later index: {5,5,0,0,0} gives 1, and all zeros give 4.
			if(strtes[n] <= strtes[i]) n = i;
		}
		return n;
	}
	public synchronized void gostart(){
		goflag = false;
		notify();
	}
	public void gostop(){
		goflag = true;
	}
	public void start(){
		tr = new Thread(this);
		tr.start();
	}
	public void stop(){
		// run checks ranflag only between ticks, so the current frame finishes first.
		ranflag=false;
	}
	//描画
	public synchronized void run(){
		while(ranflag){
			try{
				try	{tracker.waitForAll();} catch(InterruptedException e){}
				scroll++;
				// scroll runs from 0 to rmax-1; with the 100 ms sleep below there are about ten
				// ticks a second.
				if(scroll>= rmax) scroll = 0;
				switch(iveflag){
					case KEY:
						paintKey();
						runKey();
						break;
					case IVENT:
						paintIvent();
						runIvent();
						break;
					case GAME:
						paintGame();
						runGame();
						break;
					case TTL:
						paintTtl();
						runTtl();
						break;
				}
				repaint();
				Thread.sleep(100);
			}catch(InterruptedException e){}
		}
	}
	public void runTtl(){repaint();}
	public void runKey(){}
	public void check(String s){}
	//文章書き出し
	public void runIvent(){
		for(int i=0;i<LEN;i++){
			// maes is the lookahead and curLine the line handled now, so each pass knows whether
			// the next line ends the page; at most LEN rows are drawn per page.
			curLine=maes; maes=fr.readLine();
			sys("in puls "+curLine+"/ "+curLine.length());
			if(curLine.equals(fr.getEnd())){
				iveend(); iveflag=GAME;
				return;
			}else if(curLine.indexOf(">") >= 0){
				// The first character is dropped, so a line ">10" names file "10"; "ending" goes
				// back to the title instead of opening a file.
				String jdg = curLine.substring(1,curLine.length());
				sys("---------------jdg:"+jdg);
				if(jdg.equals("ending")){
					iveend();
					end_start();					
				}else{
					iveend();
					ivestt(jdg);
				}
				check(jdg);
				return;
			}else{
				for(int j=0;j<curLine.length();j++){
					paintStr( curLine.substring(j,1+j),j,i);
					repaint();
					try{
						Thread.sleep(10);
					}catch(InterruptedException e){
						sys("Time Error!\n"+e);
					}
				}

				// The page closes after this row when the next line is the end marker, a jump or
				// empty; an empty one is skipped by reading one more line.
				if(maes.equals(fr.getEnd()) || maes.indexOf(">")>=0 || maes.length() <= 0){
					if(maes.length() <= 0) maes=fr.readLine();
					sys(">>>>> next papa");
					i=LEN;
				}
			}
		}
		sys("stop");
		// KEY leaves the page on screen, as paintKey draws nothing, until a button press sets
		// IVENT again through iveKey.
		iveflag = KEY;
	}
	public void runGame(){}
	void ivestt(String str){
		sys("ivestt");
		sys(str+" open");
		fr.openFile(str);
		
		iveflag	= IVENT;
		curLine = "";
		// The primed value becomes row 0 of the first page while the file's first line becomes the
		// lookahead.
		maes	= "  ";
	}
	synchronized void iveend(){}
	synchronized void end_start(){
		sys("end_start");
		gr.setColor(bakcolor);
		gr.fillRect(0,0,width,height);
		strClear();
		iveflag=TTL;
	}
	//ランダム
	int ran(int n){
		// Gives 0 to n-1 for positive n, so ran(255) never returns 255.
		return (int)(Math.random()*n);
	}
	void sys(String str){
		System.out.println("[main]"+str);
	}
	public Image getImage(String fileName){
		File f = new File(fileName);
		sys("image read:"+fileName+"("+f.exists()+")");
		// A path missing from the working directory returns null; otherwise the same path is
		// loaded as a class-path resource.
		if(!f.exists()){
			sys(" file is none :"+fileName);
			return null;
		}
		ClassLoader cl = getClass().getClassLoader();
		ImageIcon ii = new ImageIcon(cl.getResource(fileName));
		return ii.getImage();
	}

	final int STRMAX  = 300;
	final int STRMIN  = -300;
	final String strTTL = "TITLE";
	final int LEN = 5;
	String curLine;
	String maes;
	int width,height;
	filereadme fr;

	Button ivebt = new Button("●");
	int strtes[] = new int[5];

	int iveflag;
	final int TTL	 = 3;
	final int IVENT	 = 0;
	final int GAME	 = 1;
	final int KEY	 = 2;

	final int p = 10;
	int scroll;
	int rmax;
	Thread tr;
	boolean ranflag;
	boolean goflag;
	int fontsize;
	Image imgbak;
	Graphics gr;
	Color bakcolor;
	MediaTracker tracker;
}
