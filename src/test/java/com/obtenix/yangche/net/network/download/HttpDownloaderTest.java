package com.obtenix.yangche.net.network.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.obtenix.yangche.TestSupport;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Resuming a partial download (the stand-in, like many servers, ignores the range asked for). */
@RunWith(RobolectricTestRunner.class)
public class HttpDownloaderTest {

	@Test
	public void aResumeAnsweredWithTheWholeFileKeepsTheFile() throws Exception {
		TestSupport.startServer();
		String url = "http://gc.carservice.example/api/Car/GetBrand";
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "brands.tmp");
		long size = HttpDownloader.getRemoteFileSize(url);
		assertEquals(size, HttpDownloader.down(url, 0, size, file.getPath()));
		byte[] whole = Files.readAllBytes(file.toPath());
		// all but the last 100 bytes are kept: down() goes back 1000 bytes and asks for the rest
		try (RandomAccessFile partial = new RandomAccessFile(file, "rw")) {
			partial.setLength(size - 100);
		}
		assertEquals(size, HttpDownloader.down(url, size - 100, size, file.getPath()));
		assertArrayEquals(whole, Files.readAllBytes(file.toPath()));
	}
}
