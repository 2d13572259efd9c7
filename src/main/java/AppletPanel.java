/*
 * Builds the game screen on moto: arrow and next buttons, three place lists and four labels on a
 * 10-pixel grid, plus ten named places that iveend scatters over squares 0 to 9. In the game state
 * each arrow press moves the player. Landing on a place shifts the bubble count awa or opens a
 * story file through ivestt, while paintSea fills the labels with offsets. The paint, state and
 * reset hooks override moto's, so moto's thread draws this panel's bubbles and text.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Label;

/**
 * Redeclares width, height, fontsize, bakcolor, rmax, p and ivebt, hiding moto's copies; code
 * written in moto still reads moto's values, so scroll wraps at moto's rmax of 100,
 * not at 500.
 */
public class AppletPanel extends moto{
	Button ivebt = new Button("●");
	Button[] bt = new Button[5];
	Choice[] ls = new Choice[3];
	Label[] lb = new Label[4];
	int x = 0,y = 0,	//自身座標
		awa = 0;		//泡の量

	/**
	 * Field initializers have already run by now, and these lines fill this class's own copies, so
	 * rmax is 500 here and bubble positions fall between 0 and 489.
	 */
	public AppletPanel(){
		charmap = new map[10];
		width = 500;
		height = 500;
		fontsize = 17;
		bakcolor = new Color(200,200,255);
		rmax = width;
		sui = new int[10][2];
	}
	public void init(){
		sys("init");

		// gr must exist before setFont and end_start use it.
		imgbak = createImage(width,height);
		gr = imgbak.getGraphics();

		setFont(fontsize);
		// Positions stay 0 until iveend runs; kouka d lowers awa, k raises it, and any other code
		// opens a story file.
		charmap[0] = new map("雨水",	"0");
		charmap[1] = new map("金貨",	"1");
		charmap[2] = new map("繰上",	"2");
		charmap[3] = new map("職員室",	"k");
		charmap[4] = new map("給食室",	"d");
		charmap[5] = new map("体育館",	"k");
		charmap[6] = new map("音楽室",	"d");
		charmap[7] = new map("美術室",	"d");
		charmap[8] = new map("図書館",	"d");
		charmap[9] = new map("理科室",	"k");


		sys("init");
		for(int i=0;i<sui.length;i++){
			sui[i][0]=ran(rmax-10);
			sui[i][1]=ran(rmax-10);
		}
		setLayout(null);

		bt[4] = new Button("←");
		bt[1] = new Button("↑");
		bt[2] = new Button("→");
		bt[3] = new Button("↓");
		bt[0] = new Button("次へ");
		for(int i=0;i<bt.length;i++){
			add(bt[i]);
			bt[i].addActionListener(this);
			bt[i].setBackground(new Color(200,200,255));
			bt[i].setForeground(new Color(0,100,255));
			setPos(bt[i],0,i*2,5,2);
		}

		// ls[0] lists only places 3 to 9, which is why paintSea adds 3 to its selected index;
		// ls[1] and ls[2] hold all ten.
		for(int i=0;i<ls.length;i++){
			ls[i] = new Choice();
			add(ls[i]);
			ls[i].setBackground(new Color(200,200,255));
			ls[i].setForeground(new Color(0,100,255));
			setPos(ls[i],i*15+13,0,7,4);
			//初期値
			for(int j=0;j<charmap.length;j++)
				if(j>=3 || i>=1) ls[i].add(charmap[j].name());
		}
		for(int i=0;i<lb.length;i++){
			lb[i] = new Label("-----");
			add(lb[i]);
			lb[i].setBackground(new Color(200,200,255));
			lb[i].setForeground(new Color(0,100,255));
			setPos(lb[i],i*15+5,0,8,2);
		}
		// lb[3] would sit at x=500, outside the panel, so it moves to (50,20) with width 450 for
		// messages.
		setPos(lb[3],5,2,45,2);

		sys("init_end");

		//テキスト読み込み
		fr = new filereadme("txt/",".dat");

		//初期化(メイン画面)
		end_start();

		//マルチタスク開始
		start();
	}
	//座標設定
	public void setPos(Button bt,int x,int y,int w,int h){
		// Same signature as moto's setPos but position comes first: setPos(b,0,2,5,2) makes a
		// 50x20 button at (0,20).
		bt.setSize(w*p,h*p);
		bt.setLocation(x*p,y*p);
	}
	public void setPos(Choice ls,int x,int y,int w,int h){
		ls.setSize(w*p,h*p);
		ls.setLocation(x*p,y*p);
	}
	public void setPos(Label lb,int x,int y,int w,int h){
		lb.setSize(w*p,h*p);
		lb.setLocation(x*p,y*p);
	}

	//画像表示
	public void paintLoad(Graphics g){	
		g.setFont(new Font("TimesRoman", Font.ITALIC, 10));
		g.setColor(new Color(ran(255),255,0));
		g.drawString("NOW LOADING", 0, height-5);
	}
	//タイトル表示
	public void paintTtl(){
		int x=100, y=250;

		gr.setColor(new Color(ran(255),ran(255),ran(255)));
		gr.drawString("水泡になる",x,y);
		gr.drawString("From HANA By MOMO",x,y+=fontsize+50);
	}
	//背景
	public void paintGame(){
		gr.setColor(bakcolor);
		gr.fillRect(0,0,width,height);
		//気泡
		for(int i=0;i<sui.length;i++){
			int si = ran(10)+10;
			gr.setColor(new Color(ran(255),ran(255),ran(255)));
			// Bubble height is the distance between scroll and the stored y: with y=300 and scroll
			// 40 it is 260, so bubbles rise as scroll grows.
			gr.drawOval(sui[i][0],Math.abs(scroll-sui[i][1]),si,si);
		}
	}
	//setFont
	public void setFont(int fontsize){
		try{
			gr.setFont(new Font("ＭＳ ゴシック", Font.PLAIN, fontsize));
		}catch(IllegalArgumentException e){
			sys("Font Error!\n"+e);
		}
	}

	//ボタン操作
	public void iveGame(Object b){
		String moz = "-----";
		String mes= "-----";

		if(b==bt[0]){
			paintSea();
		}else{
			if(bt[1]==b)	y--;
			else if(bt[2]==b)x--;
			else if(bt[3]==b)y++;
			else if(bt[4]==b)x++;

			x=titi(x); y=titi(y);

			for(int i=0;i<charmap.length;i++){
				// Only the first map found on the square counts; i = charmap.length below ends the loop.
				if(charmap[i].xy(x,y)){
					moz=charmap[i].name();
					mes="ここは、"+charmap[i].name()+"だね・・・";

					//マップ効果
					if(charmap[i].kouka.equals("d")){
						if(!charmap[i].see()){
							awa-=ran(100);
							mes="水泡から遠のいた";
						}
					}else if(charmap[i].kouka.equals("k")){
						if(!charmap[i].see()){
							awa+=ran(100);
							mes="水泡に近づいた";
						}
					}else{
						bt[0].setLabel(moz);
						// Story places fire once awa reaches count*100: place 1 with count 0 opens
						// file "10" for any awa of 0 or more, then needs 100 next time. Returning
						// here skips setSee and the end checks.
						if(awa >= charmap[i].count()*100){
							sys("see"+i+""+charmap[i].count());
							ivestt(""+i+charmap[i].count());
							charmap[i].setCount();
							return;
						}
						mes=charmap[i].name()+"に会ったよ";
					}
					if(awa >= 10000){
						ivestt("end");
						return;
					}
					if(awa <= -10000){
						ivestt("badend");
						return;
					}
					charmap[i].setSee();
					i = charmap.length;
				}
			}

			paintSea();
			bt[0].setLabel(moz);
			lb[3].setText(mes+"("+awa+")");
		}
	}

	//MAP表示
	public void paintSea(){
		int n=0,n2=0;

		// lb[0] shows the offset from the player to ls[0]'s place; each later label chains from
		// the previous list's place to the next list's place.
		n = ls[0].getSelectedIndex()+3;
		lb[0].setText(charmap[n].what(x,y));
		sys("paintSea:"+n);
		for(int i=1;i<ls.length;i++){
			sys("paintSea:"+n+"/"+n2+"/"+i);
			n2 = n;
			n = ls[i].getSelectedIndex();
			sys("paintSea:"+n);
			lb[i].setText(charmap[n].what(charmap[n2].x(),charmap[n2].y()));
		}
	}

	//泡を表示
	public void paintIvent(){
		gr.setColor(new Color(0,	0,	ran(50)));
		gr.fillRect(0,0,width,height);
		for(int i=0;i<sui.length;i++){
			int si = ran(10)+10;
			gr.setColor(new Color(ran(10),ran(10),ran(255)));
			gr.drawOval(sui[i][0],Math.abs(scroll-sui[i][1]),si,si);
		}
	}
	//文章
	public void paintStr(String str,int x,int y){
		// Color follows the column only; at fontsize 17, column 2 of row 1 lands at (47,317).
		gr.setColor(new Color(255-x*8,255-x*5,255));
		gr.drawString(str,x*fontsize+13,y*fontsize+50+250);
	}
	//0-10
	final int xw=10,yh=10;
	final int XMAP=0;
	final int YMAP=1;
	map charmap[];

	public int titi(int n){
		if(n>10) n=10;
		else if(n<0) n=0;
		return n;
	}
	int width,height;
	final int p = 10;
	int fontsize;
	Color bakcolor;
	int rmax;
	int [][]sui;

	synchronized void iveend(){
		// Places land on 0 to 9 while the player starts at (10,10), so no place starts under the
		// player.
		for(int i=0;i<charmap.length;i++)
			charmap[i].setXY(ran(xw),ran(yh));
		x = xw;
		y = yh;
		paintSea();
	}
	synchronized void end_start(){
		sys("end_start");
		awa = 0;

		gr.setColor(bakcolor);
		gr.fillRect(0,0,width,height);
		strClear();
		iveflag=TTL;
	}
}
