/*
 * Sends GET, POST, PUT and DELETE requests with the Android port of HttpClient and parses each
 * response body as JSON into a Map through RestUtil.stringToMap. Each call builds its own
 * DefaultHttpClient with a 5000 ms connect timeout and a 15000 ms socket timeout. It copies the
 * header map onto the request and shuts the connection manager down in finally, so no connection
 * state is kept between calls. Exceptions raised while sending or parsing are printed and turn
 * into a null return. The HTTP status code is not read, so any body that parses as a JSON object
 * becomes the result.
 */
package com.lg.das;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpDelete;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.methods.HttpPut;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.util.Iterator;
import java.util.Map;

/**
 * REST HTTP Service
 * 
 * */
public class RestHttpClientService {

	/**
	 * HTTP GET Client (응답 결과 : JSON 문자열)
	 * */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Map httpGetSend(String URL, Map headers) throws Exception {
		DefaultHttpClient httpClient = null;
		Map output = null;

		try {
			BasicHttpParams params = new BasicHttpParams();
			// The connect timeout bounds the connection attempt; the socket timeout bounds each
			// wait for data. A timeout throws inside the try and ends as a null return.
			HttpConnectionParams.setConnectionTimeout(params, 5000);
			HttpConnectionParams.setSoTimeout(params, 15000);
			httpClient = new DefaultHttpClient(params);
			HttpGet getRequest = new HttpGet(URL);
			getRequest.getURI();

			//3. set header
			if (headers != null) {
				// Each key and value is cast to String. An entry that is not a String throws
				// ClassCastException, which the inner catch swallows, so only that header is
				// skipped.
				Iterator it = headers.keySet().iterator();
				while (it.hasNext()) {
					try {
						String key = (String) it.next();
						getRequest.setHeader(key, (String) headers.get(key));
					} catch (Exception e) {
					}
				}
			}

			HttpResponse response = httpClient.execute(getRequest);
			HttpEntity entity = response.getEntity();
			// EntityUtils.toString decodes with the charset the response declares, or ISO-8859-1
			// if it declares none. A response with no entity throws here and leads to null.
			String resultStr = EntityUtils.toString(entity);

			// stringToMap returns null for malformed JSON, so the caller gets null here just as it
			// does for a network failure.
			output = RestUtil.stringToMap(resultStr);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after both success and failure and releases the client's connections, because
			// each call makes a fresh client.
			httpClient.getConnectionManager().shutdown();
		}

		return output;
	}

	/**
	 * HTTP POST Client (응답 결과 : JSON 문자열)
	 * */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Map httpPostSend(String server, String api, Map headers, String jsonSource, String contentType) throws Exception {

		DefaultHttpClient httpClient = null;
		Map output = null;

		try {
			BasicHttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 5000);
			HttpConnectionParams.setSoTimeout(params, 15000);
			httpClient = new DefaultHttpClient(params);
			// The URL is plain concatenation of server and api, so exactly one of them must supply
			// the slash between host and path.
			HttpPost postRequest = new HttpPost(server + api);

			//3. set header
			if (headers != null) {
				Iterator it = headers.keySet().iterator();
				while (it.hasNext()) {
					try {
						String key = (String) it.next();
						postRequest.setHeader(key, (String) headers.get(key));
					} catch (Exception e) {
					}
				}
			}

			// The body is encoded as UTF-8. A null jsonSource makes StringEntity throw, which ends
			// as a null return.
			StringEntity input = new StringEntity(jsonSource, "UTF-8");
			if (contentType == null) {
				input.setContentType("application/json");
			} else {
				input.setContentType(contentType);
			}

			postRequest.setEntity(input);

			HttpResponse response = httpClient.execute(postRequest);
			HttpEntity entity = response.getEntity();
			String resultStr = EntityUtils.toString(entity);
			output = RestUtil.stringToMap(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return output;

	}

	/**
	 * HTTP POST Client (응답 결과 : JSON 문자열)
	 * */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Map httpPostSend(String URL, Map headers, String jsonSource, String contentType) throws Exception {

		// Same steps as the server/api overload but takes a full URL. IntegrationService uses this
		// form for its JSON POST.
		DefaultHttpClient httpClient = null;
		Map output = null;

		try {
			BasicHttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 5000);
			HttpConnectionParams.setSoTimeout(params, 15000);
			httpClient = new DefaultHttpClient(params);
			HttpPost postRequest = new HttpPost(URL);

			//3. set header
			if (headers != null) {
				Iterator it = headers.keySet().iterator();
				while (it.hasNext()) {
					try {
						String key = (String) it.next();
						postRequest.setHeader(key, (String) headers.get(key));
					} catch (Exception e) {
					}
				}
			}

			StringEntity input = new StringEntity(jsonSource, "UTF-8");
			// A null contentType defaults to application/json. Any other value replaces it, e.g. a
			// form-encoded type for a non-JSON body.
			if (contentType == null) {
				input.setContentType("application/json");
			} else {
				input.setContentType(contentType);
			}

			postRequest.setEntity(input);

			HttpResponse response = httpClient.execute(postRequest);
			HttpEntity entity = response.getEntity();
			String resultStr = EntityUtils.toString(entity);
			output = RestUtil.stringToMap(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return output;

	}

	/**
	 * HTTP PUT Client (응답 결과 : JSON 문자열)
	 * */
	@SuppressWarnings("rawtypes")
	public Map httpPutSend(String server, String api, Map headers, String jsonSource, String contentType) throws Exception {
		DefaultHttpClient httpClient = null;
		Map output = null;

		// As with GET and POST, an exception is printed and null is returned.
		try {
			BasicHttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 5000);
			HttpConnectionParams.setSoTimeout(params, 15000);
			httpClient = new DefaultHttpClient(params);
			// PUT uses the same server plus api concatenation as the first POST overload.
			HttpPut putRequest = new HttpPut(server + api);

			//3. set header
			if (headers != null) {
				Iterator it = headers.keySet().iterator();
				while (it.hasNext()) {
					try {
						String key = (String) it.next();
						putRequest.setHeader(key, (String) headers.get(key));
					} catch (Exception e) {
					}
				}
			}

			StringEntity input = new StringEntity(jsonSource, "UTF-8");
			if (contentType == null) {
				input.setContentType("application/json");
			} else {
				input.setContentType(contentType);
			}

			putRequest.setEntity(input);

			HttpResponse response = httpClient.execute(putRequest);
			HttpEntity entity = response.getEntity();
			String resultStr = EntityUtils.toString(entity);
			output = RestUtil.stringToMap(resultStr);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return output;
	}

	/**
	 * HTTP DELETE Client (응답 결과 : JSON 문자열)
	 * 
	 * @param headers
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Map httpDeleteSend(String URL, Map headers) throws Exception {
		DefaultHttpClient httpClient = null;
		Map output = null;
		try {
			BasicHttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 5000);
			HttpConnectionParams.setSoTimeout(params, 15000);
			httpClient = new DefaultHttpClient(params);
			// DELETE carries no body, so identifying values such as the SSO fields reach the
			// server only through headers.
			HttpDelete delRequest = new HttpDelete(URL);

			//set header
			if (headers != null) {
				Iterator it = headers.keySet().iterator();
				while (it.hasNext()) {
					try {
						String key = (String) it.next();
						delRequest.setHeader(key, (String) headers.get(key));
					} catch (Exception e) {
					}
				}
			}

			HttpResponse response = httpClient.execute(delRequest);
			HttpEntity entity = response.getEntity();
			String resultStr = EntityUtils.toString(entity);
			// A DELETE response with an empty body does not parse as JSON, so it yields null even
			// when the server accepted the request.
			output = RestUtil.stringToMap(resultStr);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return output;
	}

}
