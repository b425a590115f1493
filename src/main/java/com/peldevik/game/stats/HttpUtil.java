/*
 * Sends HTTP GET and form-encoded POST requests and returns the response body as a string only
 * when the status is 200, otherwise null. The GET overloads fill in the default protocol, host and
 * port, build a URI with a URL-encoded query, then read it with HttpURLConnection on API 14 and up
 * or with a DefaultHttpClient on older devices. The POST methods make up to two attempts, each
 * with a fresh client from getHttpClient, and log every exception message they collect. Clients
 * from getHttpClient ask for gzip and unpack gzip responses through InflatingEntity, so callers
 * always see plain text.
 */
package com.peldevik.game.stats;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
	/**
	 * Read once when the class loads, so setting the system property later does not change the
	 * host used by the overloads that omit one.
	 */
	private static final String _HOST = System.getProperty("stats.host", "stats.example");
	private static final String _PROTOCOL = "http";
	/**
	 * Default port for the GET and POST overloads that take no port argument.
	 */
	public static final int _PORT = 30007;
	public static final String _URL_PAY_NOTIFY_SUCCESS = "/sms/smssuccess.jsp";
	public static final String _URL_PAY_NOTIFY_CANCLE = "/aps/refusecgnotify";
	/**
	 * Same path as the cancel constant above, so a request built from either one reaches the same
	 * endpoint.
	 */
	public static final String _URL_PAY_NOTIFY_FAIL = "/aps/refusecgnotify";
	
	/**
	 * Sent as the "result" parameter; notifyCancle in StatsApi sends the cancel value.
	 */
	public static final String REFUSE_PAY_CANCEL = "0";
	public static final String REFUSE_PAY_FAIL = "1";
	
	/**
	 * A single worker thread, so any tasks submitted here run one at a time in submission order.
	 */
	public static ExecutorService executorService = Executors
			.newSingleThreadExecutor();
	
	/**
	 * Each call builds a new client with an 8 s connect timeout and a 10 s read timeout;
	 * doGetByHttpClient raises both to 10 s on its own copy through the client's params.
	 */
	public static DefaultHttpClient getHttpClient() { 
        HttpParams httpParams = new BasicHttpParams(); 
        HttpConnectionParams.setConnectionTimeout(httpParams, 8000); 
        HttpConnectionParams.setSoTimeout(httpParams, 10000); 
 
        DefaultHttpClient client = new DefaultHttpClient(httpParams); 
        // Works together with the response interceptor below: asking for gzip lets the server
        // compress, and the other interceptor undoes it before the body is read.
        client.addRequestInterceptor(new HttpRequestInterceptor() { 
            public void process(HttpRequest request, HttpContext context) { 
                // 如果请求头没有Accept-Encoding，就添加一个 
                if (!request.containsHeader("Accept-Encoding")) { 
                    request.addHeader("Accept-Encoding", "gzip"); 
                } 
            } 
        }); 
 
        client.addResponseInterceptor(new HttpResponseInterceptor() { 
 
            public void process(HttpResponse response, HttpContext context) { 
                final HttpEntity entity = response.getEntity(); 
                if (entity == null) { 
                    return; 
                } 
                // A Content-Encoding header can list several elements; the first "gzip" one wraps
                // the entity and the break stops a second wrap, which would try to inflate the
                // data twice.
                final Header encoding = entity.getContentEncoding(); 
                if (encoding != null) { 
                    for (HeaderElement element : encoding.getElements()) { 
                        //如果响应头有压缩为gzip，就执行GZIP解压的动作 
                        if (element.getName().equalsIgnoreCase("gzip")) { 
                            response.setEntity(new InflatingEntity(response.getEntity())); 
                            break; 
                        } 
                    } 
                } 
            } 
        }); 
 
        return client; 
    } 
 
    /**
     * Each getContent call returns a new GZIPInputStream over the wrapped stream, so the body is
     * unpacked as it is read rather than all at once.
     */
    private static class InflatingEntity extends HttpEntityWrapper { 
        public InflatingEntity(HttpEntity wrapped) { 
            super(wrapped); 
        } 
 
        @Override 
        public InputStream getContent() throws IOException { 
            return new GZIPInputStream(wrappedEntity.getContent()); 
        } 
 
        @Override 
        public long getContentLength() { 
            // The decompressed size is unknown, so -1 makes readers such as EntityUtils read to
            // end of stream instead of trusting the compressed length.
            return -1; 
        } 
    } 
	
	/**
	 * 通过Get发送请求
	 * <p>
	 * http://host:port/url?param1=parma1&param2=param2...
	 * 
	 * @param urlPath
	 * @param paramMap
	 * @return
	 */
	public static String sendByHttpGet(String urlPath, Map<String, String> paramMap){
		// Uses the default protocol, host and port with a null imei.
		return sendByHttpGet(_PROTOCOL, _HOST, urlPath, _PORT, paramMap, null);
	}
	
	public static String sendByHttpGet(String urlPath, Map<String, String> paramMap, String imei){
		return sendByHttpGet(_PROTOCOL, _HOST, urlPath, _PORT, paramMap, imei);
	}
	
	/**
	 * Lets the caller pick the port; StatsApi.init uses this overload to send to its own stats
	 * port.
	 */
	public static String sendByHttpGet(String urlPath, int port, Map<String, String> paramMap, String imei){
		return sendByHttpGet(_PROTOCOL, _HOST, urlPath, port, paramMap, imei);
	}

	public static String sendByHttpGet(String host, String urlPath, int port, Map<String, String> paramMap, String imei){
		return sendByHttpGet(_PROTOCOL, host, urlPath, port, paramMap, imei);
	}
	
	/**
	 * 通过Get发送请求
	 * <p>
	 * http://host:port/url?param1=parma1&param2=param2...
	 * 
	 * @param urlPath
	 * @param port
	 * @param paramMap
	 * @return
	 */
	public static String sendByHttpGet(String protocol, String host, String urlPath, int port, Map<String, String> paramMap, String imei){
		// A null or empty map gives a null list, and then no query string is added.
		List<NameValuePair> params = map2ListNameValuePair(paramMap);
		String paramString = null;
		try {
			// Form encoding in map order, e.g. {a=1, b=x y} becomes "a=1&b=x+y".
			paramString = (params == null) ? null : URLEncodedUtils.format(params, "UTF-8");
			// http://host:port/urlPath?param1=parma1&param2=param2...
			URI uri = URIUtils.createURI(protocol, host, port, urlPath, paramString, null);
			int sdk=Build.VERSION.SDK_INT; 
			String result = null;
			// API 14 and up uses HttpURLConnection; older devices fall back to the Apache client.
			if(sdk>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){
				result = doGetByHttpUrlConnection(uri.toURL());
			}else{
				result = doGetByHttpClient(uri);
			}
			
			return result;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after any exception has been printed, so callers get the same null for a network
		// failure as for a non-200 reply.
		return null;
	}
	
	public static String sendByHttpPost(String url, Map<String, String> paramMap){
		return sendByHttpPost(url,_PORT,paramMap);
	}
	public static String sendByHttpPost(String url, int port,  Map<String, String> paramMap){
		return sendByHttpPost(_HOST,url,port,paramMap);
	}
	/**
	 * Same retry and result handling as the map-based sendByHttpPost, but sends postText unchanged
	 * as a UTF-8 StringEntity body instead of form fields.
	 */
	public static String sendByHttpPostTest(String host, String url, int port, String postText){
		HttpResponse httpResponse = null;

		int num = 2;
		String exception = "";
		int recode = 0;
		// Two attempts: a success breaks out before the sleep, so the one-second pause only
		// follows a failure, including the last one, which delays the return by about a second.
		while(num>0){
			num --;
			try {
				HttpPost httpPost = new HttpPost("http://" + host + ":" + port  + url);
				HttpEntity postEntity = new StringEntity(postText,"UTF-8");
				
				httpPost.setEntity(postEntity);

				DefaultHttpClient httpClient = HttpUtil.getHttpClient(); 
				
				httpResponse = httpClient.execute(httpPost);
				// If both attempts throw, recode stays 0, so the 200 check below fails and the
				// null httpResponse is never read.
				recode = httpResponse.getStatusLine().getStatusCode();
				break;
			} catch (ClientProtocolException e) {
				exception += "  ClientProtocolException: " + e.getMessage();
			} catch (IOException e) {
				exception += "  IOException: " + e.getMessage();
			}
	         SystemClock.sleep(1000);
		}
		
		String rev = null;
		// Only a 200 body is read; for any other status rev stays null.
		if (recode == HttpStatus.SC_OK) {
			try {
				rev = EntityUtils.toString(httpResponse.getEntity());
			} catch (ParseException e) {
				exception += "  ParseException:" + e.getMessage();
			} catch (IOException e) {
				exception += "  IOException:" + e.getMessage();
			}
		}
		Log.v("ql","post 返回结果:"+rev + ",exception:"+exception);
		return rev;
	}

	/**
	 * 传送Post请求
	 * <p>
	 * 通过HTTPPost发送
	 * 
	 * @return
	 */
	public static String sendByHttpPost(String host, String url, int port,  Map<String, String> paramMap){
		// A null or empty map becomes an empty form body at the entity step below.
		List<NameValuePair> params = map2ListNameValuePair(paramMap);
		HttpResponse httpResponse = null;
		int num = 2;
		String exception = "";
		int recode = 0;
		// Example: the first execute throws IOException, its message is appended, the thread
		// sleeps 1 s, and the second attempt runs; if that one also fails, the method logs both
		// messages and returns null.
		while(num>0){
			num --;
			try {
				HttpPost httpPost = new HttpPost("http://" + host + ":" + port  + url);
				// UrlEncodedFormEntity sends the fields as an application/x-www-form-urlencoded
				// body in list order.
				HttpEntity postEntity = new UrlEncodedFormEntity(params == null ? new ArrayList<NameValuePair>() : params, "UTF-8");
				httpPost.setEntity(postEntity);
				DefaultHttpClient httpClient = HttpUtil.getHttpClient(); 
				
				httpResponse =httpClient.execute(httpPost);
				recode = httpResponse.getStatusLine().getStatusCode();
				break;
			} catch (ClientProtocolException e) {
				exception += "  ClientProtocolException: " + e.getMessage();
			} catch (IOException e) {
				exception += "  IOException: " + e.getMessage();
			}
	         SystemClock.sleep(1000);
		}
		
		String rev = null;
		if (recode == HttpStatus.SC_OK) {
			try {
				rev = EntityUtils.toString(httpResponse.getEntity());
			} catch (ParseException e) {
				exception += "  ParseException:" + e.getMessage();
			} catch (IOException e) {
				exception += "  IOException:" + e.getMessage();
			}
		}
		// One log line holds the body or null together with every exception message gathered
		// across both attempts and the read.
		Log.v("ql","post 返回结果:"+rev + ",exception:"+exception);
		return rev;
	}
	/**
	 * map转NameValuePair
	 * 
	 * @param paramMap
	 * @return
	 */
	public static List<NameValuePair> map2ListNameValuePair(Map<String, String> paramMap) {
		// Both null and empty maps give null, not an empty list; GET then omits the query and POST
		// substitutes an empty list.
		if (paramMap == null) {
			return null;
		}
		int size = paramMap.size();
		if (size <= 0) {
			return null;
		}

		// Entries follow the map's own iteration order, which a HashMap does not fix.
		List<NameValuePair> params = new ArrayList<NameValuePair>(size);
		Set<Map.Entry<String, String>> entries = paramMap.entrySet();
		Iterator<Map.Entry<String, String>> iter = entries.iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			NameValuePair bnvp = new BasicNameValuePair(entry.getKey(), entry.getValue());
			params.add(bnvp);
		}

		return params;
	}


	/**
	 * Uses 15 s connect and read timeouts and returns the body for 200 or null for any other
	 * status; exceptions are passed on to the caller after the finally block runs.
	 */
	public static String doGetByHttpUrlConnection(URL url) throws Exception{
		HttpURLConnection conn = null;  
		BufferedReader br = null;
		try {
			conn = (HttpURLConnection)url.openConnection();  
			conn.setConnectTimeout(15 * 1000);       //设置链接超时  
	        conn.setReadTimeout(15 * 1000);         //设置读取超时
	        conn.connect();    
	        
	        if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) { 
	        	StringBuilder results = new StringBuilder();  
	        	// InputStreamReader with no charset uses the platform default charset to decode
	        	// the body.
	        	br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
	        	String tempChar = null;  
	            // readLine drops line terminators, so a body "a\nb" comes back as "ab".
	            while ((tempChar = br.readLine()) != null) {  
	            	results.append(tempChar);  
	            }  
	            return results.toString();
	        }
		}finally{
			// Close errors are swallowed so they cannot replace the returned body or an exception
			// already in flight.
			try{
				if(br != null)
					br.close();
				if(conn != null)
					conn.disconnect();
			}catch(Exception ee){}
		}
		return null;
	}
	
	/** 
	 * 通过HttpGet发送请求，状态码为200时返回响应内容，否则返回null
	 * @param uri
	 * @return
	 * @throws Exception
	 */
	public static String doGetByHttpClient(URI uri) throws Exception {
		// The client is used only once: its connection manager is shut down in the finally block
		// after the body has been read.
		HttpGet httpRequest = new HttpGet(uri);
		DefaultHttpClient httpClient = HttpUtil.getHttpClient(); 
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10*1000); // 10S 
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10*1000); // 10S
		try {
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// The body is read inside the try, before the shutdown in finally closes the
				// connection it streams from.
				return EntityUtils.toString(httpResponse.getEntity());
			}
			return null;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
	
	/**
	 * 检测网络是否可用
	 * 
	 * @return
	 */
	public static boolean isNetAvailable(Context context) {
		// Needs the ACCESS_NETWORK_STATE permission; getActiveNetworkInfo returns null when there
		// is no active network, which gives false.
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return (info != null && info.isAvailable());
	}
	
}
