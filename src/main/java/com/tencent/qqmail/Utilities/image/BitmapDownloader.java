/*
 * Downloads an image over HTTP and decodes it into a Bitmap. A fresh Apache HttpClient is made for
 * each call and shut down afterwards. The response body is read fully into memory before decoding.
 * Any failure, including checked I/O exceptions, reaches the caller unchanged.
 */
package com.tencent.qqmail.Utilities.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class BitmapDownloader {
	public static Bitmap downloadBitmap(String url) {
		final HttpClient client = new DefaultHttpClient();
		final HttpGet getRequest = new HttpGet(url);
		int statusCode;
		try {
			HttpResponse response = client.execute(getRequest);
			statusCode = response.getStatusLine().getStatusCode();
			final HttpEntity entity = response.getEntity();

			InputStream inputStream = null;
			ByteArrayOutputStream output= new ByteArrayOutputStream();
			try {
				inputStream = entity.getContent();
				final int BUFFER_SIZE = 1024;
				byte[] buf = new byte [BUFFER_SIZE];
				int len = 0;
				// Copies the body in 1 KB chunks until read returns -1 at end of stream.
				while ((len = inputStream.read(buf))!=-1){
					output.write(buf, 0, len);
				}
			} finally {
				output.close();
				if (inputStream != null) {
					inputStream.close();
				}
			}
			byte[] data=output.toByteArray();
			// BitmapFactory returns null rather than throwing when the bytes are not a decodable
			// image.
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Throwable t) {
			// The RuntimeException type argument lets checked throwables pass without a throws
			// clause. The leading throw only satisfies the compiler, because sneakyThrow never
			// returns.
			throw BitmapDownloader.<RuntimeException>sneakyThrow(t);
		} finally {
			// Runs after the decode or the exception, so each call's connections are released.
			client.getConnectionManager().shutdown();
		}
	}

	// Rethrows any exception, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
}
