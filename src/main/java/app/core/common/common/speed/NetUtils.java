/*
 * Measures two network timings in whole milliseconds, each on its own thread capped at 5 seconds:
 * the average round trip that the system ping command reports for host, and the time taken to
 * resolve a host name picked at random. getPingTime and getLatency each build a task, start it on
 * a new thread, wait up to 5000 ms and then read the task's result, which stays -1 unless the task
 * finished and succeeded.
 */
package app.core.common.common.speed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Random;

public class NetUtils {
    /**
     * PingTask reads this through getHost when it builds the command, so a new value takes effect
     * on the next ping.
     */
    public static String host = "www.baidu.com";

    public static String getHost() {
        return host;
    }

    public static final class PingTask implements Runnable {
        public int result = -1;

        @Override
        public void run() {
            try {
                Runtime runtime = Runtime.getRuntime();
                // Sends three echo requests; only the summary line containing "avg" is used, and
                // result stays -1 if no such line appears or anything throws.
                Process process = runtime.exec("ping -c 3 " + getHost());
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                String avgLine = null;
                while ((line = reader.readLine()) != null) {
                    if (line.contains("avg")) {
                        avgLine = line;
                        break;
                    }
                }
                if (avgLine != null) {
                    // The search for "/" starts at index 20 to pass the slashes in the label; for
                    // "rtt min/avg/max/mdev = 10.1/20.4/30.7/5.0 ms" it finds the slash after
                    // 10.1, and the text up to the next dot gives 20, the average with its
                    // fraction dropped.
                    int start = avgLine.indexOf("/", 20);
                    result = Integer.parseInt(avgLine.substring(start + 1, avgLine.indexOf(".", start)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public int getResult() {
            return result;
        }
    }

    public static final class LatencyTask implements Runnable {
        public int result = -1;

        @Override
        public void run() {
            try {
                long st = System.currentTimeMillis();
                InetAddress inetAddress = InetAddress.getByName(randomHost());
                long et = System.currentTimeMillis();
                if (inetAddress != null) {
                    result = (int) (et - st);
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }

        public int getResult() {
            return result;
        }
    }

    /**
     * 获取IP 延迟
     */
    public static int getPingTime() {
        int result = -1;
        try {
            PingTask pingTask = new PingTask();
            Thread thread = new Thread(pingTask);
            thread.start();
            // If the task is still running after 5 s, its result is read anyway and is still -1
            // unless the task has set it.
            thread.join(5000);
            result = pingTask.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 域名解析时延
     */
    public static int getLatency() {
        int result = -1;
        try {
            LatencyTask latencyTask = new LatencyTask();
            Thread thread = new Thread(latencyTask);
            thread.start();
            thread.join(5000);
            result = latencyTask.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 随机获取一个域名
     */
    public static String randomHost() {
        String[] urls = {"www.baidu.com", "www.qq.com", "www.163.com", "www.taobao.com", "www.tmall.com",
                "www.sohu.com", "www.alipay.com", "www.netease.com", "www.zhibu.com", "www.csdn.net", "www.bing.com",
                "weibo.com", "www.hao123.com", "www.jd.com", "www.ifeng.com", "www.youku.com", "www.1688.com"};
        // nextInt(17) returns 0 to 16, one index for each of the 17 entries.
        String url = urls[new Random().nextInt(17)];
        return url;
    }
}
