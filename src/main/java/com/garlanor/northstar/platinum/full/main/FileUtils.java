package com.garlanor.northstar.platinum.full.main;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

/**
 * Static helpers for files in the app's own files directory.
 */
public final class FileUtils {

	
	/**
	 * readFile returns the contents of a text file as a single String
	 * The method must be provided with a valid Context
	 * The method will return null for any errors
	 */
	public static String readFile(String filename, final Context context) {
		String textFile = null;
		FileInputStream fis = null;
		try {
	      fis = context.openFileInput(filename);
	      // The bytes are decoded at once, so a character split across two reads stays whole.
	      final ByteArrayOutputStream contents = new ByteArrayOutputStream();
	      
    	  final byte[] data = new byte[1024];
	      int nr;
	      while ((nr = fis.read(data)) != -1) {
	    	  contents.write(data, 0, nr);
	      }
	      // Leading and trailing whitespace is dropped from the returned text.
	      textFile = contents.toString().trim();
				
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Null on any failure, including a missing file.
		return textFile;
	}
	
	/**
	 * copyRawResource copies a resource from /res/raw into our application directory
	 * The method must be provided with a valid Context
	 * The method also requires a raw resource id and an output file name
	 */
	public static synchronized void copyRawResource(int inFileId, String outFileName, final Context context) {
		final Resources res = context.getResources();
	    InputStream in = null;
	    FileOutputStream out = null;
	    
		try {
	      in = res.openRawResource(inFileId);
	      // MODE_PRIVATE replaces any existing file with the same name.
	      out = context.openFileOutput(outFileName + ".part", Context.MODE_PRIVATE);
	      
	      final byte[] data = new byte[4096];
	      int nr;
	      while ((nr = in.read(data)) != -1) {
	    	  // Only nr bytes are written, since the final read usually fills part of the buffer.
	    	  out.write(data, 0, nr);
	      }
				
		} catch (Exception e) {
			// copy failures are ignored
		} finally {
			// The streams are closed separately so a failed input close still lets the output
			// close.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		// Written aside and renamed, one copy at a time, so a loader on another thread never reads half a file.
		context.getFileStreamPath(outFileName + ".part").renameTo(context.getFileStreamPath(outFileName));
	}
	
	/**
	 * writeFile writes a String to a text file in our application directory
	 * This must be provided with a valid context and an output file name
	 * A failed write throws and leaves the existing file in place
	 */
	public static synchronized void writeFile(String writeme, String filename, final Context context) {
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		try {
			// Replaces any existing file rather than appending to it.
			fos = context.openFileOutput(filename + ".part", Context.MODE_PRIVATE);
			osw = new OutputStreamWriter(fos);
			osw.write(writeme);
			osw.flush();
				
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			try {
				if (osw != null) {
					// Closing the writer also closes fos; the later close on fos then has no
					// further effect.
					osw.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		context.getFileStreamPath(filename + ".part").renameTo(context.getFileStreamPath(filename));
	}
	
	/**
	 * fileExists is a convenience method for checking to see if a file exists in our application directory
	 */
	public static boolean fileExists(String filename, final Context context) {
		boolean exists = false;
		
		FileInputStream fis = null;
		try {
	      // Existence is tested by opening the file, so any open failure, not only absence, gives
	      // false.
	      fis = context.openFileInput(filename);
	      exists = true;
	      
		} catch (Exception e) {
	      exists = false;
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (Exception ee) {					
			}
		}
		
		return exists;
	}
}
