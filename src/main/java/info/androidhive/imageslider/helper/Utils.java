/*
 * Fetches thumbnail image URLs for one rhyme from a web service. getFilePaths runs the request on
 * a worker thread and blocks until it ends. LoadThumbnail posts the request through
 * doFetchDataFromWebServiceSimple and parses the reply into the shared ThumbnailJsonObject field,
 * which getFilePaths then reads to build full URLs. IsSupportedFile checks a path's extension
 * against AppConstant.FILE_EXTN.
 */
package info.androidhive.imageslider.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Utils {
	private Context _context;
	private boolean isthumbnailload=false;
	/**
	 * Built along with Utils; the no-argument Handler constructor needs a Looper on that thread,
	 * so Utils must be constructed on a thread that has one.
	 */
	private Handler MHandler = new Handler();
	JSONObject AddLeadResultJSONObject=null;
	JSONObject ThumbnailJsonObject=null;
	JSONArray  jarray=null;
	JSONArray  jarraythumb=null;
	private ProgressDialog progress;
	// constructor
	public Utils(Context context) {
		this._context = context;
	}

	// Fetches thumbnail URLs from the web service on a worker thread and waits for them
	public ArrayList<String> getFilePaths() 
	{
		// The list is returned once the fetch has filled it.
		ArrayList<String> filePaths = new ArrayList<String>();


		try{

			Thread fetch = new Thread(new Runnable() {
				public void run() {
					try{
						Looper.prepare();

						// This string is the whole request body; LoadThumbnail wraps it as the
						// value of a "function" pair, and only values are sent.
						isthumbnailload = LoadThumbnail("http://rhymeservice.example/edu_rhymes/webservice_rhyme/rhyme.php", "function=getRhymeThumbnails&RhymeID=14");
						new Runnable() {
							public void run() {
								try{
									if(isthumbnailload)
									{
										jarraythumb= ThumbnailJsonObject.getJSONArray("RhymeThumbnailList");
										if(jarraythumb!=null && jarraythumb.length()>=0)
										{
											for(int i=0;i<jarraythumb.length();i++)
											{
											
												// Each entry's RhymeThumbnail name is appended to
												// the upload prefix; optString gives an empty string
												// for a missing key, so such an entry adds the bare
												// prefix.
												filePaths.add("http://www.rhymeservice.example/edu_rhymes/uploads/thumbnail/rhyme/"+jarraythumb.getJSONObject(i).optString("RhymeThumbnail"));
											}
										}
									}
								}catch (Exception e) {
									Log.v("Exception ==> ", e.toString());
								}
							}
						}.run();
					}catch (Exception e) {
						Log.v("Exception ==> ", e.toString());
					}

				}
			});
			fetch.start();
			// join blocks the caller until the worker ends, which also makes the worker's writes
			// to filePaths and the shared fields visible here; if the wait is interrupted, the
			// list is returned at once, possibly still empty.
			fetch.join();
		}catch (Exception e) {
			Log.v("Exception ==> ", e.toString());
		}

		return filePaths;
	}

	// Check supported file extensions
	private boolean IsSupportedFile(String filePath) {
		// The extension is the text after the last dot, so "img/a.JPG" gives "JPG", checked as
		// "jpg"; with no dot, lastIndexOf returns -1 and the whole path is taken as the extension.
		String ext = filePath.substring((filePath.lastIndexOf(".") + 1),
				filePath.length());

		if (AppConstant.FILE_EXTN
				.contains(ext.toLowerCase(Locale.getDefault())))
			return true;
		else
			return false;

	}
	/**
	 * Returns true when this call's response was parsed.
	 */
	public boolean LoadThumbnail(String ServiceURL,String str_pass)
	{
		try {

			ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			postParameters.add(new BasicNameValuePair("function", str_pass));
			// A null response makes the JSONObject constructor throw, which is caught below and
			// clears the field.
			ThumbnailJsonObject = new JSONObject(doFetchDataFromWebServiceSimple(ServiceURL, postParameters));
			Log.v("12", "Response true   ==   "+ThumbnailJsonObject);
		} catch (Exception e) {
			e.printStackTrace();
			// Clearing the shared field on failure keeps a reply from an earlier call from being
			// reused.
			ThumbnailJsonObject = null;
		}

		return (ThumbnailJsonObject != null);
	}
	
	/**
	 * Returns the response body, or null when the status is not 200 or the request fails.
	 */
	public String doFetchDataFromWebServiceSimple(String WebServiceURL,
			ArrayList<NameValuePair> ParamsNameValuePair) {
		StringBuffer WebServiceResponseStringBuffer = null;
		DataOutputStream WSDataOutputStream = null;
		try {
			URL WSURL = new URL(WebServiceURL);
			HttpURLConnection WSUrlConnectionObject = (HttpURLConnection) WSURL
					.openConnection();
			Log.e("12", "WebServiceURL  ---   " + WebServiceURL);
			// set connection
			WSUrlConnectionObject.setDoInput(true);
			WSUrlConnectionObject.setDoOutput(true);
			WSUrlConnectionObject.setUseCaches(false);
			WSUrlConnectionObject.setRequestMethod("POST");
			WSUrlConnectionObject.setRequestProperty("Connection", "Keep-Alive");
			WSUrlConnectionObject.setRequestProperty("Content-Type",
					"text/plain; charset=UTF-8");

			WSDataOutputStream = new DataOutputStream(
					WSUrlConnectionObject.getOutputStream());

			if (ParamsNameValuePair != null) {
				for (int i = 0; i < ParamsNameValuePair.size(); i++) {
					NameValuePair basicNameValuePair = ParamsNameValuePair
							.get(i);
					Log.v("1",
							"basicNameValuePair.getValue().toString()     "
									+ basicNameValuePair.getValue().toString());
					// Only values are written, back to back with no separator, so values "a=1" and
					// "b=2" would form the body "a=1b=2"; writeBytes keeps only the low eight bits
					// of each char.
					WSDataOutputStream.writeBytes(basicNameValuePair.getValue());
				}
			}

			WSDataOutputStream.flush();
			WSDataOutputStream.close();

			// The body must be written and closed before getResponseCode, which completes the
			// request and reads the status.
			int responseCode = WSUrlConnectionObject.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {

				InputStream is = WSUrlConnectionObject.getInputStream();
				WebServiceResponseStringBuffer = new StringBuffer();
				BufferedReader rd = new BufferedReader(new InputStreamReader(is));
				String line;
				// readLine drops line endings, so a reply split over several lines is joined into
				// one string, with lines "{" and "}" giving "{}".
				while ((line = rd.readLine()) != null) {
					WebServiceResponseStringBuffer.append(line);
				}
				rd.close();
			}
		} catch (ConnectException ex) {
			Log.e("Exception ==> ", ex.toString());
			return null;
		} catch (SocketException ex) {
			Log.e("Exception ==> ", ex.toString());
			return null;
		} catch (UnknownHostException ex) {
			Log.e("Exception ==> ", ex.toString());
			return null;
		} catch (Exception ex) {
			Log.e("Exception ==> ", ex.toString());
			return null;
		}
		if (WebServiceResponseStringBuffer != null) {
			return WebServiceResponseStringBuffer.toString();
		} else {
			return null;
		}

	}
}
