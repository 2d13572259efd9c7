import java.awt.Dimension;

import javax.swing.JFrame;

public class applet extends JFrame{
	public static void main(String args[]){
		applet frame = new applet();
		frame.setVisible(true);
	}		

	applet(){
		this.setTitle("水泡になる");

		// 「閉じる」が選択されたときは、終了する。
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		//表示サイズの指定
		this.getContentPane().setPreferredSize(new Dimension(500, 500));
		this.setResizable(false);

		// Packing before adding the panel makes the frame displayable, which init's createImage
		// needs.
		this.pack();

		//画面の中央に配置
		this.setLocationRelativeTo(null);

		// コンポーネントを作成
		AppletPanel ap = new AppletPanel();
		// コンポーネントを配置
		this.getContentPane().add(ap);

		//その他の初期化処理
		ap.setVisible(true);   //コンポーネントを描画(出力)
		// Init also starts the animation thread (アニメ開始), so start is not called again.
		ap.init();             //パネルの設定       
	}
}
