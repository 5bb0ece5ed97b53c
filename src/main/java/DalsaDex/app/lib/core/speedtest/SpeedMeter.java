/*
 * Measures download throughput on a worker thread. run() reopens the same test URL until
 * TEST_TIME_MS has passed and counts every byte into one NetworkSpeedInfo. Every SAMPLE_MS it
 * pushes a byte count and a duration and recomputes speed and avgSpeed. getStats() exposes the
 * same object that run() writes, and setStopped ends the loops at their next check.
 */
package DalsaDex.app.lib.core.speedtest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.calculator.shared.core.net.HostConfig;
import app.core.common.common.speed.NetworkSpeedInfo;

/**
 * The download of the speed test: reads a test file from the app's API host, again and again, for
 * TEST_TIME_MS and feeds each SAMPLE_MS of it into the stats, whose speeds are in KiB/s. It ends
 * early when stopped or when the network fails.
 */
public class SpeedMeter implements Runnable {
    public static final long TEST_TIME_MS = 10000;
    public static final long SAMPLE_MS = 200;
    /**
     * The size of the test file.
     */
    public static final long DOWNLOAD_BYTES = 32L << 20;

    private final NetworkSpeedInfo stats = new NetworkSpeedInfo();
    /**
     * volatile, so a setStopped call from another thread is seen by the read loops at their next
     * check.
     */
    private volatile boolean stopped;

    public SpeedMeter() {
        // Resetting here makes getStats() readable before run() starts, and run() resets again so
        // a reused meter starts from zero.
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
        byte[] buffer = new byte[64 * 1024];
        long start = System.currentTimeMillis();
        long sampleStart = start;
        long sampleBytes = 0;
        try {
            URL url = new URL(HostConfig.INSTANCE.getHost(HostConfig.TYPE_APP) + "speed/download?size=" + DOWNLOAD_BYTES);
            // The test file is fetched again and again until the time is up.
            while (!stopped && System.currentTimeMillis() - start < TEST_TIME_MS) {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try (InputStream in = connection.getInputStream()) {
                    int read;
                    // stopped is checked before every read, so a stop takes effect once the
                    // current read returns.
                    while (!stopped && (read = in.read(buffer)) != -1) {
                        sampleBytes += read;
                        stats.hadFinishedBytes += read;
                        long now = System.currentTimeMillis();
                        if (now - sampleStart >= SAMPLE_MS) {
                            stats.tmpBytesList.add(sampleBytes);
                            stats.tmpDurList.add(now - sampleStart);
                            stats.speed = stats.calcSpeed();
                            stats.avgSpeed = stats.calcAvgSpeed();
                            // Bytes from a final interval shorter than SAMPLE_MS are counted in
                            // hadFinishedBytes but never become a sample.
                            sampleStart = now;
                            sampleBytes = 0;
                        }
                        // This break leaves only the inner loop. The stream is then closed, and
                        // the outer condition ends the test.
                        if (now - start >= TEST_TIME_MS) {
                            break;
                        }
                    }
                }
            }
        } catch (IOException e) {
            // Offline or cut off: the test ends with what it has measured.
        }
    }
}
