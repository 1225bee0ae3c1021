/*
 * Reads a whole stream as text in the platform default charset, ending every line, including the
 * last, with "\n".
 */
package com.dalvorix.goldmesaj;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class JsonConvert {
	
	
	public static String convertStreamToString(InputStream is) throws IOException
	{

		 
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		 			
		StringBuilder sb = new StringBuilder();
			
		String line = null;
		
		try 
		{

			while ((line = reader.readLine()) != null) 
			{

			sb.append(line).append("\n");

			}   
		} 
		catch (IOException e) 
		{
			throw e;
			} 
		finally 
		{
					
			try 
			{	 

				// The stream is closed whether or not reading failed; an error while closing is
				// ignored.
				is.close();   
			} 
			catch (IOException e) 
			{
					
			}
		}
		return sb.toString();
	}
	
	
}
