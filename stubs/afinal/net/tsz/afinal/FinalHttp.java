// Stand-in for afinal's FinalHttp: Apache HttpClient requests run off the main thread, callbacks on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class FinalHttp {

	private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "FinalHttp");
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * This client neither asks for gzip nor unpacks it, while afinal's FinalHttp adds an
	 * Accept-Encoding gzip header and inflates gzip response bodies.
	 */
	private final DefaultHttpClient httpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private String charset = "UTF-8";

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public void configCharset(String charset) {
		this.charset = charset;
	}

	public void configRequestExecutionRetryCount(int count) {
		httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(count, false));
	}

	public void configSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
		httpClient.getConnectionManager().getSchemeRegistry().register(new Scheme("https", sslSocketFactory, 443));
	}

	public void configTimeout(int timeout) {
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), timeout);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeout);
	}

	public void configUserAgent(String userAgent) {
		HttpProtocolParams.setUserAgent(httpClient.getParams(), userAgent);
	}

	public void configCookieStore(CookieStore cookieStore) {
		httpClient.setCookieStore(cookieStore);
	}

	public HttpClient getHttpClient() {
		return httpClient;
	}

	/** Blocking GET on the caller's thread; the body whatever the status, or null on an I/O failure. */
	public Object getSync(String url) {
		try {
			return readBody(send(new HttpGet(url)));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public void post(final String url, final AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		final AjaxCallBack<Object> cb = (AjaxCallBack<Object>) callBack;
		start(cb);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpPost request = new HttpPost(url);
					if (params != null) {
						request.setEntity(params.getEntity());
					}
					final String body = readBody(checkStatus(send(request)));
					runOnMain(new Runnable() {
						@Override
						public void run() {
							cb.onSuccess(body);
						}
					});
				} catch (Exception e) {
					fail(cb, e);
				}
			}
		});
	}

	public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
		start(callBack);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpEntity entity = checkStatus(send(new HttpGet(url))).getEntity();
					long count = entity.getContentLength();
					long current = 0;
					long lastReport = 0;
					final File file = new File(target);
					InputStream in = entity.getContent();
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[8192];
						int n;
						while ((n = in.read(buffer)) != -1) {
							out.write(buffer, 0, n);
							current += n;
							long now = System.currentTimeMillis();
							if (now - lastReport >= 500) {
								lastReport = now;
								loading(callBack, count, current);
							}
						}
					} finally {
						in.close();
						out.close();
					}
					loading(callBack, count, current);
					runOnMain(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(file);
						}
					});
				} catch (Exception e) {
					fail(callBack, e);
				}
			}
		});
	}

	private HttpResponse send(HttpUriRequest request) throws IOException {
		for (Map.Entry<String, String> header : headers.entrySet()) {
			request.addHeader(header.getKey(), header.getValue());
		}
		return httpClient.execute(request);
	}

	private static HttpResponse checkStatus(HttpResponse response) throws IOException {
		int code = response.getStatusLine().getStatusCode();
		if (code >= 300) {
			EntityUtils.consume(response.getEntity());
			throw new HttpResponseException(code, response.getStatusLine().getReasonPhrase());
		}
		return response;
	}

	/** Decodes the body in the configured charset, whatever the response's Content-Type says. */
	private String readBody(HttpResponse response) throws IOException {
		HttpEntity entity = response.getEntity();
		return entity == null ? "" : new String(EntityUtils.toByteArray(entity), charset);
	}

	private static void start(final AjaxCallBack<?> callBack) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
	}

	private static void loading(final AjaxCallBack<?> callBack, final long count, final long current) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(count, current);
			}
		});
	}

	private static void fail(final AjaxCallBack<?> callBack, final Exception e) {
		final int code = e instanceof HttpResponseException ? ((HttpResponseException) e).getStatusCode() : 0;
		final String msg = e.getMessage() != null ? e.getMessage() : e.toString();
		runOnMain(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(e, code, msg);
			}
		});
	}

	private static void runOnMain(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
