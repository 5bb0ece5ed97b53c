package DalsaDex.app.lib.core.speedtest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.calculator.shared.core.net.HostConfig;
import app.core.common.common.speed.NetworkSpeedInfo;

/**
 * The download of the speed test: reads a test file from the app's API host for at most
 * TEST_TIME_MS and feeds each SAMPLE_MS of it into the stats, whose speeds are in KiB/s. It ends
 * early when stopped, when the file ends, or when the network fails.
 */
public class SpeedMeter implements Runnable {
    public static final long TEST_TIME_MS = 10000;
    public static final long SAMPLE_MS = 200;
    /**
     * More than any connection reads within TEST_TIME_MS, so the time bounds the test.
     */
    public static final long DOWNLOAD_BYTES = 1L << 40;

    private final NetworkSpeedInfo stats = new NetworkSpeedInfo();
    private volatile boolean stopped;

    public SpeedMeter() {
        stats.reset();
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public NetworkSpeedInfo getStats() {
        return stats;
    }

    @Override
    public void run() {
        stats.reset();
        HttpURLConnection connection = null;
        try {
            URL url = new URL(HostConfig.INSTANCE.getHost(HostConfig.TYPE_APP) + "speed/download?size=" + DOWNLOAD_BYTES);
            connection = (HttpURLConnection) url.openConnection();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[64 * 1024];
            long start = System.currentTimeMillis();
            long sampleStart = start;
            long sampleBytes = 0;
            int read;
            while (!stopped && (read = in.read(buffer)) != -1) {
                sampleBytes += read;
                stats.hadFinishedBytes += read;
                long now = System.currentTimeMillis();
                if (now - sampleStart >= SAMPLE_MS) {
                    stats.tmpBytesList.add(sampleBytes);
                    stats.tmpDurList.add(now - sampleStart);
                    stats.speed = stats.calcSpeed();
                    stats.avgSpeed = stats.calcAvgSpeed();
                    sampleStart = now;
                    sampleBytes = 0;
                }
                if (now - start >= TEST_TIME_MS) {
                    break;
                }
            }
        } catch (IOException e) {
            // Offline or cut off: the test ends with what it has measured.
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
