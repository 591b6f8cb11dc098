package pl.pelvario.app.inee.mixautomatyki.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 *
 * <p>Serializacja obiektów JSON do pliku tymczasowego</p>
 * <ul>
 * 	<li>Tworzy 1 plik tymczasowy w domyślnym folderze tymczasowym jvm</li>
 * 	<li>Wykorzystuje go do wszelkich operacji na JSONArray (serializacja i deserializacja do pliku)</li>
 * </ul>
 */
public class TmpFileTool {
	
	/**
	 * Shared by all the static methods. createTmpJSONFile must run first, or the others fail with
	 * NullPointerException.
	 */
	private static File tmpFile;
	
	/** Tworzy plik tymczasowy w którym będą przechowywane obiekty JSONArray **/
	public static void createTmpJSONFile(String fileName, String format) throws IOException {
		JSONObject jsonObject = new JSONObject();
		// createTempFile needs a prefix of at least three characters, and a null suffix gives
		// ".tmp". Calling this again points tmpFile at a new file.
		tmpFile = File.createTempFile(fileName,format);
	    // The file is removed only on normal JVM exit.
	    tmpFile.deleteOnExit(); //Delete temp file when program exits
	}
	
	/** Serializacja obiektu JSONArray do pliku **/
	public static void appendNodeToFile(JSONArray obj){

		try {
			// Without the append flag, the writer truncates the file, so it holds only the last
			// array written. An IOException is printed and not passed on.
			FileWriter file = new FileWriter(tmpFile);
			file.append(obj.toJSONString());
			file.flush();
			file.close();
			
		} catch (IOException e) {
	        e.printStackTrace();
		}
	}
	
	/** Deserializacja pliku JSON do obiektu JSOArray **/
	public static JSONArray readFromJSON() throws FileNotFoundException, IOException, ParseException {
		/** Wczytanie pliku tymczasowego {@link #tmpFile} do obiektu klasy {@link FileReader} **/
		try (FileReader reader = new FileReader(tmpFile.getAbsolutePath())) {
			/** Sprawdzenie czy rozmiar pliku > 0 (zawiera dane w postaci obiektu JSON) **/
			if(tmpFile.length() > 0) {
				/** Utworzenie obiektu klasy {@link JSONParser} **/
				JSONParser jsonParser = new JSONParser();
				/** Deserializacja obiektu JSONArray przechowywana w pliku {@link #tmpFile} **/
				JSONArray nodeArray  = (JSONArray) jsonParser.parse(reader);
				
				// The cast throws ClassCastException if the file holds a JSON value other than an
				// array.
				return nodeArray;
			}
		}
		// Also reached for an empty file, so callers get null before the first write.
		return null;	
	}
}
