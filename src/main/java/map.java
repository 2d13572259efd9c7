/**
 * Holds one place on the game grid: a name, an effect code kouka, a position, a visit counter and
 * a seen flag. setXY moves it and clears the seen flag, xy tests a square for a match, and what
 * reports the signed offset from a given square with arrows.
 */
class map{
	map(){
		this.name = "";
		this.x = 0;
		this.y = 0;
		this.kouka = "";
	}
	map(int x,int y){
		this.x = x;
		this.y = y;
	}
	map(int x,int y,String name){
		this.x = x;
		this.y = y;
		this.name = name;
	}
	map(int x,int y,String name,String kouka){
		this.x		= x;
		this.y		= y;
		this.name	= name;
		this.kouka = kouka;
	}
	map(String name,String kouka){
		this.name	= name;
		this.kouka = kouka;
	}
	public void setName(String name){
		this.name = name;
	}
	public void setKouka(String kouka){
		this.kouka= kouka;
	}
	public void setXY(int x,int y){
		see = false;
		this.x = x;
		this.y = y;
	}
	public void setCount(){
		count++;
	}
	public void setSee(){
		see = true;
	}
	public String name(){
		return this.name;
	}
	public String kouka(){
		return this.kouka;
	}
	public int x(){
		return this.x;
	}
	public int y(){
		return this.y;
	}
	public String what(int x,int y){
		String i="",j="";
		// Offsets run from the given square to this place: a place at (7,2) seen from (3,4) gives
		// nx=4, ny=-2 and the text "←4/-2↑".
		int nx = this.x-x;
		int ny = this.y-y;

		if(nx > 0)		i = "←";
		else if(nx < 0)i = "→";
		else i = "○";

		if(ny > 0)		j = "↓";
		else if(ny < 0)j = "↑";
		else j = "○";
		return i+nx+"/"+ny+j;
	}
	public boolean xy(int x,int y){
		return (this.x == x && this.y == y);
	}
	public boolean see(){
		return see;
	}
	public int count(){
		return count;
	}
	String name;
	int x=0;
	int y=0;
	String kouka;
	int count=0;
	boolean see=false;
}
