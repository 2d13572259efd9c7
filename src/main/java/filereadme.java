import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the story file dir+name+ext from the class path as UTF-8, one line at a time. Past the
 * last line, and for a file that is not there, readLine returns getEnd's marker.
 */
class filereadme{
	filereadme(String dir,String ext){
		this.dir = dir;
		this.ext = ext;
	}
	public void openFile(String name){
		InputStream in = getClass().getClassLoader().getResourceAsStream(dir+name+ext);
		br = null;
		if(in == null) System.out.println("[file] file is none :"+dir+name+ext);
		else br = new BufferedReader(new InputStreamReader(in,StandardCharsets.UTF_8));
	}
	public String readLine(){
		String str = null;
		try{
			if(br != null) str = br.readLine();
			if(str == null && br != null){
				br.close();
				br = null;
			}
		}catch(IOException e){
			System.out.println("[file]Read Error!\n"+e);
		}
		return (str == null) ? END : str;
	}
	public String getEnd(){
		return END;
	}
	// readLine never returns a line break, so no story line equals this marker.
	final String END = "\n";
	String dir,ext;
	BufferedReader br;
}
