/*
 * Sets up what the app's Application would have set up, MMKV and the plate context, and runs the
 * local server as a separate JVM that all tests in this process share. Every test may call start:
 * it re-initialises the store for the current Robolectric application but launches the process
 * only once, until stop clears it. The waiting helpers pump the main looper because the app's
 * network callbacks are delivered there.
 */
package com.rh.calculator.dmijk

import android.app.Activity
import android.os.Looper
import com.lorretec.utils.PlateContextUtils
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.Socket
import java.time.Duration

/**
 * Test helpers: what the Application sets up (store, context), and the local server stand-in
 * (stubs/server), run as its own process (outside Robolectric's TLS stack) until the tests end. It
 * listens on a loopback address of this checkout's own, which target/hosts (the JVM's hosts file)
 * gives the server names, so checkouts tested at once do not share a server.
 */
object TestServer {
    /**
     * Kotlin's mod with a positive divisor is never negative, so the last part runs from 20 to
     * 219; a hash of -7 gives 193 + 20 = 213.
     */
    private val address = "127.0.0.${File("").absolutePath.hashCode().mod(200) + 20}"
    private var server: Process? = null

    fun start() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        PlateContextUtils.setContext(app)
        if (server != null) return
        // The hosts file is written before the launch, so the JVM's host lookups resolve the
        // server names to this checkout's address.
        File("target/hosts").writeText(File("stubs/server/hosts").readText().replace("127.0.0.1", address))
        val java = File(System.getProperty("java.home"), "bin/java").path
        // The server uses the same java binary and classpath as the tests, so its classes need no
        // separate build.
        val process = ProcessBuilder(java, "-Dserver.address=$address", "-cp", System.getProperty("java.class.path"), "server.LocalServer")
            .redirectErrorStream(true).redirectOutput(File("target/local-server.log")).start()
        server = process
        // The hook ends the server when the test JVM exits, even if stop is never called.
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        // Port 443 is polled 200 times at 50 ms, about 10 s, and then start fails, naming the log
        // file.
        repeat(200) { if (listening()) return else Thread.sleep(50) }
        error("the local server did not start: see target/local-server.log")
    }

    private fun listening() = try {
        Socket(address, 443).close()
        true
    } catch (e: Exception) {
        false
    }

    /** Stops the server this JVM started, as if the network were gone; the next start() starts it again. */
    fun stop() {
        server?.destroy()
        // Waiting for the exit makes sure the port is closed before the next start polls it.
        server?.waitFor()
        server = null
    }

    /** Runs the main looper until [condition] holds, as the app's requests answer; fails after 20 s. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            // Unlike waitUntilFinished, a timeout here fails the test and names what was awaited.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /** Lets [activity]'s requests answer and its timers run out (the clock moves on) until it finishes, 20 s at most. */
    fun waitUntilFinished(activity: Activity) {
        val end = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            // idleFor moves the looper clock on 500 ms each round, so delayed timers fire without
            // waiting in real time; the loop ends quietly after 20 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
    }

    /** Runs a request off the main thread while the main looper delivers Retrofit's callbacks. */
    fun <T> call(request: suspend () -> T): T {
        // The request runs on the IO dispatcher, which keeps the main thread free to pump the
        // looper below.
        val result = GlobalScope.async(Dispatchers.IO) { request() }
        while (!result.isCompleted) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        // The result is already complete here; await returns it or rethrows the request's
        // exception.
        return runBlocking { result.await() }
    }
}
